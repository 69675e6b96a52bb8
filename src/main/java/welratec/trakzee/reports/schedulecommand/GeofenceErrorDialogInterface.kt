/*
 * Handler for the inside/outside geofence notice.
 */
package welratec.trakzee.reports.schedulecommand

import welratec.trakzee.util.DialogUtil

/** The inside/outside geofence notice only informs; its button just closes it. */
class GeofenceErrorDialogInterface : DialogUtil.AlertButtonDialogInterface {
    override fun negativeButtonPressed() {}
}
