/*
 * A Gson-deserialized report row for one vehicle that shows some of its values as table cells,
 * with the columns chosen by a customized header list. getTitleItems fills the shared companion
 * list alTitleItem, and getTableRowData reads that same list to pick and order each row's cells.
 * So getTitleItems must run before rows are built. A later call changes the cells every item
 * returns.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class FuelConsumptionItem : ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    @SerializedName("vehicle_number")
    val vehicleNumber: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0
        private set

    @SerializedName("working_duration")
    val workingDuration: String = ""

    @SerializedName("idle_duration")
    val idleDuration: String = "--"

    @SerializedName("fuel_waste")
    var fuelWaste: Double = 0.0
        private set

    @SerializedName("distance_based_mileage")
    var distanceBasedMileage: Double = 0.0
        private set

    @SerializedName("hour_based_mileage")
    var hourBasedMileage: Double = 0.0
        private set

    @SerializedName("fuel_distance")
    var fuelDistance: Double = 0.0
        private set

    @SerializedName("consumption_based_on_distance_mileage")
    var consumptionBasedOnDistanceMileage: Double = 0.0
        private set

    @SerializedName("consumption_based_on_duration_mileage")
    var consumptionBasedOnDurationMileage: Double = 0.0
        private set

    /**
     * For each selected column, in column order, this takes the cell whose key matches. For
     * example, titles [vehicle_info, fuel_waste, total_running_km] give cells for vehicleNumber,
     * fuelWaste and distance in that order. If alTitleItem is empty, the result is empty.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val al = arrayListOf<TableRowData>()
        val alTitles = alTitleItem.map { it.keyItem }
        val row = createTableRowData()
        val rows = row.map { it.keyItem }
        alTitles.forEach { key ->
            if (rows.contains(key)) {
                val index = rows.indexOf(key)
                al.add(row[index])
            }
        }
        return al
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // Doubles become text with toString, so 3.0 shows as "3.0". Each keyItem must equal a key
        // used in createTitleItem, or that value never appears.
        return arrayListOf(
            TableRowData(vehicleNumber, keyItem = VEHICLE),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(workingDuration, keyItem = WORKING_DURATION),
            TableRowData(idleDuration, keyItem = IDLE_DURATION),
            TableRowData(fuelWaste.toString(), keyItem = FUEL_WASTE),
            TableRowData(consumptionBasedOnDistanceMileage.toString(), keyItem = CONSUMPTION_BASED_ON_DISTANCE_MILEAGE),
            TableRowData(consumptionBasedOnDurationMileage.toString(), keyItem = CONSUMPTION_BASED_ON_DURATION_MILEAGE)
        )
    }

    companion object {
        /**
         * These are column keys matched against Header.name and TitleItem.keyItem, not the JSON
         * names; distance is read from "distance" but its column key is "total_running_km".
         */
        const val VEHICLE = "vehicle_info"
        const val DISTANCE = "total_running_km"
        const val WORKING_DURATION = "duration"
        const val FUEL_WASTE = "fuel_waste"
        const val IDLE_DURATION = "idle_duration"
        const val CONSUMPTION_BASED_ON_DISTANCE_MILEAGE = "fuel_distance_mileage" //Distance Based
        const val CONSUMPTION_BASED_ON_DURATION_MILEAGE = "duration_based_milage" // Duration Based

        /**
         * The column list is shared by every instance and is changed in place by getTitleItems.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // The list is cleared first so that repeated calls do not stack up columns.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0, VEHICLE))
            val keys = alCustomizedReportItem.map { it.name }.toMutableList()
            // The vehicle column is already first, so this stops a second one. remove drops only
            // the first match, so a repeated header name still gives a repeated column.
            keys.remove(VEHICLE)
            val result = createTitleItem(context)
            val titles = result.map { it.keyItem }
            // Columns follow the header order, and unknown names are dropped. For example, headers
            // [fuel_waste, vehicle_info, foo] give [vehicle, fuel waste].
            keys.forEach { key ->
                if (titles.contains(key)) {
                    val index = titles.indexOf(key)
                    alTitleItem.add(result[index])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            // Only the distance and consumption columns pass Gravity.END and FieldDataType.DOUBLE;
            // the text columns pass 0 for those settings.
            return arrayListOf(
                TitleItem(context.getString(R.string.`object`), 0, false, 0, VEHICLE),
                TitleItem(context.getString(R.string.master_distance), 80, false, Gravity.END, DISTANCE, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.master_working_duration), 0, false, 0, WORKING_DURATION),
                TitleItem(context.getString(R.string.idle), 0, false, 0, IDLE_DURATION),
                TitleItem(context.getString(R.string.fuel_waste_due_to_idling), 0, false, 0, FUEL_WASTE),
                TitleItem(context.getString(R.string.master_fuel_consumption_distance), 160, false, Gravity.END, CONSUMPTION_BASED_ON_DISTANCE_MILEAGE, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.master_fuel_consumption_duration), 160, false, Gravity.END, CONSUMPTION_BASED_ON_DURATION_MILEAGE, FieldDataType.DOUBLE)
            )
        }
    }
}
