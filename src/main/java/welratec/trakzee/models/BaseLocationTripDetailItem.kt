/*
 * Holds one trip record read by Gson from snake_case JSON keys and turns it into report table
 * cells. The companion's getTitleItems fills the shared list alTitleItem from the caller's chosen
 * headers. getTableRowData then reads that same list to pick this trip's cells and put them in
 * order. So getTitleItems must run before rows are built, and every row follows the columns left
 * by the last call. The companion's key constants link each title to its cell.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class BaseLocationTripDetailItem : Serializable, ITableData {

    /**
     * Has no SerializedName, so Gson can only fill it from a key named tripNo; otherwise it stays
     * 0 unless a caller sets it.
     */
    var tripNo = 0

    @SerializedName("vehicle_id")
    var vehicleId = 0


    @SerializedName("vehicle_no")
    var vehicleName = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""


    @SerializedName("start_geofence")
    var startFence = ""

    @SerializedName("start_location")
    var startAddress = ""

    @SerializedName("start_time")
    var startTime = ""


    @SerializedName("end_location")
    var endAddress = ""

    @SerializedName("end_time")
    var endTime = ""

    @SerializedName("end_geofence")
    var endFence = ""


    @SerializedName("avg_speed")
    var avgSpeed = ""

    @SerializedName("max_speed")
    var maxSpeed = ""


    /**
     * Its cell uses Double.toString, so 12.5 shows as "12.5" and 12 shows as "12.0"; distanceUnit
     * is not added to the cell.
     */
    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("unautorize_distance")
    var unauthorizedDistance: Double = 0.0

    @SerializedName("unauthorize_duration")
    var unauthorizedDuration = ""

    @SerializedName("running_duration")
    var runningTime = ""

    @SerializedName("stop_duration")
    var stopTime = ""



    /**
     * Defaults to "Km"; none of the cells built here read it.
     */
    @SerializedName("output_scaling")
    var distanceUnit = "Km"

    /**
     * fromMillis and toMillis get no table cell.
     */
    @SerializedName("from_millis")
    var fromMillis = 0L

    @SerializedName("to_millis")
    var toMillis = 0L

    @SerializedName("visit_point_time")
    var visitPointTime = ""

    @SerializedName("visit_point_location")
    var visitPointLocation = ""

    @SerializedName("visit_point_address")
    var visitPointAddress = ""

    /**
     * Goes through alTitleItem in order and looks up the cell with the same key. The output
     * therefore follows column order, and cells with no title are dropped. For example, titles
     * trip_no, distance, start_time give tripNo, distance, startTime. If alTitleItem is empty, the
     * result is empty.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowItems = ArrayList<TableRowData>()
        val titleKeyItems = alTitleItem.map { it.keyItem }
        val tableRowData = createTableRowData()
        val rowKeyItems = tableRowData.map { it.keyItem }
        for (keyItem in titleKeyItems) {
            // A title key with no cell would be skipped, which shifts later cells under the wrong
            // headers. Every key in createTitleItem has a cell here, so keep both lists in step.
            if (rowKeyItems.contains(keyItem)) {
                rowItems.add(tableRowData[rowKeyItems.indexOf(keyItem)])
            }
        }
        return rowItems
    }

    /**
     * Keys must equal the title keys exactly. If a key appeared twice, indexOf would find only the
     * first.
     */
    private fun createTableRowData(): ArrayList<TableRowData> = arrayListOf(
        TableRowData(tripNo.toString(), keyItem = TRIP_NO),
        TableRowData(startTime, keyItem = START_TIME),
        TableRowData(endTime, keyItem = END_TIME),
        TableRowData(startAddress, keyItem = START_LOCATION),
        TableRowData(startFence, keyItem = START_FENCE),
        TableRowData(endAddress, keyItem = END_LOCATION),
        TableRowData(endFence, keyItem = END_FENCE),
        TableRowData(distance.toString(), keyItem = DISTANCE),
        TableRowData(runningTime, keyItem = RUNNING_DURATION),
        TableRowData(stopTime, keyItem = STOP_DURATION),
        TableRowData(avgSpeed, keyItem = AVG_SPEED),
        TableRowData(maxSpeed, keyItem = MAX_SPEED),
        TableRowData(unauthorizedDistance.toString(), keyItem = UNAUTORIZE_DISTANCE),
        TableRowData(unauthorizedDuration, keyItem = UNAUTHORIZE_DURATION),
        TableRowData(visitPointTime, keyItem = VISIT_POINT_TIME),
        TableRowData(visitPointLocation, keyItem = VISIT_POINT_LOCATION),
        TableRowData(visitPointAddress, keyItem = VISIT_POINT_ADDRESS)


        )

    /**
     * Each constant is used as the key in both title and cell lists. getTitleItems compares
     * Header.name against them, so their spelling must match what the headers send.
     */
    companion object {
        //keyItem name
        const val TRIP_NO = "trip_no"
        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"
        const val START_TIME = "start_time"
        const val END_TIME = "end_time"
        const val START_FENCE = "start_geofence"
        const val END_FENCE = "end_geofence"
        const val DISTANCE = "distance"
        const val RUNNING_DURATION = "running_duration"
        const val STOP_DURATION = "stop_duration"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val UNAUTORIZE_DISTANCE = "unautorize_distance"
        const val UNAUTHORIZE_DURATION = "unauthorize_duration"
        const val VISIT_POINT_TIME = "visit_point_time"
        const val VISIT_POINT_LOCATION = "visit_point_location"
        const val VISIT_POINT_ADDRESS = "visit_point_address"


        // Shared by all instances and changed by getTitleItems; getTableRowData reads it for every
        // row.
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clears and refills the same list object, so anything holding a reference to it sees
            // the new columns.
            alTitleItem.clear()
            return alTitleItem.apply {
                // The trip number column always comes first, whatever the headers contain.
                add(TitleItem(context.getString(R.string.master_no), keyItem = TRIP_NO))
                // remove drops only the first trip_no, so this column is not added twice; a second
                // trip_no header would still add a repeat.
                val keyItems = alCustomizedReportItem.map { it.name }.toMutableList().apply { remove(TRIP_NO) }
                val titleKeyItems = createTitleItem(context)
                // Header names with no known title are ignored, and repeated names give repeated
                // columns.
                for (keyItem in keyItems) {
                    if (titleKeyItems.map { it.keyItem }.contains(keyItem)) add(
                        titleKeyItems[titleKeyItems.map { it.keyItem }.indexOf(keyItem)]
                    )
                }
            }
        }

        // The header list decides column order, not this list. Entries that pass 160 or 200 as the
        // second argument override TitleItem's default for that argument.
        private fun createTitleItem(context: Context): ArrayList<TitleItem> = arrayListOf(
            TitleItem(context.getString(R.string.master_no), keyItem = TRIP_NO),
            TitleItem(context.getString(R.string.master_start_time), 160, keyItem = START_TIME),
            TitleItem(context.getString(R.string.end_time), keyItem = END_TIME),
            TitleItem(context.getString(R.string.start_address), keyItem = START_LOCATION),
            TitleItem(context.getString(R.string.base_location_start), 200, keyItem = START_FENCE),
            TitleItem(context.getString(R.string.end_address), 200, keyItem = END_LOCATION),
            TitleItem(context.getString(R.string.base_location_end), 200, keyItem = END_FENCE),
            TitleItem(context.getString(R.string.distance), 200, keyItem = DISTANCE),
            TitleItem(context.getString(R.string.running), keyItem = RUNNING_DURATION),
            TitleItem(context.getString(R.string.stop), keyItem = STOP_DURATION),
            TitleItem(context.getString(R.string.avg), keyItem = AVG_SPEED),
            TitleItem(context.getString(R.string.max), keyItem = MAX_SPEED),
            TitleItem(context.getString(R.string.unauthorized_duration), 200, keyItem = UNAUTHORIZE_DURATION),
            TitleItem(context.getString(R.string.unauthorized_distance), 200, keyItem = UNAUTORIZE_DISTANCE),
            TitleItem(context.getString(R.string.visit_point_time), keyItem = VISIT_POINT_TIME),
            TitleItem(context.getString(R.string.visit_point_location), keyItem = VISIT_POINT_LOCATION),
            TitleItem(context.getString(R.string.visit_point_address), keyItem = VISIT_POINT_ADDRESS)
        )

    }
}
