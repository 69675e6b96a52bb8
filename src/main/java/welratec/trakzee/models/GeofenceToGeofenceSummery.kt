/*
 * Holds one geofence-to-geofence summary record, parsed from JSON through Gson's SerializedName
 * keys, and turns it into table cells for the report overview library. The companion's
 * getTitleItems builds the column headers into the shared alTitleItem list, with the vehicle
 * column first and then the customized headers in their given order. getTableRowData reads that
 * same list so each record's cells line up with those headers. This means titles must be built
 * before rows, and rebuilding them for another header set changes the columns of every record read
 * afterwards.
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

class GeofenceToGeofenceSummery : Serializable, ITableData {
    @SerializedName("running_km")
    var distance: Double = 0.0

    @SerializedName("no_of_visits")
    var noOfVisit: Int = 0

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_information")
    var vehicleName = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("start_location")
    var startGeofence = ""

    @SerializedName("end_location")
    var endGeofence = ""

    @SerializedName("running_duration")
    var runningTime = ""

    @SerializedName("total_stop_duration")
    var stopTime = ""

    @SerializedName("output_scaling")
    var distanceUnit = "Km"

    @SerializedName("inactive_duration")
    var inactiveDuration = ""

    // Rows are returned in the order of the current title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        // Title keys come from the shared companion list, so if getTitleItems has not run yet the
        // list is empty and no cells are returned.
        val orderKeys = alTitleItem.map { it.keyItem }
        val allRowData = createTableRowData()
        val apiKeys = allRowData.map { it.keyItem }

        // Each title key takes the first cell with the same key, and title keys that have no cell
        // are skipped.
        orderKeys.forEach { key ->
            if (apiKeys.contains(key)) {
                tableRowData.add(allRowData[apiKeys.indexOf(key)])
            }
        }
        return tableRowData
    }

    /**
     * Every cell is keyed by the same string as its JSON name, so keys match the title items. The
     * order here has no effect because getTableRowData reorders the cells.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        tableRowData.add(TableRowData(vehicleName, keyItem = VEHICLE))
        tableRowData.add(TableRowData(startGeofence, keyItem = START_LOCATION))
        tableRowData.add(TableRowData(endGeofence, keyItem = END_LOCATION))
        tableRowData.add(TableRowData(noOfVisit.toString(), keyItem = NO_OF_VISITS))
        // Numbers are shown through toString, so a distance of 12.5 becomes "12.5" and the default
        // 0.0 becomes "0.0".
        tableRowData.add(TableRowData(distance.toString(), keyItem = DISTANCE))
        tableRowData.add(TableRowData(runningTime, keyItem = RUNNING_DURATION))
        tableRowData.add(TableRowData(stopTime, keyItem = TOTAL_STOP_DURATION))
        tableRowData.add(TableRowData(inactiveDuration, keyItem = INACTIVE_DURATION))
        return tableRowData
    }

    companion object {
        const val VEHICLE = "vehicle_information"
        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"
        const val NO_OF_VISITS = "no_of_visits"
        const val DISTANCE = "running_km"
        const val RUNNING_DURATION = "running_duration"
        const val TOTAL_STOP_DURATION = "total_stop_duration"
        const val INACTIVE_DURATION = "inactive_duration"

        /**
         * Shared by every instance through the companion: getTitleItems rewrites it in place and
         * getTableRowData reads it for ordering.
         */
        var alTitleItem = ArrayList<TitleItem>()

        // Vehicle column always comes first, the rest follow the customized report order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops a repeated call from stacking columns onto the previous result.
            // The list returned is this same shared object.
            alTitleItem.clear()
            val vehicleItem = TitleItem(
                name = context.getString(R.string.master_object),
                keyItem = VEHICLE
            )
            alTitleItem.add(vehicleItem)

            val apiKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes the first vehicle entry from the header names so the vehicle column, already
            // added, is not appended again.
            apiKeys.remove(VEHICLE)
            val allTitleItems = createTitleItem(context)
            val orderKeys = allTitleItems.map { it.keyItem }

            // Headers keep their incoming order, and names with no matching title item are
            // dropped. For headers no_of_visits, vehicle_information, running_km and an unknown
            // name, the columns become vehicle, visits, distance.
            apiKeys.forEach { key ->
                if (orderKeys.contains(key)) {
                    alTitleItem.add(allTitleItems[orderKeys.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Catalog of every possible column, looked up by key. Some entries set widths of 200 or
         * 160, and the rest keep the TitleItem defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tempTitleItems = arrayListOf<TitleItem>()
            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.trip_start_geofence),
                    width = 200,
                    keyItem = START_LOCATION
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.trip_end_geofence),
                    width = 200,
                    keyItem = END_LOCATION
                )
            )

            // The visit count is marked as integer and the distance as double, matching the Int
            // and Double fields their cells are filled from.
            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.master_no_trip),
                    width = 160,
                    keyItem = NO_OF_VISITS,
                    fieldDataType = FieldDataType.INT
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.master_distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.running),
                    keyItem = RUNNING_DURATION,
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.stop),
                    keyItem = TOTAL_STOP_DURATION,
                )
            )

            tempTitleItems.add(
                TitleItem(
                    name = context.getString(R.string.inactive_duration),
                    keyItem = INACTIVE_DURATION,
                )
            )
            return tempTitleItems
        }
    }
}
