/*
 * The beacon ids are held as a single text value marked @Expose.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Beacon sensor set-up: the beacon ids read by the port. [isProperCalibrate] is set by the form once the values are valid. */
class EYEBeaconCalibrationItem : Serializable {

    @Expose
    @SerializedName("beacon_ids")
    var beaconIds: String = ""

    var isProperCalibrate: Boolean = false
}
