/*
 * Replaces the fragment's vehicle lists and list adapter with the fresh data. It then reapplies
 * the search text and the violation marks, and redraws the visible markers.
 */
package welratec.trakzee.main.parkingmode

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.remote.ApiResponse

/** Refreshes the parking list and map with the latest vehicles, keeping the search filter. */
class GetDataObserver(private val fragment: ParkingMapFragment) :
    BaseObserver<ApiResponse<ArrayList<ParkingObjectBean>>>(fragment) {
    override fun onSuccess(response: ApiResponse<ArrayList<ParkingObjectBean>>) {
        val data = response.data ?: ArrayList()
        fragment.alData.clear()
        // alData and trackingModels both get the same new items.
        fragment.alData.addAll(data)
        fragment.trackingModels.clear()
        fragment.trackingModels.addAll(data)
        fragment.adapter?.apply {
            clear()
            addAll(data)
            // Without this, a refresh would show the whole list while a search text is still
            // entered.
            if (fragment.searchingText.isNotEmpty()) filter.filter(fragment.searchingText)
            // The refresh clears the adapter, so the violation ids are given again.
            addViolationVehicleId(fragment.mViewModel.alIds)
        }
        // Markers are placed after the lists are updated, so they match the new data.
        fragment.placeMarkerOnVisibleRegion()
    }
}
