/*
 * Holds one alert from the alert list response and turns it into table cells for the overview
 * report. The companion's getTitleItems builds the shared column list alTitleItem from the
 * server's headers. getTableRowData then picks this item's cells in that same column order, so
 * getTitleItems must run before any rows are built. Because alTitleItem is a single shared list,
 * the rows of every item follow the most recent header call.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication

class AddAlertOverViewItem : ITableData {

    @SerializedName("alert_name")
    @Expose
    var alertName = ""

    @SerializedName("alert_type")
    @Expose
    var alertType: String = ""

    @SerializedName("sms")
    @Expose
    var sms: String = ""

    @SerializedName("email")
    @Expose
    var email = ""

    @SerializedName("notification")
    @Expose
    var notification = ""

    /**
     * alertId is read from JSON but has no cell in createTableRowData, so it never appears as a
     * column.
     */
    @SerializedName("alert_id")
    @Expose
    var alertId = ""

    /**
     * Matches each column key to a cell by keyItem. With headers [alert_type, specification_name,
     * sms], the columns are name, alert type and SMS, so this returns the alertName, alertType and
     * sms cells in that order. An empty alTitleItem yields an empty list.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowList = ArrayList<TableRowData>()
        val titleKeys = alTitleItem.map { it.keyItem }
        val typeTrackerList = createTableRowData()
        val rowListItemKeys = typeTrackerList.map { it.keyItem }

        // Keep only the rows whose columns are shown, in the column order
        titleKeys.forEach { key ->
            if (rowListItemKeys.contains(key)) {
                // indexOf finds the first cell with this key, and each key occurs once in
                // createTableRowData.
                val item = typeTrackerList[rowListItemKeys.indexOf(key)]
                rowList.add(item)
            }
        }
        return rowList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(alertName, keyItem = NAME),
            TableRowData(
                alertType,
                keyItem = ALERT_TYPE
            ),
            TableRowData(sms, keyItem = SMS),
            TableRowData(email, keyItem = EMAIL),
            TableRowData(
                notification,
                keyItem = NOTIFICATION
            ),
        )
    }

    companion object {
        /**
         * Shared by every instance and rewritten on each getTitleItems call; getTableRowData reads
         * it to choose which cells appear and in what order.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(alCustomizedReportItem: List<Header>): java.util.ArrayList<TitleItem> {
            alTitleItem.clear()
            // The name column always comes first and uses the master_object label instead of the
            // master_name label from createTitleItem.
            val commonString = VTSApplication.instance.getString(R.string.master_object)
            alTitleItem.add(
                TitleItem(
                    name = commonString,
                    keyItem = NAME
                )
            )
            val titleItems = arrayListOf<String>()
            titleItems.addAll(alCustomizedReportItem.map { it.name })
            // remove drops only the first specification_name header, so a second one would add
            // another name column with the master_name label.
            titleItems.remove(NAME)
            val defaultItems = createTitleItem()
            val keyItems = defaultItems.map { it.keyItem }
            // Columns follow the header order. Headers without a default title are skipped, and a
            // repeated header adds its column again.
            titleItems.forEach { value ->
                if (keyItems.contains(value))
                    alTitleItem.add(defaultItems[keyItems.indexOf(value)])
            }

            return alTitleItem
        }

        private fun createTitleItem(): java.util.ArrayList<TitleItem> {
            val context = VTSApplication.instance

            return arrayListOf(
                TitleItem(
                    name = context.getString(R.string.master_name),
                    keyItem = NAME
                ),
                TitleItem(
                    name = context.getString(R.string.master_alert_type),
                    valueGravity = Gravity.START,
                    keyItem = ALERT_TYPE
                ),
                TitleItem(
                    name = context.getString(R.string.master_sms),
                    keyItem = SMS
                ),
                TitleItem(
                    name = context.getString(R.string.master_email),
                    keyItem = EMAIL
                ),
                TitleItem(
                    name = context.getString(R.string.master_notification),
                    keyItem = NOTIFICATION
                ),
            )
        }

        const val NAME = "specification_name"
        const val ALERT_TYPE = "alert_type"
        const val SMS = "sms"
        /**
         * Column key for the email cell; it differs from the serialized field name email.
         */
        const val EMAIL = "emailid"
        const val NOTIFICATION = "notification"
    }
}
