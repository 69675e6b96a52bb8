/*
 * Holds one battery temperature reading decoded by Gson, with its position, and turns it into
 * report table cells. getTitleItems fills the shared companion alTitleItem from the customized
 * report headers, always opening with the date-time column. getTableRowData then emits this
 * reading's cells in that same order. The column list must be built before rows are read, since an
 * empty list gives empty rows.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable
import java.util.ArrayList

import welratec.trakzee.R

class BatteryTemperatureDetailItem : ITableData, Serializable {
    companion object {
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            val headers = alCustomizedReportItem.map { it.name }
            val tempAlTitleItem = createTitleItem(context)
            val tempAlTitleItemKeyItemList = tempAlTitleItem.map { it.keyItem }
            // This leading date-time title carries no width, unlike the template entry with width
            // 200. That entry is reached only if the headers name DATE_TIME more than once, since
            // only the first occurrence is removed below.
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATE_TIME))
            val titleItemIds = headers.toMutableList()
            titleItemIds.remove(DATE_TIME)
            // Each remaining header with a template match is appended in header order, for example
            // [speed, show_map, date_and_time] gives [date_and_time, speed, show_map].
            titleItemIds.forEach { titleItemId ->
                if (tempAlTitleItemKeyItemList.contains(titleItemId))
                    alTitleItem.add(tempAlTitleItem[tempAlTitleItemKeyItemList.indexOf(titleItemId)])
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATE_TIME, width = 200))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_temperature_value), keyItem = TEMPERATURE_VALUE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_ignition_status), keyItem = IGN_STATUS))
            alTitleItem.add(TitleItem(name = context.getString(R.string.speed), keyItem = SPEED, fieldDataType = FieldDataType.INT))
            alTitleItem.add(TitleItem(name = context.getString(R.string.location), keyItem = LOCATION, width = 230))
            alTitleItem.add(TitleItem(name = context.getString(R.string.map), keyItem = MAP, width = 80))
            return alTitleItem
        }

        const val DATE_TIME = "date_and_time"
        const val TEMPERATURE_VALUE = "temperature_value"
        const val IGN_STATUS = "ign_status"
        const val SPEED = "speed"
        const val LOCATION = "location"
        const val MAP = "show_map"
    }

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lng")
    var lng = 0.0

    @SerializedName("speed")
    var speed = 0

    @SerializedName("date_and_time")
    var dateTime = ""

    @SerializedName("temperature_value")
    var temperatureValue = ""

    @SerializedName("ign_status")
    var ignStatus = ""

    /**
     * Defaults to "--" so the location cell has text when the JSON has no location key.
     */
    @SerializedName("location")
    var location = "--"

    /**
     * Combines lat and lng into a map position, and both stay 0.0 until decoded.
     */
    fun getPosition(): LatLng {
        return LatLng(lat, lng)
    }

    var isExpand: Boolean = false

    /**
     * Cells come out in the order of the shared titles, and a title key that createTableRowData
     * lacks is skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        val headers = alTitleItem.map { it.keyItem }
        val tempTableRowData = createTableRowData()
        val tempTableRowDataKeyItemList = tempTableRowData.map { it.keyItem }

        headers.forEach {
            if (tempTableRowDataKeyItemList.contains(it))
                tableRowData.add(tempTableRowData[tempTableRowDataKeyItemList.indexOf(it)])
        }
        return tableRowData
    }

    /**
     * The map column gets empty text, and speed, an Int, is shown as its decimal string, for
     * example 30 gives "30".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(dateTime, keyItem = DATE_TIME),
            TableRowData(temperatureValue, keyItem = TEMPERATURE_VALUE),
            TableRowData(ignStatus, keyItem = IGN_STATUS),
            TableRowData(speed.toString(), keyItem = SPEED),
            TableRowData(location, keyItem = LOCATION),
            TableRowData("", keyItem = MAP),
        )
    }
}
