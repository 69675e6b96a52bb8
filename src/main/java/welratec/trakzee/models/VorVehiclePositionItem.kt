package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Current positions of rented vehicles. */
class VorVehiclePositionItem {

    @SerializedName("vehicles")
    var vehicles: ArrayList<PlayPathItem> = ArrayList()
}
