/*
 * Holds a list of eco-driving violations read by Gson and turns each one into a table row for the
 * report overview. getTitleItems fills the static alTitleItem, which is shared by all
 * EcoDrivingDetail instances, and getTableRowData reads that list, so titles must be built first.
 * Only the fixed keys defined in the companion can become columns.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class EcoDrivingDetailItem : Serializable {
    /**
     * Gson fills this list from the eco_driving_detail array; it starts empty.
     */
    @SerializedName("eco_driving_detail")
    val ecoDrivingDetails = arrayListOf<EcoDrivingDetail>()

    class EcoDrivingDetail : ITableData, Serializable {
        @SerializedName("date_time")
        var dateTime = ""

        @SerializedName("location")
        var location = ""

        @SerializedName("lat")
        var lat = 0.0

        @SerializedName("lng")
        var lng = 0.0

        @SerializedName("violation")
        var violation = ""

        @SerializedName("type")
        var type = ""

        @SerializedName("duration")
        var duration = ""

        @SerializedName("penalty_point")
        var penalty = 0.0

        @SerializedName("violation_timemillis")
        var timemillis = 0L

        // Has no SerializedName, so Gson maps it by its field name.
        var isExpand = false

        // Builds a new LatLng from the current lat and lng on each read.
        val position: LatLng
            get() = LatLng(lat, lng)

        // Produces cells in column order. A column key with no matching fixed cell is skipped, so
        // the row would then have fewer cells than alTitleItem has columns. With the list built by
        // getTitleItems, every key matches.
        override fun getTableRowData(): ArrayList<TableRowData> {
            val tableRowData = ArrayList<TableRowData>()
            val keys = alTitleItem.map { it.keyItem }
            val tableRowDat = createTableRowData()
            val keyItem = tableRowDat.map { it.keyItem }
            keys.forEach {
                if (keyItem.contains(it)) {
                    tableRowData.add(tableRowDat[keyItem.indexOf(it)])
                }
            }
            return tableRowData
        }

        private fun createTableRowData(): ArrayList<TableRowData> {
            // The location cell also carries a link that Utility.getLocationHyperLink builds from
            // the location and coordinates. The map cell shows the coordinates as text, so lat
            // 12.5 and lng 77.25 give "12.5, 77.25". Penalty shows its Double text, so 3 becomes
            // "3.0".
            return arrayListOf(
                TableRowData(dateTime, keyItem = DATE_TIME),
                TableRowData(location, Utility.getLocationHyperLink(location, lat, lng), keyItem = LOCATION),
                TableRowData(violation, keyItem = VIOLATION),
                TableRowData(type, keyItem = TYPE),
                TableRowData(duration, keyItem = DURATION),
                TableRowData("$lat, $lng", keyItem = SHOW_MAP),
                TableRowData(penalty.toString(), keyItem = PENALTY_POINTS)
            )
        }

        companion object {
            var alTitleItem = ArrayList<TitleItem>()
            const val DATE_TIME = "data_time"
            const val LOCATION = "location"
            const val VIOLATION = "violation"
            const val TYPE = "type"
            const val DURATION = "duration"
            const val SHOW_MAP = "show_map"
            const val PENALTY_POINTS = "penalty_points"

            fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>,
            ): ArrayList<TitleItem> {
                // Rebuilds the shared list in place, starting with the date-time column. That key
                // is also removed from the header names so it appears only once.
                alTitleItem.clear()
                alTitleItem.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATE_TIME))
                val customizedKeys = alCustomizedReportItem.map { it.name }.toMutableList()
                customizedKeys.remove(DATE_TIME)
                val sensorList = createTitleItem(context)
                val sensorKeyList = sensorList.map { it.keyItem }
                // Header order decides column order, and names that are not fixed keys are
                // dropped: headers show_map, foo, violation give data_time, show_map, violation.
                customizedKeys.forEach {
                    if (sensorKeyList.contains(it)) {
                        alTitleItem.add(sensorList[sensorKeyList.indexOf(it)])
                    }
                }
                return alTitleItem
            }

            /**
             * Sets widths only for date-time, location and type; the other columns take whatever
             * width TitleItem uses when none is given.
             */
            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val titleList = arrayListOf<TitleItem>()
                titleList.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATE_TIME, width = 160))
                titleList.add(TitleItem(name = context.getString(R.string.master_location), keyItem = LOCATION, width = 200))
                titleList.add(TitleItem(name = context.getString(R.string.violation), keyItem = VIOLATION))
                titleList.add(TitleItem(name = context.getString(R.string.master_type), keyItem = TYPE, width = 160))
                titleList.add(TitleItem(name = context.getString(R.string.master_duration), keyItem = DURATION))
                titleList.add(TitleItem(name = context.getString(R.string.penalty_points), keyItem = PENALTY_POINTS))
                titleList.add(TitleItem(name = context.getString(R.string.map), keyItem = SHOW_MAP))
                return titleList
            }
        }
    }
}
