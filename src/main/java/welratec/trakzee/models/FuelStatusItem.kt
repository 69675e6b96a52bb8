/*
 * Holds one vehicle's current fuel status read from JSON by Gson and shows it as a fixed
 * nine-column table row. The companion's getTitleItems and the instance's getTableRowData pair
 * titles and cells by position only, with no keys, so both lists must keep the same count and
 * order.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class FuelStatusItem : ITableData {

    @Expose
    @SerializedName("vehicle_number")
    var vehicleNumber: String = ""

    @Expose
    @SerializedName("status")
    var status: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @Expose
    @SerializedName("location")
    var location: String = ""

    @Expose
    @SerializedName("port")
    var port: String = ""

    @Expose
    @SerializedName("tank_number")
    var tankNumber: Int = 0

    @Expose
    @SerializedName("tank_capacity")
    var tankCapacity: Int = 0

    @Expose
    @SerializedName("last_data_time")
    var lastDataTime: String = ""

    @Expose
    @SerializedName("last_data_time_milli")
    var lastDataTimeMilli: Long = 0

    @Expose
    @SerializedName("fuel_level")
    var fuelLevel: Double = 0.0

    @Expose
    @SerializedName("approx_fuel")
    var approxFuel: Double = 0.0

    /**
     * vehicleId, vehicleType and lastDataTimeMilli are read from JSON but have no column in the
     * table.
     */
    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    @Expose
    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    companion object {
        /**
         * This list is rebuilt on each call and kept in no shared state, so calls do not affect
         * each other.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val tItem: ArrayList<TitleItem> = ArrayList()

            tItem.add(TitleItem(context.getString(R.string.master_object)))
            tItem.add(TitleItem(context.getString(R.string.master_status), 80))
            tItem.add(TitleItem(context.getString(R.string.master_location), 200))
            tItem.add(TitleItem(context.getString(R.string.master_port)))
            tItem.add(TitleItem(context.getString(R.string.master_tank_number)))
            tItem.add(TitleItem(context.getString(R.string.master_tank_capacity)))
            tItem.add(TitleItem(context.getString(R.string.master_last_data_time), 160))
            tItem.add(TitleItem(context.getString(R.string.master_fuel_level)))
            tItem.add(TitleItem(context.getString(R.string.master_approx_fuel)))

            return tItem
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        // Cells follow the title order; the location cell also gets a link from
        // Utility.getLocationHyperLink built from the text and coordinates. Numbers become text
        // through toString, so a tank capacity of 60 shows as 60.
        return arrayListOf(
            TableRowData(vehicleNumber),
            TableRowData(status),
            TableRowData(location, Utility.getLocationHyperLink(location, lat, lng)),
            TableRowData(port),
            TableRowData(tankNumber.toString()),
            TableRowData(tankCapacity.toString()),
            TableRowData(lastDataTime),
            TableRowData(fuelLevel.toString()),
            TableRowData(approxFuel.toString())
        )
    }
}
