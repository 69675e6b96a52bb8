/*
 * Handles the reply to a parking switch flipped on one vehicle row. On success the helper's stored
 * list of parked ids is rewritten and the fragment's adapter redraws, so every switch is bound
 * again from that list.
 */
package welratec.trakzee.main.parkingmode

import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.remote.ApiResponse

/**
 * After the server accepts a parking mode change, the vehicle's id is added to or removed from
 * the session's parked ids; a refused change redraws the list so the switch shows the old state.
 */
class UpdateVehicleParkingStatusObserver(
    private val fragment: ParkingMapFragment,
    private val data: ParkingObjectBean,
    private val isSwitchChecked: Boolean
) : BaseObserver<ApiResponse<JsonObject>>(fragment) {

    override fun onNext(response: ApiResponse<JsonObject>) {
        super.onNext(response)
        // A refused reply redraws the rows so each switch is bound again from the stored ids.
        if (!response.isSuccess) fragment.adapter?.notifyDataSetChanged()
    }

    override fun onSuccess(response: ApiResponse<JsonObject>) {
        // Works on a copy of the list and removes before adding, so the id is not added twice. For
        // example, with ids ["7"], vehicle 7 switched on gives ["7"] and switched off gives [].
        val ids = ArrayList(fragment.helper.parkingObjectId)
        ids.remove(data.vehicleId.toString())
        if (isSwitchChecked) ids.add(data.vehicleId.toString())
        fragment.helper.setParkingObjectId(ids)
        fragment.adapter?.notifyDataSetChanged()
        fragment.makeToast(response.message)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // A failed call also redraws, so the switch goes back to the state held in the stored ids.
        fragment.adapter?.notifyDataSetChanged()
    }
}
