/*
 * One element of FuelPriceItem.fuelPrice. The price and unit stay the strings that were sent, each
 * empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The price of one fuel type. */
class FuelPrice : Serializable {

    @SerializedName("fuel_type")
    var fuelType: String = ""

    @SerializedName("price")
    var price: String = ""

    @SerializedName("unit")
    var unit: String = ""
}
