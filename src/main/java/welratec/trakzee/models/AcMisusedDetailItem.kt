/*
 * Defines a table row for a report of misuse periods, which Gson fills from JSON. It follows the
 * same two-step pattern as the status report. getTitleItems rebuilds this class's own shared
 * column list from the header names, with the number column forced first. getTableRowData then
 * orders each row's cells by that list. Only the location cell gets a link, built from its text
 * and coordinates.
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

class AcMisusedDetailItem : ITableData, Serializable {

    var isExpand: Boolean = false
    /**
     * Fields whose JSON key is missing keep their defaults, so a missing no shows as the text 0.
     */
    @SerializedName("lat")
    var lat: Double = 0.0
    @SerializedName("lng")
    var lng: Double = 0.0
    @SerializedName("no")
    var no: Int = 0
    @SerializedName("from_time")
    var fromTime: String = "--"
    @SerializedName("to_time")
    var toTime: String = "--"
    @SerializedName("duration")
    var duration: String = "--"
    @SerializedName("location")
    var location: String = "--"
    /**
     * The JSON key is the upper-case MISUSE_LIMIT, while the column key for the same cell is
     * misuse_limit.
     */
    @SerializedName("MISUSE_LIMIT")
    var misuseLimit: String = "--"
    @SerializedName("map")
    var map: String = "--"

    // Returns the row cells in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        // Reads this class's shared title list; if getTitleItems has not filled it yet, the row
        // has no cells.
        val alKeyItem = alTitleItem.map { it.keyItem }
        val alTableRowData = createTableRowData()
        val alKeyTableRowData = alTableRowData.map { it.keyItem }
        for (key in alKeyItem) {
            if (alKeyTableRowData.contains(key)) {
                arrayList.add(alTableRowData[alKeyTableRowData.indexOf(key)])
            }
        }
        return arrayList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(no.toString(), keyItem = NO),
            TableRowData(fromTime, keyItem = FROM_TIME),
            TableRowData(toTime, keyItem = TO_TIME),
            TableRowData(duration, keyItem = DURATION),
            TableRowData(misuseLimit, keyItem = MISUSE_LIMIT),
            TableRowData(
                location,
                keyItem = LOCATION,
                hyperlink = Utility.getLocationHyperLink(
                    location = location,
                    lat = lat,
                    lng = lng
                )
            ),
            TableRowData(
                map,
                keyItem = MAP
            )
        )
    }

    /**
     * Builds a new LatLng from the current lat and lng on every read.
     */
    val position: LatLng get() {
        return LatLng(lat, lng)
    }

    companion object {
        /**
         * Kept apart from AcDetailItem's list and shared by all rows of this class.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<CustomizedReportItem.Header>
        ): ArrayList<TitleItem> {
            // The first column is always the number key, with the master_object string as its
            // label.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = NO
                )
            )
            // Only the first number entry is removed, so the leading column is not added twice;
            // the other names stay in header order, and unknown ones are skipped.
            val alKeyItem = alCustomizedReportItem.map { it.name }.toMutableList().apply {
                remove(NO)
            }
            val alTitleItem = createTitleItem(context)
            val alKeyTitleItem = alTitleItem.map { it.keyItem }
            alKeyItem.forEach { key ->
                if (alKeyTitleItem.contains(key)) {
                    this.alTitleItem.add(alTitleItem[alKeyTitleItem.indexOf(key)])
                }
            }
            // Returns the shared list itself, not a copy.
            return this.alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val arrayList = ArrayList<TitleItem>()
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.no),
                    keyItem = NO
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.from_time),
                    keyItem = FROM_TIME,
                    width = 200
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.to_time),
                    keyItem = TO_TIME,
                    width = 200
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.duration),
                    keyItem = DURATION
                )
            )
            // The time and limit columns are 200 wide, location 230 and map 80; the others keep
            // the TitleItem default.
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.misuse_limit),
                    keyItem = MISUSE_LIMIT,
                    width = 200
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.location),
                    keyItem = LOCATION,
                    width = 230
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.map),
                    keyItem = MAP,
                    width = 80
                )
            )
            return arrayList
        }

        /**
         * FROM_TIME and TO_TIME end in 1, so headers must name from_time1 and to_time1, not the
         * JSON names from_time and to_time.
         */
        const val NO = "number"
        const val FROM_TIME = "from_time1"
        const val TO_TIME = "to_time1"
        const val DURATION = "duration"
        const val MISUSE_LIMIT = "misuse_limit"
        const val LOCATION = "location"
        const val MAP = "preview"
    }
}
