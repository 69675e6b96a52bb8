/*
 * Draws the route a vehicle drove during one ignition period, taken from the IgnitionDetailItem,
 * vehicleId and vehicleNo in the launching intent. onCreate sets up the bottom sheet and copies
 * the period's startMillis and reachMillis into the inherited calFrom and calTo. When the map is
 * ready and the device is online, getShowPathData formats that range and clears any earlier route.
 * It then asks remote for the path on an IO thread and delivers the result on the main thread to
 * ShowPathObserver. setTripPath draws whatever alPath holds, so alPath must already be filled when
 * it is called, since nothing in this class adds points to it.
 */
package welratec.trakzee.reports.ignition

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
import welratec.trakzee.models.IgnitionDetailItem

/**
 * Draws the path driven during one ignition period, with start and end markers.
 */
class IgnitionDetailMapActivity : BaseMapActivity<ActivityFuelUsageDetailMapBinding>(ActivityFuelUsageDetailMapBinding::inflate){
    lateinit var bsTrip: BottomSheetBehavior<*>
    /**
     * The marker and polyline handles come back from the base map helpers and are kept so that a
     * new request can remove the old drawings first.
     */
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var allPolyLines: Any? = null
    lateinit var alPath: ArrayList<LatLng>
    /**
     * Holds the bottom sheet panel height, measured only after layout.
     */
    private var iBottomSheetHeight = 0
    private lateinit var ignitionDetail : IgnitionDetailItem
    private var vehicleId = 0
    private var vehicleNo: String? = null

    companion object {
        private const val POLYLINE_WIDTH = 6
    }

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        bsTrip = BottomSheetBehavior.from(binding.panelBottomSheet.root)
        bsTrip.state = BottomSheetBehavior.STATE_COLLAPSED
        bsTrip.skipCollapsed = true
        // Passing null removes any state-change callback from the sheet.
        bsTrip.setBottomSheetCallback(null)
        alPath = ArrayList<LatLng>()
        if (intent!=null){
            ignitionDetail = intent.getSerializableExtra("ignitionDetailData") as IgnitionDetailItem
            vehicleId = intent.getIntExtra("vehicleId", 0)
            vehicleNo = intent.getStringExtra("vehicleNo")

            // These two calendars bound the path request sent by getShowPathData.
            calFrom.timeInMillis = ignitionDetail.startMillis
            calTo.timeInMillis = ignitionDetail.reachMillis
        }
        // The !! throws if the intent had no "vehicleNo" extra.
        setToolbarTitle(vehicleNo!!)

    }

    private fun getShowPathData() {
        val fromDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time)
        val toDate = DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        Log.e("DATE", " Trip Detail Map fromDate :$fromDate\n toDate$toDate")
        // Removing the previous markers and line first stops repeated loads from stacking routes
        // on the map.
        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        allPolyLines?.let { removePolyline(it) }

        showProgressDialog(true)
        remote.getShowPathData(helper.userId, vehicleId, fromDate, toDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShowPathObserver(this@IgnitionDetailMapActivity))
    }

    internal fun setTripPath(){
        // An empty path draws nothing and leaves the camera where it is.
        if (alPath.size > 0) {
            allPolyLines = addPolyLine(Color.BLUE,POLYLINE_WIDTH,alPath)
            try {
                // With three points, the start marker goes on alPath[0] and the end marker on
                // alPath[2]. A single point puts both markers in the same place.
                startMarker = addMarker(alPath[0],
                    imageHelper.getStoppageMap("start"), 0f,1f,0f)
                endMarker = addMarker(alPath[alPath.size - 1],
                    imageHelper.getStoppageMap("end"), 0f,1f,0f)
                boundCamera(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBaseMapReady() {
        // post waits until the sheet has been laid out, so height is its measured value rather
        // than 0.
        binding.panelBottomSheet.root.post { iBottomSheetHeight = binding.panelBottomSheet.panelPort.height }
        // Offline, no request is made and the map stays empty without a progress dialog.
        if (isInternetAvailable())
            getShowPathData()
    }
}
