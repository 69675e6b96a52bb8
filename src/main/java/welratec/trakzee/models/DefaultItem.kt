/*
 * Gson-mapped, serializable list entry that reads its id and name under either of two JSON keys
 * and can hold child entries of its own type in subType.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class DefaultItem(
    @SerializedName(value = "id", alternate = ["fix_port_id"])
    var id: Int,
    @SerializedName(value = "name", alternate = ["parameter_name"])
    val name: String,
    var isCheck: Boolean = false,
    @SerializedName("lng_code")
    var lngCode: String = "",
    @SerializedName("show_sub_type")
    var showSubType: Boolean = false,
    @SerializedName("sub_type")
    var subType: ArrayList<DefaultItem>? = null,
    var typeId: Int = 0,
    var typeName: String = ""
) : Serializable
