/*
 * Maps one vehicle's alternator voltage summary from JSON and renders it as a table row whose
 * columns are chosen by a report's headers. getTitleItems fills the companion list alTitleItem,
 * which every instance shares, with the object column first and then each known header in the
 * order given. getTableRowData builds all eight cells and keeps only those whose keys appear in
 * that list, in list order. Titles must therefore be built before rows, and a new getTitleItems
 * call reshapes every row. Columns are matched on keyItem strings, not on JSON names.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AlternatorVoltageSummaryModel : Serializable, ITableData {
    @SerializedName("vehicle_id")
    @Expose
    var vehicleId: Int = 0

    @SerializedName("object")
    @Expose
    var objectNumber: String = ""

    @SerializedName("distance")
    @Expose
    var distance: Double = 0.0

    @SerializedName("idle")
    @Expose
    var idle: String = "--"

    @SerializedName("running")
    @Expose
    var running: String = "--"

    @SerializedName("max_voltage")
    @Expose
    var maxVoltage: Double = 0.0

    @SerializedName("min_voltage")
    @Expose
    var minVoltage: Double = 0.0

    @SerializedName("no_above_ideal")
    @Expose
    var noAboveIdeal: Int = 0

    @SerializedName("no_below_ideal")
    @Expose
    var noBelowIdeal: Int = 0

    @SerializedName("redirect_screen_id")
    @Expose
    var redirectScreenId: String = ""

    companion object {
        /**
         * Refilled in place by getTitleItems and read by the getTableRowData of every instance. It
         * stays empty until the first getTitleItems call, so rows built before then have no cells.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        const val VEHICLE = "object"
        const val DISTANCE = "distance"
        const val RUNNING = "running"
        const val IDLE = "idle"
        const val MAX_VOLTAGE = "max_voltage"
        const val MIN_VOLTAGE = "min_voltage"
        const val NO_OF_TIMES_ABOVE_IDEAL = "no_of_times_above_ideal"
        const val NO_OF_TIMES_BELOW_IDEAL = "no_of_times_below_ideal"

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            val alCustomizedReportTitle = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first "object" is removed, which keeps the object column from being added
            // twice. A repeated "object" header would add a second object column.
            alCustomizedReportTitle.remove(VEHICLE)
            val alSummaryTitleItem = createTitleItem(context)
            val alSummaryTitle = alSummaryTitleItem.map { it.keyItem }
            // Add the customized columns in the order the report asks for them
            alCustomizedReportTitle.forEach {
                // Headers distance, object, max_voltage, speed, no_of_times_below_ideal give the
                // titles object, distance, max_voltage, no_of_times_below_ideal. speed matches no
                // key and is skipped.
                if (alSummaryTitle.contains(it))
                    alTitleItem.add(alSummaryTitleItem.get(alSummaryTitle.indexOf(it)))
            }
            return alTitleItem
        }

        /**
         * Each column passes its second argument (80 or 120) and, for numeric columns, a
         * fieldDataType to TitleItem. The object title uses TitleItem's defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            list.add(TitleItem(context.getString(R.string.master_distance), 80, valueGravity = Gravity.END, keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.running),  80, keyItem = RUNNING))
            list.add(TitleItem(context.getString(R.string.master_idle), 80, keyItem = IDLE))
            list.add(TitleItem(context.getString(R.string.max_voltage), 80, valueGravity = Gravity.END, keyItem = MAX_VOLTAGE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.min_voltage), 120, valueGravity = Gravity.END, keyItem = MIN_VOLTAGE, fieldDataType = FieldDataType.DOUBLE))
            list.add(
                TitleItem(
                    context.getString(R.string.no_of_times_above_ideal), 120, valueGravity = Gravity.END,
                    keyItem = NO_OF_TIMES_ABOVE_IDEAL, fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.no_of_times_below_ideal), 120, valueGravity = Gravity.END,
                    keyItem = NO_OF_TIMES_BELOW_IDEAL, fieldDataType = FieldDataType.INT
                )
            )
            return list
        }
    }

    /**
     * Builds one cell per column key, turning doubles and ints into text with toString. A distance
     * of 12.0 therefore shows as 12.0, and a count of 3 shows as 3.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(objectNumber, keyItem = VEHICLE),
            TableRowData(this.distance.toString(), keyItem = DISTANCE),
            TableRowData(this.running, keyItem = RUNNING),
            TableRowData(this.idle, keyItem = IDLE),
            TableRowData(this.maxVoltage.toString(), keyItem = MAX_VOLTAGE),
            TableRowData(this.minVoltage.toString(), keyItem = MIN_VOLTAGE),
            TableRowData(this.noAboveIdeal.toString(), keyItem = NO_OF_TIMES_ABOVE_IDEAL),
            TableRowData(this.noBelowIdeal.toString(), keyItem = NO_OF_TIMES_BELOW_IDEAL)
        )
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = arrayListOf<TableRowData>()
        val alTitleKey = alTitleItem.map { it.keyItem }
        val alTableRowData = createTableRowData()
        val alTableRowKey = alTableRowData.map { it.keyItem }

        // Keep only the cells whose keys match the current title columns, in title order
        alTitleKey.forEach {
            // With the example titles, a row with objectNumber AB12, distance 12.5, maxVoltage
            // 14.2 and noBelowIdeal 2 yields AB12, 12.5, 14.2, 2. running, idle, minVoltage and
            // noAboveIdeal are left out.
            if (alTableRowKey.contains(it))
                arrayList.add(alTableRowData.get(alTableRowKey.indexOf(it)))
        }
        return arrayList
    }
}
