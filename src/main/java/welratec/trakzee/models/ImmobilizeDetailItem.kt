/*
 * Turns one immobilize event record, parsed from JSON by Gson, into a table row for a report whose
 * columns the user can choose. getTitleItems keeps the action column first, appends the known
 * requested columns in header order, and stores the result in the shared alTitleItem.
 * getTableRowData then orders each item's cells by that shared list, so the titles must be built
 * before any row is read.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class ImmobilizeDetailItem : Serializable, ITableData {
    @SerializedName("immobilize_action")
    var immobilizeAction: String = ""

    @SerializedName("event_date")
    var eventDate: String = ""

    @SerializedName("event_by")
    var eventBy: String = ""

    @SerializedName("immobilize_via")
    var immobilizeVai: String = ""

    @SerializedName("sms_receiver")
    var smsReceiver: String = ""

    @SerializedName("email_receiver")
    var emailReceiver: String = ""

    /**
     * alTitleItem is shared by all instances; rows built before getTitleItems runs come back
     * empty.
     */
    companion object {
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * For example, headers event_by, immobilize_action and x give the columns Action and Event
         * By. Action is fixed in first place, immobilize_action is removed from the request to
         * avoid a duplicate, and the unknown x is dropped.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            //makes action fixed response column
            alTitleItem.add(TitleItem(context.getString(R.string.action), keyItem = IMMOBILIZE_ACTION))
            val alName = arrayListOf<String>().apply { addAll(alCustomizedReportItem.map { it.name }) }
            alName.remove(IMMOBILIZE_ACTION)
            val alTitleItems = createTitleItem(context)
            val alKeyItem = alTitleItems.map { it.keyItem }
            alName.forEach { key ->
                if (alKeyItem.contains(key)) {
                    val index = alKeyItem.indexOf(key)
                    alTitleItem.add(alTitleItems[index])
                }
            }
            return alTitleItem
        }

        /**
         * The three free-text columns (event by, SMS receiver and email receiver) get a width of
         * 200 and start alignment. The other columns use the defaults of TitleItem.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.action), keyItem = IMMOBILIZE_ACTION))
            alTitleItem.add(TitleItem(context.getString(R.string.event_date), keyItem = EVENT_DATE))
            alTitleItem.add(TitleItem(context.getString(R.string.event_by), keyItem = EVENT_BY, width = 200, valueGravity = Gravity.START))
            alTitleItem.add(TitleItem(context.getString(R.string.immobilize_vai), keyItem = IMMOBILIZE_VIA))
            alTitleItem.add(TitleItem(context.getString(R.string.sms_receiver), keyItem = SMS_RECEIVER, width = 200, valueGravity = Gravity.START))
            alTitleItem.add(TitleItem(context.getString(R.string.email_receiver), keyItem = EMAIL_RECEIVER, width = 200, valueGravity = Gravity.START))
            return alTitleItem
        }

        const val IMMOBILIZE_ACTION = "immobilize_action"
        const val EVENT_DATE = "event_date"
        const val EVENT_BY = "event_by"
        const val IMMOBILIZE_VIA = "immobilize_via"
        const val SMS_RECEIVER = "sms_receiver"
        const val EMAIL_RECEIVER = "email_receiver"
    }

    /**
     * Looks up the cell for each title key with indexOf, so the cells keep the column order and
     * omit columns that were not chosen.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData: ArrayList<TableRowData> = arrayListOf()
        val alTitle = alTitleItem.map { it.keyItem }
        val alData = createTableRowData()
        val alKey = alData.map { it.keyItem }
        alTitle.forEach { key ->
            if (alKey.contains(key)) {
                alTableRowData.add(alData[alKey.indexOf(key)])
            }
        }
        return alTableRowData
    }

    /**
     * The keys here must match those in createTitleItem, or the column is shown as a title with no
     * cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
                TableRowData(immobilizeAction, keyItem = IMMOBILIZE_ACTION),
                TableRowData(eventDate, keyItem = EVENT_DATE),
                TableRowData(eventBy, keyItem = EVENT_BY),
                TableRowData(immobilizeVai, keyItem = IMMOBILIZE_VIA),
                TableRowData(smsReceiver, keyItem = SMS_RECEIVER),
                TableRowData(emailReceiver, keyItem = EMAIL_RECEIVER)
        )
    }
}
