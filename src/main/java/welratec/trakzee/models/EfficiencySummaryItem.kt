/*
 * Holds one vehicle's efficiency summary read by Gson and turns it into one row of a configurable
 * report table. The companion's getTitleItems builds the column list from the requested headers
 * and stores it in the shared alTitleItem. Each instance's getTableRowData then returns its cells
 * in that same column order, matching cells to columns by key string. getTitleItems must therefore
 * run before any row is built, or every row comes back empty. Here the key constants equal the
 * JSON field names.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class EfficiencySummaryItem : Serializable, ITableData {

    /**
     * Gson fills these from the annotated JSON names, and a key missing from the JSON leaves the
     * initial value of 0 or an empty string.
     */
    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("efficiency")
    var efficiency = ""

    @SerializedName("idle_time")
    var idleTime = ""

    @SerializedName("stop_duration")
    var stop_duration = ""

    @SerializedName("running_duration")
    var running_duration = ""

    @SerializedName("avg_working_time")
    var avgWorkingTime = ""

    @SerializedName("working_time")
    var working_time = ""

    @SerializedName("min_working_hrs")
    var mim_working_hrs = ""

    @SerializedName("vehicle_type")
    var vehicle_type = ""

    @SerializedName("vehicle_category")
    var vehicle_category = ""

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("vehicle_name")
    var vehicle_name = ""

    @SerializedName("imei_no")
    var imei_no = ""

    /**
     * Builds every cell, then keeps only those whose key is in the current alTitleItem, in column
     * order, so the order in createTableRowData never decides display order; for columns
     * vehicle_name, efficiency, idle_time the row is those three values in that order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alSelectedTitles = alTitleItem.map { it.keyItem }
        val createTableRowData = createTableRowData()
        val alCreatedData = createTableRowData.map { it.keyItem }
        alSelectedTitles.forEach {
            // Each key appears once in createTableRowData, so indexOf finds the only cell for it.
            if (alCreatedData.contains(it)) {
                alTableRowData.add(createTableRowData[alCreatedData.indexOf(it)])
            }
        }
        return alTableRowData
    }

    /**
     * One cell per displayable field, tagged with the column key that getTableRowData matches on.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData: ArrayList<TableRowData> = ArrayList()
        alTableRowData.add(TableRowData(vehicle_name, null, OBJECTNAME))
        alTableRowData.add(TableRowData(vehicleNo, null, OBJECTNUMBER))
        alTableRowData.add(TableRowData(vehicle_category, null, VEHICLE_CATEGORY))
        alTableRowData.add(TableRowData(idleTime, null, IDLE_TIME))
        alTableRowData.add(TableRowData(stop_duration, null, STOP_DURATION))
        alTableRowData.add(TableRowData(running_duration, null, RUNNING_DURATION))
        alTableRowData.add(TableRowData(working_time, null, WORKING_TIME))
        alTableRowData.add(TableRowData(avgWorkingTime, null, AVG_WORKING_TIME))
        alTableRowData.add(TableRowData(mim_working_hrs, null, MIN_WORKING_HRS))
        alTableRowData.add(TableRowData(efficiency, null, EFFICIENCY))
        return alTableRowData
    }

    companion object {
        const val OBJECTNAME = "vehicle_name"
        const val OBJECTNUMBER = "vehicle_no"
        const val VEHICLE_CATEGORY = "vehicle_category"
        const val IDLE_TIME = "idle_time"
        const val STOP_DURATION = "stop_duration"
        const val RUNNING_DURATION = "running_duration"
        const val WORKING_TIME = "working_time"
        const val AVG_WORKING_TIME = "avg_working_time"
        const val MIN_WORKING_HRS = "min_working_hrs"
        const val EFFICIENCY = "efficiency"
        /**
         * All instances share this list, and each getTitleItems call rewrites it in place, so a
         * list returned earlier changes too and later rows follow the newest column set.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        /**
         * The name column always comes first, then one column for each requested header name that
         * matches a known key, in header order; for headers efficiency, vehicle_name, unknown,
         * idle_time the columns are vehicle_name, efficiency, idle_time, and a name listed twice
         * gives two columns.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: MutableList<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECTNAME
                )
            )
            val alRequestedTitles = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // ArrayList.remove drops only the first occurrence, which keeps the fixed first column
            // from being added a second time.
            alRequestedTitles.remove(OBJECTNAME)
            val createTitleItem = createTitleItem(context)
            val alCreatedTitles = createTitleItem.map { it.keyItem }
            alRequestedTitles.forEach {
                if (alCreatedTitles.contains(it)) {
                    alTitleItem.add(createTitleItem[alCreatedTitles.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column this report can offer with its label from string resources; only
         * entries whose keys are requested reach the table.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = ArrayList()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECTNAME))
            // The number column aligns its values to the end, and MIN_WORKING_HRS below is the
            // only entry here tagged FieldDataType.INT.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_no), valueGravity = Gravity.END, keyItem = OBJECTNUMBER))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_category), 160, keyItem = VEHICLE_CATEGORY))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_idle_duration), 160, keyItem = IDLE_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_stop_duration), 160, keyItem = STOP_DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_travel), 160, keyItem = RUNNING_DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_total_work), 200, keyItem = WORKING_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_avg_work), 200, keyItem = AVG_WORKING_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_min_work), 200, keyItem = MIN_WORKING_HRS, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.master_object_efficiency), 200, keyItem = EFFICIENCY))
            return alTitleItem
        }
    }
}
