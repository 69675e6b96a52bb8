package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A vehicle of a [FilterItems] company; [vehicle] says whether it is ticked. */
class VehicleData : Serializable {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    var vehicle: Boolean = true
}
