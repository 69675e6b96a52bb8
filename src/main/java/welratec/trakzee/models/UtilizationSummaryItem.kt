/*
 * Defines a Gson-mapped record of one tracking device's utilization summary and turns it into
 * cells for the report overview table. The companion's getTitleItems puts into the shared
 * alTitleItem list the tracking device name column first, then the requested columns.
 * getTableRowData matches each record's cells to those headers by key string and orders them the
 * same way. Because alTitleItem is static and shared by every instance, getTitleItems has to run
 * before any rows are built. If it has not run, rows come back empty.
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

class UtilizationSummaryItem : Serializable, ITableData {
    @SerializedName("vehicle_no")
    var vehicleNo: String = "--"

    @SerializedName("tracking_device_name")
    var trackingDeviceName: String = ""

    @SerializedName("imei_no")
    var imeiNo: Long = 0

    @SerializedName("tracking_device_branch")
    var trackingDeviceBranch: String = ""

    @SerializedName("total_engine_hours")
    var totalEngineHours: String = ""

    /**
     * Mapped from "total_km". That is also the value of CURRENT_GPS_DISTANCE, which is how this
     * field's cell lines up with its header.
     */
    @SerializedName("total_km")
    var currentGpsDistance: Double = 0.0

    @SerializedName("total_engine_hours_define")
    var totalEngineHoursDefine: String = ""

    @SerializedName("total_gps_distance")
    var totalGpsDistanceDefined: Double = 0.0

    @SerializedName("location")
    var currentLocation: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @SerializedName("duration")
    var duration: String = "--"

    @SerializedName("distance_unit")
    var distanceUnit: String = "--"

    /**
     * The cells follow the order of the current shared headers, and a cell whose key has no header
     * is left out. For example, with headers [tracking_device_name, location], a row holds only
     * the device name and the location, in that order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        val alKey = alTitleItem.map { it.keyItem }
        val alSelectedTableRowData = this.createTableRowData()
        val alSKey = alSelectedTableRowData.map { it.keyItem }
        alKey.forEach { key ->
            if (alSKey.contains(key)) {
                alTableRowData.add(alSelectedTableRowData[alSKey.indexOf(key)])
            }
        }
        return alTableRowData
    }
    /**
     * Only these nine keys can become cells, so vehicleNo, lat, lng, duration and distanceUnit
     * never appear in this table. The MAP cell always carries an empty string.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(trackingDeviceName, keyItem = TRACKING_DEVICE_NAME),
            TableRowData(imeiNo.toString(), keyItem = IMEI),
            TableRowData(trackingDeviceBranch, keyItem = TRACKING_DEVICE_BRANCH),
            TableRowData(totalEngineHours, keyItem = TOTAL_ENGINE_HOURS),
            TableRowData(currentGpsDistance.toString(), keyItem = CURRENT_GPS_DISTANCE),
            TableRowData(totalEngineHoursDefine, keyItem = TOTAL_ENGINE_HOURS_DEFINED),
            TableRowData(totalGpsDistanceDefined.toString(), keyItem = TOTAL_GPS_DISTANCE_DEFINED),
            TableRowData(currentLocation, keyItem = CURRENT_LOCATION),
            TableRowData("", keyItem = MAP),
        )
    }

    companion object {
        /**
         * Every key except MAP equals the serialized JSON name of its field. MAP has no backing
         * field.
         */
        const val TRACKING_DEVICE_NAME = "tracking_device_name"
        const val IMEI = "imei_no"
        const val TRACKING_DEVICE_BRANCH = "tracking_device_branch"
        const val TOTAL_ENGINE_HOURS = "total_engine_hours"
        const val CURRENT_GPS_DISTANCE = "total_km"
        const val TOTAL_ENGINE_HOURS_DEFINED = "total_engine_hours_define"
        const val TOTAL_GPS_DISTANCE_DEFINED = "total_gps_distance"
        const val CURRENT_LOCATION = "location"
        const val MAP = "maplocation"

        /**
         * Unlike the unplanned-usage version, this one has no fallback for an empty list. With no
         * customised headers, the table gets only the tracking device name column.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.tracking_device_name),
                    keyItem = TRACKING_DEVICE_NAME
                )
            )
            val alNames = alCustomizedReportItem.map { it.name }.toMutableList()
            // Takes out the first matching entry, because that column was already added first
            // above.
            alNames.remove(TRACKING_DEVICE_NAME)
            // The full default list is rebuilt here, with strings from the given Context, so each
            // lookup runs on a fresh list.
            val alAll = createTitleItem(context)
            val aDefaultKey = alAll.map { it.keyItem }
            // Names are compared with the default keyItem strings. Unknown names are skipped, and
            // a name given twice adds its column twice.
            alNames.forEach { key ->
                if (aDefaultKey.contains(key)) {
                    alTitleItem.add(alAll[aDefaultKey.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Holds display settings per column: IMEI and location are wider (200), the location value
         * starts at the leading edge, and numeric columns carry a FieldDataType.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf(
                TitleItem(
                    name = context.getString(R.string.tracking_device_name),
                    keyItem = TRACKING_DEVICE_NAME
                ),
                TitleItem(
                    name = context.getString(R.string.imei_number),
                    keyItem = IMEI,
                    width = 200,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    name = context.getString(R.string.tracking_device_branch),
                    keyItem = TRACKING_DEVICE_BRANCH
                ),
                TitleItem(
                    name = context.getString(R.string.total_engine_hours),
                    keyItem = TOTAL_ENGINE_HOURS
                ),
                TitleItem(
                    name = context.getString(R.string.current_gps_distance),
                    keyItem = CURRENT_GPS_DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE,
                ),
                TitleItem(
                    name = context.getString(R.string.total_engine_hours_defined_period),
                    keyItem = TOTAL_ENGINE_HOURS_DEFINED
                ),
                TitleItem(
                    name = context.getString(R.string.total_gps_distance_defined_period),
                    keyItem = TOTAL_GPS_DISTANCE_DEFINED,
                    fieldDataType = FieldDataType.DOUBLE,
                ),
                TitleItem(
                    name = context.getString(R.string.current_location),
                    keyItem = CURRENT_LOCATION,
                    width = 200,
                    valueGravity = Gravity.START,
                ),
                TitleItem(
                    name = context.getString(R.string.map),
                    keyItem = MAP
                ),
            )
            return alTitleItem
        }

        /**
         * Holds the headers last built by getTitleItems. It is cleared and refilled in place, so
         * any outside reference to it sees the change.
         */
        var alTitleItem = arrayListOf<TitleItem>()
    }
}
