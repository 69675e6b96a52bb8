/*
 * Tyre brand filter option: the server id and name, plus a checked flag that defaults to false.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TireBrandFilterItem : Serializable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    var isChecked: Boolean = false
}
