/*
 * Holds one event record from a Gson-parsed report (times, distance, durations, alert, location,
 * load value) and renders it as a table row. Column titles live in a companion list shared by all
 * instances. getTitleItems clears that list, puts a centred, sortable serial-number column first,
 * then appends each known column named in the header list, in that list's order. getTableRowData
 * walks the same shared list and, for each key, takes the matching cell from a freshly built full
 * set. Rows therefore follow whichever column set was built last, and calling getTableRowData
 * before getTitleItems yields an empty row.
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

class LoadingUnloadingDetailItem : Serializable, ITableData {

    @SerializedName("sr_no")
    var srNo: String = ""

    @SerializedName("event")
    var event: String = ""

    @SerializedName("event_start_date")
    var eventStart: String = ""

    @SerializedName("event_end_date")
    var eventEnd: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("running_time")
    var runningDuration: String = ""

    @SerializedName("idle_time")
    var idleDuration: String = ""

    @SerializedName("stop_time")
    var stopDuration: String = ""

    @SerializedName("inactive_time")
    var inactiveDuration: String = ""

    @SerializedName("alert")
    var alert: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lon: Double = 0.0

    @SerializedName("load_value")
    var loadValue: String = ""

    @SerializedName("load_unit")
    var unit: String = ""

    var isExpand: Boolean = false

    companion object {

        const val SR_NO = "sr_no"
        const val EVENT = "event"
        const val EVENT_START_DATE = "event_start_date"
        const val EVENT_END_DATE = "event_end_date"
        const val DISTANCE = "distance"
        const val RUNNING_TIME = "running_time"
        const val IDLE_TIME = "idle_time"
        const val STOP_TIME = "stop_time"
        const val INACTIVE_TIME = "inactive_time"
        const val ALERT = "alert"
        const val LOCATION = "location"
        const val LOAD_VALUE = "load_value"
        /**
         * LAT, LON, PLAYBACK and UNIT have no entry in createTitleItem, so getTitleItems drops
         * header entries with these names and no column appears for them.
         */
        const val LAT = "lat"
        const val LON = "lng"
        const val PLAYBACK = "playback"
        const val UNIT = "load_unit"

        /**
         * This list is shared by all instances and all calls. getTitleItems clears and refills
         * this same object, so a list it returned earlier also changes on the next call.
         */
        var alTitleItem: ArrayList<TitleItem> = java.util.ArrayList()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // This is added before the header loop, so serial number is always the first column,
            // even when the headers leave it out.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.sr_no),
                    width = 80,
                    valueGravity = Gravity.CENTER,
                    fieldDataType = FieldDataType.INT,
                    sorting = true,
                    keyItem = SR_NO
                )
            )

            var customizedReportNames = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first sr_no header is removed, so the column added above is not repeated.
            // For example, headers sr_no, event and lat give Sr No then Event, and lat is dropped.
            customizedReportNames.remove(SR_NO)

            val allTitleItem = createTitleItem(context)
            val allKeyItems = allTitleItem.map { it.keyItem }
            // indexOf returns the first title with that key. A header name that appears twice
            // (other than a single sr_no) adds the same TitleItem object a second time.
            for (name in customizedReportNames) {
                if (allKeyItems.contains(name)) {
                    alTitleItem.add(allTitleItem[allKeyItems.indexOf(name)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the full catalogue of columns the model can show, rebuilt with localized labels
         * on each call. Its order does not affect the result, because getTitleItems picks entries
         * by key in header order.
         */
        private fun createTitleItem(context: Context): java.util.ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.sr_no),
                    width = 80,
                    valueGravity = Gravity.CENTER,
                    fieldDataType = FieldDataType.INT,
                    sorting = true,
                    keyItem = SR_NO
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.event),
                    keyItem = EVENT
                )
            )
            // The column is declared DOUBLE and right-aligned, while its cell text is
            // distance.toString(). For example, 12.5 shows as "12.5" and 3 shows as "3.0".
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    width = 80,
                    valueGravity = Gravity.END,
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = DISTANCE
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.running),
                    width = 80,
                    keyItem = RUNNING_TIME
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idle),
                    width = 80,
                    keyItem = IDLE_TIME
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_stop),
                    width = 80,
                    keyItem = STOP_TIME
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.inactive),
                    width = 80,
                    keyItem = INACTIVE_TIME
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.start_date),
                    keyItem = EVENT_START_DATE
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.end_date),
                    keyItem = EVENT_END_DATE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert),
                    width = 80,
                    fieldDataType = FieldDataType.INT,
                    keyItem = ALERT
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.location),
                    width = 200,
                    keyItem = LOCATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.load_value_label),
                    width = 80,
                    keyItem = LOAD_VALUE
                )
            )


            return alTitleItem
        }
    }

    /**
     * Cells come out in the shared title order, not in createTableRowData's order, so each cell
     * lands under its own column. Keys without a cell are skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        val customTitleItems = alTitleItem.map { it.keyItem }
        val allTableRowData = createTableRowData()
        val allTableRowDataItems = allTableRowData.map { it.keyItem }
        for (titleItem in customTitleItems) {
            if (allTableRowDataItems.contains(titleItem)) {
                tableRowData.add(allTableRowData[allTableRowDataItems.indexOf(titleItem)])
            }
        }
        return tableRowData
    }

    /**
     * This builds one cell per column key from the current field values. Every field except
     * distance is passed as the string the report sent, with no formatting.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()

        tableRowData.add(

            TableRowData(
                srNo,
                keyItem = SR_NO
            )
        )
        tableRowData.add(
            TableRowData(
                event,
                keyItem = EVENT
            )
        )
        tableRowData.add(
            TableRowData(
                distance.toString(),
                keyItem = DISTANCE
            )
        )

        tableRowData.add(
            TableRowData(
                runningDuration,
                keyItem = RUNNING_TIME
            )
        )

        tableRowData.add(
            TableRowData(
                idleDuration,
                keyItem = IDLE_TIME
            )
        )

        tableRowData.add(
            TableRowData(
                stopDuration,
                keyItem = STOP_TIME
            )
        )

        tableRowData.add(
            TableRowData(
                inactiveDuration,
                keyItem = INACTIVE_TIME
            )
        )


        tableRowData.add(
            TableRowData(
                alert,
                keyItem = ALERT
            )
        )
        tableRowData.add(
            TableRowData(
                location,
                keyItem = LOCATION
            )
        )
        // The start and end dates are added after location here, while createTitleItem lists them
        // before alert. The key lookup in getTableRowData makes this difference harmless.
        tableRowData.add(
            TableRowData(
                eventStart,
                keyItem = EVENT_START_DATE
            )
        )

        tableRowData.add(
            TableRowData(
                eventEnd,
                keyItem = EVENT_END_DATE
            )
        )

        // The load cell shows loadValue alone. The unit field has no column key in
        // createTitleItem, so it is never added to the row.
        tableRowData.add(
            TableRowData(
                loadValue,
                keyItem = LOAD_VALUE
            )
        )
        return tableRowData
    }


}
