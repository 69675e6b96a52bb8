/*
 * A device timezone choice whose id and name are both text, empty until Gson fills them.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class DeviceTimezoneItem {

    @SerializedName("device_timezone_id")
    var deviceTimezoneId: String = ""

    @SerializedName("device_timezone_name")
    var deviceTimezoneName: String = ""
}
