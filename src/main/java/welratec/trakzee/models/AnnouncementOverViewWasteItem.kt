/*
 * Holds one announcement record read from JSON through Gson and turns it into a row for a report
 * overview table. The companion's getTitleItems builds the column titles from a list of Header
 * names and stores them in the shared alTitleItem list. getTableRowData then reads that list to
 * choose and order this item's cells. getTitleItems must therefore run first; until it does,
 * alTitleItem is empty and every row comes back empty.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import java.io.Serializable

class AnnouncementOverViewWasteItem : ITableData, Serializable {
    @Expose
    @SerializedName("announcement_id")
    var announcementId: Int = 0

    @Expose
    @SerializedName("end_date")
    var endDate: Long = 0

    @Expose
    @SerializedName("schedule_type")
    var scheduleType: Int = 0

    @Expose
    @SerializedName("start_date")
    var startDate: Long = 0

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
    var receiverNames: ArrayList<String> = arrayListOf()

    @Expose
    @SerializedName("days")
    var days: String = "1"

    // Orders the row cells to follow the current column titles
    override fun getTableRowData(): ArrayList<TableRowData> {
        val result = java.util.ArrayList<TableRowData>()
        // Goes through the title keys in column order and, for each key, adds the cell with the
        // same key; keys that have no cell are skipped. For example, titles keyed
        // [announcement_datetime, priority] give [announcementTime cell, priority cell].
        alTitleItem.map { it.keyItem }.also { keyList ->
            createTableRowData().also { rowData ->
                rowData.map { it.keyItem }.also { rowKeyList ->
                    keyList.forEach { key ->
                        if (rowKeyList.contains(key)) {
                            // indexOf returns the first match, and the keys in createTableRowData
                            // are all distinct, so each key yields exactly one cell.
                            val dataItem = rowKeyList.indexOf(key)
                            result.add(rowData[dataItem])
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Creates a fresh list of cells on each call, in a fixed order that getTableRowData later
     * rearranges; scheduleType is shown as its number as text, so 2 becomes "2", which fits the
     * INT field type on the EDIT_SCHEDULE title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(announcementTime, keyItem = ANNOUNCEMENT_TIME),
            TableRowData(message, keyItem = SUBJECT),
            TableRowData(announcementVia, keyItem = ANNOUNCEMENT_VIA),
            TableRowData(receiverUserLevel, keyItem = RECEIVER_USER_LEVEL),
            TableRowData(receiver, keyItem = RECEIVER),
            TableRowData(scheduleType.toString(), keyItem = EDIT_SCHEDULE),
            TableRowData(priority, keyItem = PRIORITY)
        )
    }

    companion object {
        /**
         * Shared by every instance and replaced by each getTitleItems call, so all rows built
         * afterwards follow the most recent column set.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from adding the columns again; the
            // announcement-time column is then always added first, under the master_object label,
            // whatever the header list holds.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    VTSApplication.instance.getString(R.string.master_object),
                    keyItem = ANNOUNCEMENT_TIME
                )
            )
            alCustomizedReportItem.map { it.name }.also { customizedReportList ->
                customizedReportList.toMutableList().also {
                    // Removes one occurrence of the time key so the fixed first column is not
                    // normally added a second time.
                    it.remove(ANNOUNCEMENT_TIME)
                    // Titles are added in header-list order; names with no matching key are
                    // dropped, and a duplicated name adds the same TitleItem twice. For example,
                    // headers ["priority", "foo", "message"] give [time, priority, message].
                    createTitleItem().also { titles ->
                        titles.map { it.keyItem }.also { keyList ->
                            it.forEach { column ->
                                if (keyList.contains(column)) alTitleItem.add(
                                    titles[keyList.indexOf(
                                        column
                                    )]
                                )
                            }
                        }
                    }
                }
            }
            return alTitleItem
        }

        /**
         * These keys link the titles to the cells and must equal the Header name values to be
         * picked up.
         */
        const val ANNOUNCEMENT_TIME = "announcement_datetime"
        const val SUBJECT = "message"

        const val RECEIVER_USER_LEVEL = "receiver_user_level"
        const val RECEIVER = "receiver"
        const val ANNOUNCEMENT_VIA = "announcement_via"
        const val EDIT_SCHEDULE = "edit_schedule"
        const val PRIORITY = "priority"

        /**
         * Builds new TitleItems with localized labels on each call; the time and via columns get a
         * width of 160, and the other columns keep the TitleItem defaults for anything not set
         * here.
         */
        private fun createTitleItem() = arrayListOf(
            TitleItem(
                VTSApplication.instance.getString(R.string.announcement_time),
                valueGravity = Gravity.CENTER,
                width = 160,
                keyItem = ANNOUNCEMENT_TIME
            ),
            TitleItem(
                VTSApplication.instance.getString(R.string.subject),
                valueGravity = Gravity.START,
                keyItem = SUBJECT
            ),
            TitleItem(
                VTSApplication.instance.getString(R.string.announcement_via),
                valueGravity = Gravity.START,
                width = 160,
                keyItem = ANNOUNCEMENT_VIA
            ),
            TitleItem(
                VTSApplication.instance.getString(R.string.receiver_user_level),
                valueGravity = Gravity.START,
                keyItem = RECEIVER_USER_LEVEL
            ),
            TitleItem(
                VTSApplication.instance.getString(R.string.receiver),
                keyItem = RECEIVER
            ),
            TitleItem(
                name = VTSApplication.instance.getString(R.string.edit_schedule),
                fieldDataType = FieldDataType.INT,
                keyItem = EDIT_SCHEDULE
            ),
            TitleItem(
                VTSApplication.instance.getString(R.string.announcement_priority),
                keyItem = PRIORITY
            )
        )
    }
}
