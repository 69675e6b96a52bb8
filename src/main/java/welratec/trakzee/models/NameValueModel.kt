/*
 * A name and value pair, both strings, each empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class NameValueModel {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("value")
    var value: String = ""
}
