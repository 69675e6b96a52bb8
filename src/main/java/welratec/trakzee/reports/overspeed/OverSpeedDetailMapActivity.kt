/*
 * Map screen for one overspeed event. onCreate reads the OverSpeedDetailItem and copies its start
 * and end millis into calFrom and calTo, which also become the window for the path request. When
 * the map is ready and internet is available, getShowPathData fetches the path on the io scheduler
 * and delivers it to ShowPathDataObserver on the main thread. setTripPath reads alPath and draws a
 * blue polyline with start and end markers, then fits the camera. Both alPath and setTripPath are
 * internal, so they are reachable within the module, where ShowPathDataObserver is given this
 * activity.
 */
package welratec.trakzee.reports.overspeed

import android.graphics.Color
import android.os.Bundle
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityFuelUsageDetailMapBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.OverSpeedDetailItem

class OverSpeedDetailMapActivity : BaseMapActivity<ActivityFuelUsageDetailMapBinding>(
    ActivityFuelUsageDetailMapBinding::inflate
) {

    /**
     * Starts as an empty list in onCreate. setTripPath draws nothing while it is empty.
     */
    internal lateinit var alPath: ArrayList<LatLng>
    private var vehicleId: Int = 0
    private var vehicleNo: String? = null
    /**
     * Measured height of panelPort, captured after layout in onBaseMapReady.
     */
    private var iBottomSheetHeight: Int = 0
    private lateinit var overSpeedDetailItem: OverSpeedDetailItem
    /**
     * These hold the handles returned by addMarker and addPolyLine, so the next fetch can remove
     * the previous overlays.
     */
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var allPolyLines: Any? = null
    lateinit var bsTrip: BottomSheetBehavior<*>

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    companion object {
        /**
         * Stroke width passed to addPolyLine for the trip path.
         */
        private const val POLYLINE_WIDTH = 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        bsTrip = BottomSheetBehavior.from(binding.panelBottomSheet.root)

        // The sheet starts collapsed, the collapsed state is skipped when hiding, and no state
        // callback is attached.
        bsTrip.state = BottomSheetBehavior.STATE_COLLAPSED
        bsTrip.skipCollapsed = true
        bsTrip.setBottomSheetCallback(null)
        alPath = ArrayList()
        if (intent != null) {
            overSpeedDetailItem = intent.getSerializableExtra("overspeedDetailData") as OverSpeedDetailItem
            // The event's own start and end times become the query window used by getShowPathData.
            calFrom.timeInMillis = overSpeedDetailItem.startMillis
            calTo.timeInMillis = overSpeedDetailItem.endMillis
            vehicleId = intent.getIntExtra("vehicleId", 0)
            vehicleNo = intent.getStringExtra("vehicleNo")
        }
        setToolbarTitle(vehicleNo!!)
    }

    private fun getShowPathData() {
        // HH is the 24-hour field, so a start time of 2:05:30 PM is formatted with the time part
        // "14:05:30".
        val formatDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val formatDateTo = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        Log.e("DATE", " Trip Detail Map fromDate :${formatDate}\n toDate${formatDateTo}")
        // Earlier markers and the earlier polyline are removed first, so repeated fetches do not
        // stack overlays on the map.
        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        allPolyLines?.let { removePolyline(it) }
        showProgressDialog(true)
        // The network call runs on the io scheduler, and the result is observed on the main
        // thread, where the observer can work with the map.
        remote.getShowPathData(helper.userId, vehicleId, formatDate, formatDateTo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShowPathDataObserver(this))
    }

    internal fun setTripPath() {
        if (alPath.isNotEmpty() && alPath.size > 0) {
            allPolyLines = addPolyLine(Color.BLUE, POLYLINE_WIDTH, alPath)

            // The first and last path points receive the start and end stoppage icons.
            try {
                //start marker
                startMarker = addMarker(
                    (alPath[0]),
                    imageHelper.getStoppageMap("start"), 0.0f, 1.0f, 0.0f
                )
                //  end marker
                endMarker = addMarker(
                    alPath[alPath.size - 1],
                    imageHelper.getStoppageMap("end"), 0.0f, 1.0f, 0.0f
                )
                // The whole path is passed to boundCamera so the view covers the trip.
                boundCamera(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBaseMapReady() {
        // post runs after layout, so the height read here is the measured value rather than 0.
        binding.panelBottomSheet.root.post {
            iBottomSheetHeight = binding.panelBottomSheet.panelPort.height
        }
        // Without internet no request is made, and the map stays without a path.
        if (isInternetAvailable()) {
            getShowPathData()
        }
    }
}
