/*
 * The key names the dropdown and data holds its NameValueModel options. data starts as an empty
 * list rather than null.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One dropdown of the announcement form with its options. */
class AddAnnouncementItemNew {

    @SerializedName("key")
    var key: String = ""

    @SerializedName("data")
    var data: ArrayList<NameValueModel> = ArrayList()
}
