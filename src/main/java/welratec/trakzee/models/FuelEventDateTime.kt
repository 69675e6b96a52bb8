/*
 * Both times stay the strings that were sent, empty when missing. As a Serializable class with
 * only String fields, it can go through Java serialization whole.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** When a fuel fill or drain event started and ended. */
class FuelEventDateTime : Serializable {

    @SerializedName("start_date_time")
    val startDateTime: String = ""

    @SerializedName("end_date_time")
    val endDateTime: String = ""
}
