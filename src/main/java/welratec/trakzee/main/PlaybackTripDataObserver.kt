/*
 * Handles the replay reply for the playback screen. Missing or empty trips set the screen's
 * no-data state and show a toast. Otherwise it stores the item, takes the vehicle's speed unit and
 * type when they are given, joins every trip's path into alPlaybackPath, counts the trip header
 * and passes the whole path to setPlayBackData.
 */
package welratec.trakzee.main

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.remote.ApiResponse

/** Loads the period's trips (getReplay) into the playback screen and draws the whole period. */
class PlaybackTripDataObserver(private val activity: PlaybackActivity) :
    BaseObserver<ApiResponse<TripWisePlaybackItem>>(activity) {
    override fun onSuccess(response: ApiResponse<TripWisePlaybackItem>) {
        try {
            val data = response.data
            if (data == null || data.trips.isEmpty()) {
                activity.setNoPlaybackDataFound()
                activity.makeToast(activity.getString(R.string.playback_data_is_not_available))
                return
            }
            activity.tripWisePlaybackItem = data
            data.vehicleInfo?.let {
                // A blank value keeps the unit or type the activity already had.
                if (it.speedUnit.isNotEmpty()) activity.mSpeedUnit = it.speedUnit
                if (it.vehicleType.isNotEmpty()) activity.mVehicleType = it.vehicleType
            }
            // Clearing first makes each reply replace the previous path; points are then added
            // trip by trip, in order.
            activity.alPlaybackPath.clear()
            data.trips.forEach { activity.alPlaybackPath.addAll(it.path) }
            activity.countTripHeaderText()
            activity.setPlayBackData(data, null, activity.alPlaybackPath, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
