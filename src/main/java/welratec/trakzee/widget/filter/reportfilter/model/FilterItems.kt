/*
 * Row model shared by every filter list. Gson fills value, id and the company and branch links
 * from the keys in SerializedName, and isCheck carries the row's tick inside the adapters.
 */
package welratec.trakzee.widget.filter.reportfilter.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One row of a report filter list (company, branch, vehicle ...); [isCheck] is its tick. */
class FilterItems(
    @SerializedName("name") var value: String = "",
    @SerializedName("id") var id: Int = 0,
    @SerializedName("company_id") var companyId: Int = 0,
    @SerializedName("branch_id") var branchId: Int = 0,
    @SerializedName("vehicle_status") var vehicleStatus: String? = null,
    var isCheck: Boolean = false
) : Serializable {
    /**
     * Read-only alias of value, used by the adapters as item.name.
     */
    val name: String get() = value

    /** The list search matches on the name. */
    override fun toString(): String = value
}
