/*
 * Handles the replay reply for the job playback screen. No trips means the no-data state and a
 * toast. Otherwise all trip paths are joined in order into alPlaybackPath, the trip header is
 * counted and the whole path is drawn.
 */
package welratec.trakzee.main

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.remote.ApiResponse

/** Loads the job period's trips (getReplay) into the job playback screen and draws them. */
class PlaybackTripObserver(private val activity: PlaybackJobActivity) :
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
            // Clearing before filling makes each reply replace the earlier path rather than add to
            // it.
            activity.alPlaybackPath.clear()
            data.trips.forEach { activity.alPlaybackPath.addAll(it.path) }
            activity.countTripHeaderText()
            activity.setPlayBackData(data, null, activity.alPlaybackPath, false)
        } catch (e: Exception) {
            // Exceptions are printed and otherwise ignored.
            e.printStackTrace()
        }
    }
}
