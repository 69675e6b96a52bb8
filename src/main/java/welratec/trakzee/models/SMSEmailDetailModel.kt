/*
 * Models one alert row of the SMS/email detail report and decides which columns appear and in what
 * order. getTitleItems builds the header list from a customized report layout and stores it in the
 * shared companion list alTitleItem. getTableRowData then reads that same list to choose each
 * row's cells by keyItem and to order them. Titles must therefore be built before any row is read,
 * and every instance follows the layout built most recently.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class SMSEmailDetailModel : ITableData {
    /**
     * Text fields default to "--" and booleans to false when the JSON omits them.
     */
    @Expose
    @SerializedName("alert_type")
    var alertType ="--"

    @Expose
    @SerializedName("alert_time")
    var alertTime ="--"

    @Expose
    @SerializedName("sms")
    var sms =false

    @Expose
    @SerializedName("sms_send")
    var smsSend = "--"

    @Expose
    @SerializedName("email")
    var email =false

    // Only the columns present in alTitleItem, in the same order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        val titleItem = alTitleItem
        val list = titleItem.map {
            it.keyItem
        }
        val allData = createTableRowData()
        val headers2 = allData.map {
            it.keyItem
        }
        // Walks the title keys in order and looks each one up among this row's cells, skipping any
        // key that has no cell. If alTitleItem is still empty, the row comes out empty. For
        // example, titles [alert_type, email, sms] with email=false and sms=true give the cells
        // [alertType, "false", "true"].
        list.forEach {
            if (headers2.contains(it)) {
                tableRowData.add(allData[headers2.indexOf(it)])
            }
        }
        return tableRowData
    }

    /**
     * Lists every column this row can supply, tagged with the same keys the title items use.
     * Booleans are rendered as "true" or "false".
     */
    private fun createTableRowData() : ArrayList<TableRowData> {
        val list = arrayOf<TableRowData>(
            TableRowData(alertType, keyItem = ALERT_TYPE),
            TableRowData(alertTime, keyItem = ALERT_TIME),
            TableRowData(sms.toString(), keyItem = SMS),
            TableRowData(smsSend, keyItem = TOTAL_SMS),
            TableRowData(email.toString(), keyItem = EMAIL),
        )
        return ArrayList(list.toList())
    }

    companion object {
        /**
         * Shared by all instances and replaced in place by each getTitleItems call.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * These keys link title items, row cells and Header names. A Header name must equal one of
         * them exactly to produce a column.
         */
        const val ALERT_TYPE = ("alert_type")
        const val ALERT_TIME = ("alert_generation_time")
        const val SMS = ("sms")
        const val EMAIL = ("email")
        const val TOTAL_SMS = ("total_sms_send")

        // Alert type is always the first column; the rest follow the customized report order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so that repeated calls do not append to the previous layout.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(context.getString(R.string.master_alert_type),
                keyItem = ALERT_TYPE)
            )
            val headers1 = alCustomizedReportItem.map {
                it.name
            }.toMutableList()
            // Only the first alert_type is removed, because it was already added as the first
            // column. Unknown names are skipped below. For example, names [email, alert_type, sms]
            // leave headers1 as [email, sms], so the titles become alert type, email, sms.
            headers1.remove(ALERT_TYPE)
            val allData = createTitleItem(context)
            val headers2 = allData.map {
                it.keyItem
            }
            headers1.forEach {
                if (headers2.contains(it)) {
                    alTitleItem.add(allData[headers2.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.alert_type), keyItem = ALERT_TYPE))
            list.add(TitleItem(context.getString(R.string.alert_generation_time), width = 200, valueGravity = Gravity.CENTER, keyItem = ALERT_TIME))
            list.add(TitleItem(context.getString(R.string.sms), width = 80, keyItem = SMS))
            list.add(TitleItem(context.getString(R.string.total_sms_send), valueGravity = Gravity.END, keyItem = TOTAL_SMS))
            list.add(TitleItem(context.getString(R.string.email), width = 80, keyItem = EMAIL))
            return list
        }
    }
}
