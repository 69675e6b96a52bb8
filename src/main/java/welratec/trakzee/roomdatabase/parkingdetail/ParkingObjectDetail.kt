package welratec.trakzee.roomdatabase.parkingdetail

import java.io.Serializable

/** An object shown on the parking map with its parking state. */
data class ParkingObjectDetail(
    var objectId: Int = 0,
    var objectName: String = "",
    var parkingStatus: Boolean = false,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var imeiNo: String = ""
) : Serializable
