/*
 * Holds one vehicle's tyre readings. tpmsWheels has one TPMSWheel per axle, flagged when it is the
 * spare, and each lists its Wheels with position, pressure, temperature and status as text. Every
 * class is Serializable, so the whole tree can be passed between screens.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Tyre pressure of one vehicle: its axles (and spare) with the wheels on each. */
class TPMSItem : Serializable {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("tpms_wheels")
    var tpmsWheels: ArrayList<TPMSWheel> = ArrayList()

    class TPMSWheel : Serializable {
        @SerializedName("axle_no")
        var axleNo: Int = 0
        @SerializedName("is_spare_wheel")
        var isSpareWheel: Boolean = false
        @SerializedName("wheels")
        var wheels: ArrayList<Wheels> = ArrayList()
    }

    class Wheels : Serializable {
        @SerializedName("tire_position")
        var tirePosition: String = ""
        @SerializedName("pressure")
        var pressure: String = ""
        @SerializedName("temperature")
        var temperature: String = ""
        @SerializedName("status")
        var status: String = ""
    }
}
