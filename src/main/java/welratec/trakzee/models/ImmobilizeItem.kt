/*
 * Turns one vehicle's immobilize event counts and status, read by Gson from the JSON names below,
 * into a report table row whose columns follow a header list the user picks. The companion's
 * getTitleItems must run first. It rebuilds the shared alTitleItem list with the vehicle column
 * fixed at the front, then adds each requested column this class knows, in the requested order.
 * getTableRowData then reads that shared list, so rows match the most recent getTitleItems call.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class ImmobilizeItem : Serializable, ITableData {
    @SerializedName("total_events_mobile")
    var eventMobileCount = 0

    @SerializedName("total_events_web")
    var eventWebCount = 0

    @SerializedName("total_events")
    var totalEvent = 0

    @SerializedName("vehicle_id")
    var pId: String = ""

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName("sim_card_no")
    var simNo: String = ""

    @SerializedName("immobilize_current_status")
    var status: String = ""

    /**
     * Walks the title keys in order and picks the cell with the same key. A title key with no cell
     * is skipped, and an empty alTitleItem gives an empty row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val al = ArrayList<TableRowData>()
        val alKeyItem = alTitleItem.map { it.keyItem } as ArrayList<String>
        val alRowData = createTableRowData()
        val alRowDataKey = alRowData.map { it.keyItem }
        alKeyItem.forEach {
            if (alRowDataKey.contains(it)) {
                al.add(alRowData[alRowDataKey.indexOf(it)])
            }
        }
        return al
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(this.vehicleNo, keyItem = VEHICLE_NO),
            TableRowData(this.simNo, keyItem = SIM_CARD_NO),
            TableRowData(this.eventMobileCount.toString(), keyItem = TOTAL_EVENTS_MOBILE),
            TableRowData(this.eventWebCount.toString(), keyItem = TOTAL_EVENTS_WEB),
            TableRowData(this.totalEvent.toString(), keyItem = TOTAL_EVENTS),
            TableRowData(this.status, keyItem = IMMOBILIZE_CURRENT_STATUS),
        )
    }

    companion object {
        /**
         * Every instance shares this list, and each getTitleItems call replaces its contents, so
         * all rows built afterwards use the latest column set.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))
            val alKeyItem = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // The vehicle column is already fixed at index 0. remove drops only the first
            // vehicle_no, so a second vehicle_no in the headers would add the column again.
            alKeyItem.remove(VEHICLE_NO)
            // This local list hides the companion property of the same name, which is why the
            // shared list is reached as Companion.alTitleItem below.
            val alTitleItem = createTitleItem(context)
            val alTitleItemKey = alTitleItem.map { it.keyItem }
            // Example: headers sim_card_no, vehicle_no, total_events, foo give the columns
            // vehicle_no, sim_card_no, total_events. foo has no title and is dropped.
            alKeyItem.forEach {
                if (alTitleItemKey.contains(it))
                    Companion.alTitleItem.add(alTitleItem[alTitleItemKey.indexOf(it)])
            }
            return Companion.alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE_NO))
            alTitleItem.add(TitleItem(context.getString(R.string.sim_no), 160, keyItem = SIM_CARD_NO))
            alTitleItem.add(TitleItem(context.getString(R.string.total_event_mobile), keyItem = TOTAL_EVENTS_MOBILE, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.total_event_web), keyItem = TOTAL_EVENTS_WEB, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.total_events), keyItem = TOTAL_EVENTS, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.immobilize_current_status), 160, keyItem = IMMOBILIZE_CURRENT_STATUS))

            return alTitleItem
        }

        /**
         * These keys are compared with Header.name and with the keyItem of each title and cell.
         */
        const val VEHICLE_NO = "vehicle_no"
        const val SIM_CARD_NO = "sim_card_no"
        const val TOTAL_EVENTS = "total_events"
        const val TOTAL_EVENTS_MOBILE = "total_events_mobile"
        const val TOTAL_EVENTS_WEB = "total_events_web"
        const val IMMOBILIZE_CURRENT_STATUS = "immobilize_current_status"
    }
}
