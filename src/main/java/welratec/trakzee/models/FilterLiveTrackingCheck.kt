package welratec.trakzee.models

import java.io.Serializable

/** Whether a vehicle is ticked in the live tracking filter, with its last known status. */
class FilterLiveTrackingCheck(
    var vehicleId: String = "",
    var isChecked: Boolean = true,
    var vehicleStatus: String = ""
) : Serializable
