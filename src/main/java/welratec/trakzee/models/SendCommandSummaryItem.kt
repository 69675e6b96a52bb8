/*
 * Builds the table columns and row cells for a summary of sent commands, from items that Gson
 * fills out of JSON. getTitleItems rebuilds a title list kept in the companion object and shared
 * by every instance. getTableRowData then reads that list and returns each item's cells in the
 * same column order. getTitleItems or setAlTitleItem has to run before rows are built, because
 * with an empty title list every row comes back empty.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

/**
 * Each field is filled from the JSON key in its SerializedName, and defaults to 0 or an empty
 * string when that key is absent; vehicleId and scheduleCommandId never reach a row cell.
 */
class SendCommandSummaryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
    @SerializedName("schedule_command_id")
    var scheduleCommandId: String = ""
    @SerializedName("object")
    var vehicleNo: String = ""
    @SerializedName("type")
    var type: String = ""
    @SerializedName("device_type")
    var deviceType: String = ""
    @SerializedName("device_command")
    var deviceCommand: String = ""
    @SerializedName("schedule_for")
    var scheduleFor: String = ""
    @SerializedName("sent_time")
    var sentTime: String = ""
    @SerializedName("command_status")
    var commandStatus: String = ""
    @SerializedName("reason")
    var reason: String = ""

    companion object {
        /**
         * These keys equal the JSON field names, and getTitleItems compares them with Header.name,
         * so a header produces a column only when its name equals one of these strings.
         */
        const val VEHICLE_NO: String = "object"
        const val TYPE: String = "type"
        const val DEVICE_TYPE: String = "device_type"
        const val DEVICE_COMMAND: String = "device_command"
        const val SCHEDULE_FOR: String = "schedule_for"
        const val SENT_TIME: String = "sent_time"
        const val COMMAND_STATUS: String = "command_status"
        const val REASON: String = "reason"

        // Object column always comes first, followed by the customized columns in their given order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // The shared list is cleared in place, so a list returned by an earlier call changes
            // too. For example, the headers ["reason", "object", "foo", "type"] give the columns
            // Object, Reason and Type; "foo" matches no key and is dropped.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))
            val alTempKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // Object is already added first, so its header entry is dropped here; remove takes out
            // only the first "object".
            alTempKey.remove("object")
            val alTempTitle = createTitleItem(context)
            val alTitleHeader = alTempTitle.map { it.keyItem }
            alTempKey.forEach {
                if (alTitleHeader.contains(it)) {
                    alTitleItem.add(alTempTitle[alTitleHeader.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * One list for all instances, which getTableRowData reads for every row.
         */
        private var alTitleItem = ArrayList<TitleItem>()

        fun getAlTitleItem(): ArrayList<TitleItem> {
            return alTitleItem
        }

        fun setAlTitleItem(alTitleItem: ArrayList<TitleItem>) {
            Companion.alTitleItem = alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTempTitle = ArrayList<TitleItem>()
            alTempTitle.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))
            alTempTitle.add(TitleItem(context.getString(R.string.type), keyItem = TYPE))
            // Only the device type and reason columns set a width of 200; the other columns keep
            // the TitleItem default.
            alTempTitle.add(TitleItem(context.getString(R.string.device_type), keyItem = DEVICE_TYPE, width = 200))
            alTempTitle.add(TitleItem(context.getString(R.string.command), keyItem = DEVICE_COMMAND))
            alTempTitle.add(TitleItem(context.getString(R.string.schedule_for), keyItem = SCHEDULE_FOR))
            alTempTitle.add(TitleItem(context.getString(R.string.sent_time), keyItem = SENT_TIME))
            alTempTitle.add(TitleItem(context.getString(R.string.command_status), keyItem = COMMAND_STATUS))
            alTempTitle.add(TitleItem(context.getString(R.string.reason), keyItem = REASON, width = 200))
            return alTempTitle
        }
    }

    // Row cells follow the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alTitle = alTitleItem.map { it.keyItem }
        val alRowData = createTableRowData()
        val alRows = alRowData.map { it.keyItem }
        // A title with no matching cell is skipped, and the cells follow the title order, not the
        // order in createTableRowData.
        alTitle.forEach {
            if (alRows.contains(it)) {
                alTableRowData.add(alRowData[alRows.indexOf(it)])
            }
        }
        return alTableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE_NO),
            TableRowData(type, keyItem = TYPE),
            TableRowData(deviceType, keyItem = DEVICE_TYPE),
            TableRowData(deviceCommand, keyItem = DEVICE_COMMAND),
            TableRowData(scheduleFor, keyItem = SCHEDULE_FOR),
            TableRowData(sentTime, keyItem = SENT_TIME),
            TableRowData(commandStatus, keyItem = COMMAND_STATUS),
            TableRowData(reason, keyItem = REASON)
        )
        return alTableRowData
    }
}
