/*
 * label is null when its key is absent. widgets holds the group's readings as Widgets entries and
 * starts as an empty list.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group of readings (OBD, SOC or TPMS) of a vehicle's tooltip; its [id] is the widget category
 * it is shown under.
 */
class ObdParameterData : Serializable {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("label")
    var label: String? = null

    @SerializedName("widgets")
    var widgets: ArrayList<Widgets> = ArrayList()
}
