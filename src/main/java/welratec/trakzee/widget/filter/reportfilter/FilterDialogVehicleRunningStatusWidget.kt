/*
 * Filter for the vehicle running status widget with four plain lists: town, zone, ward and status.
 * This class loads no items into them, and apply forwards only these four id strings, dropping the
 * base dialog's ids.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog

/** Town, zone, ward and status filter of the vehicle running status widget. */
class FilterDialogVehicleRunningStatusWidget(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, false) {
    private val towns = addList(R.string.town)
    private val zones = addList(R.string.zone)
    private val wards = addList(R.string.ward)
    private val statuses = addList(R.string.status)

    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(towns.ids, zones.ids, wards.ids, statuses.ids)
    }

    interface FilterClickIntegration {
        fun onFilterApply(townIds: String, zoneIds: String, wardIds: String, statusIds: String)
    }
}
