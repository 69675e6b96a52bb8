/*
 * Gson fills one element of the fuel_data array from JSON. Every field is a Kotlin val, so app
 * code can only read it. Because the class has a no-argument constructor, a key missing from the
 * JSON keeps its initializer value.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/**
 * One reading of a fuel port: the computed ([algorithm]) and raw fuel level, the vehicle state at
 * that time, and a fill or drain [event] with its amount when one was detected.
 */
class FuelData {

    @SerializedName("militime")
    val militime: Long = 0

    /**
     * The fuel levels arrive as strings and default to "0" when the key is missing, so a caller
     * must parse them before using them as numbers.
     */
    @SerializedName("algorithm")
    val algorithm: String = "0"

    @SerializedName("rawdata")
    val rawdata: String = "0"

    @SerializedName("speed")
    val speed: Double = 0.0

    @SerializedName("unit")
    val unit: String = ""

    @SerializedName("ignition")
    val ignition: String = ""

    @SerializedName("gps_port")
    val gpsPort: String = ""

    @SerializedName("pwr")
    val pwr: String = ""

    @SerializedName("object_battery")
    val objectBattery: String = ""

    @SerializedName("device_battery")
    val deviceBattery: String = ""

    @SerializedName("voltage")
    val voltage: String = ""

    @SerializedName("ambient_temperature")
    val ambientTemperature: String = ""

    @SerializedName("fuel_impurity")
    val fuelImpurity: String = ""

    @SerializedName("angle")
    val angle: String = ""

    @SerializedName("distance")
    val distance: String = ""

    @SerializedName("location")
    val location: String = ""

    /** "fill" or "drain". */
    @SerializedName("event")
    val event: String? = null

    /**
     * This stays null along with event when the reading has no fill or drain, so both need a null
     * check.
     */
    @SerializedName("event_value")
    val eventValue: String? = null

    @SerializedName("is_history_data")
    val isHistoryData: Boolean = false
}
