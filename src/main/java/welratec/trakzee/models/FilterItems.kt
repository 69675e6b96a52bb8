/*
 * Gson fills the company id, the company name and the VehicleData list. The list starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A company with its vehicles, for the vehicle filters; the flags say what is ticked. */
class FilterItems : Serializable {

    @SerializedName("company_id")
    var companyId: Int = 0

    @SerializedName("company_name")
    var companyName: String = ""

    /**
     * This flag has no key, so Gson leaves it at its start value of true. A freshly read company
     * therefore counts as ticked until it is changed.
     */
    var company: Boolean = true

    @SerializedName("vehicle_data")
    var vehicleData: ArrayList<VehicleData> = ArrayList()
}
