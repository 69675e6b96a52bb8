/*
 * documents lists the stored files as ImagePathItem links. status stays the string that was sent,
 * and vehicleId is 0 when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The KYC documents stored for a vehicle. */
class KYCDetailItem {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("status")
    var status: String = ""

    @SerializedName("documents")
    var documents: ArrayList<ImagePathItem> = ArrayList()
}
