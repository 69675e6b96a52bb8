/*
 * Turns one vehicle's fuel summary, filled in by Gson through the serialized names below, into the
 * cells of a report table. The companion builds the column titles from the user's customized
 * headers and keeps them in the shared alTitleItem list. getTableRowData then reads that list to
 * decide which cells to return and in what order. getTitleItems must therefore run before rows are
 * requested. Titles and cells are paired only by their keyItem strings.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class FuelAbnormalSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("speed_unit")
    var spedUnit = ""

    @SerializedName("work_hours")
    var workHours = ""

    @SerializedName("fuel_unit")
    var fuelUnit = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit = "km"

    /**
     * Private so callers read it only through getDistance, which gives the two-decimal text.
     */
    @SerializedName("distance")
    private var distance = 0.0

    @SerializedName("consumption")
    var consumption = 0.0

    @SerializedName("predefine_mileage_distance")
    var predefineMileageDistance = 0.0

    @SerializedName("predefine_mileage_duration")
    var predefineMileageDuration = 0.0

    @SerializedName("actual_distance_mileage")
    var actualDistanceMileage = 0.0

    @SerializedName("actual_duration_mileage")
    var actualDurationMileage = 0.0

    @SerializedName("no_variation")
    var noVariation = 0

    @SerializedName("distance_variation_percentage")
    var distanceVariationPercentage = 0.0

    @SerializedName("duration_variation_percentage")
    var durationVariationPercentage = 0.0

    @SerializedName("total_load")
    var totalLoad = 0.0

    fun getDistance(): String {
        // Locale.ENGLISH keeps the '.' separator on any device locale, so 3.14159 becomes "3.14"
        // and 7.0 becomes "7.00".
        return "%.2f".format(Locale.ENGLISH, distance)
    }

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    // Rows ordered to match the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableItem = arrayListOf<TableRowData>()
        // alTitleItem is shared by every instance, and an empty list makes this return no cells. A
        // title whose key has no cell is skipped, and a cell whose key has no title is dropped.
        // For titles [vehicle_no, total_load, distance], the result is vehicleNo, totalLoad, then
        // the formatted distance.
        val titleItem = alTitleItem.map { it.keyItem }
        val rows = createTableRowData()
        val rowItem = rows.map { it.keyItem }
        titleItem.forEach {
            if (rowItem.contains(it)) {
                tableItem.add(rows[rowItem.indexOf(it)])
            }
        }
        return tableItem
    }

    /**
     * Gives one cell per column key, in a fixed order. Only distance is fixed to two decimals; the
     * other numbers use toString, so 5.0 shows as "5.0". vehicleId, vehicleType, spedUnit,
     * fuelUnit and distanceUnit get no cell.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(getDistance(), keyItem = DISTANCE),
            TableRowData(workHours, keyItem = WORK_HOURS),
            TableRowData(consumption.toString(), keyItem = CONSUMPTION),
            TableRowData(predefineMileageDistance.toString(), keyItem = PREDEFINE_MILEAGE_DISTANCE),
            TableRowData(predefineMileageDuration.toString(), keyItem = PREDEFINE_MILEAGE_DURATION),
            TableRowData(actualDistanceMileage.toString(), keyItem = ACTUAL_DISTANCE_MILEAGE),
            TableRowData(actualDurationMileage.toString(), keyItem = ACTUAL_DURATION_MILEAGE),
            TableRowData(noVariation.toString(), keyItem = NO_OF_VARIATION),
            TableRowData(distanceVariationPercentage.toString(), keyItem = DISTANCE_VARIATION_PERCENTAGE),
            TableRowData(durationVariationPercentage.toString(), keyItem = DURATION_VARIATION_PERCENTAGE),
            TableRowData(totalLoad.toString(), keyItem = TOTAL_LOAD)
        )
    }

    companion object {
        /**
         * These keys are compared with Header.name and with the cell keys, not with the JSON
         * names. For example, WORK_HOURS is "work_hour" while the JSON field is "work_hours".
         */
        const val VEHICLE = "vehicle_no"
        const val DISTANCE = "distance"
        const val WORK_HOURS = "work_hour"
        const val CONSUMPTION = "consumption"
        const val PREDEFINE_MILEAGE_DISTANCE = "distance_mileage"
        const val PREDEFINE_MILEAGE_DURATION = "predefined_duration_mileage"
        const val ACTUAL_DISTANCE_MILEAGE = "actual_distance_mileage"
        const val ACTUAL_DURATION_MILEAGE = "actual_duration_mileage"
        const val NO_OF_VARIATION = "no_of_variation"
        const val DISTANCE_VARIATION_PERCENTAGE = "distance_variation_percentage"
        const val DURATION_VARIATION_PERCENTAGE = "duration_variation_percentage"
        const val TOTAL_LOAD = "total_load"

        /**
         * One list for the whole class. Each getTitleItems call rebuilds it in place, so
         * getTableRowData on every item uses the latest column choice.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops titles from an earlier call from piling up. The vehicle column
            // is then always placed first.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            val alCustomizeTitleItem = ArrayList(alCustomizedReportItem.map { it.name }.toMutableList())
            // Removes the first "vehicle_no" header so the forced first column is not added a
            // second time. Any later duplicate would still be added.
            alCustomizeTitleItem.remove(VEHICLE)
            val titleData = createTitleItem(context)
            val allItem = titleData.map { it.keyItem }
            // Column order follows the header list, and names with no known title are ignored.
            // Headers [total_load, foo, distance] give vehicle, total load, distance.
            alCustomizeTitleItem.forEach {
                if (allItem.contains(it)) {
                    alTitleItem.add(titleData[allItem.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * The full catalog of possible columns, with display text from string resources. Width and
         * data type are set per column for the report table.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTableTitle = arrayListOf<TitleItem>()
            alTableTitle.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            alTableTitle.add(TitleItem(context.getString(R.string.master_distance), keyItem = DISTANCE,
                width = 160, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.master_work_hour), keyItem = WORK_HOURS, width = 80))
            alTableTitle.add(TitleItem(context.getString(R.string.consumption), keyItem = CONSUMPTION,
                width = 160, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_predefined_mileage_distance),
                keyItem = PREDEFINE_MILEAGE_DISTANCE, width = 200, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_predefined_mileage_duration),
                keyItem = PREDEFINE_MILEAGE_DURATION, width = 200, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_actual_mileage_distance),
                keyItem = ACTUAL_DISTANCE_MILEAGE, width = 200, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_actual_mileage_duration),
                keyItem = ACTUAL_DURATION_MILEAGE, width = 200, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_no_variation),
                keyItem = NO_OF_VARIATION, width = 80, fieldDataType = FieldDataType.INT))
            alTableTitle.add(TitleItem(context.getString(R.string.table_variation_distance),
                keyItem = DISTANCE_VARIATION_PERCENTAGE, width = 200, fieldDataType = FieldDataType.DOUBLE))
            alTableTitle.add(TitleItem(context.getString(R.string.table_variation_duration),
                keyItem = DURATION_VARIATION_PERCENTAGE, width = 200, fieldDataType = FieldDataType.DOUBLE))
            // No width is given here, so this column takes whatever TitleItem uses by default.
            alTableTitle.add(TitleItem(context.getString(R.string.total_load_label),
                keyItem = TOTAL_LOAD, fieldDataType = FieldDataType.DOUBLE))
            return alTableTitle
        }
    }
}
