package welratec.trakzee.interfaces

/** A report row that can open the playback of its trip. */
interface ITripPlayback {
    fun getVehicleId(): Int
    fun getActualTripId(): Int
}
