/*
 * Holds the vehicle and user ids the server returns; both stay 0 when absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class RegistrationItem {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("user_id")
    var userId: Int = 0
}
