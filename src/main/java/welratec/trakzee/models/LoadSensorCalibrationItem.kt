/*
 * The three readings carry @Expose and isProperCalibrate does not, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes only the readings. isProperCalibrate
 * starts false and stays out of that JSON.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Load sensor calibration: readings at empty and full load. [isProperCalibrate] is set by the form once the values are valid. */
class LoadSensorCalibrationItem : Serializable {

    @Expose
    @SerializedName("empty_load_reading")
    var emptyLoadReading: Double = 0.0

    @Expose
    @SerializedName("full_load_reading")
    var fullLoadReading: Double = 0.0

    @Expose
    @SerializedName("full_load_value")
    var fullLoadValue: Double = 0.0

    var isProperCalibrate: Boolean = false
}
