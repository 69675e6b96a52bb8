/*
 * Holds one vehicle's live status snapshot, filled by Gson through the @SerializedName keys and
 * readable with Java serialization. Most nullable string and list getters return a placeholder
 * ("na", "0", "00:00", "--", an empty string or an empty list) when the stored value is null, so
 * those reads never return null. The "na" placeholder on the port fields drives allPortCheck and
 * fuelPortCheck, which return Android View visibility constants. TemperatureData turns each
 * temperature reading into a two-cell table row, and the companion object supplies the matching
 * two column titles.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TooltipItem : Serializable {
    /**
     * Reads as an empty string when the key is absent or null.
     */
    @SerializedName("VEHICLE_NUMBER")
    var vehicleNumber: String? = null
        get() = field ?: ""

    @SerializedName("VEHICLE_ID")
    var vehicleId = 0

    /**
     * Kept as text and never parsed here, so a missing speed reads as the string "0", not a
     * number.
     */
    @SerializedName("SPEED")
    var speed: String? = null
        get() = field ?: "0"

    /**
     * The "na" default here is not consulted by allPortCheck, which checks only the port fields.
     */
    @SerializedName("work_hour")
    var workHour: String? = null
        get() = field ?: "na"

    @SerializedName("is_obd_parameter")
    var isObdParameter = false

    @SerializedName("oil_pressure")
    var oilPressure: String? = null
        get() = field ?: "na"

    @SerializedName("is_work_hour")
    var isWorkHour = false

    @SerializedName("rpm")
    var rpm: String? = null
        get() = field ?: "na"

    /**
     * When the field is null, each read builds a new empty list that is not stored, so items added
     * to it are lost. Assign the field to keep a list.
     */
    @SerializedName("obd_parameter_data")
    var obdParameterData: ArrayList<ObdParameterData>? = null
        get() = field ?: ArrayList()

    @SerializedName("SPEEDUNIT")
    var speedUnit: String? = null
        get() = field ?: "Km/h"

    /**
     * This is one of the six ports checked by allPortCheck.
     */
    @SerializedName("IGNITIONPORT")
    var ignitionPort: String? = null
        get() = field ?: "na"

    @SerializedName("is_tpms")
    var isTPMS = false

    @SerializedName("ACPORT")
    var acPort: String? = null
        get() = field ?: "na"

    @SerializedName("DOORPORT")
    var doorPort: String? = null
        get() = field ?: "na"

    @SerializedName("FUELPORT")
    var fuelPort: String? = null
        get() = field ?: "na"

    @SerializedName("FUELUNIT")
    var fuelunit: String? = null
        get() = field ?: "Ltr"

    /**
     * This field has no getter fallback, so it can read as null. The same holds for isSECURITY,
     * security, isIMMOBILIZE and sensorData.
     */
    @SerializedName("IMMOBILIZE")
    var immobilize: String? = null

    @SerializedName("SEATPORT")
    var seatPort: String? = null
        get() = field ?: "na"

    @SerializedName("FUEL")
    var fuel: String? = null
        get() = field ?: "0"

    @SerializedName("VEHICLESTATUS")
    var vehicleStatus: String? = null
        get() = field ?: ""

    @SerializedName("DATA_RECEIVED_TIME")
    var dataReceivedTime: String? = null
        get() = field ?: "00:00"

    @SerializedName("LASTPARKDURATION")
    var lastParkDuration: String? = null
        get() = field ?: "00:00"

    @SerializedName("LOCATION")
    var location: String? = null
        get() = field ?: "--"

    @SerializedName("IMEINO")
    var imeiNo: String? = null
        get() = field ?: "0"

    @SerializedName("VEHICLETYPE")
    var vehicleType: String? = null
        get() = field ?: ""

    @SerializedName("LASTRUNNINGDISTANCE")
    var lastRunningDistance: String? = null
        get() = field ?: "0"

    @SerializedName("GPSPORT")
    var gpsPort: String? = null
        get() = field ?: "na"

    @SerializedName("LASTRUNNINGDURATION")
    var lastRunningDuration: String? = null
        get() = field ?: "00:00"

    @SerializedName("DRIVER_INFO")
    var driverInfo: List<DriverInfo>? = null
        get() = field ?: ArrayList()

    @SerializedName("TEMPERATURE_DATA")
    var temperatureData: ArrayList<TemperatureData>? = null
        get() = field ?: ArrayList()

    /**
     * This is a string flag, so a missing value reads as the text "false", not a Boolean.
     */
    @SerializedName("door_lock")
    var doorLock: String? = null
        get() = field ?: "false"

    @SerializedName("STOPDURATION")
    var stopDuration: String? = null
        get() = field ?: "00:00"

    @SerializedName("POWERPORT")
    var powerPort: String? = null
        get() = field ?: "na"

    @SerializedName("ISSECURITY")
    var isSECURITY: String? = null

    @SerializedName("ALERT")
    var alert: String? = null
        get() = field ?: "0"

    @SerializedName("ANGLE")
    var angle: String? = null
        get() = field ?: "0"

    @SerializedName("SECURITY")
    var security: String? = null

    @SerializedName("ISIMMOBILIZE")
    var isIMMOBILIZE: String? = null

    /**
     * Like obdParameterData, a null field yields a fresh VideoData on every read.
     */
    @SerializedName("video_data")
    var videoData: VideoData? = null
        get() = field ?: VideoData()

    /**
     * Missing coordinates stay 0.0, so getPosition then returns the point (0, 0).
     */
    @SerializedName("LAT")
    var lat = 0.0

    @SerializedName("LON")
    var lon = 0.0

    @SerializedName("is_sms_configured")
    var isSmsConfigured = false

    @SerializedName("is_email_configured")
    var isEmailConfigured = false

    @SerializedName("nearest_poi")
    var nearestPoi: String? = null
        get() = field ?: "--"

    @SerializedName("is_video")
    var isVideo = false

    @SerializedName("ODOMETER")
    var odometer: String? = null
        get() = field ?: "0"

    @SerializedName("TRAVELDURATION")
    var travelDuration: String? = null
        get() = field ?: "00:00"

    @SerializedName("TRAVELDISTANCE")
    var travelDistance: String? = null
        get() = field ?: "0"

    @SerializedName("data_received_millis")
    var dataReceivedMillis: Long = 0

    @SerializedName("sensor_data")
    var sensorData: SensorDataModel? = null

    /**
     * As an inner class, each instance holds a reference to its enclosing TooltipItem. A missing
     * number reads as "NONUMBER".
     */
    inner class DriverInfo : Serializable {
        @SerializedName("DRIVER_NO")
        var driverNo: String? = null
            get() = field ?: "NONUMBER"

        @SerializedName("DRIVER_NO2")
        var driverNo2: String? = null
            get() = field ?: "NONUMBER"

        @SerializedName("DRIVER_NAME")
        var driverName: String? = null
            get() = field ?: ""

    }

    inner class ObdParameterData : Serializable {
        @SerializedName("name")
        var name: String? = null
            get() = field ?: ""

        @SerializedName("value")
        var value: String? = null
            get() = field ?: ""

    }

    /**
     * Each reading becomes one row of two cells, matching the two titles from
     * getTemperatureTitleItems.
     */
    inner class TemperatureData : ITableData, Serializable {
        @SerializedName("TEMPERATURE_PORT")
        var temperaturePort: String? = null

        @SerializedName("TEMPERATURE")
        var temperature: String? = null

        @SerializedName("UNIT")
        var unit: String? = null

        override fun getTableRowData(): ArrayList<TableRowData> {
            val rowData: ArrayList<TableRowData> = ArrayList()
            // If either the port or the temperature is null, the row comes back empty instead of
            // partial. The unit is never added as a cell.
            val temperaturePort = temperaturePort ?: return rowData
            val temperature = temperature ?: return rowData
            rowData.add(TableRowData(temperaturePort))
            rowData.add(TableRowData(temperature))
            return rowData
        }
    }

    /**
     * A new LatLng is built from lat and lon on every call.
     */
    fun getPosition(): LatLng {
        return LatLng(lat, lon)
    }

    /**
     * Returns GONE if any of the six ports reads "na", which includes a null port because of the
     * getters. For example, if five ports are reported and doorPort is missing, the result is
     * GONE. seatPort is not checked.
     */
    val allPortCheck: Int
        get() = if (ignitionPort == "na" || acPort == "na" || powerPort == "na" || gpsPort == "na" || doorPort == "na" || fuelPort == "na") View.GONE else View.VISIBLE

    /**
     * Only the fuel port matters here, so fuel views can show even when allPortCheck hides the
     * others.
     */
    val fuelPortCheck: Int
        get() = if (fuelPort == "na") View.GONE else View.VISIBLE

    companion object {
        /**
         * The titles are in the same order as the cells from getTableRowData: port first, then
         * value. Both are built with identical 200, false, 17 arguments.
         */
        fun getTemperatureTitleItems(context: Context): ArrayList<TitleItem> {
            val titleItems: ArrayList<TitleItem> = ArrayList()
            titleItems.add(TitleItem(context.getString(R.string.port), 200, false, 17))
            titleItems.add(
                TitleItem(
                    context.getString(R.string.value), 200, false, 17
                )
            )
            return titleItems
        }
    }
}
