package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Rent earned per period of the rental dashboard. */
class VorRentDataModel {

    @SerializedName("label")
    var label: String = ""

    @SerializedName("rent")
    var rent: String = ""
}
