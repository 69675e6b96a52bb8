/*
 * Gson fills the annotated constructor values. isPlaceholder has no key, so parsed samples keep it
 * false; only code that builds a sample directly can set it to true.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/**
 * One battery sample. The app adds placeholder samples (no percentage) where charging starts;
 * a missing percentage reads as "0".
 */
class ChartBatteryValue(
    @SerializedName("battery_percent")
    private val percentage: String? = null,
    @SerializedName("date_time")
    val dateTime: String? = null,
    @SerializedName("speed")
    val speed: String? = null,
    @SerializedName("is_charging")
    val isCharging: Boolean = false,
    @SerializedName("charging_status")
    val chargingStatus: String? = null,
    @SerializedName("millis")
    val millis: Long = 0,
    val isPlaceholder: Boolean = false
) {
    /**
     * Passes the raw percentage through when present. A sample with "54" gives "54", and a
     * placeholder built without a percentage gives "0".
     */
    val batteryPercent: String get() = percentage ?: "0"
}
