/*
 * Holds one EV trip record parsed by Gson and turns it into a report table row whose columns
 * follow a shared, user-customized header order. getTitleItems builds that order into the
 * companion field alTitleItem, and getTableRowData reads it back to arrange each record's cells.
 * alTitleItem is shared by every instance, so getTitleItems must run before any rows are built;
 * until then every row comes back empty.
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

class TripEVDetailItem:Serializable, ITableData {

    @SerializedName("start_time") var startTime: String = ""
    @SerializedName("start_location") var startLocation: String = ""
    @SerializedName("start_coordinate") var startCoordinates: String = ""
    @SerializedName("start_soc") var startSoc : String = ""
    @SerializedName("reach_time") var endTime: String = ""
    @SerializedName("reach_location") var endLocation = ""
    @SerializedName("reach_coordinate") var endCoordinates = ""
    @SerializedName("end_soc") var endSoc = ""
    @SerializedName("travel_km") private var distanceKm: Double = 0.0
    @SerializedName("travel_time") var running: String = ""
    @SerializedName("idle_time") var idle: String = ""
    @SerializedName("park_duration") var stop: String = ""
    @SerializedName("inactive") var inactive: String = ""
    @SerializedName("avg_speed") var avgSpeed: Double = 0.0
    @SerializedName("max_speed") var maxSpeed: Double = 0.0
    @SerializedName("alert") var alerts: String = ""
    @SerializedName("playback") var playBack:String = ""


    /**
     * Formats with Locale.ENGLISH so the decimal separator is always a dot, e.g. 3.14159 gives
     * "3.14" whatever the device locale.
     */
    fun getDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distanceKm)

    }

    // Returns the row cells in the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val orderedList = arrayListOf<TableRowData>()
        // Keys come from the shared title list, so this row matches whatever columns the last
        // getTitleItems call chose.
        val keyList = alTitleItem.map { it.keyItem }
        val definedList = createTableRowData()
        val definedKeyList = definedList.map { it.keyItem }
        // Keys with no defined cell are skipped, and indexOf takes the first match. For titles
        // [start_time, travel_km] the result is [startTime, distanceKm.toString()].
        keyList.forEach { key ->
            if (definedKeyList.contains(key)) orderedList.add(definedList[definedKeyList.indexOf(key)])
        }
        return orderedList
    }

    /**
     * Each keyItem equals the Gson field name, which lets cells be matched to TitleItem keys. The
     * distance cell uses the raw Double text (5.0 gives "5.0"), not getDistance, and the playback
     * cell is always empty.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(startTime, keyItem = START_TIME),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(startCoordinates, keyItem = START_COORDINATES),
            TableRowData(startSoc, keyItem = START_SOC),
            TableRowData(endTime, keyItem = END_TIME),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData(endCoordinates, keyItem = END_COORDINATES),
            TableRowData(endSoc, keyItem = END_SOC),
            TableRowData(distanceKm.toString(), keyItem = DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(inactive, keyItem = INACTIVE),
            TableRowData(avgSpeed.toString(), keyItem = AVG_SPEED),
            TableRowData(maxSpeed.toString(), keyItem = MAX_SPEED),
            TableRowData(alerts.toString(), keyItem = ALERTS),
            TableRowData("", keyItem = PLAYBACK)
        )
    }

    companion object {
        /**
         * These keys mirror the SerializedName names and are compared with Header.name when
         * columns are picked.
         */
        const val START_TIME = "start_time"
        const val START_LOCATION = "start_location"
        const val START_COORDINATES = "start_coordinate"
        const val START_SOC = "start_soc"
        const val END_TIME = "reach_time"
        const val END_LOCATION = "reach_location"
        const val END_COORDINATES = "reach_coordinate"
        const val END_SOC = "end_soc"
        const val DISTANCE = "travel_km"
        const val RUNNING = "travel_time"
        const val IDLE = "idle_time"
        const val STOP = "park_duration"
        const val INACTIVE = "inactive"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPEED = "max_speed"
        const val ALERTS = "alert"
        const val PLAYBACK ="playback"

        // Start time always comes first, followed by the known customized columns in their given order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clears the shared list in place, so a list returned by an earlier call changes too.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.start_time), keyItem = START_TIME))
            // remove drops only the first START_TIME entry, so start_time is not shown twice after
            // being added above. A second start_time entry, or any repeated name, would add that
            // column again.
            val customizedHeaders = alCustomizedReportItem.map { it.name }.toMutableList()
                .apply { remove(START_TIME) }
            val defaultList = createTitleItem(context)
            val defaultKeyList = defaultList.map { it.keyItem }
            // Unknown header names are dropped while order is kept. For example, [travel_km,
            // start_time, foo, alert] gives [start_time, travel_km, alert].
            customizedHeaders.forEach { key ->
                if (defaultKeyList.contains(key)) alTitleItem.add(defaultList[defaultKeyList.indexOf(key)])
            }
            // Returns the shared list itself, not a copy.
            return alTitleItem
        }

        /**
         * Serves as a lookup table by key rather than as a display order. The numbers appear to
         * set column widths for the wider fields, distance, speeds and alerts carry data types,
         * and alerts are aligned to the end.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.start_time), keyItem = START_TIME),
                TitleItem(context.getString(R.string.master_start_location), 200, keyItem = START_LOCATION),
                TitleItem(context.getString(R.string.start_coordinates), keyItem = START_COORDINATES),
                TitleItem(context.getString(R.string.start_soc), keyItem = START_SOC),
                TitleItem(context.getString(R.string.end_time), keyItem = END_TIME),
                TitleItem(context.getString(R.string.master_end_location), 200, keyItem = END_LOCATION),
                TitleItem(context.getString(R.string.end_coordinates), keyItem = END_COORDINATES),
                TitleItem(context.getString(R.string.end_soc), keyItem = END_SOC),
                TitleItem(context.getString(R.string.master_distance), 80, keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.running), keyItem = RUNNING),
                TitleItem(context.getString(R.string.idle), keyItem = IDLE),
                TitleItem(context.getString(R.string.stop), 120, keyItem = STOP),
                TitleItem(context.getString(R.string.inactive), keyItem = INACTIVE),
                TitleItem(context.getString(R.string.avg_speed), 120, keyItem = AVG_SPEED, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.max_speed), 120, keyItem = MAX_SPEED, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.playback), 80,keyItem = PLAYBACK),
                TitleItem(context.getString(R.string.master_alert), 80, valueGravity = Gravity.END, keyItem = ALERTS, fieldDataType = FieldDataType.INT)
            )
        }

        /**
         * Set only by getTitleItems and read by every instance's getTableRowData.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
    }
}
