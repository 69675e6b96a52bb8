/*
 * Holds one vehicle's fuel and trip summary as read from JSON and lays it out as a row of text
 * cells for a report table. The companion's getTitleItems builds the shared column list,
 * alTitleItem, from the headers the user picked, and it always puts the vehicle column first.
 * getTableRowData then picks this item's cells in that same column order. Because alTitleItem is
 * shared by every instance, getTitleItems must run before rows are built, and calling it again
 * changes the layout of rows built after that.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class FuelTripSummaryItem : Serializable, ITableData{

    /**
     * Gson fills each field from the JSON key in its SerializedName. The class has no constructor
     * parameters, so a key missing from the JSON leaves the initial value shown, for example
     * "00:00" for idle and stop.
     */
    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_no")
    var vehicleNo = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("sped_unit")
    var spedUnit = ""

    @SerializedName("driver")
    var driverName = ""

    @SerializedName("from_millis")
    var fromMillis: Long = 0L

    @SerializedName("to_millis")
    var toMillis: Long = 0L

    @SerializedName("imei_no")
    var imeiNo = ""

    @SerializedName("distance")
    var distance = ""

    @SerializedName("running_time")
    var running = ""

    @SerializedName("idle_time")
    var idle = "00:00"

    @SerializedName("stop_time")
    var stop = "00:00"

    @SerializedName("first_ignition")
    var firstIgnition = ""

    @SerializedName("last_ignition")
    var lastIgnition = ""

    @SerializedName("avg")
    var avgSpeed = 0.0

    @SerializedName("max")
    var maxSpeed = 0.0

    @SerializedName("overspeed")
    var overspeed: Double = 0.0

    @SerializedName("total_trips")
    var noTrip = 0

    @SerializedName("alerts")
    var alert = 0

    @SerializedName("fuel_usage")
    var fuelUsage = ""

    @SerializedName("fuel_cost")
    var fuelCost = ""

    @SerializedName("fuel_unit")
    var fuelUnit = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit = "km"

    /**
     * fuelUnit, distanceUnit and currencyUnit only carry the unit values from the JSON, and none
     * of them is added to the row cells.
     */
    @SerializedName("currency_unit")
    var currencyUnit = "INR"

    /**
     * Both locations start as "--", so a missing JSON key still shows a visible placeholder in the
     * table.
     */
    @SerializedName("first_location")
    var firstIgnitionOnLocation = "--"

    @SerializedName("last_location")
    var lastIgnitionOffLocation = "--"

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): java.util.ArrayList<TableRowData> {
        // The result follows the order of the shared alTitleItem, not the order of
        // createTableRowData. If getTitleItems has not run yet, alTitleItem is empty and so is the
        // result. A column key with no matching cell is skipped, so the row can be shorter than
        // the title list.
        val alTableData = arrayListOf<TableRowData>()
        val keyItem: List<String> = alTitleItem.map { it.keyItem }
        val alTableRowData = createTableRowData()
        val keyTitlesItem: List<String> = alTableRowData.map { it.keyItem }
        keyItem.forEach { data ->
            if (keyTitlesItem.contains(data)) {
                alTableData.add(alTableRowData[keyTitlesItem.indexOf(data)])
            }
        }
        return alTableData
    }

    /**
     * Builds every possible cell, each tagged with the key its column uses. The VEHICLE key
     * carries vehicleNo, not vehicleId. Number fields go through toString, so an avgSpeed of 45.0
     * becomes "45.0".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableData = arrayListOf<TableRowData>()
        alTableData.add(TableRowData(vehicleNo, keyItem = VEHICLE))
        alTableData.add(TableRowData(driverName, keyItem = DRIVER_NAME))
        alTableData.add(TableRowData(imeiNo, keyItem = IMEI_NO))
        alTableData.add(TableRowData(distance, keyItem = DISTANCE))
        alTableData.add(TableRowData(running, keyItem = TOTAL_RUNNING_DURATION))
        alTableData.add(TableRowData(idle, keyItem = TOTAL_IDLE_DURATION))
        alTableData.add(TableRowData(stop, keyItem = TOTAL_STOP_DURATION))
        alTableData.add(TableRowData(firstIgnition, keyItem = FIRST_IGNITION_TIME))
        alTableData.add(TableRowData(firstIgnitionOnLocation, keyItem = FIRST_IGNITION_ON_LOCATION))
        alTableData.add(TableRowData(lastIgnition, keyItem = LAST_IGNITION_TIME))
        alTableData.add(TableRowData(lastIgnitionOffLocation, keyItem = LAST_IGNITION_OFF_LOCATION))
        alTableData.add(TableRowData(avgSpeed.toString(), keyItem = AVG_SPEED))
        alTableData.add(TableRowData(maxSpeed.toString(), keyItem = MAX_SPEED))
        alTableData.add(TableRowData(overspeed.toString(), keyItem = OVERSPEED))
        alTableData.add(TableRowData(alert.toString(), keyItem = ALERT))
        alTableData.add(TableRowData(fuelUsage, keyItem = FUEL_USAGE))
        alTableData.add(TableRowData(fuelCost, keyItem = FUELCOST))
        alTableData.add(TableRowData(noTrip.toString(), keyItem = NOOFTRIP))
        // The PREVIEW and COMMENT columns get empty text, because this item holds no value for
        // them.
        alTableData.add(TableRowData("", keyItem = PREVIEW))
        alTableData.add(TableRowData("", keyItem = COMMENT))
        return alTableData
    }

    /**
     * The key constants are the join points. A Header name in getTitleItems, a TitleItem keyItem
     * and a TableRowData keyItem must all be equal strings for a column to show up.
     */
    companion object {
        const val VEHICLE = "vehicle_id"
        const val DRIVER_NAME = "driver_name"
        const val IMEI_NO = "imei_no"
        const val DISTANCE = "distance"
        const val TOTAL_RUNNING_DURATION = "total_running_duration"
        const val TOTAL_IDLE_DURATION = "total_idle_duration"
        const val TOTAL_STOP_DURATION = "total_stop_duration"
        const val FIRST_IGNITION_TIME = "first_ignition_time"
        const val FIRST_IGNITION_ON_LOCATION = "first_ignition_on"
        const val LAST_IGNITION_TIME = "last_ignition_time"
        const val LAST_IGNITION_OFF_LOCATION = "last_ignition_off"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val OVERSPEED = "overspeed"
        const val ALERT = "alert"
        const val FUEL_USAGE = "fuel_usage"
        const val FUELCOST = "fuel_cost"
        const val NOOFTRIP = "no_of_trip"
        const val PREVIEW = "preview"
        const val COMMENT = "comment"

        /**
         * This single list is shared by all instances and is rebuilt in place by getTitleItems.
         * The same list object is returned to callers, so a later call also changes a list that a
         * caller is still holding.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing the list first keeps columns from an earlier call from piling up.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE))
            val keyItem = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first "vehicle_id" entry is removed, because the vehicle column was already
            // added above. Without this step it would appear twice.
            keyItem.remove(VEHICLE)
            val titleItem: ArrayList<TitleItem> = createTitleItem(context)
            val alItemList: List<String> = titleItem.map { it.keyItem }
            // Columns follow the order of the user's headers, and names with no known key are
            // dropped. For headers ["distance", "vehicle_id", "foo", "driver_name"], the result is
            // VEHICLE, DISTANCE, DRIVER_NAME. A header name listed twice gives that column twice.
            keyItem.forEach { data ->
                if (alItemList.contains(data)) {
                    alTitleItem.add(titleItem[alItemList.indexOf(data)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the catalogue of every column that can be picked, with its localized title.
         * Width and fieldDataType are set only where a column needs them. Any other column takes
         * the TitleItem defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_driver), keyItem = DRIVER_NAME, width = 160))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_imei_number), keyItem = IMEI_NO, width = 200))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.running), keyItem = TOTAL_RUNNING_DURATION))
            alTitleItem.add(TitleItem(name = context.getString(R.string.idle), keyItem = TOTAL_IDLE_DURATION))
            alTitleItem.add(TitleItem(name = context.getString(R.string.stop), keyItem = TOTAL_STOP_DURATION))
            alTitleItem.add(TitleItem(name = context.getString(R.string.ignition_on), keyItem = FIRST_IGNITION_TIME, width = 200))
            alTitleItem.add(TitleItem(name = context.getString(R.string.first_ignition_on_location), keyItem = FIRST_IGNITION_ON_LOCATION, width = 200))
            alTitleItem.add(TitleItem(name = context.getString(R.string.ignition_off), keyItem = LAST_IGNITION_TIME, width = 200))
            alTitleItem.add(TitleItem(name = context.getString(R.string.last_ignition_off_location), keyItem = LAST_IGNITION_OFF_LOCATION, width = 200))
            // The avg and max speeds are typed INT here even though their cells come from
            // Double.toString, such as "45.0".
            alTitleItem.add(TitleItem(name = context.getString(R.string.avg), keyItem = AVG_SPEED, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(name = context.getString(R.string.max), keyItem = MAX_SPEED, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(name = context.getString(R.string.over_speed_report), keyItem = OVERSPEED, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.alert_s), keyItem = ALERT, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(name = context.getString(R.string.fuel_usage), keyItem = FUEL_USAGE, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.fuel_cost), keyItem = FUELCOST, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_no_trip), keyItem = NOOFTRIP, fieldDataType = FieldDataType.INT))
            // The PREVIEW key is shown under the playback title string.
            alTitleItem.add(TitleItem(name = context.getString(R.string.playback), keyItem = PREVIEW))
            alTitleItem.add(TitleItem(name = context.getString(R.string.comment), keyItem = COMMENT))

            return alTitleItem
        }
    }
}
