/*
 * Holds the alert type id as text, unlike AlertTypeBean, whose id is an Int. Both fields start as
 * empty text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An alert type the user may create. */
class AddAlertTypeBean {

    @SerializedName("alert_type_id")
    var alertTypeId: String = ""

    @SerializedName("alert_type_name")
    var alertTypeName: String = ""
}
