/*
 * Holds one trip segment of a fuel usage report, read from JSON through Gson field names, and
 * turns it into a row for the report table. getTableRowData emits twelve cells in a fixed order.
 * The companion's getTitleItems emits twelve column titles in that same order, so the two must
 * change together. Times, fuel values and idle are kept as text and shown as received, while the
 * numeric and boolean fields are rendered with toString.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class FuelUsageDetailItem : Serializable, ITableData {

    @Expose
    @SerializedName("start_time")
    var startTime = ""

    @Expose
    @SerializedName("start_location")
    var startLocation = ""

    @SerializedName("start_lat")
    var startLat = 0.0

    @SerializedName("start_lng")
    var startLng = 0.0

    @Expose
    @SerializedName("start_fuel")
    var startFuel = ""

    @Expose
    @SerializedName("reach_time")
    var reachTime = ""

    @Expose
    @SerializedName("reach_location")
    var reachLocation = ""

    @SerializedName("end_lat")
    var endLat = 0.0

    @SerializedName("end_lng")
    var endLng = 0.0

    @Expose
    @SerializedName("ending_fuel")
    var endingFuel = ""

    @Expose
    @SerializedName("distance")
    var distance = 0.0

    @Expose
    @SerializedName("idle")
    var idle = ""

    @Expose
    @SerializedName("fuel_used")
    var fuelUsed = ""

    @Expose
    @SerializedName("fuel_mileage")
    var fuelMileage = ""

    @Expose
    @SerializedName("fuel_hour")
    var fuelHour = ""

    @Expose
    @SerializedName("show_path")
    var isShowPath = false

    /**
     * startMillis and reachMillis are mapped from JSON but never placed in the table row.
     */
    @Expose
    @SerializedName("start_millis")
    var startMillis: Long = 0

    @Expose
    @SerializedName("reach_millis")
    var reachMillis: Long = 0

    override fun getTableRowData(): ArrayList<TableRowData> {
        // Cell index equals column index: the start location is linked with startLat/startLng and
        // the reach location with endLat/endLng, and a distance of 0.0 prints as "0.0".
        return arrayListOf(
            TableRowData(startTime),
            TableRowData(startLocation, Utility.getLocationHyperLink(startLocation, startLat, startLng)),
            TableRowData(startFuel),
            TableRowData(reachTime),
            TableRowData(reachLocation, Utility.getLocationHyperLink(reachLocation, endLat, endLng)),
            TableRowData(endingFuel),
            TableRowData(distance.toString()),
            TableRowData(idle),
            TableRowData(fuelUsed.toString()),
            TableRowData(fuelMileage.toString()),
            TableRowData(fuelHour),
            TableRowData(isShowPath.toString())
        )
    }

    companion object {
        /**
         * Each call builds a fresh list, resolving labels through the context; the twelve titles
         * pair one to one with getTableRowData's cells, and only some pass a second argument.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val titleItemList = ArrayList<TitleItem>()
            titleItemList.add(TitleItem(context.getString(R.string.master_start_time)))
            titleItemList.add(TitleItem(context.getString(R.string.master_start_location), 200))
            titleItemList.add(TitleItem(context.getString(R.string.master_start_fuel)))
            titleItemList.add(TitleItem(context.getString(R.string.master_reach_time)))
            titleItemList.add(TitleItem(context.getString(R.string.master_reach_location), 200))
            titleItemList.add(TitleItem(context.getString(R.string.master_end_fuel)))
            titleItemList.add(TitleItem(context.getString(R.string.master_distance), 80))
            titleItemList.add(TitleItem(context.getString(R.string.master_idle), 80))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_used), 80))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_mileage), 80))
            titleItemList.add(TitleItem(context.getString(R.string.master_fuel_hour)))
            titleItemList.add(TitleItem(context.getString(R.string.show_path), 80))
            return titleItemList
        }
    }
}
