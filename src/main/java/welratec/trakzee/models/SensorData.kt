/*
 * Holds one reading with its name, value and status as text, and a sequence number that is 0 when
 * absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A sensor or digital port reading shown in a vehicle's tooltip. */
class SensorData : Serializable {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("value")
    var value: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * Gives the reading's place in order; nothing here sorts by it.
     */
    @SerializedName("sequence")
    var sequence: Int = 0
}
