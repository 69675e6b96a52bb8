/*
 * Maps a battery fault summary record, filled from JSON by Gson, onto report table cells.
 * getTitleItems builds the column list into the shared companion alTitleItem, and getTableRowData
 * later reads that list, so the titles must be built first or every row comes out empty.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable
import java.util.ArrayList

import welratec.trakzee.R

class BatteryFaultSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_info")
    var vehicleNo: String = ""

    @SerializedName("total_fault")
    var faultGenerated: String = ""

    companion object {
        /**
         * Every instance shares this list. Each getTitleItems call clears and refills the same
         * list object, so a reference returned earlier changes too.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            val headers = alCustomizedReportItem.map { it.name }
            val tempAlTitleItem = createTitleItem(context)
            val tempAlTitleItemKeyItemList = tempAlTitleItem.map { it.keyItem }
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE))
            val titleItemIds = headers.toMutableList()
            // The vehicle column is always added first above, so its name is dropped here, and
            // remove drops only the first match. For example, headers [total_fault, vehicle_info]
            // give titles [vehicle_info, total_fault].
            titleItemIds.remove(VEHICLE)
            // Names with no template entry are skipped, and the remaining columns keep the
            // report's header order.
            titleItemIds.forEach { titleItemId ->
                if (tempAlTitleItemKeyItemList.contains(titleItemId))
                    alTitleItem.add(tempAlTitleItem[tempAlTitleItemKeyItemList.indexOf(titleItemId)])
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.fault_generated), keyItem = FAULT_GENERATED))
            return alTitleItem
        }

        const val VEHICLE = "vehicle_info"
        const val FAULT_GENERATED = "total_fault"

    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        // Cells follow the current title order, and if no titles have been built yet the result is
        // empty.
        val headers = alTitleItem.map { it.keyItem }
        val tempTableRowData = createTableRowData()
        val tempTableRowDataKeyItemList = tempTableRowData.map { it.keyItem }

        headers.forEach {
            if (tempTableRowDataKeyItemList.contains(it))
                tableRowData.add(tempTableRowData[tempTableRowDataKeyItemList.indexOf(it)])
        }
        return tableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(faultGenerated, keyItem = FAULT_GENERATED),
        )
    }
}
