/*
 * Holds one vehicle's fuel summary as read from JSON and turns it into a report table row whose
 * columns are chosen at run time. getTitleItems fills the companion's shared alTitleItem with the
 * vehicle column, followed by each requested column that createTitleItem knows. getTableRowData on
 * any instance then returns only the cells whose keys match that list, in the list's order. Titles
 * must be built before rows are read, because while alTitleItem is empty every row comes back with
 * no cells. Since the list lives in the companion, one rebuild changes the columns of every
 * instance at once.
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

/**
 * Adding a column takes three matching pieces: a key constant, a TitleItem in createTitleItem and
 * a cell in createTableRowData, all using the same key.
 */
class FuelEconomySummaryItem : Serializable, ITableData {

    /**
     * The SerializedName values are JSON field names only. Columns and cells are matched through
     * the companion's key constants, which are separate strings and need not equal these.
     */
    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_no")
    var vehicleNo = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("sped_unit")
    var spedUnit = ""

    @SerializedName("work_hours")
    var workHours = ""

    @SerializedName("end_level")
    var endLevel = 0.0

    @SerializedName("start_level")
    var startLevel = 0.0

    @SerializedName("avg_speed")
    var avgSpeed = ""

    @SerializedName("max_speed")
    var maxSpeed = ""

    @SerializedName("fill")
    var fill = 0.0

    @SerializedName("no_fill")
    var noFill = 0

    @SerializedName("drain")
    var drain = 0.0

    @SerializedName("no_drain")
    var noDrain = 0

    @SerializedName("consumption")
    var consumption = 0.0

    @SerializedName("mileage_distance")
    var mileageDistance = 0.0

    @SerializedName("mileage_duration")
    var mileageDuration = 0.0

    @SerializedName("fuel_unit")
    var fuelUnit = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit = "km"

    @SerializedName("total_load")
    var totalLoad = 0.0

    /**
     * This field is private so that table output goes through getDistance, which always formats it
     * to two decimals.
     */
    @SerializedName("distance")
    private var distance = 0.0

