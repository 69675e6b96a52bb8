/*
 * School trip states keyed by the server's status id, each with the colour resource used for its
 * text.
 */
package welratec.trakzee.enums

import welratec.trakzee.R

/** School trip status by the server's trip status id, with its text colour. */
enum class EnumTripStatus(val tripStatusId: Int, val statusColor: Int) {
    TOTAL_TRIPS(0, R.color.colorThemeFont),
    RUNNING_TRIPS(1, R.color.running),
    COMPLETED_TRIPS(2, R.color.stop),
    UPCOMING_TRIPS(3, R.color.idle),
    FAILED_TRIPS(4, R.color.inactive),
    FORCED_COMPLETED_TRIPS(5, R.color.nodata);

    companion object {
        /**
         * Linear lookup over the entries; any id not listed, such as 9, falls back to TOTAL_TRIPS.
         */
        fun getEnumFromTripStatusId(id: Int): EnumTripStatus = entries.firstOrNull { it.tripStatusId == id } ?: TOTAL_TRIPS
    }
}
