/*
 * Models one acknowledgement record for a report table; Gson fills it through the SerializedName
 * keys. The companion's getTitleItems must run first, because it rebuilds the shared alTitleItem
 * column list from the report headers. getTableRowData then gives this record's cells in that same
 * column order, matched by the key constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AcknowledgementHistoryDetailItem : Serializable, ITableData {
    @SerializedName("service_name")
    var serviceName: String = ""

    @SerializedName("due_date")
    var dueDate: String = ""

    @SerializedName("acknowledge_date")
    var acknowledgeDate: String = ""

    @SerializedName("ack_added_on")
    var acknowledgeAddedOn: String = ""

    @SerializedName("acknowledge_status")
    var acknowledgeStatus: String = ""

    /**
     * Keeps only the cells whose key is in alTitleItem, in column order. If getTitleItems has not
     * run, the row is empty. For example, titles [service_name, acknowledge_status, due_date] give
     * cells [serviceName, acknowledgeStatus, dueDate].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alRowData = ArrayList<TableRowData>()
        // Filter base on titleItems
        val shownTitleItems = ArrayList<String>()
        alTitleItem.forEach { shownTitleItems.add(it.keyItem) }

        val wholeRowData = createTableRowData()
        val alWholeRowKeys = ArrayList<String>()
        wholeRowData.forEach { alWholeRowKeys.add(it.keyItem) }


        // Looping over the title keys, not the record's own keys, is what lines each cell up under
        // its column.
        shownTitleItems.forEach {
            if (alWholeRowKeys.contains(it)) {
                alRowData.add(wholeRowData[alWholeRowKeys.indexOf(it)])
            }
        }
        return alRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTable = ArrayList<TableRowData>()
        alTable.add(TableRowData(serviceName, keyItem = SERVICE_NAME))
        alTable.add(TableRowData(dueDate, keyItem = DUE_DATE))
        alTable.add(TableRowData(acknowledgeDate, keyItem = ACKNOWLEDGE_DATE))
        alTable.add(TableRowData(acknowledgeAddedOn, keyItem = ACK_ADDED_ON))
        alTable.add(TableRowData(acknowledgeStatus, keyItem = ACKNOWLEDGE_STATUS))
        return alTable
    }

    companion object {
        const val SERVICE_NAME = "service_name"
        const val DUE_DATE = "due_date"
        const val ACKNOWLEDGE_DATE = "acknowledge_date"
        const val ACK_ADDED_ON = "ack_added_on"
        const val ACKNOWLEDGE_STATUS = "acknowledge_status"

        /**
         * This list is shared by every instance and refilled on each getTitleItems call. Callers
         * get this same object back, so an earlier result changes too.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        // Filter base on customizedReport
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from stacking columns.
            alTitleItem.clear()

            // The service column always comes first, whether or not the headers name it.
            alTitleItem.add(TitleItem(context.getString(R.string.service), keyItem = SERVICE_NAME))

            val alCustomizedReportKeys = ArrayList<String>()
            alCustomizedReportItem.forEach { alCustomizedReportKeys.add(it.name) }

            // Removes the service key so that column is not added twice. Only its first occurrence
            // is removed.
            alCustomizedReportKeys.remove(SERVICE_NAME)

            val alWholeTitleItem = createTitleItem(context)
            val alWholeTitleItemKeys = ArrayList<String>()
            alWholeTitleItem.forEach { alWholeTitleItemKeys.add(it.keyItem) }

            // Columns follow the headers' order. Unknown names are ignored, and a name listed
            // twice adds its column twice.
            alCustomizedReportKeys.forEach {
                if (alWholeTitleItemKeys.contains(it)) {
                    alTitleItem.add(alWholeTitleItem[alWholeTitleItemKeys.indexOf(it)])
                }
            }

            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()

            alTitleItem.add(TitleItem(context.getString(R.string.service), keyItem = SERVICE_NAME))
            alTitleItem.add(TitleItem(context.getString(R.string.due_date), keyItem = DUE_DATE))
            // Only these three columns set a width of 200; the other two keep TitleItem's default.
            alTitleItem.add(TitleItem(context.getString(R.string.acknowledge_date), width = 200, keyItem = ACKNOWLEDGE_DATE))
            alTitleItem.add(TitleItem(context.getString(R.string.acknowledge_added_on), width = 200, keyItem = ACK_ADDED_ON))
            alTitleItem.add(TitleItem(context.getString(R.string.acknowledge_status), width = 200, keyItem = ACKNOWLEDGE_STATUS))

            return alTitleItem
        }
    }
}
