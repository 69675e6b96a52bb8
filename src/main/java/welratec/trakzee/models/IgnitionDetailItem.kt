/*
 * Holds one ignition on/off segment parsed from JSON by Gson, with start and end times, addresses,
 * coordinates and durations, and renders it as a table row for the report overview. Columns come
 * from the companion list alTitleItem, which getTitleItems rebuilds from the server headers with
 * the status column always first. getTableRowData then emits cells only for those keys, in that
 * order. Since the list is shared, getTitleItems must run before rows are built, and calling it
 * again changes the layout for every instance.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class IgnitionDetailItem : ITableData, Serializable {
    /**
     * String fields default to "--" so a cell shows a dash when the JSON leaves the value out.
     */
    @SerializedName("status")
    var status = "--"

    @SerializedName("start_time")
    var startTime = "--"

    @SerializedName("start_location")
    var startLocation = "--"

    @SerializedName("start_lat")
    var startLat = 0.0

    @SerializedName("start_lng")
    var startLng = 0.0

    @SerializedName("end_time")
    var endTime = "--"

    @SerializedName("end_location")
    var endLocation = "--"

    @SerializedName("end_lat")
    var endLat = 0.0

    @SerializedName("end_lng")
    var endLng = 0.0

    @SerializedName("on_duration")
    var onDuration = "--"

    @SerializedName("off_duration")
    var offDuration = "--"

    @SerializedName("running")
    var running = "--"

    @SerializedName("idle")
    var idle = "--"

    @Expose
    @SerializedName("show_path")
    var isShowPath = false

    @Expose
    @SerializedName("start_millis")
    var startMillis = 0L

    @Expose
    @SerializedName("end_millis")
    var reachMillis = 0L

    /**
     * Has no serialized name, so default Gson maps it under its field name; it feeds no table
     * column.
     */
    var isExpand = false

    /**
     * Returns an empty row if getTitleItems has not filled alTitleItem yet. Example: titles
     * [port_status, end_time, show_path] give [status, endTime, "false"] for a segment without the
     * path flag set.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableData = ArrayList<TableRowData>()
        // keep only the selected columns, in the order they were selected
        val selectedColumnList =
            alTitleItem.map { it.keyItem }
        val tableDataList = createTableRowData()
        val moduleColumnList = tableDataList.map { it.keyItem }
        for (i in selectedColumnList) {
            if (moduleColumnList.contains(i)) alTableData.add(tableDataList[moduleColumnList.indexOf(i)])
        }
        return alTableData
    }

    /**
     * Each location cell carries, besides the address, the value Utility.getLocationHyperLink
     * builds from that address and its coordinates; isShowPath becomes the text "true" or "false".
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(status, keyItem = STATUS),
        TableRowData(startTime, keyItem = START_TIME),
        TableRowData(startLocation, Utility.getLocationHyperLink(startLocation, startLat, startLng), keyItem = ON_LOCATION),
        TableRowData(endTime, keyItem = END_TIME),
        TableRowData(endLocation, Utility.getLocationHyperLink(endLocation, endLat, endLng), keyItem = OFF_LOCATION),
        TableRowData(onDuration, keyItem = DURATION_ON),
        TableRowData(offDuration, keyItem = DURATION_OFF),
        TableRowData(running, keyItem = DURATION),
        TableRowData(idle, keyItem = IDLE_DURATION),
        TableRowData(isShowPath.toString(), keyItem = SHOW_PATH),
    )

    companion object {
        const val STATUS = "port_status"
        const val START_TIME = "start_time"
        const val ON_LOCATION = "on_location"
        const val END_TIME = "end_time"
        const val OFF_LOCATION = "off_location"
        const val DURATION_ON = "duration_on"
        const val DURATION_OFF = "duration_off"
        const val DURATION = "duration"
        const val IDLE_DURATION = "idle_duration"
        const val SHOW_PATH = "show_path"

        var alTitleItem = arrayListOf<TitleItem>()
        // Header names matching no key are skipped. Example: headers [duration, port_status, xyz]
        // give titles [status, running], since the status column is already fixed in front.
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>) = alTitleItem.apply {
            clear()
            add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            val selectedColumnList = alCustomizedReportItem.map { it.name }.toMutableList()
            selectedColumnList.remove(STATUS) // if it receives, we've already added as static
            val moduleColumnList = createTitleItem(context)
            val moduleColumnKeyList = moduleColumnList.map { it.keyItem }
            selectedColumnList.forEach { key ->
                if (moduleColumnKeyList.contains(key)) add(moduleColumnList[moduleColumnKeyList.indexOf(key)])
            }
        }

        // Every key that createTableRowData produces has exactly one title here, so any selected
        // key yields both a header and a matching cell.
        private fun createTitleItem(context: Context) = arrayListOf(
            // This is for static values
            TitleItem(context.getString(R.string.status), 80, valueGravity = Gravity.CENTER_HORIZONTAL, keyItem = STATUS),
            // This is for dynamic values from web provided as headers
            TitleItem(context.getString(R.string.master_start_time), 200, keyItem = START_TIME, fieldDataType = FieldDataType.DATE_TIME),
            TitleItem(context.getString(R.string.master_start_location), 200, keyItem = ON_LOCATION, valueGravity = Gravity.START),
            TitleItem(context.getString(R.string.end_time), 200, keyItem = END_TIME, fieldDataType = FieldDataType.DATE_TIME),
            TitleItem(context.getString(R.string.master_end_location), 200, keyItem = OFF_LOCATION, valueGravity = Gravity.START),
            TitleItem(context.getString(R.string.on_duration), keyItem = DURATION_ON, fieldDataType = FieldDataType.DURATION),
            TitleItem(context.getString(R.string.off_duration), keyItem = DURATION_OFF, fieldDataType = FieldDataType.DURATION),
            TitleItem(context.getString(R.string.running), keyItem = DURATION, fieldDataType = FieldDataType.DURATION),
            TitleItem(context.getString(R.string.idle), keyItem = IDLE_DURATION, fieldDataType = FieldDataType.DURATION),
            TitleItem(context.getString(R.string.show_path), 80, keyItem = SHOW_PATH),
        )
    }
}
