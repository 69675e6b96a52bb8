/*
 * Filters the nearby objects returned by the server before placing them on the fragment's map.
 */
package welratec.trakzee.main.findnearby

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.FindNearByVehicle
import welratec.trakzee.models.VehicleInfo
import welratec.trakzee.remote.ApiResponse

/** Shows the objects near the chosen one, leaving the chosen object itself out. */
class FindNearByVehicleObserver(
    private val fragment: FindNearByFragment,
    private val vehicle: VehicleInfo
) : BaseObserver<ApiResponse<ArrayList<FindNearByVehicle>>>(fragment) {
    override fun onSuccess(response: ApiResponse<ArrayList<FindNearByVehicle>>) {
        val data = response.data ?: ArrayList()
        // The chosen vehicle is matched by vehicleId and removed. The result is copied into an
        // ArrayList because filter returns a List.
        fragment.setVehicleOnMap(ArrayList(data.filter { it.vehicleId != vehicle.vehicleId }))
    }
}
