/*
 * Models one row of a battery charge and discharge detail report, filled by Gson through the key
 * constants and shown as table data. The companion object builds the column headers and keeps them
 * in the shared static alTitleItem list. getTableRowData reads that same list to order each row's
 * cells, so getTitleItems must run before rows are built; until then rows come back empty. Each
 * constant is used as the JSON field name, the title key and the cell key, which is how headers
 * and cells line up.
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

class BatteryChargeDischargeDetailItem : Serializable, ITableData {

    companion object {
        /**
         * Shared by every instance and rebuilt on each getTitleItems call, so all rows follow the
         * most recent header layout.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        // Event name is always the first (sticky) column; the rest follow the customized report order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Cleared first so that repeated calls replace the columns instead of appending
            // duplicates.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.event_name),
                    keyItem = EVENT_NAME
                )
            )
            val alReportKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // The event name column was already added above, so it is dropped here to avoid a
            // second copy. remove takes out only the first occurrence.
            alReportKeys.remove(EVENT_NAME)
            val alAllTitle = createTitleItem(context)
            val all = alAllTitle.map { it.keyItem }
            // Keys with no matching title are skipped, and a key listed twice gives two columns.
            // For example, headers "date", "event_type", "distance", "xyz" yield the columns
            // event_type, date, distance.
            alReportKeys.forEach { key ->
                if (all.contains(key)) {
                    // indexOf returns the first match, which is enough because every key in
                    // createTitleItem appears once.
                    alTitleItem.add(alAllTitle[all.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds the full catalog of possible columns with localized titles. Only the distance and
         * stop columns override width, type or gravity; the rest keep the TitleItem defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItems = arrayListOf<TitleItem>()

            val title = context.getString(R.string.event_name)
            alTitleItems.add(
                TitleItem(
                    title,
                    keyItem = EVENT_NAME
                )
            )

            val dateAndTime = context.getString(R.string.date)
            alTitleItems.add(
                TitleItem(
                    dateAndTime,
                    keyItem = DATE
                )
            )

            val stateStartCharge = context.getString(R.string.start_charge)
            alTitleItems.add(
                TitleItem(
                    stateStartCharge,
                    keyItem = STATE_START_CHARGE
                )
            )

            val endCharge = context.getString(R.string.end_charge)
            alTitleItems.add(
                TitleItem(
                    endCharge,
                    keyItem = STATE_END_CHARGE
                )
            )

            val duration = context.getString(R.string.duration)
            alTitleItems.add(
                TitleItem(
                    duration,
                    keyItem = DURATION
                )
            )

            val batteryCharge = context.getString(R.string.battery_charge)
            alTitleItems.add(
                TitleItem(
                    batteryCharge,
                    keyItem = BATTERY_VALUE
                )
            )

            val odometer = context.getString(R.string.master_distance)
            // Distance is the only column typed as DOUBLE and aligned to the end, with width 80.
            alTitleItems.add(
                TitleItem(
                    odometer,
                    keyItem = DISTANCE,
                    width = 80,
                    fieldDataType = FieldDataType.DOUBLE,
                    valueGravity = Gravity.END
                )
            )

            val running = context.getString(R.string.running)
            alTitleItems.add(
                TitleItem(
                    running,
                    keyItem = RUNNING
                )
            )

            val idle = context.getString(R.string.idle)
            alTitleItems.add(
                TitleItem(
                    idle,
                    keyItem = IDLE
                )
            )

            val stop = context.getString(R.string.stop)
            alTitleItems.add(
                TitleItem(
                    stop,
                    keyItem = STOP,
                    width = 120
                )
            )

            val inactive = context.getString(R.string.inactive)
            alTitleItems.add(
                TitleItem(
                    inactive,
                    keyItem = INACTIVE
                )
            )

            val fault = context.getString(R.string.fault_alarmed)
            alTitleItems.add(
                TitleItem(
                    fault,
                    keyItem = FAULT_ALARMED
                )
            )
            return alTitleItems
        }

        const val EVENT_NAME = "event_type"
        const val DATE = "date_and_time"
        const val STATE_START_CHARGE = "start_state_of_charge"
        const val STATE_END_CHARGE = "end_state_of_charge"
        const val DURATION = "duration"
        const val BATTERY_VALUE = "soc_difference"
        const val DISTANCE = "distance"
        const val RUNNING = "running"
        const val IDLE = "idle"
        const val STOP = "stop"
        const val INACTIVE = "inactive"
        const val FAULT_ALARMED = "fault_alarm"
    }

    @SerializedName(EVENT_NAME)
    var eventName: String = ""

    @SerializedName(DATE)
    var date: String = ""

    @SerializedName(STATE_START_CHARGE)
    var stateStartCharge = 0.0

    @SerializedName(STATE_END_CHARGE)
    var stateEndCharge = 0.0

    @SerializedName(DURATION)
    var duration: String = ""

    @SerializedName(BATTERY_VALUE)
    var batteryValue: String = ""

    @SerializedName(DISTANCE)
    private var distance: String = "0.0"
    /**
     * Parses the raw string and prints it with two decimals, so "3.14159" becomes "3.14" and a
     * non-numeric value such as "abc" becomes "0.00". Locale.ENGLISH keeps the decimal separator a
     * dot on every device locale.
     */
    fun getDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distance.toDoubleOrNull() ?: 0.0)
    }

    @SerializedName(RUNNING)
    var running: String = ""

    @SerializedName(IDLE)
    var idle: String = ""

    @SerializedName(STOP)
    var stop: String = ""

    @SerializedName(INACTIVE)
    var inactive: String = ""

    @SerializedName(FAULT_ALARMED)
    var faultAlarm = 0

    // Rows are returned in the same order as the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val newData = arrayListOf<TableRowData>()
        // Cell order comes from the current headers, so it matches getTitleItems output column for
        // column.
        val alReportKeys = alTitleItem.map { it.keyItem }
        val alAllTableData = createTableRowData()
        val all = alAllTableData.map { it.keyItem }
        // A header key with no matching cell is skipped, which would shift the later cells under
        // the wrong titles.
        alReportKeys.forEach { key ->
            if (all.contains(key)) {
                newData.add(alAllTableData[all.indexOf(key)])
            }
        }
        return newData
    }

    /**
     * One cell per column key, in the same order as createTitleItem. Numeric fields are turned
     * into text with toString, so 45.0 shows as "45.0" and faultAlarm 2 shows as "2". The distance
     * cell takes the raw field, not the getDistance value.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(eventName, keyItem = EVENT_NAME),
            TableRowData(date, keyItem = DATE),
            TableRowData(stateStartCharge.toString(), keyItem = STATE_START_CHARGE),
            TableRowData(stateEndCharge.toString(), keyItem = STATE_END_CHARGE),
            TableRowData(duration, keyItem = DURATION),
            TableRowData(batteryValue, keyItem = BATTERY_VALUE),
            TableRowData(distance, keyItem = DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(inactive, keyItem = INACTIVE),
            TableRowData(faultAlarm.toString(), keyItem = FAULT_ALARMED)
        )
    }
}
