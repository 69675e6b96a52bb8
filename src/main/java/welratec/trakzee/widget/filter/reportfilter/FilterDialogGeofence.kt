/*
 * Geofence report filter: besides the base company, branch and object choices it lists the
 * geofences read from the local Room database, and apply forwards all four id strings.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Company, branch, object and geofence filter; the geofences are the ones stored on the device. */
class FilterDialogGeofence(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, true) {
    private val geofences = addList(R.string.geofence, R.string.please_select_geofence)

    init {
        // Observes the DAO's LiveData with the activity as owner, so each change to the stored
        // geofences rebuilds the list from geoName and geofenceId.
        AppDatabase.getDatabase(VTSApplication.getInstance()).geofenceDetailDao.getAllGeofenceDetail().observe(context) { list ->
            geofences.setItems(list.map { FilterItems(it.geoName, it.geofenceId) })
        }
    }

    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Geofence ids come last, after the base company, branch and vehicle ids.
        filterClickIntegration?.onFilterApply(companyIds, branchIds, vehicleIds, geofences.ids)
    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, sGeofenceIds: String)
    }
}
