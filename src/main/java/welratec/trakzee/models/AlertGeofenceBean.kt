/*
 * Gson-read geofence entry. name is the one nullable field, so readers must handle a geofence
 * without a name. The group id and group name default to 0 and empty text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A geofence offered in the alert form, with the group it belongs to. */
class AlertGeofenceBean {

    @SerializedName("geofence_data_id")
    var geofenceDataId: String = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("group_id")
    var groupId: Int = 0

    @SerializedName("group_name")
    var groupName: String = ""
}
