/*
 * Models one row of a base-location trip report, read by Gson from snake_case JSON keys, and
 * supplies both the report's column titles and this row's cells. getTitleItems must run before
 * getTableRowData. It fills the shared companion list alTitleItem with the vehicle column first,
 * then with the known columns in the order the given headers name them. getTableRowData reads that
 * same list and returns one cell per title key, so cells line up with titles by key. Header names
 * with no known column are dropped.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class BaseLocationTripItem : Serializable, ITableData {
    // TITLE
    companion object {
        /**
         * These keys match the header names passed to getTitleItems and the tags on row cells;
         * most also equal the JSON field names below.
         */
        const val DISTANCE = "distance"
        const val END_FENCE = "end_geofence"
        const val NO_OF_TRIPS = "no_of_trips"
        const val RUNNING_DURATION = "running_duration"
        const val START_FENCE = "start_geofence"
        const val STOP_DURATION = "stop_duration"
        const val UNAUTHORIZE_DURATION = "unauthorize_duration"
        const val UNAUTORIZE_DISTANCE = "unautorize_distance"
        const val VEHICLE = "vehicle_no"
        const val VISIT_POINT_LOCATION = "visit_point_location"

        /**
         * Shared by every instance: each getTitleItems call replaces its contents, and rows built
         * before the first call get no cells.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // Removes one vehicle key, since the vehicle column was already added first.
            val tempKeyList = alCustomizedReportItem.map { it.name }.toMutableList()
            tempKeyList.remove(VEHICLE)
            val alTitleItems = createTitleItem(context)
            val tempTitleKeyList = alTitleItems.map { it.keyItem }
            // Headers [distance, vehicle_no, foo, start_geofence] give titles [vehicle, distance,
            // start]: foo has no column and is skipped, and header order sets column order.
            tempKeyList.forEach {
                if (tempTitleKeyList.contains(it)) {
                    // indexOf returns the first match, so a key named twice in the headers adds
                    // the same TitleItem twice.
                    this.alTitleItem.add(alTitleItems[tempTitleKeyList.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds a fresh list of localized titles on each call; its order does not affect the
         * output, which follows the header order.
         */
        private fun createTitleItem(context: Context) = arrayListOf<TitleItem>().apply {
            add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            add(
                TitleItem(
                    context.getString(R.string.base_location_start), 160,
                    keyItem = START_FENCE
                )
            )
            add(
                TitleItem(
                    context.getString(R.string.base_location_end),
                    keyItem = END_FENCE
                )
            )
            add(TitleItem(context.getString(R.string.master_no_trip), keyItem = NO_OF_TRIPS))
            add(
                TitleItem(
                    context.getString(R.string.authorized_distance), 200,
                    keyItem = DISTANCE
                )
            )
            add(TitleItem(context.getString(R.string.running), keyItem = RUNNING_DURATION))
            add(TitleItem(context.getString(R.string.stop), keyItem = STOP_DURATION))
            add(
                TitleItem(
                    context.getString(R.string.unauthorized_duration), 200,
                    keyItem = UNAUTHORIZE_DURATION
                )
            )
            add(
                TitleItem(
                    context.getString(R.string.unauthorized_distance), 200,
                    keyItem = UNAUTORIZE_DISTANCE
                )
            )
            add(
                TitleItem(
                    context.getString(R.string.visit_point_location), 200,
                    keyItem = VISIT_POINT_LOCATION
                )
            )
        }
    }

    // DATA
    @SerializedName(value = "vehicle_id")
    var vehicleId: Int = 0

    @SerializedName(value = "vehicle_no")
    var vehicleName: String = ""

    @SerializedName(value = "vehicle_type")
    var vehicleType: String = ""

    @SerializedName(value = "start_geofence")
    var startFence: String = ""

    @SerializedName(value = "end_geofence")
    var endFence: String = ""

    @SerializedName(value = "no_of_trips")
    var noOfTrip: Int = 0

    /**
     * Shown through toString, so 12.0 appears as "12.0" with no rounding or unit.
     */
    @SerializedName(value = "distance")
    var distance: Double = 0.0

    @SerializedName(value = "unautorize_distance")
    var unauthorizedDistance: Double = 0.0

    @SerializedName(value = "unauthorize_duration")
    var unauthorizedDuration: String = ""

    @SerializedName(value = "running_duration")
    var runningTime: String = ""

    @SerializedName(value = "stop_duration")
    var stopTime: String = ""

    /**
     * Keeps "Km" when the JSON has no output_scaling; no table cell uses it.
     */
    @SerializedName(value = "output_scaling")
    var distanceUnit: String = "Km"

    @SerializedName(value = "pid")
    var entityId : String = ""

    @SerializedName(value = "visit_point_location")
    var visitPointLocation: String = ""

    //TABLE
    override fun getTableRowData(): ArrayList<TableRowData> {
        val favTableData = arrayListOf<TableRowData>()
        // Uses the titles from the last getTitleItems call, so the cell order follows that call's
        // columns.
        val tempTitleKeyItem = alTitleItem.map { it.keyItem }

        // TEMP TABLE DATA
        val alTempTableData = createTableRowData()
        val tempTableKeyItem = alTempTableData.map { it.keyItem }
        // With titles [vehicle, distance], the result is [vehicleName cell, distance cell]; a
        // title key with no cell here would be skipped and shift later cells left.
        tempTitleKeyItem.forEach {
            if (tempTableKeyItem.contains(it)) {
                // Each row builds new cells on every call, so two rows never share cell objects.
                favTableData.add(alTempTableData[tempTableKeyItem.indexOf(it)])
            }
        }
        return favTableData
    }

    /**
     * Builds every row cell, each tagged with its key so it can be matched to the title columns.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicleName, keyItem = VEHICLE),
        TableRowData(startFence, keyItem = START_FENCE),
        TableRowData(endFence, keyItem = END_FENCE),
        TableRowData(noOfTrip.toString(), keyItem = NO_OF_TRIPS),
        TableRowData(distance.toString(), keyItem = DISTANCE),
        TableRowData(runningTime, keyItem = RUNNING_DURATION),
        TableRowData(stopTime, keyItem = STOP_DURATION),
        TableRowData(
            unauthorizedDistance.toString(),
            keyItem = UNAUTORIZE_DISTANCE
        ),
        TableRowData(
            unauthorizedDuration,
            keyItem = UNAUTHORIZE_DURATION
        ),
        TableRowData(
            visitPointLocation,
            keyItem = VISIT_POINT_LOCATION
        )
    )
}
