/*
 * Every field starts as false or empty text, never null, before Gson fills it from the annotated
 * keys.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Contact details of the service provider, shown when [showAboutUs] is set. */
class AboutUsItem {

    @SerializedName("show_about_us")
    var showAboutUs: Boolean = false

    @SerializedName("email")
    var email: String = ""

    @SerializedName("mobile_no")
    var mobileNo: String = ""

    @SerializedName("website")
    var website: String = ""
}
