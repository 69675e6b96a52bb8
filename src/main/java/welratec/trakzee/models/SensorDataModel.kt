/*
 * Wraps the readings list, which is empty rather than null when the data key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The sensor readings of a tooltip. */
class SensorDataModel : Serializable {

    @SerializedName("data")
    var data: ArrayList<SensorData> = ArrayList()
}
