/*
 * Event id and display name from Gson. The id starts at 0 and the name is empty until filled.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An ADAS/DMS event type offered in the event filter. */
class AdasEventFilterModel {

    @SerializedName("event_id")
    var eventId: Int = 0

    @SerializedName("event_name")
    var eventName: String = ""
}
