/*
 * Gson fills fuelPrice from the fuel_price array and leaves it an empty list when that key is
 * missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Fuel price dashboard widget: the prices per fuel type. */
class FuelPriceItem : Serializable {

    @SerializedName("widget_header")
    var widgetHeader: String = ""

    @SerializedName("fuel_price")
    var fuelPrice: ArrayList<FuelPrice> = ArrayList()
}
