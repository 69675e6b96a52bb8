/*
 * Waste collection variant of the live map filter: it only declares its own callback type and
 * adapts it into the protected base constructor, inheriting all tick handling.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import java.util.Hashtable
import welratec.trakzee.models.FilterLiveTrackingCheck

/** Vehicle filter of the waste collection live map; same ticks as FilterDialogLiveTracking. */
class FilterDialogLiveTrackingWaste(activity: FragmentActivity, integration: FilterClickIntegration?) :
    FilterDialogLiveTracking(activity, { table, isUserApply -> integration?.onFilterApply(table, isUserApply) }) {

    interface FilterClickIntegration {
        fun onFilterApply(vehicle: Hashtable<Int, FilterLiveTrackingCheck>?, isUserApply: Boolean)
    }
}
