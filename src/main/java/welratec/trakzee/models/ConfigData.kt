/*
 * Holds only the speed unit text, which is empty until Gson fills it. The class is Serializable
 * with a single String field.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Per-vehicle settings sent with the single vehicle options. */
class ConfigData : Serializable {

    @SerializedName("speed_unit")
    var speedUnit: String = ""
}
