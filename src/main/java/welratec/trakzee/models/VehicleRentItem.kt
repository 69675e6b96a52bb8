/*
 * Gson model holding the rent amount as text and the other charges as name/value pairs.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Rent charges of a vehicle. */
class VehicleRentItem {

    @SerializedName("rent_amount")
    var rentAmount: String = ""

    @SerializedName("charges")
    var charges: ArrayList<NameValueModel> = ArrayList()
}
