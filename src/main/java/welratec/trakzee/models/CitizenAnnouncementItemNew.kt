/*
 * Same key and option list shape as AddAnnouncementItemNew. The key names the dropdown, and data
 * holds NameValueModel options, starting empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One dropdown of the citizen announcement form with its options. */
class CitizenAnnouncementItemNew {

    @SerializedName("key")
    var key: String = ""

    @SerializedName("data")
    var data: ArrayList<NameValueModel> = ArrayList()
}
