/*
 * Holds one day's row of a fuel economy report, filled from JSON by Gson through the
 * SerializedName keys, and turns it into table header and cell data. The companion builds every
 * header column from string resources, then getTitleItems keeps the ones the user's Header list
 * names, in that list's order, storing them in the shared alTitleItem. Each instance's
 * getTableRowData reads that shared list to put its cells in the same order, matched by keyItem.
 * So getTitleItems must run before any rows are built, and a later call reorders the cells of
 * every item built after it.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class FuelEconomyDetailsItem : Serializable, ITableData {

    /**
     * The class has a no-argument constructor, so Gson runs these initializers and any key missing
     * from the JSON keeps its default ("" or 0.0 here).
     */
    @SerializedName("date")
    var date: String = ""

    @SerializedName("start_location")
    var startLocation: String = ""

    @SerializedName("start_level")
    var startLevel: Double = 0.0

    @SerializedName("fill")
    var fill: Double = 0.0

    @SerializedName("drain")
    var drain: Double = 0.0

    @SerializedName("end_level")
    var endLevel: Double = 0.0

    @SerializedName("end_location")
    var endLocation: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("work_hours")
    var workHours: String = ""

    @SerializedName("consumption")
    var consumption: Double = 0.0

    @SerializedName("mileage_distance")
    var mileageDistance: Double = 0.0

    @SerializedName("mileage_distance_variation")
    var mileageDistanceVariation: String = ""

    @SerializedName("mileage_duration")
    var mileageDuration: Double = 0.0

    @SerializedName("mileage_duration_variation")
    var mileageDurationVariation: String = ""

    @SerializedName("from_millis")
    var fromMillis: Long = 0

    @SerializedName("to_millis")
    var toMillis: Long = 0

    /**
     * This field and the distance unit default to "ltr" and "km" when the JSON omits them, and
     * createTableRowData puts neither into a cell.
     */
    @SerializedName("fuel_unit")
    var fuelUnit: String = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit: String = "km"

    /**
     * Both the JSON key and the APPROX_LOAD column key are "day_load", but they are separate
     * lookups: this one is for Gson and the constant is for matching titles to cells.
     */
    @SerializedName("day_load")
    var approxLoad: Double = 0.0

    companion object {
        /**
         * These strings are the keyItem values that tie each TitleItem to its TableRowData cell,
         * and they are matched against Header.name in getTitleItems. Most differ from the JSON
         * keys, for example "for_date" against "date".
         */
        const val START_TIME = "start_time"
        const val DATE = "for_date"
        const val START_LOCATION = "start_location"
        const val START_FUEL = "start_fuel"
        const val FILL = "refill"
        const val DRAIN = "drain"
        const val END_FUEL = "end_fuel"
        const val END_LOCATION = "end_location"
        const val DISTANCE = "distance"
        const val DURATION = "travel_time"
        const val WORK_HOURS = "work_hour"
        const val CONSUMPTION = "consumption"
        const val MILEAGE = "mileage"
        const val MILEAGE_VARIATION = "mileage_var"
        const val MILEAGE_DURATION = "mileage_hour"
        const val MILEAGE_DURATION_VARIATION = "mileage_var_hour"
        const val APPROX_LOAD = "day_load"

        /**
         * State shared by all instances: getTitleItems rewrites it, and getTableRowData reads it
         * to order cells.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // This clears and returns the same list object, so a caller still holding an earlier
            // result sees it change on the next call.
            alTitleItem.clear()
            // The date column always comes first, whatever the Header order. It is built here
            // without the width of 80 that createTitleItem gives it, so TitleItem's default width
            // applies.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_date),
                    keyItem = DATE
                )
            )
            val order = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "for_date", which keeps the date from being added twice.
            // A second "for_date" in the headers would still add another date column.
            order.remove(DATE)
            val all = createTitleItem(context)
            val keys = all.map { it.keyItem }
            // Names with no matching key are skipped, and duplicated names add the column again.
            // Example: headers ["distance", "for_date", "refill", "foo"] give columns date,
            // distance, refill.
            order.forEach { if (keys.contains(it)) alTitleItem.add(all[keys.indexOf(it)]) }
            return alTitleItem
        }

        /**
         * Builds a fresh list with new string lookups on each call, one TitleItem per displayed
         * key. Widths and value alignment set here reach the table, and unset ones fall back to
         * TitleItem defaults.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val all = ArrayList<TitleItem>()
            all.add(
                TitleItem(
                    name = context.getString(R.string.master_date),
                    width = 80,
                    keyItem = DATE
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.master_start_location),
                    width = 200,
                    keyItem = START_LOCATION,
                    valueGravity = Gravity.START
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.start_fuel_level),
                    width = 160,
                    keyItem = START_FUEL,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.fill),
                    width = 80,
                    keyItem = FILL,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.drain),
                    width = 160,
                    keyItem = DRAIN,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.end_fuel_level),
                    width = 160,
                    keyItem = END_FUEL,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.master_end_location),
                    width = 200,
                    keyItem = END_LOCATION,
                    valueGravity = Gravity.START
                )
            )
            // Only gravity is set for distance, so its data type is TitleItem's default.
            all.add(
                TitleItem(
                    name = context.getString(R.string.master_distance),
                    width = 160,
                    keyItem = DISTANCE,
                    valueGravity = Gravity.END
                )
            )

            all.add(
                TitleItem(
                    name = context.getString(R.string.master_work_hour),
                    width = 80,
                    keyItem = WORK_HOURS,
                    fieldDataType = FieldDataType.STRING,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.consumption),
                    width = 160,
                    keyItem = CONSUMPTION,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.mileage_based_on_distance),
                    width = 200,
                    keyItem = MILEAGE,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.table_distance_mileage_variation),
                    width = 200,
                    keyItem = MILEAGE_VARIATION,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.mileage_based_on_duration),
                    width = 200,
                    keyItem = MILEAGE_DURATION,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            all.add(
                TitleItem(
                    name = context.getString(R.string.table_duration_mileage_variation),
                    width = 200,
                    keyItem = MILEAGE_DURATION_VARIATION,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            // Neither width nor gravity is given for the load column, so both use TitleItem
            // defaults.
            all.add(
                TitleItem(
                    name = context.getString(R.string.approx_load_label),
                    keyItem = APPROX_LOAD,
                    fieldDataType = FieldDataType.DOUBLE,
                )
            )
            return all
        }
    }

    // Rows follow the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // If getTitleItems has not run yet, alTitleItem is empty and this returns no cells.
        val finalList: ArrayList<TableRowData> = ArrayList()
        val order = alTitleItem.map { it.keyItem }
        val all = createTableRowData()
        val keys = all.map { it.keyItem }
        // indexOf returns the first cell with that key. A key repeated in the titles repeats the
        // same cell, so the cells line up with the headers column for column.
        order.forEach { if (keys.contains(it)) finalList.add(all[keys.indexOf(it)]) }
        return finalList
    }

    fun createTableRowData(): ArrayList<TableRowData> {
        // The order here does not affect output, because getTableRowData reorders the cells by
        // title key. Numbers use Double.toString, so 12.5 becomes "12.5", an unset value shows as
        // "0.0", and 12345678.0 becomes "1.2345678E7".
        val rows: ArrayList<TableRowData> = arrayListOf(
            TableRowData(date.toString(), keyItem = DATE),
            TableRowData(startLocation.toString(), keyItem = START_LOCATION),
            TableRowData(startLevel.toString(), keyItem = START_FUEL),
            TableRowData(fill.toString(), keyItem = FILL),
            TableRowData(drain.toString(), keyItem = DRAIN),
            TableRowData(endLevel.toString(), keyItem = END_FUEL),
            TableRowData(endLocation.toString(), keyItem = END_LOCATION),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(workHours.toString(), keyItem = WORK_HOURS),
            TableRowData(consumption.toString(), keyItem = CONSUMPTION),
            TableRowData(mileageDistance.toString(), keyItem = MILEAGE),
            TableRowData(mileageDistanceVariation.toString(), keyItem = MILEAGE_VARIATION),
            TableRowData(mileageDuration.toString(), keyItem = MILEAGE_DURATION),
            TableRowData(mileageDurationVariation.toString(), keyItem = MILEAGE_DURATION_VARIATION),
            TableRowData(approxLoad.toString(), keyItem = APPROX_LOAD)
        )
        return rows
    }

}
