/*
 * Describes one vehicle-tank row of a fuel event summary table. Gson fills the fields from the
 * JSON keys named in the annotations, and the report table reads them through ITableData.
 * getTableRowData turns an instance into eleven text cells, and the companion's getTitleItems
 * builds eleven matching headers, so cell i sits under header i. Text fields start at "--" and
 * numbers at 0, and a cell shows that value when nothing has replaced it.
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

class FuelEventSummaryItem : Serializable, ITableData {
    @SerializedName("object")
    var vehicleNo: String = "--"

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("ending_fuel")
    var endingFuel: Double = 0.0

    @SerializedName("refill")
    var refill: String = "--"

    @SerializedName("pilfrage")
    var pilfrage: String = "--"

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("fuel_mileage")
    var fuelMileage: Double = 0.0

    @SerializedName("running")
    var running: String = "--"

    @SerializedName("idle")
    var idle: String = "--"

    @SerializedName("tank_no")
    var tankNo: Int = 0

    @SerializedName("tank_capacity")
    var tankCapacity: String = "--"

    @SerializedName("starting_fuel")
    var startingFuel: Double = 0.0

    /**
     * Cells are matched to headers by position, so this order must stay in step with
     * getTitleItems. Adding, removing or moving an entry on only one side puts every later cell
     * under the wrong header. Doubles are printed with toString, so 12.5 shows as "12.5" and an
     * untouched value shows as "0.0", not "--".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo),
            TableRowData(tankNo.toString()),
            TableRowData(tankCapacity),
            TableRowData(startingFuel.toString()),
            TableRowData(endingFuel.toString()),
            TableRowData(refill),
            TableRowData(pilfrage),
            TableRowData(distance.toString()),
            TableRowData(fuelMileage.toString()),
            TableRowData(running),
            TableRowData(idle)
            )
    }

    companion object {
        /**
         * Returns a new list on each call. The numeric columns from tank number through fuel
         * mileage are right-aligned with Gravity.END, while object, running and idle keep
         * TitleItem's default gravity.
         */
        fun getTitleItems(context: Context) : ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()

            alTitleItem.add(TitleItem(context.getString(R.string.master_object)))
            alTitleItem.add(TitleItem(context.getString(R.string.master_tank_number), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.master_tank_capacity), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.starting_fuel), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.ending_fuel), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.re_fill), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.pilferage), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.distance), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.fuel_mileage), valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.running)))
            alTitleItem.add(TitleItem(context.getString(R.string.idle)))

            return alTitleItem
        }
    }
}
