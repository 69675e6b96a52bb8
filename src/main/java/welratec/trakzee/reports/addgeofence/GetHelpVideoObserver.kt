/*
 * Takes the help video answer for AddGeofenceActivity, stores its link on the activity and sets
 * whether the menu's help item shows.
 */
package welratec.trakzee.reports.addgeofence

import com.google.gson.JsonObject
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.remote.ApiResponse

/** Keeps the screen's help video link and shows the help menu item only when there is one. */
class GetHelpVideoObserver(private val activity: AddGeofenceActivity) :
    BaseObserver<ApiResponse<JsonObject>>(activity) {
    override fun onSuccess(response: ApiResponse<JsonObject>) {
        // A missing key or a JSON null both give an empty link, which hides the item.
        val url = response.data?.get("video_url")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        activity.videoUrl = url
        // The menu may not be built yet; the link is kept for the menu's help item either way.
        try {
            activity.menuHelpVideo.isVisible = url.isNotEmpty()
        } catch (ignored: UninitializedPropertyAccessException) {
        }
    }
}
