/*
 * Holds one announcement record read from JSON through Gson and renders it as one row of a report
 * table whose columns come from a header list. getTitleItems rebuilds the shared companion list
 * alTitleItem from those headers. getTableRowData on each instance then picks its cells in the
 * same key order, so cells line up with titles by index. Labels are read through
 * VTSApplication.instance, so neither method takes a Context. Dates, ids, receiver names, days,
 * summary and messageUrl are carried on the object but get no column.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication

class AnnouncementOverViewItem : ITableData, Serializable {

    @Expose
    @SerializedName("announcement_id")
    var announcementId: Int = 0

    @Expose
    @SerializedName("end_date")
    var endDate = 0L

    @Expose
    @SerializedName("schedule_type")
    var scheduleType = 0

    @Expose
    @SerializedName("start_date")
    var startDate = 0L

    @Expose
    @SerializedName("message")
    var message: String = ""

    @Expose
    @SerializedName("announcement_time")
    var announcementTime: String = ""

    @Expose
    @SerializedName("announcement_via")
    var announcementVia: String = ""

    @Expose
    @SerializedName("priority")
    var priority: String = ""

    @Expose
    @SerializedName("receiver_user_level")
    var receiverUserLevel: String = ""

    @Expose
    @SerializedName("receiver")
    var receiver: String = ""

    @Expose
    @SerializedName("receiver_names")
    var receiverNames: ArrayList<String> = ArrayList()

    @Expose
    @SerializedName("days")
    var days: String = "1"

    @SerializedName("subject")
    var subject: String = ""

    @SerializedName("summary")
    var summary: String = ""

    @SerializedName("message_url")
    var messageUrl: String = ""


    companion object {
        // Column keys of the report table
        const val SUBJECT = "message"
        /**
         * The SUBJECT key, whose value is "message", gets its cell from the subject field, while
         * VIEW gets the message text. Keep these pairings when renaming keys, since stored header
         * names are matched against these values.
         */
        const val VIEW = "anno_message_view"
        const val ANNOUNCEMENT_TIME = "announcement_datetime"
        const val ANNOUNCEMENT_VIA = "announcement_via"
        const val RECEIVER_USER_LEVEL = "receiver_user_level"
        const val RECEIVER = "receiver"
        const val PRIORITY = "priority"
        const val EDIT_SCHEDULE = "edit_schedule"

        /**
         * This list is shared by all instances and returned directly from getTitleItems. A later
         * call clears it under any caller still holding it, and getTableRowData returns an empty
         * row until it is filled.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The first column is always keyed SUBJECT but labelled with R.string.master_object
            // and given last argument true. The catalogue's own SUBJECT entry, labelled
            // R.string.subject, appears only when the headers name SUBJECT twice.
            alTitleItem.add(
                TitleItem(
                    VTSApplication.instance.getString(R.string.master_object),
                    0,
                    false,
                    0,
                    SUBJECT,
                    null,
                    true
                )
            )

            // remove deletes only the first SUBJECT match, which is what lets such a duplicate
            // through.
            val keyItemList = alCustomizedReportItem.map { it.name }.toMutableList().apply {
                remove(SUBJECT)
            }
            val allList = createTitleItem()
            val alTempList = allList.map { it.keyItem }
            // Headers decide the order, and unknown names are skipped. For example, receiver,
            // message, priority, xyz gives the columns subject, receiver, priority.
            for (item in keyItemList) {
                if (alTempList.contains(item)) {
                    alTitleItem.add(allList[alTempList.indexOf(item)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the catalogue searched by keyItem. Every key added here must also get a cell in
         * createTableRowData, or the cells after it shift left under the wrong titles.
         */
        private fun createTitleItem(): ArrayList<TitleItem> {
            val ctc = VTSApplication.instance
            val list = ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    ctc.getString(R.string.subject),
                    0,
                    false,
                    Gravity.START,
                    SUBJECT,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.view),
                    80,
                    false,
                    Gravity.CENTER,
                    VIEW,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.announcement_time),
                    160,
                    false,
                    Gravity.CENTER,
                    ANNOUNCEMENT_TIME,
                    null,
                    true
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.announcement_via),
                    160,
                    false,
                    Gravity.START,
                    ANNOUNCEMENT_VIA,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.receiver_user_level),
                    0,
                    false,
                    Gravity.START,
                    RECEIVER_USER_LEVEL,
                    null,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.receiver),
                    0,
                    false,
                    0,
                    RECEIVER,
                    null,
                    false
                )
            )
            // The edit-schedule column is typed INT, and its cell carries scheduleType as text, so
            // a schedule type of 2 becomes "2".
            list.add(
                TitleItem(
                    ctc.getString(R.string.edit_schedule),
                    0,
                    false,
                    0,
                    EDIT_SCHEDULE,
                    FieldDataType.INT,
                    false
                )
            )
            list.add(
                TitleItem(
                    ctc.getString(R.string.announcement_priority),
                    0,
                    false,
                    0,
                    PRIORITY,
                    null,
                    false
                )
            )
            return list
        }
    }

    /**
     * Returns cells only for keys present in alTitleItem, in that list's order, so it depends on
     * getTitleItems having run with the current headers.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return ArrayList<TableRowData>().apply {
            val keyItemList = alTitleItem.map { it.keyItem }
            val allList = createTableRowData()
            val alTempList = allList.map { it.keyItem }
            for (keyItem in keyItemList) {
                if (alTempList.contains(keyItem)) {
                    add(allList[alTempList.indexOf(keyItem)])
                }
            }
        }
    }

    /**
     * Builds one cell per catalogue key from the current field values each time it is called;
     * getTableRowData then discards the cells for unselected columns.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(subject, keyItem = SUBJECT),
            TableRowData(message, keyItem = VIEW),
            TableRowData(
                announcementTime,
                keyItem = ANNOUNCEMENT_TIME
            ),
            TableRowData(
                announcementVia,
                keyItem = ANNOUNCEMENT_VIA
            ),
            TableRowData(
                receiverUserLevel,
                keyItem = RECEIVER_USER_LEVEL
            ),
            TableRowData(
                receiver,
                keyItem = RECEIVER
            ),
            TableRowData(
                scheduleType.toString(),
                keyItem = EDIT_SCHEDULE
            ),
            TableRowData(
                priority,
                keyItem = PRIORITY
            )
        )
    }
}
