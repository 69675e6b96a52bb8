/*
 * An id and name pair, 0 and empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class JobFilterItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""
}
