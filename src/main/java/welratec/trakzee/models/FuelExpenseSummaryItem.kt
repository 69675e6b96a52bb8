/*
 * Holds one vehicle's fuel expense summary, read from JSON through the Gson field names, and turns
 * it into a table row for the report library's ITableData. The companion's getTitleItems builds
 * the shared alTitleItem column list from the Header choices, always starting with the vehicle
 * column. Each instance's getTableRowData then reads that same list to pick and order its cells.
 * getTitleItems must therefore run before rows are built, and a later call reshapes the rows of
 * every item.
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

class FuelExpenseSummaryItem : Serializable, ITableData {

    @SerializedName("pid")
    var pId: String = ""

    @SerializedName("vehicle_id")
    var vehicleID: Int = 0

    @SerializedName("vehicle_info")
    var vehicle: String = ""

    @SerializedName("fuel_expense")
    var fuelExpense: Double = 0.0

    @SerializedName("filled_qty")
    var filledQty: Double = 0.0

    @SerializedName("travelled_distance")
    var distance: Double = 0.0

    @SerializedName("approx_mileage")
    var approxMileage: String = ""

    @SerializedName("cost_Per_Mile_Or_Kilometer")
    var costPerMile: Double = 0.0

    @SerializedName("total_travel_duration")
    var running: String = ""

    @SerializedName("total_idle_duration")
    var idle: String = ""

    @SerializedName("fuel_unit")
    var fuelUnit: String = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit: String = "km"

    @SerializedName("currency_unit")
    var currencyUnit: String = "INR"


    /**
     * Walks the column keys in title order and appends the cell with the same key, so the cells
     * line up with the headers. Keys without a cell are skipped, and cells without a column are
     * dropped. If alTitleItem is empty, the row is empty. Example: titles [vehicle_info,
     * total_idle_duration] give the cells [vehicle, idle].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowArrayList = ArrayList<TableRowData>()
        val titleKeyItems = alTitleItem.map { it.keyItem }
        val rowItems = createTableRowData()
        val rowKeyItems = rowItems.map { it.keyItem }
        for (key in titleKeyItems) {
            if (rowKeyItems.contains(key)) {
                tableRowArrayList.add(rowItems[rowKeyItems.indexOf(key)])
            }
        }
        return tableRowArrayList
    }

    /**
     * Builds every available cell, keyed by the companion constants. Numbers are written with
     * Double.toString, so 12.5 becomes "12.5" and the default 0.0 becomes "0.0", with no unit or
     * rounding added.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>(
            TableRowData(vehicle, keyItem = VEHICLE),
            TableRowData(fuelExpense.toString(), keyItem = FUEL_EXPENSE),
            TableRowData(filledQty.toString(), keyItem = FILLED_QTY),
            TableRowData(distance.toString(), keyItem = TRAVELLED_DISTANCE),
            TableRowData(approxMileage, keyItem = APPROX_MILEAGE),
            TableRowData(costPerMile.toString(), keyItem = COST_PER_MILE),
            TableRowData(running, keyItem = TOTAL_TRAVEL_DURATION),
            TableRowData(idle, keyItem = TOTAL_IDLE_DURATION)
        )
    }

    companion object {
        const val VEHICLE_ID = "vehicle_id"
        const val VEHICLE = "vehicle_info"
        const val FUEL_EXPENSE = "fuel_expense"
        const val FILLED_QTY = "filled_qty"
        const val TRAVELLED_DISTANCE = "travelled_distance"
        const val APPROX_MILEAGE = "approx_mileage"
        /**
         * The column and cell key is "cost_per", not the JSON name of costPerMile, so a Header
         * must be named "cost_per" for this column to show.
         */
        const val COST_PER_MILE = "cost_per"
        const val TOTAL_TRAVEL_DURATION = "total_travel_duration"
        const val TOTAL_IDLE_DURATION = "total_idle_duration"
        const val FUEL_UNIT = "fuel_unit"
        const val DISTANCE_UNIT = "distance_unit"
        const val CURRENCY_UNIT = "currency_unit"
        /**
         * Shared by all instances and rewritten in place by getTitleItems. The list returned there
         * is this same object, so another call also changes what an earlier caller holds.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Cleared first so that repeated calls don't stack up columns from earlier calls.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            val keyItems: MutableList<String?> = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes only the first vehicle_info name, since that column is already added, which
            // keeps it first. A second vehicle_info in the headers would still be added again.
            keyItems.remove(VEHICLE)
            val titleItems = createTitleItem(context)
            val titleKeyItems = titleItems.map { it.keyItem }
            // Header order, not createTitleItem order, decides the column order, and names with no
            // matching title, null included, are skipped. Example: headers ["total_idle_duration",
            // "vehicle_info", "x"] give the columns [vehicle_info, total_idle_duration].
            for (key in keyItems) {
                if (titleKeyItems.contains(key)) {
                    alTitleItem.add(titleItems[titleKeyItems.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Catalogue of every possible column, with names localized through the Context. It is used
         * only as a lookup, so its own order never reaches the output. Four numeric columns are
         * marked FieldDataType.DOUBLE, and the rest keep the TitleItem default.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.fuel_expense),
                    keyItem = FUEL_EXPENSE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_filled_quantity),
                    keyItem = FILLED_QTY,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.distance),
                    keyItem = TRAVELLED_DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.approx_mileage),
                    keyItem = APPROX_MILEAGE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.cost_per_mile),
                    keyItem = COST_PER_MILE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.running),
                    keyItem = TOTAL_TRAVEL_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.idle),
                    keyItem = TOTAL_IDLE_DURATION
                )
            )
            return alTitleItem
        }
    }
}
