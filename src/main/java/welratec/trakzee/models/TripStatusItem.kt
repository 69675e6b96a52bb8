/*
 * Models one row of a trip status report read from JSON through Gson, and turns it into cells for
 * a report table and ids for trip playback. getTitleItems fills the shared companion list
 * alTitleItem with the column layout, and getTableRowData on each row orders that row's cells to
 * match it. Because alTitleItem starts empty and is shared by all instances, rows come out empty
 * until getTitleItems has run. The keyItem constants reuse the JSON field names, so one string
 * names a field, a header and a cell.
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
import welratec.trakzee.interfaces.ITripPlayback

class TripStatusItem : Serializable, ITableData, ITripPlayback {
    @SerializedName("pid")
    var entityId: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("col4")
    var vehicleNameType: String = ""

    // Type part of the "name - type" value
    val tripType: String
        get() = vehicleNameType.split("-")[1].trim()

    @SerializedName("col5")
    var startTime: String = ""

    @SerializedName("col6")
    var startLocation: String = ""

    @SerializedName("col7")
    var endTime: String = ""

    @SerializedName("col8")
    var endLocation: String = ""

    @SerializedName("col9")
    var missed: Int = 0

    @SerializedName("col10")
    var visited: Int = 0

    @SerializedName("col11")
    var total: Int = 0

    @SerializedName("col12")
    var unWantedStop: Int = 0

    @SerializedName("col13")
    var distance: Double = 0.0

    @SerializedName("col14")
    var delay: String = ""

    @SerializedName("col15")
    var tripStatus: String = ""

    @SerializedName("trip_status_id")
    var tripStatusId: Int = 0

    @SerializedName("col16")
    var emergencyTrips: String = ""

    @SerializedName("school")
    var school: String = ""

    @SerializedName("branch")
    var branch: String = ""

    @SerializedName("col18")
    var playback: String = ""

    /**
     * Case-sensitive exact match on the trimmed type part, so a value like "Pickup" gives false.
     */
    val isPickUp: Boolean
        get() = tripType == "PICKUP"

    /**
     * Returns a color resource id, not a color value. Only these exact status strings get their
     * own color, and any other text, including an empty string, falls back to gray.
     */
    val tripStatusColor: Int
        get() = when (tripStatus) {
            "Running" -> R.color.colorTripRunning
            "Force Complete" -> R.color.colorTripForceClosed
            "Fail" -> R.color.colorTripFail
            "Auto Completed" -> R.color.colorTripUpcoming
            else -> R.color.colorGray
        }

    /**
     * Cells are emitted in the order of alTitleItem's keys, not in createTableRowData order, so
     * the row lines up with the header. A title key with no matching cell is skipped. For example,
     * titles [vehicle, col15] give two cells: vehicle, then trip status.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        val listOfKey = alTitleItem.map { it.keyItem }
        val alTableData = createTableRowData()
        val listOfData = alTableData.map { it.keyItem }
        listOfKey.forEach { key ->
            if (listOfData.contains(key)) {
                list.add(alTableData[listOfData.indexOf(key)])
            }
        }
        return list
    }

    // Playback value is "~"-separated: vehicle id first, actual trip id at index 6
    override fun getVehicleId(): Int {
        // An empty or non-numeric first part gives 0. An empty playback string splits to one empty
        // part, which also gives 0.
        return playback.split("~").getOrNull(0)?.toIntOrNull() ?: 0
    }

    override fun getActualTripId(): Int {
        // Playback values with fewer than seven "~"-separated parts give 0 here instead of
        // throwing.
        return playback.split("~").getOrNull(6)?.toIntOrNull() ?: 0
    }

    /**
     * Builds one cell per displayable column, turning numbers into text with toString.
     * tripStatusId, school and branch get no cell, so getTableRowData drops them even if a header
     * asks for them.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle, keyItem = VEHICLE),
            TableRowData(vehicleNameType, keyItem = VEHICLE_NAME_TYPE),
            TableRowData(startTime, keyItem = START_TIME),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(endTime, keyItem = END_TIME),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData(missed.toString(), keyItem = MISSED),
            TableRowData(visited.toString(), keyItem = VISITED),
            TableRowData(total.toString(), keyItem = TOTAL),
            TableRowData(unWantedStop.toString(), keyItem = UNWANTED_STOP),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(delay, keyItem = DELAY),
            TableRowData(emergencyTrips, keyItem = EMERGENCY_TRIPS),
            TableRowData(tripStatus, keyItem = TRIP_STATUS),
            TableRowData(playback, keyItem = PLAYBACK)
        )
    }

    companion object {
        const val VEHICLE = "vehicle"
        const val VEHICLE_NAME_TYPE = "col4"
        const val START_TIME = "col5"
        const val START_LOCATION = "col6"
        const val END_TIME = "col7"
        const val END_LOCATION = "col8"
        const val MISSED = "col9"
        const val VISITED = "col10"
        const val TOTAL = "col11"
        const val UNWANTED_STOP = "col12"
        const val DISTANCE = "col13"
        const val DELAY = "col14"
        const val TRIP_STATUS = "col15"
        const val TRIP_STATUS_ID = "trip_status_id"
        const val EMERGENCY_TRIPS = "col16"
        const val SCHOOL = "school"
        const val BRANCH = "branch"
        const val PLAYBACK = "col18"

        /**
         * Mutable state held by the companion and shared by every row. getTitleItems writes it and
         * getTableRowData reads it.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * The vehicle column always comes first. The other headers follow in the order given, and
         * names that match no known key are ignored. For example, headers [col15, vehicle, col9,
         * xyz] give vehicle, trip status, missed.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = ArrayList(),
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            val masterName = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "vehicle" entry, which keeps the fixed first column from
            // appearing twice. Repeats of any other name would add repeated columns.
            masterName.remove(VEHICLE)
            val alTitle: ArrayList<TitleItem> = createTitleItem(context)
            val alTitleName = alTitle.map { it.keyItem }
            masterName.forEach { name ->
                if (alTitleName.contains(name)) {
                    alTitleItem.add(alTitle[alTitleName.indexOf(name)])
                }
            }
            // With no custom headers, the full default layout replaces the list. This assigns a
            // new list object rather than refilling the cleared one.
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            return alTitleItem
        }

        /**
         * Builds a new list on each call, with labels read from context resources. Count columns
         * are narrow and right-aligned, and the name/type column is wider.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),
                TitleItem(context.getString(R.string.trip_name_trip_type), keyItem = VEHICLE_NAME_TYPE, width = 230),
                TitleItem(context.getString(R.string.master_start_time), keyItem = START_TIME),
                TitleItem(context.getString(R.string.master_start_location), keyItem = START_LOCATION),
                TitleItem(context.getString(R.string.end_time), keyItem = END_TIME),
                TitleItem(context.getString(R.string.end_location), keyItem = END_LOCATION),
                TitleItem(context.getString(R.string.missed), keyItem = MISSED, width = 80, valueGravity = Gravity.END, fieldDataType = FieldDataType.INT),
                TitleItem(context.getString(R.string.visited), keyItem = VISITED, width = 80, valueGravity = Gravity.END, fieldDataType = FieldDataType.INT),
                TitleItem(context.getString(R.string.total), keyItem = TOTAL, width = 80, valueGravity = Gravity.END, fieldDataType = FieldDataType.INT),
                TitleItem(context.getString(R.string.unwanted_stop), keyItem = UNWANTED_STOP, fieldDataType = FieldDataType.INT),
                TitleItem(context.getString(R.string.distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.delay), keyItem = DELAY, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.trip_status), keyItem = TRIP_STATUS, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.emergency_trip), keyItem = EMERGENCY_TRIPS),
                TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK)
            )
        }
    }
}
