/*
 * Turns each scheduled-command record, read from JSON through Gson, into one report-table row
 * whose columns follow the headers the caller chooses. getTitleItems fills the companion's shared
 * column list, always starting with the company column. getTableRowData on each record then copies
 * its cells out in that column order, so the list must be built before any rows are requested. The
 * last column carries the schedule id as text under the history key.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication

class ScheduleCommandItem : Serializable, ITableData {

    @SerializedName("company")
    val company : String = ""
    @SerializedName("type")
    val type : String = ""
    @SerializedName("device")
    val deviceType : String = ""
    @SerializedName("command")
    val command : String = ""
    @SerializedName("schedule_for")
    val scheduleFor : String = ""
    /**
     * The setter is private, so code outside the class can only read the id; its text form fills
     * the history cell.
     */
    @SerializedName("schedule_command_id")
    var scheduleId : Int = 0
        private set

    companion object {
        /**
         * These keys are matched against Header.name and keyItem, and some differ from the JSON
         * names: COMPANY is company_id while company is read from company.
         */
        const val COMPANY = "company_id"
        const val TYPE = "type"
        const val DEVICE_TYPE = "gps_device_model_id"
        const val COMMAND = "gps_device_command_iframe_id"
        const val SCHEDULE_FOR = "schedule_for"
        const val HISTORY = "history"


        /**
         * Every instance shares this list, and each getTitleItems call clears and refills the same
         * list object it returns.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()

            val keyHeader = COMPANY
            // The first column is always keyed COMPANY but is labelled with master_object, not the
            // company string used in createTitleItem.
            alTitleItem.add(
                TitleItem(
                    VTSApplication.instance.getString(R.string.master_object),
                    keyItem = keyHeader
                )
            )
            val alFilterHeader = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // Removes the company name so that column is not added a second time after the fixed
            // first one.
            alFilterHeader.remove(COMPANY)

            val alHeaders = createTitleItem()
            val alTitleKeys = alHeaders.map { it.keyItem }
            // Keeps the header order and skips unknown names: headers command, history, type give
            // the columns company, command, history, type.
            alFilterHeader.forEach { keyHeader ->
                if (alTitleKeys.contains(keyHeader)) {
                    alTitleItem.add(alHeaders[alTitleKeys.indexOf(keyHeader)])
                }
            }
            return alTitleItem

        }


        private fun createTitleItem(): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(
                    VTSApplication.instance.getString(R.string.company),
                    keyItem = COMPANY
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.type),
                    valueGravity = Gravity.START, keyItem = TYPE
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.device_type),
                    160, valueGravity = Gravity.START, keyItem = DEVICE_TYPE
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.command),
                    valueGravity = Gravity.START, keyItem = COMMAND
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.schedule_for),
                    valueGravity = Gravity.START, keyItem = SCHEDULE_FOR
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.history),
                    keyItem = HISTORY
                )
            )
        }
    }

    /**
     * The result has one cell per column whose key appears in createTableRowData. Every key that
     * createTitleItem builds appears there, so the row matches the columns one to one.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val trdList = arrayListOf<TableRowData>()
        val alKeyHeader = alTitleItem.map { it.keyItem }
        val alTrd = createTableRowData()
        val alRowKeys = alTrd.map { it.keyItem }
        alKeyHeader.forEach { keyHeader ->
            if (alRowKeys.contains(keyHeader)) {
                trdList.add(alTrd[alRowKeys.indexOf(keyHeader)])
            }
        }
        return trdList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(
                company, keyItem = COMPANY
            ),
            TableRowData(
                type, keyItem = TYPE
            ),
            TableRowData(
                deviceType, keyItem = DEVICE_TYPE
            ),
            TableRowData(
                command,
                keyItem = COMMAND
            ),
            TableRowData(
                scheduleFor, keyItem = SCHEDULE_FOR
            ),
            TableRowData(
                scheduleId.toString(), keyItem = HISTORY
            ),
        )
    }

}
