/*
 * Builds one table row per vehicle for a day-by-day work-hour report, keyed to columns picked from
 * a header list. getTitleItems rebuilds the shared alTitleItem with an object column, a column for
 * each day of the current month and a total column if one is requested. getTableRowData matches
 * each instance's cells to those keys in order. Column titles must be built before any row, and
 * all instances share them.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Calendar
import welratec.trakzee.R

class DayWiseWorkHourItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    val vehicleId: String = ""

    @SerializedName("object")
    val vehicleNo: String = ""

    @SerializedName("total_work_hour")
    val totalDistance: String = ""

    @SerializedName("day_wise_distance")
    val dayWiseWorkHour = ArrayList<String>()

    @SerializedName("distance_unit")
    val distanceUnit: String = ""


    /**
     * Cells follow the alTitleItem key order. Cells without a matching column are dropped, and
     * columns without a cell get an empty cell.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        // Title order sets cell order. Example: headers [object, total_work_hour] in a 30-day
        // month with dayWiseWorkHour ["2", "3"] give vehicleNo, "2", "3", 28 empty cells, then the
        // total.
        val alKeyFilterList = alTitleItem.map { it.keyItem }
        val createTableRowData = createTableRowData()
        val summaryNames = createTableRowData.map { it.keyItem }
        for (key in alKeyFilterList) {
            if (summaryNames.contains(key)) alTableRowData.add(createTableRowData[summaryNames.indexOf(key)])
            else alTableRowData.add(TableRowData("", keyItem = key))
        }
        return alTableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        with(alTableRowData) {
            add(TableRowData(vehicleNo, keyItem = OBJECT))
            add(TableRowData(totalDistance.toString(), keyItem = TOTAL_WORK_HOUR))
            // With no day data, every day of the current month shows "NA"; for example, an empty
            // list in a 31-day month fills day_1 to day_31 with "NA". Non-empty data is used as
            // is, and days past its end get empty cells.
            if (dayWiseWorkHour.isEmpty()) {
                val max = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
                for (i in 1..max) {
                    add(TableRowData("NA", keyItem = "day_$i"))
                }
            } else {
                // Index 0 maps to "day_1", the first day column.
                dayWiseWorkHour.forEachIndexed { index, s -> add(TableRowData(s, keyItem = "day_${index + 1}")) }
            }
        }
        return alTableRowData
    }

    companion object {
        /**
         * Every instance shares this list, and each getTitleItems call rebuilds it; until then
         * rows come out empty.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // DayWiseDistanceItem.OBJECT is the same "object" string as this class's OBJECT, so
            // keys still match, and removing it from the headers below keeps the object column
            // from repeating.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = DayWiseDistanceItem.OBJECT))
            val alKeyFilterList = alCustomizedReportItem.map { it.name }.toMutableList()
            alKeyFilterList.remove(DayWiseDistanceItem.OBJECT)
            val createTitleItem = createTitleItem(context)
            val summaryNames = createTitleItem.map { it.keyItem }
            // The day columns are already in the shared list by this point, so a matched total
            // column lands after them.
            for (key in alKeyFilterList) {
                if (summaryNames.contains(key)) {
                    alTitleItem.add(createTitleItem[summaryNames.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Returns just the object and total titles for matching; the day titles go into the shared
         * list regardless of the headers.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            with(alTitleItem) {
                add(TitleItem(context.getString(R.string.master_object), keyItem = DayWiseDistanceItem.OBJECT))
                add(TitleItem(context.getString(R.string.total_work_hour), keyItem = TOTAL_WORK_HOUR))
                val max = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
                // Day columns go straight into the shared title list
                for (i in 1..max) {
                    DayWiseWorkHourItem.alTitleItem.add(TitleItem("$i", keyItem = "day_$i"))
                }
            }
            return alTitleItem
        }

        const val OBJECT = "object"
        const val TOTAL_WORK_HOUR = "total_work_hour"
    }
}
