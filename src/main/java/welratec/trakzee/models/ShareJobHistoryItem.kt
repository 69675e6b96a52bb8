/*
 * Holds a shared link together with its job name and expiry date, all as text from the server.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A job tracking link shared earlier. */
class ShareJobHistoryItem {

    @SerializedName("job_name")
    var jobName: String = ""

    @SerializedName("link")
    var link: String = ""

    @SerializedName("expiry_date")
    var expiryDate: String = ""
}
