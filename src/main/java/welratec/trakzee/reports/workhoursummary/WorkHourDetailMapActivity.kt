/*
 * Map screen that draws the path a vehicle took during one work-hour detail entry. onCreate reads
 * the entry, vehicle id and number from the intent and sets calFrom and calTo from the entry's
 * start and end millis. When the map is ready and internet is available, getShowPathData formats
 * that range and fetches path points on an IO thread. On the main thread, points with a zero
 * coordinate are dropped and setTripPath draws a blue polyline with start and end markers, then
 * fits the camera to the path.
 */
package welratec.trakzee.reports.workhoursummary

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
import welratec.trakzee.models.WorkHourDetailItem

class WorkHourDetailMapActivity :
    BaseMapActivity<ActivityFuelUsageDetailMapBinding>(ActivityFuelUsageDetailMapBinding::inflate) {
    lateinit var bsTrip: BottomSheetBehavior<*>
    private var iBottomSheetHeight = 0
    private var vehicleNo: String? = null
    private var vehicleId: Int = 0
    private lateinit var workHourDetailItem: WorkHourDetailItem
    lateinit var alPath: ArrayList<LatLng>
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var allPolyLines: Any? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()

        bsTrip = BottomSheetBehavior.from(binding.panelBottomSheet.root)
        bsTrip.state = BottomSheetBehavior.STATE_COLLAPSED
        bsTrip.skipCollapsed = true
        bsTrip.setBottomSheetCallback(null)
        alPath = ArrayList()
        if (intent != null) {
            workHourDetailItem =
                intent.getSerializableExtra("workHourDetailData") as WorkHourDetailItem
            calFrom.timeInMillis = workHourDetailItem.startMillis
            calTo.timeInMillis = workHourDetailItem.endMillis
            vehicleId = intent.getIntExtra("vehicleId", 0)
            vehicleNo = intent.getStringExtra("vehicleNo")
        }
        // vehicleNo is asserted non-null, so the intent must carry a vehicleNo string or this line
        // throws.
        setToolbarTitle(vehicleNo!!)

    }

    override fun getMapLayoutResId() = R.id.mapContainer

    override fun onBaseMapReady() {
        // The height is read in a post so that it runs after layout, when panelPort has been
        // measured; read directly it could still be zero.
        binding.panelBottomSheet.root.post {
            iBottomSheetHeight = binding.panelBottomSheet.panelPort.height
        }
        if (isInternetAvailable())
            getShowPathData()
    }


    private fun getShowPathData() {
        val fromDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val toDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        Log.e("DATE", " Trip Detail Map fromDate :" + fromDate + "\n toDate" + toDate)
        // Removing the previous markers and polyline first keeps a repeat fetch from stacking a
        // second path on the map.
        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        allPolyLines?.let { removePolyline(it) }

        showProgressDialog(true)
        remote.getShowPathData(helper.userId, vehicleId, fromDate, toDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // alPath is cleared on every successful response, so a response with no points
                // leaves the list empty and nothing is drawn.
                alPath.clear()
                showProgressDialog(false)
                if (it != null && it.data.path.isNotEmpty()) {
                    it.data.path.forEach {
                        // A point is skipped if either coordinate is exactly 0.0; for example
                        // (0.0, 77.5) is dropped just like (0.0, 0.0).
                        if (it.lat != 0.0 && it.lng != 0.0) {
                            alPath.add(LatLng(it.lat, it.lng))
                        }

                    }

                    setTripPath()
                }

            }, {
                showProgressDialog(false)
                exceptionHandling(it)
            })


    }

    private fun setTripPath() {

        // All points may have been filtered out, in which case no polyline, markers or camera move
        // happen.
        if (alPath.size > 0) {
            allPolyLines = addPolyLine(Color.BLUE, POLYLINE_WIDTH, alPath)
            try {
                // The first and last path points get the start and end stoppage icons.
                startMarker = addMarker(
                    alPath[0],
                    imageHelper.getStoppageMap("start"), 0.0f, 1.0f, 0.0f
                )
                endMarker = addMarker(
                    alPath[alPath.size - 1],
                    imageHelper.getStoppageMap("end"), 0.0f, 1.0f, 0.0f
                )
                // Called with every path point after the markers are placed, so the camera is
                // framed on the whole route.
                boundCamera(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    companion object {
        private const val POLYLINE_WIDTH = 6
    }
}
