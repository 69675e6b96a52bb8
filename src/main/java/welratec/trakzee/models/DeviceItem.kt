/*
 * Device type id as an Int with its display name, read by Gson. The id starts at 0 and the name
 * starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A device type offered in the command forms. */
class DeviceItem {

    @SerializedName("device_id")
    var deviceId: Int = 0

    @SerializedName("device_name")
    var deviceName: String = ""
}
