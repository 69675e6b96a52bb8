/*
 * Holds one inactive period of a vehicle, read by Gson, and lays it out as a report table row
 * whose columns follow a header list the user picks. The companion's getTitleItems must be called
 * first. It clears and refills the shared alTitleItem, with the order column fixed at the front,
 * then adds each requested key that createTitleItem knows, in the requested order. getTableRowData
 * then walks that shared list and returns only the matching cells, in the same order, so headers
 * and rows line up. Both location cells also carry a link built from the period's coordinates.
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
import welratec.trakzee.extra.Utility

class InactiveDetailItem : Serializable, ITableData {
    @SerializedName("LAT")
    var lat: Double = 0.toDouble()

    @SerializedName("LNG")
    var lng: Double = 0.toDouble()
    var isExpand: Boolean = false

    @SerializedName("start_lat")
    var startLat: Double = 0.toDouble()

    @SerializedName("start_lng")
    var startLng: Double = 0.toDouble()

    @SerializedName("VEHICLE_ID")
    var vehicleId: Int = 0

    @SerializedName("START_DATE")
    var startDate: String = ""

    @SerializedName("END_DATE")
    var endDate: String = ""

    @SerializedName("START_TIME")
    var startTime: String = ""

    @SerializedName("END_TIME")
    var endTime: String = ""
        get() {
            if (field.equals("", true)) {
                return "--"
            }
            return field
        }

    /**
     * Defaults to "--" so the inactive-location cell has text when the JSON has no LOCATION.
     */
    @SerializedName("LOCATION")
    var location: String = "--"

    @SerializedName("INACTIVE_DURATION")
    var incativeDuration: String = ""

    @SerializedName("active_location")
    var activeLocation: String = ""

    @SerializedName("pwr")
    var pwr: String = ""

    @SerializedName("gps")
    var gps: String = ""

    /**
     * Has no SerializedName, so Gson matches it only by its own name. Its value fills the order
     * column.
     */
    var inactiveNo: String = ""

    @SerializedName("Path")
    var pathPoly: String? = ""

    @SerializedName("driver")
    var driver: String? = ""


    @SerializedName("from_lat")
    var fromLat: String? = ""

    @SerializedName("from_lon")
    var fromLon: String? = ""

    @SerializedName("to_lat")
    var toLat: String? = ""

    @SerializedName("to_lon")
    var toLon: String? = ""

    /**
     * Same matching as in the other report items: cells come out in title order, and a title with
     * no cell is skipped. Before any getTitleItems call the result is empty.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val al = ArrayList<TableRowData>()
        val alKeyItem = alTitleItem.map { it.keyItem } as ArrayList<String>
        val alRowData = createTableRowData()
        val alRowDataKey = alRowData.map { it.keyItem }
        alKeyItem.forEach {
            if (alRowDataKey.contains(it)) {
                al.add(alRowData[alRowDataKey.indexOf(it)])
            }
        }
        return al
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(this.inactiveNo, keyItem = INACTIVEORDER),
            TableRowData(this.incativeDuration, keyItem = INACTIVEDURATION),
            TableRowData(" $startDate $startTime", keyItem = INACTIVETIME),
            TableRowData(location, Utility.getLocationHyperLink(location, lat, lng), keyItem = INACTIVELOCATION),
            TableRowData("$endDate $endTime", keyItem = ACTIVETIME),
            TableRowData(activeLocation, Utility.getLocationHyperLink(activeLocation, startLat, startLng), keyItem = ACTIVELOCATION),
            TableRowData(pwr, keyItem = POWER),
            TableRowData(gps, keyItem = GPS),
        )
    }

    companion object {
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The fixed first column is typed INT here. INACTIVEORDER is then removed from the
            // requested keys, so the untyped copy in createTitleItem is added only if the headers
            // name it twice.
            alTitleItem.add(TitleItem(context.getString(R.string.master_inactive_order), 80, keyItem = INACTIVEORDER, fieldDataType = FieldDataType.INT))
            val alKeyItem = alCustomizedReportItem.map { it.name } as ArrayList<String>
            alKeyItem.remove(INACTIVEORDER)
            // This local list hides the companion property, which is why the shared list is
            // written as Companion.alTitleItem.
            val alTitleItem = createTitleItem(context)
            val alTitleItemKey = alTitleItem.map { it.keyItem }
            // Example: headers gps_status, inactive_order, inactive_duration give the columns
            // inactive_order, gps_status, inactive_duration. Unknown names add nothing.
            alKeyItem.forEach {
                if (alTitleItemKey.contains(it))
                    Companion.alTitleItem.add(alTitleItem[alTitleItemKey.indexOf(it)])
            }
            return Companion.alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_inactive_order), 80, keyItem = INACTIVEORDER))
            alTitleItem.add(TitleItem(context.getString(R.string.master_inactive), 120, keyItem = INACTIVEDURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.master_inactive_time), keyItem = INACTIVETIME))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_inactive_location), 200,
                    valueGravity = Gravity.START, keyItem = INACTIVELOCATION
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.master_active_time), keyItem = ACTIVETIME))
            alTitleItem.add(TitleItem(context.getString(R.string.active_location), keyItem = ACTIVELOCATION))
            alTitleItem.add(TitleItem(context.getString(R.string.master_pwr), keyItem = POWER))
            alTitleItem.add(TitleItem(context.getString(R.string.gps), keyItem = GPS))
            return alTitleItem
        }

        /**
         * These are column keys compared with Header.name, not the JSON names. For example, POWER
         * is power_status, while its value comes from the pwr field.
         */
        const val INACTIVEORDER = "inactive_order"
        const val ACTIVELOCATION = "active_location"
        const val ACTIVETIME = "active_time"
        const val INACTIVELOCATION = "inactive_location"
        const val INACTIVETIME = "inactive_time"
        const val INACTIVEDURATION = "inactive_duration"
        const val POWER = "power_status"
        const val GPS = "gps_status"

    }
}
