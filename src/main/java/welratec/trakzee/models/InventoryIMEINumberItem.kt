/*
 * The flat form of one device: the IMEI and SIM number are strings, each empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A device of the inventory. */
class InventoryIMEINumberItem {

    @SerializedName("imei_number")
    var imeiNumber: String = ""

    @SerializedName("sim_number")
    var simNumber: String = ""
}
