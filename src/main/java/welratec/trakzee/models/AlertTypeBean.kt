/*
 * Alert type with an Int id, unlike AddAlertTypeBean, whose id is text. The id starts at 0 and the
 * name starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An alert type offered in the alert filter. */
class AlertTypeBean {

    @SerializedName("alert_type_id")
    var alertTypeId: Int = 0

    @SerializedName("alert_type_name")
    var alertTypeName: String = ""
}
