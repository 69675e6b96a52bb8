/*
 * Turns one AC on/off summary record, read from JSON by its Gson field names, into a table row
 * whose columns follow a user-customized header list. getTitleItems rebuilds this class's own
 * companion list alTitleItem, and getTableRowData on any instance orders its cells by that list.
 * Titles must be built first, and all rows follow the latest call. Counts and the IMEI become text
 * in their cells, and the current status is turned into "na" when it holds no usable value.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AcSummaryItem : Serializable, ITableData {

    @SerializedName("imei_no")
    var imeiNo: Long = 0
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
    @SerializedName("object")
    var vehicleNo: String= "--"
    /**
     * Counts are Ints defaulting to 0, so a missing count shows as "0" rather than "--".
     */
    @SerializedName("on_times")
    var onTimes: Int =0
    @SerializedName("on_distance")
    var onDistance: String= "--"
    @SerializedName("on_duration")
    var onDuration: String= "--"
    @SerializedName("off_times")
    var offTimes: Int =0
    @SerializedName("off_distance")
    var offDistance: String= "--"
    @SerializedName("off_duration")
    var offDuration: String= "--"
    @SerializedName("duration")
    var duration: String= "--"
    @SerializedName("running")
    var running: String= "--"
    @SerializedName("idle")
    var idle: String= "--"
    @SerializedName("driver")
    var driver: String= "--"
    @SerializedName("current_status")
    var currentStatus: String= "--"
    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    companion object {
        /**
         * Keys are matched exactly against Header.name, so a header must carry one of these
         * strings for its column to appear; the vehicle key here is vehicle_info.
         */
        const val VEHICLE = "vehicle_info"
        const val DISTANCE_ON = "ac_on_distance"
        const val DURATION_ON = "duration_on"
        const val NO_OF_TIMES_ON = "no_of_times_on"
        const val DISTANCE_OFF = "ac_off_distance"
        const val DURATION_OFF = "duration_off"
        const val NO_OF_TIMES_OFF = "no_of_times_off"
        const val RUNNING = "running_duration"
        const val IDLE = "idle_duration"
        const val DRIVER = "driver_name"
        const val IMEI = "imei_no"
        const val STATUS = "now_status"

        /**
         * Shared by all instances and replaced by each getTitleItems call; until that first call
         * it is empty and rows come out empty.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps a repeated call from appending a second set of columns.
            alTitleItem.clear()
            // The vehicle column always comes first and is static.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0,
                VEHICLE
            ))
            // Keys of the customized report columns, in their order
            val customizedItemsKey: MutableList<String> = arrayListOf<String>()

            alCustomizedReportItem.forEach { headerItem ->
                customizedItemsKey.add(headerItem.name)
            }
            // The vehicle column was already placed first, so one occurrence of vehicle_info is
            // dropped to keep it from being listed twice.
            customizedItemsKey.remove(VEHICLE)

            // Keys of all columns this report knows
            val defaultItemsKey: MutableList<String> = arrayListOf<String>()
            val defaultTitleItem = createTitleItem(context)
            defaultTitleItem.forEach { titleItem ->
                defaultItemsKey.add(titleItem.keyItem)
            }

            // Customized order decides column order, and unknown keys are skipped. Example:
            // headers now_status, ac_on_distance, vehicle_info, foo give Vehicle, Current status,
            // AC on distance.
            customizedItemsKey.forEach { headerKey ->
                if (defaultItemsKey.contains(headerKey)) {
                    alTitleItem.add(defaultTitleItem[defaultItemsKey.indexOf(headerKey)])
                }
            }
            return alTitleItem
        }

        /**
         * Complete set of columns this report supports. Distances, durations and on/off counts
         * carry a fieldDataType of DOUBLE, DURATION or INT. Idle, driver, IMEI and status use the
         * constructor's default.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = mutableListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0,
                VEHICLE
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.ac_on_distance), 0, false, 5,
                DISTANCE_ON, fieldDataType = FieldDataType.DOUBLE
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.ac_on_duration), 0, false, 0,
                DURATION_ON, fieldDataType = FieldDataType.DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.no_of_times_on), 0, false, 5,
                NO_OF_TIMES_ON, fieldDataType = FieldDataType.INT
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.ac_off_distance), 0, false, 3,
                DISTANCE_OFF, fieldDataType = FieldDataType.DOUBLE
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.ac_off_duration), 0, false, 0,
                DURATION_OFF, fieldDataType = FieldDataType.DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.no_of_times_off), 0, false, 5,
                NO_OF_TIMES_OFF, fieldDataType = FieldDataType.INT
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.running), 0, false, 0,
                RUNNING, fieldDataType = FieldDataType.DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.idle), 0, false, 0,
                IDLE
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.driver), 200, false, 0,
                DRIVER
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.imei_number), 0, false, 3,
                IMEI
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.current_status), 80, false, 0,
                STATUS
            ))
            return alTitleItem as ArrayList<TitleItem>
        }
    }

    /**
     * Picks cells by the current title keys in order, so for the example above the row is
     * vehicleNo, getPortStatus(), onDistance.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        val itemKey = alTitleItem.map {
            it.keyItem
        }
        val defaultTableRow = createTableRowData()
        val defaultItemKey = defaultTableRow.map { it.keyItem }
        itemKey.forEach { headerKey ->
            if (defaultItemKey.contains(headerKey)) {
                tableRowData.add(defaultTableRow[defaultItemKey.indexOf(headerKey)])
            }
        }
        return tableRowData
    }

    /**
     * Rewrites the field itself as well as returning it: NODATA, "--" or an empty status, in any
     * letter case, becomes "na", so later reads of currentStatus also see "na". A status never set
     * from JSON keeps its "--" default and therefore shows as "na".
     */
    private fun getPortStatus(): String {
        if (currentStatus.equals("NODATA", true)
            || currentStatus.equals("--", true)
            || currentStatus.equals("", true)
        ) {
            currentStatus = "na"
        }
        return currentStatus
    }

    /**
     * Rebuilt from current fields on each call. Because getPortStatus runs here, building a row
     * can change currentStatus even when the status column isn't shown.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(onDistance, keyItem = DISTANCE_ON),
            TableRowData(onDuration, keyItem = DURATION_ON),
            TableRowData(onTimes.toString(), keyItem = NO_OF_TIMES_ON),
            TableRowData(offDistance, keyItem = DISTANCE_OFF),
            TableRowData(offDuration, keyItem = DURATION_OFF),
            TableRowData(offTimes.toString(), keyItem = NO_OF_TIMES_OFF),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(imeiNo.toString(), keyItem = IMEI),
            TableRowData(getPortStatus(), keyItem = STATUS),
        )
    }

}
