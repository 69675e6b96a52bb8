/*
 * Turns each scheduled-command history record, read from JSON through Gson, into one row of a
 * report table whose columns the caller picks. getTitleItems builds the shared column list in the
 * companion object, and getTableRowData on each record reads that list to give its cells in the
 * same order. So the columns must be built before rows are asked for, and they are rebuilt on
 * every getTitleItems call.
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

class ScheduleCommandHistoryItem : Serializable, ITableData {

    @SerializedName("vehicle_no")
    val objectName : String = ""
    @SerializedName("sent_time")
    val sentTime : String = ""
    @SerializedName("mail_status")
    val mailStatus : String = ""
    @SerializedName("reason")
    val reason : String = ""

    companion object {
        /**
         * These are column keys, matched against Header.name and keyItem, not JSON names; OBJECT
         * is vehicle_id while objectName is read from vehicle_no.
         */
        const val OBJECT = "vehicle_id"
        const val SENT_TIME = "sent_time"
        const val COMMAND_STATUS = "mail_status"
        const val REASON = "reason"


        /**
         * Every instance shares this list. getTitleItems returns this same list object, so a
         * result kept from an earlier call changes when the list is rebuilt.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()

            val keyHeader = OBJECT
            alTitleItem.add(
                TitleItem(
                    VTSApplication.instance.getString(R.string.master_object),
                    keyItem = keyHeader
                )
            )
            // The object column is already placed first, so its name is dropped here to keep it
            // from being added again; remove drops only the first match.
            val alFilterHeader = alCustomizedReportItem.map { it.name } as ArrayList<String>
            alFilterHeader.remove(OBJECT)

            val alHeaders = createTitleItem()
            val alTitleKeys = alHeaders.map { it.keyItem }
            // Columns follow the header order, and names with no known title are skipped: headers
            // reason, vehicle_id, sent_time give columns object, reason, sent_time.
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
                    VTSApplication.instance.getString(R.string.`object`),
                    keyItem = OBJECT
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.sent_time),
                    200, keyItem = SENT_TIME
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.command_status),
                    keyItem = COMMAND_STATUS
                ),
                TitleItem(
                    VTSApplication.instance.getString(R.string.reason),
                    200, valueGravity = Gravity.START, keyItem = REASON
                )
            )
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val trdList = arrayListOf<TableRowData>()
        val alKeyHeader = alTitleItem.map { it.keyItem }
        val alTrd = createTableRowData()
        val alRowKeys = alTrd.map { it.keyItem }
        // Cells are picked by the column keys so they line up with the titles; if no columns have
        // been built yet, the row is empty.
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
                objectName, keyItem = OBJECT
            ),
            TableRowData(
                sentTime, keyItem = SENT_TIME
            ),
            TableRowData(
                mailStatus, keyItem = COMMAND_STATUS
            ),
            TableRowData(
                reason,
                keyItem = REASON
            ),
        )
    }

}
