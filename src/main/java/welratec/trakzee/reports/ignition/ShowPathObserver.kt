/*
 * Rebuilds the map activity's alPath from each getPathData response and asks the activity to draw
 * it, hiding the progress dialog on every outcome.
 */
package welratec.trakzee.reports.ignition

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.remote.ApiResponse

/** Fills the ignition map's route from getPathData and draws it; points at 0,0 are skipped. */
internal class ShowPathObserver(private val activity: IgnitionDetailMapActivity) :
    Observer<ApiResponse<PathDataModel>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: ApiResponse<PathDataModel>) {
        activity.showProgressDialog(false)
        activity.alPath.clear()
        response.data?.path?.forEach {
            // Both coordinates must be non-zero, so (0.0, 12.5) and (3.1, 0.0) are dropped as well
            // as (0.0, 0.0).
            if (it.lat != 0.0 && it.lng != 0.0) activity.alPath.add(LatLng(it.lat, it.lng))
        }
        activity.setTripPath()
    }

    override fun onError(e: Throwable) {
        activity.showProgressDialog(false)
        // On error alPath keeps its old points and setTripPath is not called.
        e.printStackTrace()
    }

    override fun onComplete() {
        activity.showProgressDialog(false)
    }
}
