/*
 * Loads the camera images for the vehicle in the extras and shows them in a two-column grid, with
 * a "no data" text when there are none. The request is an Rx call: it runs on the IO scheduler,
 * and its result is handled on the main thread by a BaseObserver.
 */
package welratec.trakzee.main.livecamera.twog_fourg

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.adapter.GalleryAdapter
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ActivityLive2g4gImagesBinding
import welratec.trakzee.models.Live2g4gImageItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.widget.BaseActivity

/** All camera images (getCameraImages) of a vehicle's 2G/4G camera, shown as a gallery. */
class Live2g4gImagesActivity : BaseActivity<ActivityLive2g4gImagesBinding>(ActivityLive2g4gImagesBinding::inflate) {

    private lateinit var galleryAdapter: GalleryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.snapshot))
        binding.tvNoData.text = getString(R.string.no_data_available)
        galleryAdapter = GalleryAdapter(this)
        binding.rvImages.layoutManager = GridLayoutManager(this, 2)
        binding.rvImages.adapter = galleryAdapter
        // Without a connection, only the settings dialog is shown and no request is made.
        if (isInternetAvailable()) getImages() else openSettingDialog()
    }

    private fun getImages() {
        showLoading()
        getRemote().getLive2g4gImages(
            BaseParameter.getJsonProperty(
                "user_id" to helper.userId,
                "project_id" to helper.selectedProjectId,
                "vehicle_id" to intent.getIntExtra("vehicleId", 0),
                "imei_no" to intent.getStringExtra("imeiNo").orEmpty()
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<Live2g4gImageItem>>(this) {
                override fun onSuccess(response: ApiResponse<Live2g4gImageItem>) {
                    // Missing data or a missing image list counts as no images.
                    val images = response.data?.images ?: ArrayList()
                    galleryAdapter.addData(images)
                    // The text is hidden whenever there are images, so it is never left over from
                    // an earlier state.
                    binding.tvNoData.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }
}
