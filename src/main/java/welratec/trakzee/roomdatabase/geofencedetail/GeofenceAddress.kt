package welratec.trakzee.roomdatabase.geofencedetail

/** The geofence_detail table as AppDatabase lists it. */
typealias GeofenceAddress = GeofenceDetail
