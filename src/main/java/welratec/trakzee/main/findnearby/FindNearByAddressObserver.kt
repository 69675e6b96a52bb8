/*
 * Hands the found addresses to the fragment's POI map layer.
 */
package welratec.trakzee.main.findnearby

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.FindNearByAddress
import welratec.trakzee.remote.ApiResponse

/** Shows the addresses found around the chosen object. */
class FindNearByAddressObserver(private val fragment: FindNearByFragment) :
    BaseObserver<ApiResponse<ArrayList<FindNearByAddress>>>(fragment) {
    /**
     * No data gives an empty list rather than null.
     */
    override fun onSuccess(response: ApiResponse<ArrayList<FindNearByAddress>>) {
        fragment.setPoiOnMap(response.data ?: ArrayList())
    }
}
