/*
 * Gson fills parameters from the parameters array as name and value pairs, leaving it empty when
 * the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The engine parameters and fault codes of a vehicle. */
class HealthIssueItem {

    @SerializedName("parameters")
    var parameters: ArrayList<NameValueModel> = ArrayList()
}
