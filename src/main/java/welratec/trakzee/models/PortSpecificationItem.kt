/*
 * Maps upper-case JSON keys to a model property with its list of port allocation choices. The
 * selected entry and the clickable flag are not exposed, so they hold local state only.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class PortSpecificationItem(
    @Expose
    @SerializedName("MODELPORTSPECIFICATIONID")
    var modelPortSpecificationId: String,
    @Expose
    @SerializedName("PROPERTYNAME")
    var propertyName: String,
    @Expose
    @SerializedName("PROPERTYCATEGORY")
    var propertyCategory: String,
    @Expose
    @SerializedName("PORTALLOCATIONDATA")
    var portAllocationDataEntity: ArrayList<PortAllocationDataEntity>,
    var selectedPortAllocationDataEntity: PortAllocationDataEntity? = null,
    @set:JvmName("setClickableValue")
    var isClickable: Boolean = false
) : Serializable{
    /**
     * The property setter for isClickable would compile to setClickable(Boolean) and clash with
     * this method, so the JvmName on it renames it to setClickableValue.
     */
    fun setClickable(clickable: Boolean) { isClickable = clickable }
    /**
     * Each entry keeps its id and its name as strings, the same way they arrive in the JSON.
     */
    data class PortAllocationDataEntity(
        @Expose
        @SerializedName("PORTALLOCATIONID")
        var portAllocationId: String,
        @Expose
        @SerializedName("PORTNAME")
        var portName: String
    ):Serializable
}
