/*
 * Holds the vehicle_brand list that Gson parses; if the key is absent, the empty list set here
 * remains.
 */
package welratec.trakzee.vor.model

import com.google.gson.annotations.SerializedName
import welratec.trakzee.models.SpinnerItem

/** The vehicle makes with their models, offered when a rental vehicle is added. */
class VehicleModelItem {

    @SerializedName("vehicle_brand")
    var vehicleBrand: ArrayList<SpinnerItem> = ArrayList()
}
