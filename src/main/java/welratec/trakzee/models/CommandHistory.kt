/*
 * Gson fills four text fields for time, command, reply and status. Nothing is parsed, and each
 * field starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One command sent to a device and its reply. */
class CommandHistory {

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("command")
    var command: String = ""

    @SerializedName("response")
    var response: String = ""

    @SerializedName("status")
    var status: String = ""
}
