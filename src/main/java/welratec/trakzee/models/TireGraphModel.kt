package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Tyre pressure, temperature and speed readings of one tyre over time, with their units. */
class TireGraphModel : Serializable {

    @SerializedName("temperarture_unit")
    var temperartureUnit: String = ""

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("maxspeed")
    var maxspeed: Double = 0.0

    @SerializedName("tire_data")
    var tireData: ArrayList<TireData> = ArrayList()
}
