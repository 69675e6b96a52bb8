/*
 * Asks whether the vehicle is in maintenance and switches the detail screen between the recovery
 * form and the maintenance form. It shows or hides the form fields, and sets the title and
 * maintenanceMode. For recovery, it requests the maintenance date.
 */
package welratec.trakzee.reports.maintenance

import android.view.View
import com.google.gson.JsonObject
import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.remote.ApiResponse

/**
 * For a vehicle passed in by the caller: the server's answer picks the recovery form (vehicle in
 * maintenance, mode 1) or the maintenance form (mode 0).
 */
class SingleVehicleMaintenanceObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<JsonObject>>(activity) {

    override fun onSuccess(response: ApiResponse<JsonObject>) {
        val data = response.data
        // If the key is missing or is JSON null, the value counts as false, so the maintenance
        // form is shown.
        val inMaintenance = data?.get("is_vehicle_in_maintenance")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
        activity.isVehicleInMaintenance = inMaintenance
        activity.binding.apply {
            // The two forms are mirror images. The in-maintenance fields, attachment and remark
            // are shown only when the recovery date is hidden, and the other way round.
            layInMaintenance.visibility = if (inMaintenance) View.GONE else View.VISIBLE
            clAttachment.visibility = if (inMaintenance) View.GONE else View.VISIBLE
            rdEtRemark.visibility = if (inMaintenance) View.GONE else View.VISIBLE
            rdRecoveryDate.visibility = if (inMaintenance) View.VISIBLE else View.GONE
        }
        if (inMaintenance) {
            activity.title = activity.getString(R.string.recovery)
            activity.maintenanceMode = 1
            // Recovery needs the vehicle's maintenance date, because that date becomes the lowest
            // allowed recovery date.
            activity.getVehicleMaintenanceDate()
        } else {
            activity.title = activity.getString(R.string.maintenance)
            activity.maintenanceMode = 0
            // The recovery calendar is reset to 0. Any later maintenance date is then greater and
            // will replace it.
            activity.calendarRecovery.timeInMillis = 0
        }
        // The title and mode have changed, so the options menu is rebuilt for the new form.
        activity.invalidateOptionsMenu()
    }
}
