/*
 * Reads the object status screen's arguments from a Bundle and falls back to defaults for missing
 * keys.
 */
package welratec.trakzee.reports.objectstatus

import android.os.Bundle

/** Arguments of the object status screen, read from its bundle with the navigation defaults. */
data class ObjectStatusArgs(
    val vehicleStatus: Int = 0,
    val isFromDashboard: Boolean = false,
    val vehicleId: String = "0"
) {
    companion object {
        /**
         * A missing key gives 0, false or "0". A vehicleId stored as a null string also becomes
         * "0".
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ObjectStatusArgs(
            bundle.getInt("vehicleStatus", 0),
            bundle.getBoolean("isFromDashboard", false),
            bundle.getString("vehicleId") ?: "0"
        )
    }
}
