/*
 * Shows on a map the route a vehicle took during one AC detail entry. onCreate reads the entry,
 * vehicle id and vehicle number from the intent and sets the shared calFrom/calTo window to the
 * entry's start and reach times. Once the base map is ready and a connection is available,
 * getShowPathData formats that window, removes any earlier markers and line, and requests path
 * points for the user and vehicle on an IO thread. The results come back on the main thread and
 * are added to alPath, and setTripPath draws a blue line with start and end markers.
 */
package welratec.trakzee.reports.ac

import android.graphics.Color
import android.os.Bundle
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityFuelUsageDetailMapBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.remote.ApiResponse

class AcDetailMapActivity : BaseMapActivity<ActivityFuelUsageDetailMapBinding>(
    ActivityFuelUsageDetailMapBinding::inflate
) {
    companion object {
        /**
         * Width passed to addPolyLine for the route line.
         */
        private const val POLYLINE_WIDTH = 6
    }

    private lateinit var acDetailItem: AcDetailItem
    lateinit var bsTrip: BottomSheetBehavior<*>
    lateinit var alPath: ArrayList<LatLng>
    private var iBottomSheetHeight = 0
    private var vehicleId: Int = 0
    private var vehicleNo: String? = null
    /**
     * These three hold the handles from addPolyLine and addMarker so the next fetch can remove
     * them; they stay null until something is drawn.
     */
    private var allPolyLines: Any? = null
    private var startMarker: Any? = null
    private var endMarker: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        bsTrip = BottomSheetBehavior.from(binding.panelBottomSheet.root)
        // With skipCollapsed set, the sheet goes from expanded straight to hidden with no
        // collapsed stop.
        bsTrip.skipCollapsed = true
        alPath = ArrayList()
        if (intent != null) {
            // The caller must put an AcDetailItem under "acDetailData", or the cast throws.
            acDetailItem = intent.getSerializableExtra("acDetailData") as AcDetailItem
            vehicleId = intent.getIntExtra("vehicleId", 0)
            vehicleNo = intent.getStringExtra("vehicleNo")

            // calFrom and calTo come from the base class and set the time window that
            // getShowPathData sends.
            calFrom.timeInMillis = acDetailItem.startMillis
            calTo.timeInMillis = acDetailItem.reachMillis
        }
        // The caller must also supply "vehicleNo", or the !! throws.
        setToolbarTitle(vehicleNo!!)
    }

    private fun getShowPathData() {
        // Both ends are formatted as zero-padded 24-hour date-times, down to the second.
        val fromDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val toDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        Log.e("DATE", " Trip Detail Map fromDate :$fromDate\n toDate$toDate")
        startMarker?.let {
            removeMarker(it)
        }
        endMarker?.let {
            removeMarker(it)
        }
        allPolyLines?.let {
            removePolyline(it)
        }

        // The dialog is hidden again in each of onNext, onError and onComplete.
        showProgressDialog(true)
        remote.getShowPathData(helper.userId, vehicleId, fromDate, toDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<PathDataModel>> {
                override fun onSubscribe(d: Disposable) {
                }

                // The response's points fill alPath (points at 0,0 skipped) and setTripPath draws them.
                override fun onNext(response: ApiResponse<PathDataModel>) {
                    showProgressDialog(false)
                    // A point is dropped when either its latitude or its longitude is exactly 0.0.
                    response.data?.path?.forEach { if (it.lat != 0.0 && it.lng != 0.0) alPath.add(LatLng(it.lat, it.lng)) }
                    setTripPath()
                }

                override fun onError(e: Throwable) {
                    showProgressDialog(false)
                    e.printStackTrace()
                }

                override fun onComplete() {
                    showProgressDialog(false)
                }
            })
    }

    fun setTripPath() {
        // Nothing is drawn for an empty path; the start marker goes on the first point and the end
        // marker on the last.
        if (alPath.size > 0) {
            allPolyLines = addPolyLine(Color.BLUE, POLYLINE_WIDTH, alPath)
            try {
                startMarker =
                    addMarker(alPath.get(0), imageHelper.getStoppageMap("start"), 0f, 1f, 0f)
                endMarker = addMarker(
                    alPath.get(alPath.size - 1),
                    imageHelper.getStoppageMap("end"),
                    0f,
                    1f,
                    0f
                )
                boundCamera(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBaseMapReady() {
        // post waits until the sheet has been laid out, so the height it reads is the measured
        // one.
        binding.panelBottomSheet.root.post { iBottomSheetHeight = binding.panelBottomSheet.panelPort.height }
        // The fetch starts only once the map is ready, so the line and markers have a map to draw
        // on.
        if (isInternetAvailable())
            getShowPathData()
    }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }
}
