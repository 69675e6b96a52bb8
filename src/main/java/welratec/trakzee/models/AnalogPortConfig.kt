/*
 * Min and max of the port range as Doubles, both marked @Expose for Gson and both starting at 0.0.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Range of a BLE analog port (temperature or battery voltage). [isProperCalibrate] is set by the form once the values are valid. */
class AnalogPortConfig : Serializable {

    @Expose
    @SerializedName("min_value")
    var minValue: Double = 0.0

    @Expose
    @SerializedName("max_value")
    var maxValue: Double = 0.0

    var isProperCalibrate: Boolean = false
}
