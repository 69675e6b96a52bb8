/*
 * Describes one vehicle log record read from JSON through Gson field names and turns it into a
 * report table row. The companion object keeps one column list, shared by every instance, which
 * getTitleItems rebuilds from the user's chosen headers. getTableRowData reads that shared list to
 * order its cells, so getTitleItems must run first. Until then, getTableRowData returns an empty
 * row.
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

class SystemLogReportItem  : Serializable, ITableData {
    /**
     * Only vehicleId has a default. Reading any lateinit field that the JSON left unset throws
     * UninitializedPropertyAccessException, and getTableRowData reads four of them.
     */
    @SerializedName("VEHICLE_ID")
    var vehicleId: String = ""

    @SerializedName("VEHICLE_TYPE")
    lateinit var vehicleType: String

    @SerializedName("VEHICLE_NO")
    lateinit var vehicleNo: String

    @SerializedName("DATA_RECEIVED_DATE")
    lateinit var dataReceivedDate: String

    @SerializedName("DATA_RECEIVED_TIME")
    lateinit var dataReceivedTime: String

    @SerializedName("DATA_ACTUAL_DATE")
    lateinit var dataActualDate: String

    @SerializedName("DATA_ACTUAL_TIME")
    lateinit var dataActualTime: String

    @SerializedName("DATA_STRING")
    lateinit var dataString: String

    @SerializedName("ERROR_STATUS")
    var errorStatuses = ArrayList<ErrorStatus>()


    class ErrorStatus {
        @SerializedName("ERROR_ID")
        lateinit var errorId: String

        @SerializedName("ERROR_MSG")
        lateinit var errorMsg: String
    }


    // Returns the row cells in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Walks the column keys in title order and picks the cell with the same key. Title keys
        // with no matching cell are skipped, so row and header stay aligned. For example, titles
        // [vehicle_no, last_updated_time] give [vehicleNo, "receivedDate receivedTime"].
        val arrayList: java.util.ArrayList<TableRowData> = java.util.ArrayList()
        val keyArray = alTitleItem.map { it.keyItem }
        val rowArray = createTableRowData()
        val rowDataKeys = rowArray.map { it.keyItem }

        keyArray.forEach { key ->
            if (rowDataKeys.contains(key)) {
                arrayList.add(rowArray[rowDataKeys.indexOf(key)])
            }
        }
        return arrayList
    }

    private fun createTableRowData() : ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = OBJECT),
            TableRowData(if (errorStatuses.size > 1) "n" else errorStatuses.firstOrNull()?.errorId ?: "", keyItem = STATUS),
            TableRowData("$dataActualDate $dataActualTime", keyItem = DATA_ACTUAL_TIME),
            TableRowData("$dataReceivedDate $dataReceivedTime", keyItem = DATA_RECEIVED_TIME))
    }



    companion object {
        var alTitleItem = java.util.ArrayList<TitleItem>()

        const val OBJECT = "vehicle_no"
        const val STATUS = "error_id"
        const val DATA_ACTUAL_TIME = "data_actual_time"
        const val DATA_RECEIVED_TIME = "last_updated_time"

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from adding columns twice, and vehicle_no is
            // always put first.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem( name = context.getString(R.string.master_object),
                    keyItem = "vehicle_no")
            )
            val keyItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removing vehicle_no here stops it from appearing a second time. For example, headers
            // ["error_id", "vehicle_no", "x"] give columns vehicle_no, error_id. The unknown "x"
            // is dropped.
            keyItems.remove("vehicle_no")

            val allTitleItems = createTitleItem(context)
            val allTitleItemsKeys = allTitleItems.map { it.keyItem }

            keyItems.forEach { key ->
                if (allTitleItemsKeys.contains(key)) {
                    alTitleItem.add(allTitleItems[allTitleItemsKeys.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Holds every column this report can show, with its label, width and alignment.
         * getTitleItems picks from this set by keyItem.
         */
        private fun createTitleItem(context: Context) : ArrayList<TitleItem> {
            val arrayList: java.util.ArrayList<TitleItem> = java.util.ArrayList()
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_object),
                    keyItem = "vehicle_no")
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_status),
                    keyItem = "error_id", width = 80,
                    valueGravity = Gravity.END)
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_data_actual_time),
                    keyItem = "data_actual_time", width = 200)
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_data_received_time),
                    keyItem = "last_updated_time", width = 200)
            )
            return arrayList
        }
    }
}
