/*
 * Uses the vehicle's maintenance date as the earliest allowed recovery date. If the current
 * recovery date is earlier, it is moved up to that date.
 */
package welratec.trakzee.reports.maintenance

import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.remote.ApiResponse

/**
 * The selected vehicle's maintenance date becomes the lower bound of its recovery date.
 */
class VehicleMaintenanceDateObserver(private val activity: MaintenanceDetailActivity) :
    BaseObserver<ApiResponse<JsonObject>>(activity) {

    override fun onSuccess(response: ApiResponse<JsonObject>) {
        // If the key is missing or is JSON null, the method returns and leaves calMin and the
        // recovery date unchanged.
        val millis = response.data?.get("maintenance_date_millis")?.takeIf { !it.isJsonNull }?.asLong ?: return
        // A zero or negative value is not used as a bound.
        if (millis <= 0) return
        activity.calMin.timeInMillis = millis
        // For example, with the recovery date at 1000 and millis at 5000, both the recovery date
        // and its label move to 5000. If the recovery date were already 6000, only calMin would
        // change.
        if (activity.calendarRecovery.timeInMillis < millis) {
            activity.calendarRecovery.timeInMillis = millis
            activity.binding.rdRecoveryDate.setValueText(
                DateUtility.getFormatDate(activity.helper.dateFormat, activity.calendarRecovery.time)
            )
        }
    }
}
