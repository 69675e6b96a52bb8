/*
 * Defines the row model for an on/off status report: Gson fills the fields from JSON, and each
 * instance turns them into table cells. getTitleItems builds one shared list of columns from the
 * header names the caller passes in. getTableRowData then puts each row's cells in that same
 * column order, so the two stay aligned only if getTitleItems has run before rows are drawn.
 * Location cells also get a link built by Utility.getLocationHyperLink from the text and
 * coordinates.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class AcDetailItem : ITableData, Serializable {

    /**
     * Gson fills these from the JSON keys in the annotations; any key missing from the payload
     * leaves the "--" or 0.0 start value, and that value then shows as the cell text.
     */
    @SerializedName("status")
    var status: String = "--"
    @SerializedName("start_time")
    var startTime: String = "--"
    @SerializedName("start_location")
    var startLocation: String = "--"
    @SerializedName("start_lat")
    var startLat: Double = 0.0
    @SerializedName("start_lng")
    var startLng: Double = 0.0
    @SerializedName("end_time")
    var endTime: String = "--"
    @SerializedName("end_location")
    var endLocation: String = "--"
    @SerializedName("end_lat")
    var endLat: Double = 0.0
    @SerializedName("end_lng")
    var endLng: Double = 0.0
    @SerializedName("on_duration")
    var onDuration: String = "--"
    @SerializedName("off_duration")
    var offDuration: String = "--"
    @Expose
    @SerializedName(SHOW_PATH)
    var isShowPath: Boolean = false
    @Expose
    @SerializedName("start_millis")
    var startMillis: Long = 0
    @Expose
    @SerializedName("end_millis")
    var reachMillis: Long = 0

    var isExpand: Boolean = false

    // Returns the row cells in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        // Column order comes from the shared companion list, so an instance built before
        // getTitleItems runs gets an empty row.
        val alKeyItem = alTitleItem.map { it.keyItem }
        val alTableRowData = createTableRowData()
        val alKeyTableRowData = alTableRowData.map { it.keyItem }
        // Example: titles [port_status, end_time, start_time] give the cells status, endTime and
        // startTime; a title key with no matching cell is skipped, which leaves no gap in the row.
        for (key in alKeyItem) {
            if (alKeyTableRowData.contains(key)) {
                arrayList.add(alTableRowData[alKeyTableRowData.indexOf(key)])
            }
        }
        return arrayList
    }

    /**
     * Builds every possible cell on each call, each tagged with the column key it belongs to; the
     * order here has no effect on the output.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(status, keyItem = STATUS),
            TableRowData(startTime, keyItem = START_TIME),
            TableRowData(
                startLocation,
                Utility.getLocationHyperLink(
                    location = startLocation,
                    lat = startLat,
                    lng = startLng
                ),
                keyItem = ON_LOCATION
            ),
            TableRowData(endTime, keyItem = END_TIME),
            TableRowData(
                endLocation,
                Utility.getLocationHyperLink(
                    location = endLocation,
                    lat = endLat,
                    lng = endLng
                ),
                keyItem = OFF_LOCATION
            ),
            TableRowData(onDuration, keyItem = ON_DURATION),
            TableRowData(offDuration, keyItem = OFF_DURATION)
        )
    }

    companion object {
        /**
         * Shared by every instance and rebuilt in place by getTitleItems, so the most recent
         * header set decides the columns for all rows.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<CustomizedReportItem.Header>
        ): ArrayList<TitleItem> {
            // Clearing the list and then adding status keeps that column leftmost, whatever the
            // header order.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.status),
                    keyItem = STATUS
                )
            )
            // Header names are matched against column keys such as port_status, not against JSON
            // names; only the first port_status entry is removed, so one listing does not add
            // status twice.
            val alKeyItem = alCustomizedReportItem.map { it.name }.toMutableList().apply {
                remove(STATUS)
            }
            // This local list shadows the companion field; the later this.alTitleItem references
            // reach the shared list.
            val alTitleItem = createTitleItem(context)

            val alKeyTitleItem = alTitleItem.map { it.keyItem }

            // Looping over the header names keeps the caller's order and drops unknown names, so
            // [end_time, foo, start_time] gives status, end time, start time.
            alKeyItem.forEach { key ->
                if (alKeyTitleItem.contains(key)) {
                    this.alTitleItem.add(alTitleItem[alKeyTitleItem.indexOf(key)])
                }
            }
            // Returns the shared list itself, so a later call changes what an earlier caller
            // holds.
            return this.alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val arrayList = ArrayList<TitleItem>()
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.status),
                    keyItem = STATUS
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.master_start_time),
                    width = 200,
                    keyItem = START_TIME,
                    fieldDataType = FieldDataType.DATE_TIME
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.master_start_location),
                    width = 230,
                    keyItem = ON_LOCATION
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.end_time),
                    width = 200,
                    keyItem = END_TIME,
                    fieldDataType = FieldDataType.DATE_TIME
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.master_end_location),
                    width = 230,
                    keyItem = OFF_LOCATION
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.on_duration),
                    keyItem = ON_DURATION,
                    fieldDataType = FieldDataType.DURATION
                )
            )
            arrayList.add(
                TitleItem(
                    name = context.getString(R.string.off_duration),
                    keyItem = OFF_DURATION,
                    fieldDataType = FieldDataType.DURATION
                )
            )
            return arrayList
        }

        /**
         * These column keys can differ from the JSON names; for example, STATUS is port_status
         * while its JSON field is status.
         */
        const val STATUS = "port_status"
        const val START_TIME = "start_time"
        const val ON_LOCATION = "on_location"
        const val END_TIME = "end_time"
        const val OFF_LOCATION = "off_location"
        const val ON_DURATION = "on_duration"
        const val OFF_DURATION = "off_duration"
        const val SHOW_PATH = "show_path"
    }
}
