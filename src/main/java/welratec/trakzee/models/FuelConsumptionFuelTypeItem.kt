/*
 * Label and value text pair read by Gson, both starting empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class FuelConsumptionFuelTypeItem {

    @SerializedName("label")
    var label: String = ""

    @SerializedName("value")
    var value: String = ""
}