    /**
     * Locale.ENGLISH keeps the decimal separator a dot whatever the device locale; for example
     * 3.14159 gives "3.14" and 5.0 gives "5.00".
     */
    fun getDistance(): String = String.format(Locale.ENGLISH, "%.2f", distance)

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    companion object {

        /**
         * These keys tie each TitleItem to its TableRowData cell, and a column and a cell line up
         * only when their keys are equal strings.
         */
        const val VEHICLE = "vehicle_no"
        const val DISTANCE = "distance"
        const val WORK_HOURS = "work_hour"
        const val START_FUEL = "start_fuel"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val FILL = "refill"
        const val NO_FILL = "refill_count"
        const val DRAIN = "drain"
        const val NO_DRAIN = "drain_count"
        const val END_FUEL = "end_fuel"
        const val CONSUMPTION = "consumption"
        const val MILEAGE = "mileage"
        const val MILEAGE_DURATION = "mileage_duration"
        const val TOTAL_LOAD = "total_load"

        /**
         * This list is shared by every instance and rewritten by each getTitleItems call, so it
         * also decides which cells getTableRowData returns.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Builds the column titles: the vehicle column first, then the customized columns in their given order.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops columns from a previous call from piling up.
            alTitleItem.clear()
            // Unlike the vehicle title in createTitleItem, this one has sorting turned on.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE,
                    sorting = true
                )
            )

            val alKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "vehicle_no", which keeps the vehicle column from
            // repeating after the one added above.
            alKey.remove(VEHICLE) // already added vehicle object first
            // The catalog is built fresh on each call, so its names are read from the given
            // context's string resources.
            val alTitleItemSource = createTitleItem(context)
            val alKeyItemSource = alTitleItemSource.map { it.keyItem }
            // Header order sets column order, keys with no catalog entry are skipped, and a key
            // listed twice yields two columns; for example, headers "drain", "unknown", "distance"
            // give the columns vehicle, drain, distance.
            for (key in alKey) {
                if (alKeyItemSource.contains(key)) {
                    alTitleItem.add(alTitleItemSource[alKeyItemSource.indexOf(key)])
                }
            }
            // The shared list itself is returned, so a caller holding it sees later rebuilds.
            return alTitleItem
        }

        /**
         * This is the catalog of every column the report can show, and getTitleItems picks from it
         * by key. Titles given no width or data type use the TitleItem defaults.
         */
        fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE),
            TitleItem(
                name = context.getString(R.string.master_distance),
                width = 80,
                keyItem = DISTANCE,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.master_work_hour),
                width = 80,
                keyItem = WORK_HOURS,
                fieldDataType = FieldDataType.STRING
            ),
            TitleItem(
                name = context.getString(R.string.start_fuel_level),
                width = 160,
                keyItem = START_FUEL,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.avg_speed),
                width = 160,
                keyItem = AVG_SPEED,
                fieldDataType = FieldDataType.INT
            ),
            TitleItem(
                name = context.getString(R.string.max_speed),
                width = 80,
                keyItem = MAX_SPEED,
                fieldDataType = FieldDataType.INT
            ),
            TitleItem(
                name = context.getString(R.string.fill),
                width = 80,
                keyItem = FILL,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.no_fill),
                width = 160,
                keyItem = NO_FILL,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.drain),
                width = 160,
                keyItem = DRAIN,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.no_of_drain),
                width = 160,
                keyItem = NO_DRAIN,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.end_fuel_level),
                width = 160,
                keyItem = END_FUEL,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.consumption),
                width = 160,
                keyItem = CONSUMPTION,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.mileage_based_on_distance),
                width = 200,
                keyItem = MILEAGE,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.mileage_based_on_duration),
                width = 200,
                keyItem = MILEAGE_DURATION,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                name = context.getString(R.string.total_load_label),
                keyItem = TOTAL_LOAD,
                fieldDataType = FieldDataType.DOUBLE
            )
        )
    }

    override fun getTableRowData(): ArrayList<TableRowData> {

        val alRowData = arrayListOf<TableRowData>()

        // The loop walks the titles rather than the cells so that the row follows the column order
        // and leaves out cells whose column was not requested.
        val alKeyTitleItem = alTitleItem.map { it.keyItem }
        val alData = createTableRowData()

        val alKeyItemData = alData.map {
            it.keyItem
        }

        for (key in alKeyTitleItem) {
            if (alKeyItemData.contains(key)) {
                // indexOf takes the first cell with that key, and the keys in createTableRowData
                // are all distinct, so exactly one cell matches. With title keys vehicle_no and
                // refill, for example, the row is vehicleNo followed by fill as text.
                alRowData.add(alData[alKeyItemData.indexOf(key)])
            }
        }

        return alRowData
    }

    fun createTableRowData(): ArrayList<TableRowData> {
        // Doubles other than distance go through toString, so 12.0 shows as "12.0" rather than
        // "12.00", while the integer counts show with no decimals.
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(getDistance(), keyItem = DISTANCE),
            TableRowData(workHours, keyItem = WORK_HOURS),
            TableRowData(startLevel.toString(), keyItem = START_FUEL),
            TableRowData(avgSpeed, keyItem = AVG_SPEED),
            TableRowData(maxSpeed, keyItem = MAX_SPEED),
            TableRowData(fill.toString(), keyItem = FILL),
            TableRowData(noFill.toString(), keyItem = NO_FILL),
            TableRowData(drain.toString(), keyItem = DRAIN),
            TableRowData(noDrain.toString(), keyItem = NO_DRAIN),
            TableRowData(endLevel.toString(), keyItem = END_FUEL),
            TableRowData(consumption.toString(), keyItem = CONSUMPTION),
            TableRowData(mileageDistance.toString(), keyItem = MILEAGE),
            TableRowData(mileageDuration.toString(), keyItem = MILEAGE_DURATION),
            TableRowData(totalLoad.toString(), keyItem = TOTAL_LOAD)
        )
    }
}
