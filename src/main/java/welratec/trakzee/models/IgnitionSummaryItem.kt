/*
 * Turns one vehicle's ignition summary, parsed from JSON by Gson, into a table row whose cells
 * line up with a column list chosen by the user. getTitleItems builds the column list from the
 * requested header names and stores it in the shared companion list alTitleItem. Each instance's
 * getTableRowData then reads that shared list to order its own cells. getTitleItems must therefore
 * run before rows are built, and every row follows the column set chosen by the latest call.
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

class IgnitionSummaryItem : Serializable, ITableData {
    @SerializedName("object")
    var vehicleNo: String = "--"

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("on_duration")
    var onDuration: String = "--"

    @SerializedName("on_times")
    var onTimes: Int = 0

    @SerializedName("off_duration")
    var offDuration: String = "--"

    @SerializedName("off_times")
    var offTimes: Int = 0

    @SerializedName("running")
    var running: String = "--"

    @SerializedName("idle")
    var idle: String = "--"

    @SerializedName("driver")
    var driver: String = "--"

    @SerializedName("imei_no")
    var imeiNo: Long = 0

    @SerializedName("current_status")
    var currentStatus: String = "--"


    companion object {
        /**
         * Shared by every instance; it is empty until getTitleItems fills it, and then
         * getTableRowData returns an empty list.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * Always puts the object column first, then adds columns in the order the header names
         * arrive, skipping any name with no known key; for example, headers running_duration, foo,
         * imei_no give Object, Running, IMEI.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            //makes object name fixed response column
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            // Copies the names so that removing VEHICLE below does not change the caller's list.
            val alName = arrayListOf<String>().apply { addAll(alCustomizedReportItem.map { it.name }) }
            // VEHICLE is already added above, so removing it here stops it from appearing a second
            // time in the usual case.
            alName.remove(VEHICLE)
            // The full set of columns this report supports; header names are matched against their
            // keyItem strings.
            val alTitleItems = createTitleItem(context)
            val alKeyItem = alTitleItems.map { it.keyItem }
            alName.forEach { key ->
                if (alKeyItem.contains(key)) {
                    val index = alKeyItem.indexOf(key)
                    alTitleItem.add(alTitleItems[index])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            alTitleItem.add(TitleItem(context.getString(R.string.on_duration), keyItem = DURATION_ON, fieldDataType = FieldDataType.DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.on_times), keyItem = NO_OF_TIMES_ON, fieldDataType = FieldDataType.INT, valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.off_duration), keyItem = DURATION_OFF, fieldDataType = FieldDataType.DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.off_times), keyItem = NO_OF_TIMES_OFF, fieldDataType = FieldDataType.INT, valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.running), keyItem = RUNNING, fieldDataType = FieldDataType.DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.idle), keyItem = IDLE, fieldDataType = FieldDataType.DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER, valueGravity = Gravity.START))
            alTitleItem.add(TitleItem(context.getString(R.string.imei_number), keyItem = IMEI, valueGravity = Gravity.START))
            alTitleItem.add(TitleItem(context.getString(R.string.current_status), keyItem = STATUS))
            return alTitleItem
        }

        const val VEHICLE = "vehicle_info"
        const val DURATION_ON = "duration_on"
        const val NO_OF_TIMES_ON = "no_of_times_on"
        const val DURATION_OFF = "duration_off"
        const val NO_OF_TIMES_OFF = "no_of_times_off"
        const val RUNNING = "running_duration"
        const val IDLE = "idle_duration"
        const val DRIVER = "driver_name"
        const val IMEI = "imei_no"
        const val STATUS = "now_status"
    }

    /**
     * Picks, for each column key in alTitleItem, the cell with the same key, so the cells come out
     * in the same order as the titles and drop columns the user did not choose.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData: ArrayList<TableRowData> = arrayListOf()
        val alTitle = alTitleItem.map { it.keyItem }
        val alData = createTableRowData()
        val alKey = alData.map { it.keyItem }
        alTitle.forEach { key ->
            if (alKey.contains(key)) {
                alTableRowData.add(alData[alKey.indexOf(key)])
            }
        }
        return alTableRowData
    }




    /**
     * Holds every field as text tagged with its column key; the numeric fields are turned into
     * strings here.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(onDuration, keyItem = DURATION_ON),
            TableRowData(onTimes.toString(), keyItem = NO_OF_TIMES_ON),
            TableRowData(offDuration, keyItem = DURATION_OFF),
            TableRowData(offTimes.toString(), keyItem = NO_OF_TIMES_OFF),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(imeiNo.toString(), keyItem = IMEI),
            TableRowData(portStatus, keyItem = STATUS)
        )
    }


    /**
     * Folds NODATA in any case, the "--" default and the empty string into "na". It also writes
     * "na" back into currentStatus, so later reads of that field see "na" too.
     */
    private val portStatus: String
        get() {
            if (currentStatus.equals("NODATA", ignoreCase = true) ||
                currentStatus.equals("--", ignoreCase = true) ||
                currentStatus.equals("", ignoreCase = true)
            ) {
                currentStatus = "na"
            }
            return currentStatus
        }


}
