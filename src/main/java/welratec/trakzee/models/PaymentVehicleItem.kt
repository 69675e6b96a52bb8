/*
 * Splits the user's vehicles into three lists by subscription state, and each list holds only the
 * vehicle id and number. Each list defaults to empty, so a state with no vehicles needs no null
 * check.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The user's vehicles grouped by subscription state, for choosing which to pay for. */
class PaymentVehicleItem {

    @SerializedName("expired_vehicle")
    var expiredVehicle: ArrayList<Vehicle> = ArrayList()

    @SerializedName("soon_to_be_expired_vehicle")
    var soonToBeExpiredVehicle: ArrayList<Vehicle> = ArrayList()

    @SerializedName("sufficient_vehicle")
    var sufficientVehicle: ArrayList<Vehicle> = ArrayList()

    class Vehicle {
        @SerializedName("vehicle_id")
        var vehicleId: Int = 0
        @SerializedName("vehicle_no")
        var vehicleNo: String = ""
    }
}
