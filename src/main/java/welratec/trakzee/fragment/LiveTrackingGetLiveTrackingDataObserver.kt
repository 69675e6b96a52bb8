/*
 * Handles live tracking API responses for a LiveTracking screen. On success it clears the
 * first-time flag, sets the sub action "From Tree" and passes the response to setVehicleOnMap.
 * Both error and completion set isRepeatApiCall again.
 */
package welratec.trakzee.fragment

import android.util.Log
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.remote.ApiResponse

class LiveTrackingGetLiveTrackingDataObserver(private val liveTracking: LiveTracking) :
    BaseObserver<ApiResponse<LiveTrackingItems>>(liveTracking) {

    public override fun onSuccess(response: ApiResponse<LiveTrackingItems>) {
        // Any exception from updating the map is caught and printed here, so it is not passed on
        // to BaseObserver.
        try {
            liveTracking.isFirstTime = false
            liveTracking.helper.setSubAction("From Tree")
            liveTracking.setVehicleOnMap(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        Log.e("TAG", "onError: "+"Live Tracking"+t.message)
        // A failed request also re-allows the repeated call, so polling is not blocked by an
        // error.
        liveTracking.isRepeatApiCall = true
    }

    override fun onComplete() {
        super.onComplete()
        // Allows the next repeated live tracking request once this one finishes; onError does the
        // same for a failed request.
        liveTracking.isRepeatApiCall = true
    }
}
