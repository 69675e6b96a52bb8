/*
 * Holds the status and message text of a command reply; both are empty when absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The state of a command sent to a vehicle (immobilize, door). */
class StatusCommandBean {

    @SerializedName("status")
    var status: String = ""

    @SerializedName("message")
    var message: String = ""
}
