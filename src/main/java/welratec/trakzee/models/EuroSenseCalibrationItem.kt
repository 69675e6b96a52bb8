/*
 * Mode as an Int and degree offset as a Double are both marked @Expose and start at 0.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Euro Sense degree sensor calibration. [isProperCalibrate] is set by the form once the values are valid. */
class EuroSenseCalibrationItem : Serializable {

    @Expose
    @SerializedName("mode")
    var mode: Int = 0

    @Expose
    @SerializedName("degree_offset")
    var degreeOffset: Double = 0.0

    var isProperCalibrate: Boolean = false
}
