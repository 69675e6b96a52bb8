/*
 * Holds the account and device details Gson reads before registration: the user, admin and
 * reseller entities, the country and state ids, the zone, the IMEI and SIM numbers, the device
 * model, the KYC flag and the projects to choose from.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the server knows about an inventory device before it is registered to a new user. */
class SignUpItem : Serializable {

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("admin_entity_id")
    var adminEntityId: Int = 0

    @SerializedName("reseller_entity_id")
    var resellerEntityId: Int = 0

    @SerializedName("country")
    var country: Int = 0

    @SerializedName("state")
    var state: Int = 0

    @SerializedName("zone_name")
    var zoneName: String = ""

    @SerializedName("imei_no")
    var imeiNumber: Long = 0

    @SerializedName("sim_card")
    var simCard: Long = 0

    @SerializedName("gps_device_model_id")
    var gpsDeviceModelId: Int = 0

    @SerializedName("is_kyc_enable")
    var isKycEnable: Boolean = false

    /**
     * Stays null rather than empty when the response has no projects key.
     */
    @SerializedName("projects")
    var projects: ArrayList<ProjectsItem>? = null
}
