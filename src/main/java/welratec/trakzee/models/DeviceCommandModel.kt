/*
 * Splits a device type's commands into sms and gprs lists, each starting empty. Each Command holds
 * the id, a display name and the command text itself.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The commands a device type accepts, by channel. */
class DeviceCommandModel {

    @SerializedName("sms")
    var sms: ArrayList<Command> = ArrayList()

    @SerializedName("gprs")
    var gprs: ArrayList<Command> = ArrayList()

    class Command {
        @SerializedName("command_id")
        var commandId: Int = 0
        @SerializedName("command_name")
        var commandName: String = ""
        @SerializedName("command")
        var command: String = ""
    }
}
