/*
 * Trip-state filter values for school vehicles, keyed by request id.
 */
package welratec.trakzee.enums

/** Vehicle filter of the school live tracking by trip state. */
enum class EnumVehicleTripStatus(val tripStatusId: Int) {
    TOTAL_TRIPS(0),
    ON_TRIPS(1),
    OFF_TRIPS(2),
    NO_TRIPS(3)
}
