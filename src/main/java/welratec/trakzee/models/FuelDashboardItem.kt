/*
 * One row of the fuel dashboard table. getTitleItems picks the columns from the customized headers
 * and stores them in the shared alTitleItem, and getTableRowData then builds each row's cells in
 * that same order. getTitleItems must therefore run before rows are drawn; until then alTitleItem
 * is empty and every row has no cells. The list lives in the companion, so all rows share one
 * column set.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/** One vehicle's fuel figures on the fuel dashboard. */
class FuelDashboardItem : Serializable, ITableData {

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("fuel_consumed")
    var fuelConsumed: String = ""

    @SerializedName("fuel_filled")
    var fuelFilled: String = ""

    @SerializedName("fuel_drained")
    var fuelDrained: String = ""

    // Cells follow the column order chosen in getTitleItems.
    override fun getTableRowData(): ArrayList<TableRowData> {
        val cells = arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(fuelConsumed, keyItem = FUEL_CONSUMED),
            TableRowData(fuelFilled, keyItem = FUEL_FILLED),
            TableRowData(fuelDrained, keyItem = FUEL_DRAINED)
        )
        // Keeps only cells whose key has a title, in title order. For example, titles [vehicle_no,
        // fuel_drained] give two cells: the vehicle number, then fuelDrained.
        return alTitleItem.mapNotNullTo(ArrayList()) { t -> cells.firstOrNull { it.keyItem == t.keyItem } }
    }

    companion object {
        const val VEHICLE = "vehicle_no"
        const val FUEL_CONSUMED = "fuel_consumed"
        const val FUEL_FILLED = "fuel_filled"
        const val FUEL_DRAINED = "fuel_drained"

        var alTitleItem = ArrayList<TitleItem>()

        // The vehicle column comes first, then the customized headers in their order.
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            val all = arrayListOf(
                TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE),
                TitleItem(name = context.getString(R.string.consumption), keyItem = FUEL_CONSUMED),
                TitleItem(name = context.getString(R.string.master_fill), keyItem = FUEL_FILLED),
                TitleItem(name = context.getString(R.string.master_drain), keyItem = FUEL_DRAINED)
            )
            // Dropping vehicle_no here stops the vehicle column, which is already first, from
            // being added twice.
            val names = alCustomizedReportItem.map { it.name }.filter { it != VEHICLE }
            alTitleItem = arrayListOf(all[0])
            // Names that match no known key are skipped. For example, headers [fuel_filled,
            // odometer] yield the columns vehicle_no, then fuel_filled.
            names.forEach { n -> all.firstOrNull { it.keyItem == n }?.let { alTitleItem.add(it) } }
            return alTitleItem
        }
    }
}
