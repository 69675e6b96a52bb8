/*
 * Holds one row of an object efficiency report, read by Gson from snake_case fields, and turns it
 * into table cells. getTitleItems fills the shared alTitleItem with the column titles, and
 * getTableRowData reads that same list to choose and order this item's cells. Titles must
 * therefore be built before rows are requested. Titles and cells line up only where their keyItem
 * strings match.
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

class ObjectEfficiencyDetailItem : ITableData, Serializable {

    @SerializedName("date")
    var date: String = ""

    @SerializedName("working_time")
    var workingTime: String = "0"

    @SerializedName("efficiency")
    var efficiency: String = ""

    @SerializedName("stop_time")
    var stopTime: String = ""

    /**
     * vehicle and vehicleId are read from JSON but never become table cells.
     */
    @SerializedName("vehicle_no")
    var vehicle: String = ""

    @SerializedName("idle_time")
    var idleTime: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    @SerializedName("travel_time")
    var travelTime: String = ""

    companion object {

        const val DATE = "date"
        const val WORKING_TIME = "working_time"
        const val EFFICIENCY = "efficiency"
        const val STOPTIME = "stop_time"
        const val IDLETIME = "idle_time"
        const val TRAVELTIME = "travel_time"


        /**
         * Shared by all instances and rewritten on each getTitleItems call; it decides which cells
         * every item returns.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so that repeated calls do not stack columns from an earlier report.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.date), keyItem = DATE))
            // With no header list the fixed columns show; a header list names the columns itself.
            if (alCustomizedReportItem.isEmpty()) {
                alTitleItem.add(TitleItem(context.getString(R.string.working_time), keyItem = WORKING_TIME))
                alTitleItem.add(TitleItem(context.getString(R.string.efficiency), keyItem = EFFICIENCY))
                alTitleItem.add(TitleItem(context.getString(R.string.stop_duration), keyItem = STOPTIME))
                alTitleItem.add(TitleItem(context.getString(R.string.idle_duration), keyItem = IDLETIME))
                alTitleItem.add(TitleItem(context.getString(R.string.travel_duration), keyItem = TRAVELTIME))
            }
            val alReportItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // Date is already the first column, so it is dropped from the header names; only its
            // first occurrence is removed.
            alReportItems.remove(DATE)
            val listTitle = createTitleItem(context)
            val arrTitleItem = listTitle.map { it.keyItem }
            // Header order sets column order and unknown names are skipped, e.g. headers
            // efficiency, date, foo, idle_time give the columns date, efficiency, idle_time.
            alReportItems.forEach { item ->
                if (arrTitleItem.contains(item)) {
                    alTitleItem.add(listTitle[arrTitleItem.indexOf(item)])
                }
            }
            return alTitleItem
        }

        /**
         * These entries carry per-column value alignment and are copied for customized headers;
         * the fixed branch above builds its own entries without alignment.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.date), keyItem = DATE))
            alTitleItem.add(TitleItem(context.getString(R.string.working_time), valueGravity = Gravity.START, keyItem = WORKING_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.efficiency), keyItem = EFFICIENCY))
            alTitleItem.add(TitleItem(context.getString(R.string.stop_duration), valueGravity = Gravity.START, keyItem = STOPTIME))
            alTitleItem.add(TitleItem(context.getString(R.string.idle_duration), valueGravity = Gravity.START, keyItem = IDLETIME))
            alTitleItem.add(TitleItem(context.getString(R.string.travel_duration), valueGravity = Gravity.CENTER, keyItem = TRAVELTIME))
            return alTitleItem
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val listTableRow = arrayListOf<TableRowData>()
        // If getTitleItems has not run, the title list is empty and no cells come back; a repeated
        // title key repeats the same cell.
        val arrTitleItem = alTitleItem.map { it.keyItem }
        val allRows = createTableRowData()
        val allKey = allRows.map { it.keyItem }
        arrTitleItem.forEach { item ->
            if (allKey.contains(item)) {
                listTableRow.add(allRows[allKey.indexOf(item)])
            }
        }
        return listTableRow
    }

    /**
     * The order here does not matter because getTableRowData reorders the cells by title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(date, keyItem = DATE),
            TableRowData(workingTime, keyItem = WORKING_TIME),
            TableRowData(efficiency, keyItem = EFFICIENCY),
            TableRowData(stopTime, keyItem = STOPTIME),
            TableRowData(idleTime, keyItem = IDLETIME),
            TableRowData(travelTime, keyItem = TRAVELTIME),
        )
    }
}
