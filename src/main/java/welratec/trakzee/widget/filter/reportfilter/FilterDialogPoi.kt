/*
 * POI filter: adds a POI type list to the base company and branch choices. The list stays empty
 * until the screen calls addPOITypes, and apply forwards the company, branch and type ids.
 */
package welratec.trakzee.widget.filter.reportfilter

import androidx.fragment.app.FragmentActivity
import welratec.trakzee.R
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.widget.filter.reportfilter.base.ListFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Company, branch and POI type filter; the screen hands over the types with [addPOITypes]. */
class FilterDialogPoi(
    context: FragmentActivity,
    private val filterClickIntegration: FilterClickIntegration?
) : ListFilterDialog(context, false) {
    private val types = addList(R.string.poi_type, R.string.please_select_poi_type)

    fun addPOITypes(poiTypes: ArrayList<POITypeBean>) {
        // Items are built with poiType as the name and poiTypeId as the id.
        types.setItems(poiTypes.map { FilterItems(it.poiType, it.poiTypeId) })
    }

    override fun onApply(companyIds: String, branchIds: String, vehicleIds: String) {
        filterClickIntegration?.onFilterApply(companyIds, branchIds, types.ids)
    }

    interface FilterClickIntegration {
        fun onFilterApply(companyIds: String, branchIds: String, typeIds: String)
    }
}
