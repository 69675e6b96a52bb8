/*
 * RxJava observer fed by the tooltip's camera-image request. Its subscription is registered with
 * the hosting screen when that screen is a BaseView. Each response hides the spinner and then
 * either loads the first image into the camera panel or hides the panel. The tooltip's
 * isLive2GAnd4GApiRequest flag records whether another request is wanted.
 */
package welratec.trakzee.widget

import android.content.Context
import com.bumptech.glide.Glide
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import welratec.trakzee.R
import welratec.trakzee.base.BaseView
import welratec.trakzee.extension.gone
import welratec.trakzee.extension.visible
import welratec.trakzee.databinding.LayTooltipCameraInfoBinding
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.models.Live2g4gImageItem
import welratec.trakzee.remote.ApiResponse

/**
 * Latest 2G/4G camera images of the tooltip's vehicle: shows the newest one on the camera panel
 * (hidden when there is none). After a success the tooltip stops asking again; a failure lets the
 * next refresh retry.
 */
class Live2g4gImagesObserver(
    private val tooltip: CustomizeTooltip,
    private val binding: LayTooltipCameraInfoBinding,
    private val helper: SessionHelper,
    private val context: Context
) : Observer<ApiResponse<Live2g4gImageItem>> {

    /**
     * The disposable is only tracked when the context is a BaseView.
     */
    override fun onSubscribe(d: Disposable) {
        (context as? BaseView)?.addToDisposable(d)
    }

    override fun onNext(response: ApiResponse<Live2g4gImageItem>) {
        binding.pbCameraMoreImages.gone()
        val link = response.data?.images?.firstOrNull()?.fileLink
        // A failed response, missing data, an empty image list and an empty link are all handled
        // the same way here. In each case the tooltip flag is left as it was.
        if (!response.isSuccess || link.isNullOrEmpty()) {
            binding.panelCameraImageInfo.gone()
            return
        }
        tooltip.isLive2GAnd4GApiRequest = false
        binding.panelCameraImageInfo.visible()
        // Links that do not start with "http" are treated as relative and prefixed with the
        // session's base URL. "https" links also match this prefix test.
        Glide.with(context)
            .load(if (link.startsWith("http")) link else helper.baseUrl + link)
            .error(R.drawable.ic_place_holder)
            .into(binding.ivCameraMoreImages)
    }

    override fun onError(e: Throwable) {
        binding.pbCameraMoreImages.gone()
        tooltip.isLive2GAnd4GApiRequest = true
    }

    override fun onComplete() {
    }
}
