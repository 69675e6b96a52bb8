package welratec.trakzee.models

/** The column headers of the geofence travel reports are the customized report headers. */
typealias TableHeader = Header
