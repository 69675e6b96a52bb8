/*
 * Only multiplicationFactor carries @Expose, so a Gson built to require @Expose reads and writes
 * the factor and leaves the isProperCalibrate flag out.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** RPM sensor calibration. [isProperCalibrate] is set by the form once the values are valid. */
class RPMCalibration : Serializable {

    @Expose
    @SerializedName("multiplication_factor")
    var multiplicationFactor: Double = 0.0

    var isProperCalibrate: Boolean = false
}
