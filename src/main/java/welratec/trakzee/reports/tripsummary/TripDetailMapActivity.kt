/*
 * Draws one trip's route on a map. The TripData passed in the intent sets the time window and
 * fills the bottom sheet's start and end lines. Once the map is ready, onBaseMapReady calls
 * getPathData if the device is online. The response fills alPath, and setTripPath draws it as a
 * blue line with start and end markers. alPath is the state shared between the request callback
 * and the drawing step.
 */
package welratec.trakzee.reports.tripsummary

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.databinding.ActivityFuelUsageDetailMapBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.models.TripListItem.TripData
import welratec.trakzee.remote.ApiResponse

/** The path of one trip between its start and end time, with both ends marked. */
class TripDetailMapActivity :
    BaseMapActivity<ActivityFuelUsageDetailMapBinding>(ActivityFuelUsageDetailMapBinding::inflate) {

    /**
     * Set in onCreate from the intent. The plain cast throws if the "tripDetailData" extra is
     * missing or of another type.
     */
    private lateinit var tripData: TripData
    /**
     * Cleared on every successful response, so a repeated request replaces the route instead of
     * appending to it.
     */
    private val alPath = ArrayList<LatLng>()
    /**
     * Stays 0 when the intent carries no "vehicleId", and that 0 is sent in the path request.
     */
    private var vehicleId = 0

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        val bsTrip = BottomSheetBehavior.from(binding.panelBottomSheet.root)
        // Posting waits until the panel has been laid out. Read earlier, its height would be 0 and
        // the collapsed sheet would show nothing.
        binding.panelBottomSheet.panelPort.post {
            bsTrip.peekHeight = binding.panelBottomSheet.panelPort.height
            bsTrip.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        tripData = intent.getSerializableExtra("tripDetailData") as TripData
        vehicleId = intent.getIntExtra("vehicleId", 0)
        // The base class's calendars become the request window, so the path covers exactly the
        // trip's start millis to end millis.
        calFrom.timeInMillis = tripData.startMillis
        calTo.timeInMillis = tripData.endMillis
        // An absent "vehicleNo" extra gives an empty title instead of a null.
        setToolbarTitle(intent.getStringExtra("vehicleNo") ?: "")
        binding.panelBottomSheet.tvStartLocation.spanTextView(
            "${tripData.startDate} ${tripData.startTime}", tripData.startLocation
        )
        binding.panelBottomSheet.tvEndLocation.spanTextView(
            "${tripData.endDate} ${tripData.endTime}", tripData.endLocation
        )
    }

    /** Shows the time in the dark colour ahead of the location. */
    private fun AppCompatTextView.spanTextView(colorText: String, value: String) {
        // The time comes first, then one space, then the location, and the span covers only the
        // first colorText.length characters. For a 16-character time string, indices 0 to 15 are
        // coloured, while the space at 16 and the location keep the default colour.
        val spannable = Spannable.Factory.getInstance().newSpannable("$colorText $value")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking on
        // the dark colour.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this@TripDetailMapActivity, R.color.color_dark)),
            0, colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun getPathData() {
        showLoading()
        // Both ends are sent as yyyy-MM-dd HH:mm:ss strings. The call runs on the io scheduler and
        // is observed on the main thread, where map drawing in setTripPath is allowed.
        remote.getShowPathData(
            helper.userId, vehicleId,
            DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calFrom.time),
            DateUtility.getFormatDate("yyyy-MM-dd HH:mm:ss", calTo.time)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ApiResponse<PathDataModel>>(this) {
                override fun onSuccess(response: ApiResponse<PathDataModel>) {
                    alPath.clear()
                    // Points at 0,0 carry no fix and are left out.
                    response.data?.path?.forEach {
                        // A point is dropped when either coordinate is exactly 0.0, not only when
                        // both are. A point at lat 12.5 and lng 0.0 is skipped too.
                        if (it.lat != 0.0 && it.lng != 0.0) alPath.add(LatLng(it.lat, it.lng))
                    }
                    // Two kept points are needed to draw a line. If three points arrive and one
                    // has a zero coordinate, two remain and the path is drawn. If only one
                    // remains, the no data toast is shown instead.
                    if (alPath.size > 1) setTripPath() else makeToast(getString(R.string.no_data))
                }
            })
    }

    private fun setTripPath() {
        addPolyLine(Color.BLUE, POLYLINE_WIDTH, alPath)
        // The markers go on the first and last kept points. After filtering, these can differ from
        // the trip's reported start and end locations in the bottom sheet.
        addMarker(alPath.first(), imageHelper.getStoppageMap("start"), 0f, 1f, 0f)
        addMarker(alPath.last(), imageHelper.getStoppageMap("end"), 0f, 1f, 0f)
        boundCamera(150, alPath, true)
    }

    override fun onBaseMapReady() {
        // The request waits for the map, so setTripPath never draws before the map exists. When
        // offline, nothing is requested and the map stays empty.
        if (isInternetAvailable()) getPathData()
    }

    companion object {
        /**
         * Line width handed to addPolyLine for the trip path.
         */
        private const val POLYLINE_WIDTH = 6
    }
}
