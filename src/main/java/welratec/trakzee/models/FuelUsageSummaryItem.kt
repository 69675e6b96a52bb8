/*
 * Holds one vehicle's fuel usage totals from a JSON report and exposes them as a table row.
 * getTableRowData yields eight cells, and the companion's getTitleItems yields eight titles in
 * matching order, headed by the vehicle number column.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class FuelUsageSummaryItem : Serializable, ITableData {
    @Expose
    @SerializedName("vehicle_number")
    var vehicleNumber = ""

    @Expose
    @SerializedName("start_fuel")
    var startFuel: Double = 0.0

    @Expose
    @SerializedName("ending_fuel")
    var endingFuel: Double = 0.0

    @Expose
    @SerializedName("fuel_used")
    var fuelUsed: Double = 0.0

    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0

    @Expose
    @SerializedName("idle")
    var idle = ""

    @Expose
    @SerializedName("fuel_mileage")
    var fuelMileage: Double = 0.0

    @Expose
    @SerializedName("fuel_hour")
    var fuelHour = ""

    /**
     * vehicleId is mapped from JSON but not shown in the table row.
     */
    @Expose
    @SerializedName("vehicle_id")
    var vehicleId = ""

    override fun getTableRowData(): ArrayList<TableRowData> {
        // Doubles print through Kotlin's toString, so 12.0 shows as "12.0" and values of
        // 10,000,000 or more switch to exponent form such as "1.0E7"; idle and fuelHour are passed
        // as received.
        return arrayListOf(
            TableRowData(vehicleNumber),
            TableRowData(startFuel.toString()),
            TableRowData(endingFuel.toString()),
            TableRowData(fuelUsed.toString()),
            TableRowData(distance.toString()),
            TableRowData(idle),
            TableRowData(fuelMileage.toString()),
            TableRowData(fuelHour)
        )
    }

    companion object {
        /**
         * Every numeric column, fuel hour included, passes Gravity.END as the fourth argument,
         * while the object and idle columns use the one-argument form; a new list is built per
         * call from the context's strings.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val titleItemList = ArrayList<TitleItem>()
            titleItemList.add(TitleItem(context.getString(R.string.master_object)))
            titleItemList.add(TitleItem(context.getString(R.string.master_start_fuel), 0, false, Gravity.END))
            titleItemList.add(TitleItem(context.getString(R.string.master_end_fuel), 0, false, Gravity.END))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_used), 0, false, Gravity.END))
            titleItemList.add(TitleItem(context.getString(R.string.master_distance), 0, false, Gravity.END))
            titleItemList.add(TitleItem(context.getString(R.string.master_idle)))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_mileage), 0, false, Gravity.END))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_hour), 0, false, Gravity.END))
            return titleItemList
        }
    }
}
