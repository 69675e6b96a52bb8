/*
 * Maps one vehicle's battery charge and discharge summary, read from JSON through Gson, onto the
 * columns of a report table. getTitleItems builds the column list into the companion's shared
 * alTitleItem: the vehicle column comes first, then the user's chosen columns in the user's order.
 * getTableRowData reads that same shared list for every row. So titles must be built before rows,
 * and all instances follow whichever column set was built last. The companion constants link JSON
 * names, header names, titles and cells through keyItem.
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

class BatteryChargeDischargeSummaryItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_info")
    var vehicleNo: String = ""

    @SerializedName("total_charging_event")
    var totalEventCharging: String = ""

    @SerializedName("total_discharging_event")
    var totalEventDischarging: String = ""

    /**
     * Kept private as a Double. The distance getter below formats it with two decimals in an
     * English locale, so 12.5 gives "12.50" whatever the device locale.
     */
    @SerializedName("distance")
    private var distanceValue: Double = 0.0
    val distance: String get() = String.format(Locale.ENGLISH,"%.2f",distanceValue)

    @SerializedName("running")
    var running: String = ""

    @SerializedName("idle")
    var idle: String = ""

    @SerializedName("stop")
    var stop: String = ""

    @SerializedName("inactive")
    var inactive: String = ""

    @SerializedName("min_charging_event")
    var eventPerDayMin: String = ""

    @SerializedName("max_charging_event")
    var eventPerDayMax: String = ""

    @SerializedName("total_charging_alarm")
    var faultCharging: String = ""

    @SerializedName("total_discharging_alarm")
    var faultDischarging: String = ""

    /**
     * Each key equals a JSON field name above and is matched against Header.name and keyItem.
     * Renaming one breaks the link between header, title and cell.
     */
    companion object {
        const val VEHICLE = "vehicle_info"
        const val TOTAL_EVENT_CHARGING = "total_charging_event"
        const val TOTAL_EVENT_DISCHARGING = "total_discharging_event"
        const val DISTANCE = "distance"
        const val RUNNING = "running"
        const val IDLE = "idle"
        const val STOP = "stop"
        const val INACTIVE = "inactive"
        const val EVENT_PER_DAY_MIN = "min_charging_event"
        const val EVENT_PER_DAY_MAX = "max_charging_event"
        const val FAULT_CHARGING = "total_charging_alarm"
        const val FAULT_DISCHARGING = "total_discharging_alarm"

        /**
         * Shared by every instance and rebuilt in place by getTitleItems. getTableRowData reads
         * it, so until titles are built it is empty and rows get no cells.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>,
        ): ArrayList<TitleItem> {
            // The same list object is reused and returned, so clearing first keeps columns from an
            // earlier call from piling up.
            alTitleItem.clear()
            //Few are fixed and few are user dependent item, so we have merge the both
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // Names keep the user's order. remove drops only the first VEHICLE, and any name
            // listed twice adds its column twice.
            val userFieldList = alCustomizedReportItem.map { it.name }.toMutableList()
            userFieldList.remove(VEHICLE)

            val listDataItems = createTitleItem(context)
            val keys = listDataItems.map { it.keyItem }
            // Names with no matching title are skipped. For example, headers [running, foo,
            // distance] give the columns vehicle, running, distance.
            for (key in userFieldList) {
                if (keys.contains(key)) {
                    alTitleItem.add(listDataItems[keys.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the full catalog of possible columns, used only as a lookup by key. Its order
         * does not decide the table order.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tmp = ArrayList<TitleItem>()
            tmp.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            tmp.add(
                TitleItem(
                    context.getString(R.string.total_event_charging),
                    keyItem = TOTAL_EVENT_CHARGING
                )
            )
            tmp.add(
                TitleItem(
                    context.getString(R.string.total_event_discharging),
                    keyItem = TOTAL_EVENT_DISCHARGING
                )
            )
            // Distance is the only column typed as DOUBLE and the only one given a value gravity.
            tmp.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    width = 80,
                    valueGravity = Gravity.END or Gravity.CENTER_HORIZONTAL,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            tmp.add(TitleItem(context.getString(R.string.running), keyItem = RUNNING))
            tmp.add(TitleItem(context.getString(R.string.idle), keyItem = IDLE))
            tmp.add(TitleItem(context.getString(R.string.stop), width = 120, keyItem = STOP))
            tmp.add(TitleItem(context.getString(R.string.inactive), keyItem = INACTIVE))
            tmp.add(
                TitleItem(
                    context.getString(R.string.charging_event_per_day_min),
                    keyItem = EVENT_PER_DAY_MIN
                )
            )
            tmp.add(
                TitleItem(
                    context.getString(R.string.charging_event_per_day_max),
                    keyItem = EVENT_PER_DAY_MAX
                )
            )
            tmp.add(
                TitleItem(
                    context.getString(R.string.fault_charging),
                    keyItem = FAULT_CHARGING
                )
            )
            tmp.add(
                TitleItem(
                    context.getString(R.string.fault_discharging),
                    keyItem = FAULT_DISCHARGING
                )
            )
            return tmp
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        // Only the cells of the shown columns, in the order of the titles
        val tmp = ArrayList<TableRowData>()
        // Each title key is looked up in the full row, so cell i lines up with title i. With
        // titles vehicle and distance, the row is [vehicleNo, distance].
        val keys = alTitleItem.map { it.keyItem }
        val rowData = createTableRowData()
        val rowKeys = rowData.map { it.keyItem }
        keys.forEach {
            if (rowKeys.contains(it))
                tmp.add(rowData[rowKeys.indexOf(it)])
        }
        return tmp
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // The distance cell holds the raw Double text, so 12.5 becomes "12.5" here rather than the
        // two-decimal form of the distance getter.
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(totalEventCharging, keyItem = TOTAL_EVENT_CHARGING),
            TableRowData(totalEventDischarging, keyItem = TOTAL_EVENT_DISCHARGING),
            TableRowData(distanceValue.toString(), keyItem = DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(inactive, keyItem = INACTIVE),
            TableRowData(eventPerDayMin, keyItem = EVENT_PER_DAY_MIN),
            TableRowData(eventPerDayMax, keyItem = EVENT_PER_DAY_MAX),
            TableRowData(faultCharging, keyItem = FAULT_CHARGING),
            TableRowData(faultDischarging, keyItem = FAULT_DISCHARGING)
        )
    }
}
