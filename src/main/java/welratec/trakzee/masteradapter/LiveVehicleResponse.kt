package welratec.trakzee.masteradapter

/** Answer of getSingleVehicleLiveData; no screen reads its fields yet. */
class LiveVehicleResponse
