/*
 * Describes one vehicle's rent status, read from JSON through Gson's serialized names, and turns
 * it into a table row for the report overview library. The companion's getTitleItems builds the
 * header cells and getTableRowData builds the value cells. Both lists have fifteen entries in the
 * same order, so a column added or moved must change at the same index in both. The same class
 * also serves as the response wrapper, whose rent_status_summary list holds the rows.
 */
package welratec.trakzee.vor.model

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class RentStatusItem : ITableData, Serializable {
    @SerializedName("current_latitude")
    var currentLatitude: Double = 0.0
        /**
         * The setter is private and the class never calls it, so the coordinates come only from
         * the JSON mapping and stay 0.0 when the key is absent.
         */
        private set

    @SerializedName("current_longitude")
    var currentLongitude: Double = 0.0
        private set

    @SerializedName("imei_no")
    var imeiNo: Long = 0
        private set

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    /**
     * getTableRowData never reads this list, so a row's nested rows add no cells; the list is how
     * the wrapper reaches its rows.
     */
    @SerializedName("rent_status_summary")
    val rentStatusList = ArrayList<RentStatusItem>()

    @SerializedName("rent_status")
    val rentStatus: String = ""

    @SerializedName("vehicle_model")
    val vehicleModel: String = ""

    @SerializedName("vehicle_type")
    val vehicleType: String = ""

    /**
     * Ignition, power and GPS default to "na" when their keys are missing, while the other text
     * fields default to an empty string.
     */
    @SerializedName("pwr")
    val pwr: String = "na"

    @SerializedName("gps")
    val gps: String = "na"

    @SerializedName("branch")
    val branch: String = ""

    @SerializedName("vehicle")
    val vehicle: String = ""

    @SerializedName("ign")
    val ign: String = "na"

    @SerializedName("data_time")
    val dataTime: String = ""

    @SerializedName("company")
    val company: String = ""

    @SerializedName("sim_card_no")
    val simCardNo: String = ""

    @SerializedName("location")
    val location: String = ""

    @SerializedName("vehicle_status")
    val vehicleStatus: String = ""

    // Built on access so it reflects the coordinates filled in after construction
    private val latLng: String
        get() = "$currentLatitude,$currentLongitude"

    /**
     * The location cell also gets a link built from the location text and both coordinates. The
     * last cell is latLng, so a row at 12.5 and 77.25 shows "12.5,77.25", and a row with no
     * coordinates shows "0.0,0.0".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(company),
            TableRowData(branch),
            TableRowData(vehicle),
            TableRowData(vehicleType),
            TableRowData(imeiNo.toString()),
            TableRowData(vehicleModel),
            TableRowData(simCardNo),
            TableRowData(ign),
            TableRowData(pwr),
            TableRowData(gps),
            TableRowData(dataTime),
            TableRowData(location, Utility.getLocationHyperLink(location, currentLatitude, currentLongitude)),
            TableRowData(vehicleStatus),
            TableRowData(rentStatus),
            TableRowData(latLng),
        )
    }

    companion object {
        /**
         * Each label is read from the given Context's string resources on every call, and headers
         * are added in the exact order that getTableRowData emits values.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val items = ArrayList<TitleItem>()
            val company = context.getString(R.string.company)
            items.add(TitleItem(company))
            val branch = context.getString(R.string.branch)
            // Only the named valueGravity is set here; the other TitleItem parameters keep their
            // defaults.
            items.add(
                TitleItem(
                    branch,
                    valueGravity = Gravity.START
                )
            )
            val vehicle = context.getString(R.string.vehicle)
            items.add(
                TitleItem(
                    vehicle,
                    valueGravity = Gravity.START
                )
            )
            val vehicleType = context.getString(R.string.vehicle_type)
            items.add(
                TitleItem(
                    vehicleType,
                    valueGravity = Gravity.START
                )
            )
            val imeiNo = context.getString(R.string.imei_no)
            items.add(TitleItem(imeiNo))
            val vehicleModel = context.getString(R.string.master_vehicle_model)
            items.add(
                TitleItem(
                    vehicleModel,
                    valueGravity = Gravity.START
                )
            )
            val simNo = context.getString(R.string.sim_no)
            items.add(TitleItem(simNo))

            val ign = context.getString(R.string.master_ign)
            // The ign, pwr and gps headers share the second argument 80, as vehicle status does
            // below; data time passes 160 and location 200.
            items.add(TitleItem(ign, 80))
            val pwr = context.getString(R.string.master_pwr)
            items.add(TitleItem(pwr, 80))
            val gps = context.getString(R.string.master_gps)
            items.add(TitleItem(gps, 80))

            val dataTime = context.getString(R.string.data_time)
            items.add(TitleItem(dataTime, 160))

            val location = context.getString(R.string.location)
            items.add(TitleItem(location, 200))
            val vehicleStatus = context.getString(R.string.vehicle_status)
            items.add(TitleItem(vehicleStatus, 80))
            val rentStatus = context.getString(R.string.rent_status)
            items.add(
                TitleItem(
                    rentStatus
                )
            )
            // The map header sits over the latLng cell, the last value getTableRowData adds.
            val map = context.getString(R.string.map)
            items.add(TitleItem(map))
            return items
        }
    }
}
