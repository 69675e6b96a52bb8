/*
 * Carries the payment choice between screens; it has no JSON keys and is Serializable.
 */
package welratec.trakzee.models

import java.io.Serializable

/** The vehicles chosen for payment (comma-separated ids) with the chosen duration and counts. */
class PaymentVehicleSelect : Serializable {
    /**
     * Holds several ids joined by commas, not a single id, and stays empty until vehicles are
     * chosen.
     */
    var vehicleId: String = ""
    var durationId: Int = 0
    var durationName: String = ""
    var totalNoVehicle: String = "0"
    var totalNoExpiredVehicle: Int = 0
    var totalNoSoonExpiredVehicle: Int = 0
    var totalNoSufficientVehicle: Int = 0
}
