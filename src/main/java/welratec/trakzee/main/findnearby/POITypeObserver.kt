/*
 * Uses the first loaded POI type as the current choice and starts the POI search with it.
 */
package welratec.trakzee.main.findnearby

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.PoiFindNearByItem
import welratec.trakzee.remote.ApiResponse

/** With the POI types loaded, the first type is chosen and its POIs are looked up. */
class POITypeObserver(private val fragment: FindNearByFragment) :
    BaseObserver<ApiResponse<ArrayList<PoiFindNearByItem>>>(fragment) {
    override fun onSuccess(response: ApiResponse<ArrayList<PoiFindNearByItem>>) {
        val first = response.data?.firstOrNull()
        // With no types, the map data is cleared and no POI request is made.
        if (first == null) {
            fragment.clearMapData()
            return
        }
        // The type id and its label are set before the lookup starts.
        fragment.poiTypeId = first.id
        fragment.binding.rdTvPOIType.setValueText(first.name)
        fragment.getFindNearByPOI()
    }
}
