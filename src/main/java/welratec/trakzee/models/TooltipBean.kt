/*
 * Holds the tooltip payload that Gson maps from JSON, with each @SerializedName tying a snake_case
 * key to a Kotlin property, and Serializable so the whole object can go through Java
 * serialization.
 */
package welratec.trakzee.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class TooltipBean(
    @SerializedName("sensor_data")
    var sensorData: ArrayList<SensorData>? = ArrayList(),
    @SerializedName("vehicle_info")
    var vehicleInfo: VehicleInfo? = null,
    @SerializedName("widget_data")
    var widgetTooltipData: ArrayList<WidgetTooltipData>? = ArrayList(),
    @SerializedName("options")
    var options: ArrayList<Options> = ArrayList(),
    @SerializedName("obd_parameters")
    var obdParameterData: ArrayList<ObdParameterData>? = ArrayList(),
    @SerializedName("soc_data")
    var socData: ArrayList<ObdParameterData>? = null,
    @SerializedName("obd_data")
    var obdData: ObdParameterData? = null,
    @SerializedName("tpms_data")
    var tpmsData: ObdParameterData? = null,
    @SerializedName("vehicle_data")
    var vehicleData: JsonObject? = null,
    @SerializedName("screen_rights")
    var screenRights: ScreenRights? = null,
    var isOtpVerify: String = "false"
): Serializable
