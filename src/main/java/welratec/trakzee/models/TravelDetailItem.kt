/*
 * Maps one travel summary record from JSON with Gson and turns it into a row for a report table
 * whose columns the user chooses. The companion builds the column titles from the chosen header
 * names and keeps them in the shared alTitleItem. Each record then picks its cells and orders them
 * to match those titles. getTitleItems must run before getTableRowData, because an empty
 * alTitleItem makes every row empty.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import kotlin.math.roundToInt
import welratec.trakzee.R

class TravelDetailItem : ITableData {

    /**
     * Gson fills these fields by reflection. If a key such as DATE or RUNNINGTIME is missing from
     * the JSON, the lateinit field stays unset, and createTableRowData throws when it reads it.
     */
    @SerializedName("COMPANY")
    lateinit var company: String

    @SerializedName("VEHICLE_TYPE")
    var vehicleType: String = ""

    @SerializedName("VEHICLE_NUMBER")
    lateinit var vehicleNumber: String

    /**
     * Kept private and read through getRunningdistance. The 0f default means a record without this
     * key shows "0.0".
     */
    @SerializedName("RUNNINGDISTANCE")
    private var RUNNINGDISTANCE = 0f

    @SerializedName("RUNNINGTIME")
    lateinit var runningtime: String

    @SerializedName("IDLETIME")
    lateinit var ideltime: String

    /**
     * Speeds arrive as strings and are exposed only in rounded form through getAvgspeed and
     * getMaxspeed.
     */
    @SerializedName("AVGSPEED")
    private lateinit var AVGSPEED: String

    @SerializedName("MAXSPEED")
    private lateinit var MAXSPEED: String

    @SerializedName("ALERT")
    lateinit var alert: String

    @SerializedName("DATE")
    lateinit var date: String

    @SerializedName("STOPTIME")
    lateinit var stoptime: String

    @SerializedName("INACTIVETIME")
    lateinit var inactivetime: String

    @SerializedName("VEHICLE_ID")
    lateinit var vehicleId: String

    @SerializedName("MILLISECOND")
    var millisecond: Long = 0

    @SerializedName("ignition_on_time")
    var ignitionOn: String = ""

    @SerializedName("ignition_off_time")
    var ignitionOff: String = ""

    @SerializedName("start_location")
    var startLocation: String = ""

    @SerializedName("end_location")
    var endLocation: String = ""

    @SerializedName("toll_cost")
    var tollCost: Int = 0

    @SerializedName("driver")
    var driver: String = ""

    /**
     * Rendered with Double.toString, so an odometer of 12345 appears as "12345.0".
     */
    @SerializedName("day_start_odom")
    var startOdometer: Double = 0.0

    @SerializedName("day_end_odom")
    var endOdometer: Double = 0.0

    @SerializedName("SPEEDUNIT")
    var speedUnit: String = ""

    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    fun getRunningdistance(): Float {
        return RUNNINGDISTANCE
    }

    fun getAvgspeed(): String {
        // Parses the text and rounds to the nearest whole number, with ties going up: "42.6" and
        // "42.5" both give "43". Text that is not numeric throws NumberFormatException.
        return AVGSPEED.toFloat().roundToInt().toString()
    }

    fun getMaxspeed(): String {
        return MAXSPEED.toFloat().roundToInt().toString()
    }

    // Row cells ordered like the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // The column order comes from the shared title list, not from this record.
        val keys = alTitleItem.map { it.keyItem }

        val rowitems = createTableRowData()
        val rowkeys = rowitems.map { it.keyItem }

        // Walks the title keys in column order and takes the cell with the same key. For titles
        // [travel_date, avg_speed, running_km] the row is [date, rounded avg, distance]. A title
        // key with no matching cell is skipped, which would leave the row shorter than the header.
        for (key in keys) {
            if (rowkeys.contains(key)) {
                list.add(rowitems[rowkeys.indexOf(key)])
            }
        }
        return list
    }

    fun createTableRowData(): ArrayList<TableRowData> {
        // Builds all 13 cells on every call, whatever columns are selected. A speed string that
        // fails to parse therefore breaks the whole row even when its column is hidden.
        return arrayListOf(
            TableRowData(date, keyItem = TRAVEL_DATE),
            TableRowData(ignitionOn, keyItem = FIRST_IGNITION_ON),
            TableRowData(getRunningdistance().toString(), keyItem = DISTANCE),
            TableRowData(runningtime, keyItem = RUNNING),
            TableRowData(ideltime, keyItem = IDLE),
            TableRowData(stoptime, keyItem = STOP),
            TableRowData(inactivetime, keyItem = INACTIVE),
            TableRowData(getAvgspeed(), keyItem = AVG),
            TableRowData(getMaxspeed(), keyItem = Companion.MAX),
            TableRowData(tollCost.toString(), keyItem = TOLLCOST),
            TableRowData(startOdometer.toString(), keyItem = STARTODOMETER),
            TableRowData(endOdometer.toString(), keyItem = STOPODOMETER),
            TableRowData(ignitionOff, keyItem = LAST_IGNITION_OFF)
        )
    }

    /**
     * Keys are matched by exact string against Header.name, TitleItem.keyItem and
     * TableRowData.keyItem, so the same constant must be used in all three places. STARTLOCATION
     * and ENDLOCATION have no title or cell, so selecting them adds nothing.
     */
    companion object {
        const val TRAVEL_DATE = "travel_date"
        const val FIRST_IGNITION_ON = "first_ignition_on"
        const val DISTANCE = "running_km"
        const val RUNNING = "running_duration"
        const val IDLE = "idle_duration"
        const val STOP = "stop_duration"
        const val INACTIVE = "inactive_duration"
        const val AVG = "avg_speed"
        const val MAX = "max_spped"
        const val TOLLCOST = "toll_cost"
        const val STARTODOMETER = "start_odometer"
        const val STOPODOMETER = "end_odometer"
        const val LAST_IGNITION_OFF = "last_ignition_off"
        const val STARTLOCATION = "start_location"
        const val ENDLOCATION = "end_location"

        /**
         * One list shared by every instance and caller. Each getTitleItems call replaces its
         * contents.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops columns from piling up across calls. The date column is always
            // put first.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_date),
                    keyItem = TRAVEL_DATE
                )
            )
            val selectedItem = ArrayList(alCustomizedReportItem.map { it.name })
            // Removes only the first travel_date so the date column is not added twice. Headers
            // [avg_speed, travel_date, running_km] give titles [date, avg, distance]. Unknown
            // names are dropped, and other duplicate names produce duplicate columns.
            selectedItem.remove(TRAVEL_DATE)

            // The full column catalogue supplies each title's label, width, alignment and type.
            // The user's selection only decides which titles are kept and in what order.
            val tempTitle = Companion.createTitleItem(context)
            val keys = tempTitle.map { it.keyItem }
            for (key in selectedItem) {
                if (keys.contains(key)) {
                    alTitleItem.add(tempTitle[keys.indexOf(key)])
                }
            }
            // Returns the shared list itself, so a reference the caller keeps will change on the
            // next call.
            return alTitleItem
        }

        /**
         * Builds fresh TitleItem objects with localized labels on each call. Columns without a
         * width use the TitleItem default.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    context.getString(R.string.master_date),
                    keyItem = TRAVEL_DATE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.ignition_on),
                    width = 200,
                    keyItem = FIRST_IGNITION_ON
                )
            )
            // Numeric columns use Gravity.END so their values line up on the right. Distance is
            // typed DOUBLE to match the decimal text from Float.toString.
            list.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    width = 80,
                    valueGravity = Gravity.END,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.running),
                    width = 80,
                    keyItem = RUNNING
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_idle),
                    width = 80,
                    keyItem = IDLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_stop),
                    width = 80,
                    keyItem = STOP
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_inactive),
                    width = 80,
                    keyItem = INACTIVE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_avg),
                    width = 80,
                    valueGravity = Gravity.END,
                    keyItem = AVG,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_max),
                    width = 80,
                    valueGravity = Gravity.END,
                    keyItem = MAX,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.toll_cost),
                    keyItem = TOLLCOST
                )
            )
            // Typed INT, while the cell text comes from Double.toString, for example "12345.0".
            list.add(
                TitleItem(
                    context.getString(R.string.start_odometer),
                    keyItem = STARTODOMETER,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.end_odometer),
                    keyItem = STOPODOMETER,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.ignition_off),
                    width = 200,
                    keyItem = LAST_IGNITION_OFF
                )
            )

            return list
        }
    }
}
