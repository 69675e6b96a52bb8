/*
 * Holds one vehicle's fuel totals for a report and exposes them as an eight-cell table row through
 * ITableData. Gson fills the Double fields from JSON. getTableRowData() turns each field into text
 * with toString(). The companion getTitleItems() supplies the eight headers in the same order, and
 * position alone ties each cell to its header.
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

/**
 * The class is Serializable, so an instance can be placed in an Intent or Bundle as one object.
 */
class EventWiseFuelUsageSummaryModel:Serializable,ITableData {

    @Expose
    @SerializedName("distance_covered")
    var distanceCovered: Double = 0.0

    @Expose
    @SerializedName("ending_volume")
    var endingVolume: Double = 0.0

    @Expose
    @SerializedName("fuel_mileage")
    var fuelMileage: Double = 0.0

    @Expose
    @SerializedName("fuel_usage")
    var fuelUsage: Double = 0.0

    @Expose
    @SerializedName("pilfrage_volume")
    var pilfrageVolume: Double = 0.0

    @Expose
    @SerializedName("refill_volume")
    var refillVolume: Double = 0.0

    @Expose
    @SerializedName("start_fuel")
    var startFuel: Double = 0.0

    /**
     * vehicleId is read from JSON but never appears in the table row.
     */
    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @Expose
    @SerializedName("object")
    var objectNumber: String = ""

    /**
     * Doubles are shown with plain toString(), so 12.5 appears as "12.5" and a missing value as
     * "0.0". This differs from the "0.00" used by the detail model.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(objectNumber),
            TableRowData(startFuel.toString()),
            TableRowData(refillVolume.toString()),
            TableRowData(pilfrageVolume.toString()),
            TableRowData(endingVolume.toString()),
            TableRowData(fuelUsage.toString()),
            TableRowData(distanceCovered.toString()),
            TableRowData(fuelMileage.toString())
        )
    }

    companion object {

        /**
         * Every header except the object column is marked FieldDataType.DOUBLE and aligned to END,
         * matching the seven numeric cells in getTableRowData().
         */
        fun getTitleItems(context: Context):ArrayList<TitleItem>{
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.master_object)))
            list.add(TitleItem(context.getString(R.string.start_fuel),fieldDataType = FieldDataType.DOUBLE, valueGravity = Gravity.END))
            list.add(TitleItem(context.getString(R.string.refill_volume),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.pilferage_volume),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.ending_volume),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.fuel_usage),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.distance_covered),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.fuel_mileage),valueGravity = Gravity.END,fieldDataType = FieldDataType.DOUBLE))
            return list
        }
    }
}
