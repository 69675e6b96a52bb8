/*
 * Despite its key, imeiNumber is a list of Device entries, each pairing a device's IMEI with its
 * SIM number.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The devices in a sub reseller's inventory. */
class InventoryIMEIData {

    @SerializedName("imei_number")
    var imeiNumber: ArrayList<Device> = ArrayList()

    class Device {
        @SerializedName("sim_number")
        var simNumber: String = ""
        @SerializedName("imei_number")
        var imeiNumber: String = ""
    }
}
