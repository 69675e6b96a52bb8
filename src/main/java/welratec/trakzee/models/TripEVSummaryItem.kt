/*
 * Holds one vehicle's EV trip summary, filled from JSON through the Gson field names, and turns it
 * into cells for a report table. getTitleItems fills the shared companion list alTitleItem with
 * the frozen vehicle column plus the customized columns it recognises. getTableRowData then reads
 * that list to emit this item's cells in the same order, matching columns to cells by keyItem
 * strings. So getTitleItems must run before rows are built, and because the list is shared, every
 * instance's row follows the most recent call.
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

class TripEVSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_info")
    var vehicleNo = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("total_running_duration")
    var running = ""

    @SerializedName("total_idle_duration")
    var idle = ""

    @SerializedName("total_stop_duration")
    var stop = ""

    @SerializedName("inactive")
    var inactive = ""

    @SerializedName("avg_speed")
    var avgSpeed = 0.0

    @SerializedName("max_speed")
    var maxSpeed = 0.0

    @SerializedName("no_of_trip")
    var noOfTrip = 0

    @SerializedName("no_of_charging")
    var noOfChargingTime = 0


    @SerializedName("charging_duration")
    var chargingDuration = ""

    @SerializedName("alert_hidden")
    var alerts = ""

    /**
     * Private, so it reaches callers only as the raw cell text or through getDistance.
     */
    @SerializedName("total_running_km")
    private var distance = 0.0

    /**
     * Builds every cell, then keeps only those whose key appears in alTitleItem, in title order.
     * With titles [vehicle_info, max_speed, no_of_trip] the result is those three cells in that
     * order. A title with no matching cell is skipped, and an empty alTitleItem gives an empty
     * list.
     */
    override fun getTableRowData(): ArrayList<TableRowData>{
        val data = ArrayList<TableRowData>()
        val titleItems = alTitleItem.map { it?.keyItem }
        val rowData = createTableRowData()
        val titleData = rowData.map { it.keyItem }
        titleItems.forEach {title ->
            if (titleData.contains(title)) {
                data.add(rowData[titleData.indexOf(title)])
            }
        }
        return data
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(inactive, keyItem = INACTIVE),
            TableRowData(avgSpeed.toString(), keyItem = AVG_SPEED),
            TableRowData(maxSpeed.toString(), keyItem = MAX_SPEED),
            TableRowData(noOfTrip.toString(), keyItem = NO_OF_TRIP),
            TableRowData(noOfChargingTime.toString(), keyItem = NO_OF_CHARGING_TIMES),
            TableRowData(chargingDuration, keyItem = CHARGING_DURATION),
            TableRowData(alerts.toString(), keyItem = ALERTS)
        )
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator on any device locale, and two decimals
     * are always shown: 12.5 gives "12.50".
     */
    fun getDistance() = String.format(Locale.ENGLISH, "%.2f", distance)

    companion object {
        const val VEHICLE = "vehicle_info"
        const val RUNNING = "total_running_duration"
        const val IDLE = "total_idle_duration"
        const val STOP = "total_stop_duration"
        const val INACTIVE = "inactive"
        const val DISTANCE = "total_running_km"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val NO_OF_TRIP = "no_of_trip"
        const val NO_OF_CHARGING_TIMES = "no_of_charging"
        const val CHARGING_DURATION = "charging_duration"
        const val ALERTS = "alert"


        // Shared by all instances and rewritten by each getTitleItems call, so it also decides
        // which cells getTableRowData emits.
        var alTitleItem = ArrayList<TitleItem>()

        // The frozen vehicle column always comes first, followed by the customized columns in their given order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first because the same list is reused, and the vehicle title is added ahead
            // of every customized column.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object),
            keyItem = VEHICLE))
            // Removes the first VEHICLE entry so the frozen column is not added again; names with
            // no known title are dropped later.
            val customKeysFilter = alCustomizedReportItem.map { it.name }.minus(VEHICLE)
            val titleItem = createTitleItem(context)
            val itemsKeys = titleItem.map { it?.keyItem }
            customKeysFilter.forEach { key ->
                if (itemsKeys.contains(key)) {
                    // A name listed twice adds the same TitleItem twice, since nothing here checks
                    // for repeats.
                    alTitleItem.add(titleItem[itemsKeys.indexOf(key)])
                }
            }
            // Returns the shared instance itself, so a later call changes the list a caller
            // already holds.
            return alTitleItem
        }

        // Builds a fresh lookup of every known column with its label, width, alignment and data
        // type; any setting left out takes the TitleItem default.
        private fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),
            TitleItem(context.getString(R.string.master_distance), width = 80, valueGravity = Gravity.END,keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE),
            TitleItem(context.getString(R.string.running), keyItem = RUNNING),
            TitleItem(context.getString(R.string.idle), keyItem = IDLE),
            TitleItem(context.getString(R.string.stop), width = 120, keyItem = STOP),
            TitleItem(context.getString(R.string.inactive), keyItem = INACTIVE),
            TitleItem(context.getString(R.string.avg_speed), keyItem = AVG_SPEED, fieldDataType = FieldDataType.DOUBLE, width = 120),
            TitleItem(context.getString(R.string.max_speed), keyItem = MAX_SPEED, fieldDataType = FieldDataType.DOUBLE, width = 120),
            TitleItem(context.getString(R.string.master_no_trip), keyItem = NO_OF_TRIP, fieldDataType = FieldDataType.INT),
            TitleItem(context.getString(R.string.no_of_charging_times), keyItem = NO_OF_CHARGING_TIMES, fieldDataType = FieldDataType.INT),
            TitleItem(context.getString(R.string.charging_duration), keyItem = CHARGING_DURATION),
            TitleItem(context.getString(R.string.master_alert), keyItem = ALERTS, fieldDataType = FieldDataType.INT, width = 80, valueGravity = Gravity.CENTER),
        )
    }
}
