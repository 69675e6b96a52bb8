/*
 * Builds one table row per vehicle for a day-by-day distance report, with the columns picked from
 * a header list. getTitleItems fills the shared companion list alTitleItem with an object column,
 * one column per day of the current month and any requested total column. getTableRowData then
 * walks that list and matches each instance's cells to it by key. getTitleItems must therefore run
 * before any row is built, and every instance reads the same column list.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Calendar
import welratec.trakzee.R

class DayWiseDistanceItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    val vehicleId: String = ""

    @SerializedName("object")
    val vehicleNo: String = ""

    @SerializedName("running_km")
    var totalDistance: Double = 0.0
        /**
         * Outside code can only read this value, which arrives through the "running_km" JSON
         * field.
         */
        private set

    @SerializedName("day_wise_distance")
    val dayWiseDistance = ArrayList<String>()

    @SerializedName("distance_unit")
    val distanceUnit: String = ""


    /**
     * Emits cells in the order of alTitleItem keys. A column key with no cell gets an empty cell,
     * and a cell whose key is not a column is dropped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alKeyFilterList = alTitleItem.map { it.keyItem }
        val createTableRowData = createTableRowData()
        val summaryNames = createTableRowData.map { it.keyItem }
        // Example in a 30-day month with the total requested and dayWiseDistance ["5", "7"]: the
        // cells come out as vehicleNo, "5", "7", 28 empty day cells and then the total, in title
        // order.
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
            // A Double prints with a decimal point, so a total of 12 shows as "12.0".
            add(TableRowData(totalDistance.toString(), keyItem = TOTAL_DISTANCE))
            // Keys are 1-based, so index 0 lands in the "day_1" column that createTitleItem
            // builds.
            dayWiseDistance.forEachIndexed { index, s -> add(TableRowData(s, keyItem = "day_${index + 1}")) }
        }
        return alTableRowData
    }

    companion object {
        /**
         * Every instance shares this list, and each getTitleItems call clears and rebuilds it;
         * until the first call it is empty and getTableRowData returns no cells.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            val alKeyFilterList = alCustomizedReportItem.map { it.name }.toMutableList()
            // The object column is already first, so dropping its key here stops it being added
            // twice; remove drops only the first match.
            alKeyFilterList.remove(OBJECT)
            // This call appends day_1..day_N (N = the days of this month) to alTitleItem before the
            // loop below runs. Those day columns therefore sit ahead of any matched total column.
            val createTitleItem = createTitleItem(context)
            val summaryNames = createTitleItem.map { it.keyItem }
            // Header order decides the order of matched columns, and a header name with no
            // matching key is skipped. Example: headers [object, running_km, fuel] in a 30-day
            // month give object, day_1 to day_30, then running_km.
            for (key in alKeyFilterList) {
                if (summaryNames.contains(key)) {
                    alTitleItem.add(createTitleItem[summaryNames.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Returns only the object and total titles, so the matching loop can add just those two;
         * the day titles enter the shared list whatever the headers ask for.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            with(alTitleItem) {
                add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
                add(TitleItem(context.getString(R.string.total_distance), keyItem = TOTAL_DISTANCE, fieldDataType = FieldDataType.DOUBLE))
                // Day columns go straight into the shared title list
                for (i in 1..Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    DayWiseDistanceItem.alTitleItem.add(TitleItem("$i", keyItem = "day_$i"))
                }
            }
            return alTitleItem
        }

        /**
         * Both keys equal the JSON field names and the header names they are matched against.
         */
        const val OBJECT = "object"
        const val TOTAL_DISTANCE = "running_km"
    }
}
