/*
 * Maps one vehicle's trip summary from JSON by its Gson field names and supplies it to a report
 * table as ITableData. The companion's getTitleItems must run first: it fills the shared
 * alTitleItem with the column headers chosen by a header list, in that list's order, with the
 * vehicle column placed first. getTableRowData then builds every value cell and keeps only those
 * whose key matches a title, in title order, so headers and cells line up. Because alTitleItem
 * lives in the companion, all instances share the column set from the most recent getTitleItems
 * call.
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
import java.util.Locale
import welratec.trakzee.R

/**
 * Every property has an initializer, so the class has a no-argument constructor and Gson leaves
 * these defaults in place for keys missing from the JSON.
 */
class TripSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("total_trips")
    var totalTrips: Int = 0

    @SerializedName("distance")
    private var distance: Double = 0.0

    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    /**
     * Neither table-building method reads this value.
     */
    @SerializedName("sped_unit")
    var spedUnit: String? = null

    @SerializedName("vehicle_type")
    var vehicleType: String = ""


    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; for example
     * 3.14159 gives "3.14" and 5.0 gives "5.00". This string is also the DISTANCE cell value.
     */
    fun getDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distance)
    }

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    @SerializedName("running_time")
    var runningTime: String = ""


    @SerializedName("avg")
    var avg: Int = 0

    @SerializedName("max")
    var max: Int = 0

    @SerializedName("overspeed")
    var overSpeed: Int = 0

    @SerializedName("alerts")
    var alerts: Int = 0

    @SerializedName("driver")
    var driverName: String = ""

    /**
     * Filled from the JSON key "duration" but shown under the STOPTIME column.
     */
    @SerializedName("duration")
    var stopTime: String = ""

    @SerializedName("idle_time")
    var idleTime: String = ""

    @SerializedName("total_inactive_duration")
    var inactiveTime: String = ""

    @SerializedName("toll_cost")
    var tollCost: Int = 0

    /**
     * The "--" defaults are what the four ignition cells show when the JSON omits these keys.
     */
    @SerializedName("first_ignition_time")
    var firstIgnitionTime: String = "--"

    @SerializedName("last_ignition_time")
    var lastIgnitionTime: String = "--"

    @SerializedName("first_ignition_on")
    var firstIgnitionOn: String = "--"

    @SerializedName("last_ignition_off")
    var lastIgnitionOff: String = "--"

    @SerializedName("immobilize_value")
    var immobilizeValue: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0



    /**
     * Walks the shared titles in order and picks the cell with the same key; with titles VEHICLE,
     * DISTANCE, ALERT this returns those three cells in that order. Titles with no matching cell
     * are skipped, and an empty title list gives an empty row. indexOf takes the first match.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val selectedColumns = arrayListOf<TableRowData>()
        val alTitleKey = alTitleItem.map { it.keyItem }
        val alTitleValue = createTableRowData()
        val alValueKey = alTitleValue.map { it.keyItem }
        alTitleKey.forEach {
            if (alValueKey.contains(it)) {
                selectedColumns.add(alTitleValue[alValueKey.indexOf(it)])
            }
        }

        return selectedColumns
    }

    /**
     * Keys here must equal the keys in createTitleItem; adding a column needs a constant plus an
     * entry in both lists, or it never shows.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicleNo, keyItem = VEHICLE),
        TableRowData(totalTrips.toString(), keyItem = NOOFTRIPS),
        TableRowData(getDistance(), keyItem = DISTANCE),
        TableRowData(runningTime, keyItem = RUNNINGTIME),
        TableRowData(stopTime, keyItem = STOPTIME),
        TableRowData(idleTime, keyItem = IDLETIME),
        TableRowData(inactiveTime, keyItem = INACTIVETIME),
        TableRowData(firstIgnitionTime, keyItem = FIRST_IGNITION_TIME),
        TableRowData(firstIgnitionOn, keyItem = FIRST_IGNITION_ON),
        TableRowData(lastIgnitionTime, keyItem = LAST_IGNITION_TIME),
        TableRowData(lastIgnitionOff, keyItem = LAST_IGNITION_OFF),
        TableRowData(avg.toString(), keyItem = AVG),
        TableRowData(max.toString(), keyItem = MAX),
        TableRowData(overSpeed.toString(), keyItem = OVERSPEED),
        TableRowData(tollCost.toString(), keyItem = TOLLCOST),
        TableRowData(alerts.toString(), keyItem = ALERT),
        TableRowData(driverName, keyItem = DRIVER),
        TableRowData(immobilizeValue, keyItem = IMMOBILIZE_VALUE)
    )

    companion object {

        // Column keys, matched against header names and between titles and cells; several differ
        // from the JSON names above, such as DISTANCE against "distance".
        const val VEHICLE = "vehicle_info"
        const val NOOFTRIPS = "no_of_trip"
        const val DISTANCE = "total_running_km"
        const val RUNNINGTIME = "total_running_duration"
        const val STOPTIME = "total_stop_duration"
        const val IDLETIME = "total_idle_duration"
        const val INACTIVETIME = "total_inactive_duration"
        const val FIRST_IGNITION_TIME = "first_ignition_time"
        const val LAST_IGNITION_TIME = "last_ignition_time"
        const val FIRST_IGNITION_ON = "first_ignition_on"
        const val LAST_IGNITION_OFF = "last_ignition_off"
        const val AVG = "avg_speed"
        const val MAX = "max_speed"
        const val OVERSPEED = "overspeed"
        const val TOLLCOST = "toll_cost"
        const val ALERT = "alert"
        const val DRIVER = "driver_name"
        const val IMMOBILIZE_VALUE = "immobilize_value"

        // Rewritten by every getTitleItems call and read by every getTableRowData call, on any
        // instance.
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so repeated calls replace the columns instead of appending to them.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE)
            )
            val alTableHeaderList = ArrayList(alCustomizedReportItem.map { it.name })
            // remove drops only the first occurrence of VEHICLE from the header names.
            alTableHeaderList.remove(VEHICLE)  // already added to alTitleItem above

            // This local list shadows the companion field, which is why the lines below qualify
            // the field with the class name.
            val alTitleItem = createTitleItem(context)
            val alTitleKey = alTitleItem.map { it.keyItem }
            // For header names alert, vehicle_info, no_of_trip, unknown, the titles become
            // VEHICLE, ALERT, NOOFTRIPS; an unknown name adds nothing and a repeated name adds its
            // title again.
            alTableHeaderList.forEach {
                if (alTitleKey.contains(it)) TripSummaryItem.alTitleItem.add(alTitleItem[alTitleKey.indexOf(it)])
            }
            return TripSummaryItem.alTitleItem
        }

        // Catalog of every possible column; its order does not set display order, the header list
        // does. Gravity.END right-aligns the trip count, distance and alert values.
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            alTitleItem.add(TitleItem(context.getString(R.string.master_no_trip), 80, valueGravity = Gravity.END, keyItem = NOOFTRIPS, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.master_distance), 80, valueGravity = Gravity.END, keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(context.getString(R.string.running), 80, keyItem = RUNNINGTIME))
            alTitleItem.add(TitleItem(context.getString(R.string.stop), 80, keyItem = STOPTIME))
            alTitleItem.add(TitleItem(context.getString(R.string.idle), 80, keyItem = IDLETIME))
            alTitleItem.add(TitleItem(context.getString(R.string.inactive), 80, keyItem = INACTIVETIME))
            alTitleItem.add(TitleItem(context.getString(R.string.first_ignition_on_time), 200, keyItem = FIRST_IGNITION_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.first_ignition_on_location), 200, keyItem = FIRST_IGNITION_ON))
            alTitleItem.add(TitleItem(context.getString(R.string.last_ignition_off_time), 200, keyItem = LAST_IGNITION_TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.last_ignition_off_location), 200, keyItem = LAST_IGNITION_OFF))
            alTitleItem.add(TitleItem(context.getString(R.string.master_avg), 120, keyItem = AVG, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.master_max), 120, keyItem = MAX, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.master_overspeed_only), 120, keyItem = OVERSPEED, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.approx_toll_cost), 120, keyItem = TOLLCOST, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.master_alert), 80, valueGravity = Gravity.END, keyItem = ALERT, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(context.getString(R.string.driver), 120, keyItem = DRIVER))
            alTitleItem.add(TitleItem(context.getString(R.string.immobilize), 80, keyItem = IMMOBILIZE_VALUE))
            return alTitleItem
        }
    }

}
