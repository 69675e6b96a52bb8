/*
 * Three text fields filled by Gson, all empty until set. Since the class is Serializable and holds
 * only Strings, Java serialization can write it whole.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The condition a scheduled command waits for, with its geofence ("0" when none). */
class AddConditionItem : Serializable {

    @SerializedName("condition_id")
    var conditionId: String = ""

    @SerializedName("condition")
    var condition: String = ""

    @SerializedName("geofence_id")
    var geofenceId: String = ""
}
