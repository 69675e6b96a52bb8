/*
 * Draws the route a vehicle took during a fuel-usage period. onCreate reads the detail item,
 * vehicle id and number from the intent, sets calFrom and calTo to the item's start and reach
 * times, and fills the bottom sheet with coloured time-plus-location lines. When the base map is
 * ready and the network is up, getPlayBackData requests playback points for that window. A
 * successful reply fills alPath, and setTripPath then draws a blue polyline with start and end
 * markers and fits the camera. The marker and polyline handles are kept so a later load can remove
 * them first.
 */
package welratec.trakzee.reports.fuelusage

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityFuelUsageDetailMapBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.PlayPathItem
import welratec.trakzee.remote.ApiResult

class FuelUsageDetailMapActivity() :
    BaseMapActivity<ActivityFuelUsageDetailMapBinding>(ActivityFuelUsageDetailMapBinding::inflate) {

    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    private lateinit var bsTrip: BottomSheetBehavior<*> //BottomSheetBehavior Class reference
    private lateinit var bound: LatLngBounds.Builder
    private var iBottomSheetHeight = 0
    private lateinit var fuelUsageDetail: FuelUsageDetailItem
    private lateinit var alPath: ArrayList<LatLng>
    /**
     * These hold what addMarker and addPolyLine return, kept so getPlayBackData can remove the
     * previous route before drawing a new one.
     */
    private var startMarker: Any? = null
    private var endMarker: Any? = null
    private var allPolyLines: Any? = null
    private var vehicleId: Int = 0
    private var vehicleNo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        bsTrip = BottomSheetBehavior.from<View>((binding.panelBottomSheet.root)) //init the bottom sheet behavior

        // The panel's height is only known after layout, so the peek height is set in a posted
        // runnable. The sheet then starts collapsed, showing exactly that panel.
        binding.panelBottomSheet.panelPort.post {
            bsTrip.peekHeight =
                binding.panelBottomSheet.panelPort.height //expand bottom sheet up to peekHeight
            bsTrip.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        bsTrip.skipCollapsed = true
        bsTrip.setBottomSheetCallback(null) //no events on movement
        alPath = ArrayList()
        intent?.let {

            fuelUsageDetail =
                it.getSerializableExtra("tripDetailData") as FuelUsageDetailItem
            vehicleId = it.getIntExtra("vehicleId", 0)
            vehicleNo = it.getStringExtra("vehicleNo")

            // These times define the playback window that getPlayBackData formats and sends, so
            // they must be set before the map is ready.
            calFrom.timeInMillis = fuelUsageDetail.startMillis
            calTo.timeInMillis = fuelUsageDetail.reachMillis

            setTooltipData()
        }
        // The !! throws if the intent had no "vehicleNo" extra.
        setToolbarTitle(vehicleNo!!)
        bound = LatLngBounds.Builder()
    }

    private fun setTooltipData() {
        try {
            binding.panelBottomSheet.tvStartLocation.spanTextView(
                fuelUsageDetail.startTime,
                fuelUsageDetail.startLocation
            )
            binding.panelBottomSheet.tvEndLocation.spanTextView(
                fuelUsageDetail.reachTime,
                fuelUsageDetail.reachLocation
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first part is coloured with color_dark. For colorText "10:30" and value "Depot",
     * the text is "10:30 Depot" and the span covers indices 0 to 5. Exclusive bounds keep text
     * inserted at either edge uncoloured.
     */
    private fun AppCompatTextView.spanTextView(colorText: String, value: String) {
        val str = "$colorText $value"
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(str)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this@FuelUsageDetailMapActivity,
                R.color.color_dark)),
            0, colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun getPlayBackData() {

        // Both ends are formatted as day-month-year with 24-hour time, the form passed to
        // getPlayBackData.
        val fromDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time)
        val toDate = DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time)

        Log.e("DATE", " Trip Detail Map fromDate :$fromDate\n toDate$toDate")

        startMarker?.let { removeMarker(it) }
        endMarker?.let { removeMarker(it) }
        allPolyLines?.let { removePolyline(it) }

        showProgressDialog(true)
        remote.getPlayBackData(helper.userId, vehicleId, fromDate, toDate)
            .enqueue(object : Callback<ApiResult> {
                override fun onResponse(
                    call: Call<ApiResult?>,
                    response: Response<ApiResult?>,
                ) {
                    try {
                        showProgressDialog(false)
                        val finalObj = response.body()

                        // A null body, or a reply whose isSuccess is false, gives the server-error
                        // toast, as does null data. An empty data list gives the no-data toast.
                        // Only the first data element is read, and its PATH array is parsed item
                        // by item with Gson.
                        finalObj?.takeIf { it.isSuccess }?.let {
                            alPath.clear()
                            it.data?.let {
                                if (it.size > 0) {
                                    val jo = it[0] as JsonObject
                                    val jaPath: JsonArray = jo.getAsJsonArray("PATH")

                                    // A line needs at least two points, so a PATH with zero or one
                                    // point shows no-data and leaves alPath empty with the old
                                    // route already removed.
                                    if (jaPath.size() > 1) {

                                        for (i in 0 until jaPath.size()) {
                                            val playPathItem = Gson().fromJson(
                                                jaPath[i].toString(),
                                                PlayPathItem::class.java
                                            )
                                            alPath.add(playPathItem.position)
                                            bound.include(playPathItem.position)
                                        }
                                        setTripPath()
                                    } else makeToast(getString(R.string.no_data))
                                } else makeToast(getString(R.string.no_data))
                            } ?: serverErrorToast()
                        } ?: serverErrorToast()
                    } catch (e: Exception) {
                        // Any parse error, such as a missing PATH array, ends up here and shows a
                        // generic toast, after the dialog has already been closed.
                        e.printStackTrace()
                        makeToast("error")
                    }
                }

                override fun onFailure(
                    call: Call<ApiResult?>,
                    t: Throwable,
                ) {
                    // Transport failures close the progress dialog and show the server message
                    // with "onFailure" appended.
                    showProgressDialog(false)
                    makeToast(getString(R.string.oops_something_wrong_server) + "onFailure")
                }
            })
    }

    private fun setTripPath() {
        if (alPath.size > 0) {

            //adding route
            allPolyLines = addPolyLine(Color.BLUE, POLYLINE_WIDTH, alPath)

            try {
                // The caller only gets here with two or more points. The first point gets the
                // start marker and the last point the end marker.
                startMarker = addMarker(
                    alPath.get(0), imageHelper.getStoppageMap("start"), 0f, 1f, 0f
                )

                endMarker = addMarker(
                    alPath.get(alPath.size - 1),
                    imageHelper.getStoppageMap("end"),
                    0f,
                    1f,
                    0f
                )

                // The camera is fitted around alPath, the same points the polyline uses.
                boundCamera(150, alPath, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBaseMapReady() {

        binding.panelBottomSheet.root.post {
            iBottomSheetHeight = binding.panelBottomSheet.panelPort.height
        }
        // Without a connection nothing is requested, and the map stays empty with no message.
        if (isInternetAvailable()) {
            getPlayBackData()
        }
    }

    companion object {
        /**
         * Stroke width passed to addPolyLine for the route.
         */
        private const val POLYLINE_WIDTH: Int = 6
    }
}
