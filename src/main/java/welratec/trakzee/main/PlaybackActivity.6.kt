package welratec.trakzee.main

import android.annotation.SuppressLint
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.models.TripWisePlaybackItem.Trip
import welratec.trakzee.models.TripWisePlaybackItem.Trip.Path
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {
    private lateinit var alLatLng: ArrayList<LatLng>
    var alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> = ArrayList()
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    var tripWisePlaybackItem = TripWisePlaybackItem()
    private var vehicleLatLng: LatLng? = null
    private var latLngLastPoly: LatLng? = null
    var markerVehicle: Any? = null
    private var anchorMarker = 0f
    private var anglePlayBack = 0f
    private var iPlay = 0
    private var vehicleStatus = ""
    var mSpeedUnit = "km/h"
    private var isShowAlert = true
    private var isShowRoute = true
    private var isShowDataPoints = true
    private var isShowIdle = true
    private var isShowInactive = true
    private var isShowToll = true
    private var isShowLoad = true

    private var isFromTripDetail = false

    private fun getPlaybackTripData() {
        // Seconds on the end time are zeroed before the request is built.
        getCalTo()[Calendar.SECOND] = 0

        showLoading()
        // Playback position and the last polyline point are reset before the new data arrives, so
        // old state is not carried over.
        latLngLastPoly = null
        iPlay = 0
        binding.layPlaybackController.sbPlayback.progress = iPlay
        remote.getPlaybackTrip(
            helper.getUserId(),
            mVehicleId,
            helper.getSelectedProjectId(),
            getCalFrom().timeInMillis,
            getCalTo().timeInMillis,
            if (isFromTripDetail) "NO" else "YES"
        ).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlaybackTripDataObserver(this))
    }

    /**
     * Takes "HH:mm" text, e.g. "02:15" gives 135. Input that fails to parse or has no ':' leaves
     * the result at 0.
     */
    fun convertDurationIntoMinutes(duration: String): Int {
        var total = 0

        try {
            val list = duration.split(":")
            val hour = list[0].toInt()
            val minute = list[1].toInt()
            total = (hour * 60) + minute

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return total
    }

    // Groups consecutive trips by start date and stores the per-date trip count, distance, alerts and duration
    @Throws(ParseException::class)
    fun countTripHeaderText() {
        if (tripWisePlaybackItem.trips.isNotEmpty()) {
            htDateWiseTripData.clear()
            var numberOfTripsDatewise = 0
            var totalDistanceDatewise = 0f
            var totalAlertsDatewise = 0
            for (i in 0 until tripWisePlaybackItem.trips.size) {
                // Index 0 has no previous trip to compare with, so it always accumulates into the
                // first group.
                if (i != 0) {
                    if (tripWisePlaybackItem.trips[i].startDate != tripWisePlaybackItem.trips[i - 1].startDate) {
                        // On a date change the finished group is stored under the previous trip's
                        // dd-MM-yyyy date before the counters are reset.
                        htDateWiseTripData[DateUtility.getFormatDate(
                            "dd-MM-yyyy",
                            tripWisePlaybackItem.trips[i - 1].startMillis
                        )] = TripWisePlaybackItem.HeaderValues(
                            tripWisePlaybackItem.trips[i - 1].startDate,
                            numberOfTripsDatewise,
                            totalDistanceDatewise,
                            totalAlertsDatewise,
                            timeCount
                        )
                        // The counters restart from the current trip's own values, not from zero,
                        // because this trip already belongs to the new group; continue then skips
                        // the accumulation below so it is not counted twice.
                        totalDistanceDatewise =
                            tripWisePlaybackItem.trips[i].totalDistance?.toFloat()!!
                        totalAlertsDatewise = tripWisePlaybackItem.trips[i].alerts.size
                        numberOfTripsDatewise = 1
                        // Clearing timeCount first makes countTime start the new group's duration
                        // from "00:00".
                        timeCount = ""
                        timeCount =   countTime(tripWisePlaybackItem.trips[i].totalDuration!!)

                        continue
                    }
                }
                numberOfTripsDatewise += 1
                totalDistanceDatewise += tripWisePlaybackItem.trips[i].totalDistance?.toFloat()!!
                totalAlertsDatewise += tripWisePlaybackItem.trips[i].alerts.size

                timeCount = countTime(tripWisePlaybackItem.trips[i].totalDuration!!)
            }
            // The last group is never flushed inside the loop, so it is stored here after the
            // loop.
            htDateWiseTripData[DateUtility.getFormatDate(
                "dd-MM-yyyy",
                tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startMillis
            )] =
                TripWisePlaybackItem.HeaderValues(
                    tripWisePlaybackItem.trips[tripWisePlaybackItem.trips.size - 1].startDate,
                    numberOfTripsDatewise,
                    totalDistanceDatewise,
                    totalAlertsDatewise,
                    timeCount
                )
        }
    }

    private fun setTripTimelineData() {
        try {
            for (trip in tripWisePlaybackItem.trips) {
                // Each trip becomes a timeline entry, and its position is the list size at the
                // time it is added.
                alMarkerDetail.add(
                    PlayBackMarkerDetail(
                        trip.startMillis,
                        "typeTrip",
                        alMarkerDetail.size,
                        trip,
                        ""
                    )
                )
            }
            // Running the handler for the currently selected tab again refreshes the list with the
            // new entries.
            val tab =
                binding.panelPlaybackBottomSheet.tabTripStatus.getTabAt(binding.panelPlaybackBottomSheet.tabTripStatus.selectedTabPosition)
            if (tab != null) {
                onTabSelected(tab)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var timeCount = ""

    // Adds an HH:mm duration to the running timeCount total
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    private fun countTime(distance: String): String {
        // UTC keeps the parsed values as plain offsets from midnight, so adding the two
        // millisecond values gives a duration sum, e.g. "01:30" + "00:45" gives "02:15".
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        // An empty running total is treated as zero so the first trip's duration parses.
        if (timeCount == "")
            timeCount = "00:00"
        val d1 = sdf.parse(timeCount)
        val d2 = sdf.parse(distance)

        val sum = d1.time + d2.time

        val totalTime = sdf.format(sum)

        return totalTime
    }

    private var iStoppageGreaterThen = 0
    var alPlaybackTripPath = ArrayList<Path>()
    private lateinit var htDateWiseTripData: Hashtable<String, TripWisePlaybackItem.HeaderValues>


    /**
     * Each marker group is removed from the map and then its list is cleared, so later show calls
     * start from empty lists.
     */
    fun clearPlaybackMap() {
        if (alMarker.size > 0) {
            for (marker in alMarker) {
                removeMarker(marker)
            }
            alMarker.clear()
        }
        if (alAlertMarker.size > 0) {
            for (marker in alAlertMarker) {
                removeMarker(marker)
            }
            alAlertMarker.clear()
        }

        if (alIdleMarker.size > 0) {
            for (marker in alIdleMarker) {
                removeMarker(marker)
            }
            alIdleMarker.clear()
        }
        if (alInactiveMarker.size > 0) {
            for (marker in alInactiveMarker) {
                removeMarker(marker)
            }
            alInactiveMarker.clear()
        }
        if (alTollMarker.size > 0) {
            for (marker in alTollMarker) {
                removeMarker(marker)
            }
            alTollMarker.clear()
        }
        if (alDataPointMarker.size > 0) {
            for (marker in alDataPointMarker) {
                removeMarker(marker)
            }
            alDataPointMarker.clear()
        }
        if (alLoadMarker.size > 0) {
            for (marker in alLoadMarker) {
                removeMarker(marker)
            }
            alLoadMarker.clear()
        }
        removeOldPolyLine()
    }

    /**
     * Polylines are removed from the map before the list is cleared.
     */
    private fun removeOldPolyLine() {
        if (alPolyLine.size > 0) {
            for (polyline in alPolyLine) {
                removePolyline(polyline)
            }
            alPolyLine.clear()
        }
    }

    private var alMarker = ArrayList<Any>()
    private var alAlertMarker = ArrayList<Any>()
    private var alDataPointMarker = ArrayList<Any>()
    private var alIdleMarker = ArrayList<Any>()
    private var alInactiveMarker = ArrayList<Any>()
    private var alTollMarker = ArrayList<Any>()
    private var alLoadMarker = ArrayList<Any>()

    private var alPolyLine = ArrayList<Any>()

    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()

    private val alTempLatLng = ArrayList<LatLng>()

    var mVehicleType: String? = null

    private var mVehicleId = 0

    fun setPlayBackData(
        tripWisePlaybackItem: TripWisePlaybackItem,
        selectedTrip: Trip,
        tripPath: ArrayList<Path>,
        isTripSelected: Boolean
    ) {
        try {
            binding.layPlaybackController.sbPlayback.isEnabled = true
            iPlay = 0
            // The listener is removed while progress is reset so this programmatic change does not
            // reach onProgressChanged. It is attached again right after.
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
            binding.layPlaybackController.sbPlayback.progress = iPlay
            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this@PlaybackActivity)

            alTempLatLng.clear()

            clearPlaybackMap()


            latLngLastPoly = null
            alLatLng.clear()
            alMarkerDetail.clear()
            alDataPointMarkerDetail.clear()
            alTemp.clear()

            this.alPlaybackTripPath.clear()
            this.alPlaybackTripPath.addAll(tripPath)
            for (data in this.alPlaybackTripPath) {
                alLatLng.add(data.position())
            }

            createPlaybackDetails(tripWisePlaybackItem, selectedTrip, isTripSelected)

            // Events are ordered by time before the flags are added, so the start flag stays first
            // and the end flag stays last.
            alMarkerDetail.sortWith(compareBy { it.millis })
            // Reading index 0 and the last index needs a non-empty tripPath. An empty path throws
            // here and ends in the catch below with a toast.
            alMarkerDetail.add(
                0,
                PlayBackMarkerDetail(
                    this.alPlaybackTripPath[0].millis,
                    "typeFlag",
                    1,
                    this.alPlaybackTripPath[0],
                    "start"
                )
            )
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    this.alPlaybackTripPath[this.alPlaybackTripPath.size - 1].millis,
                    "typeFlag",
                    alMarkerDetail.size,
                    this.alPlaybackTripPath[this.alPlaybackTripPath.size - 1],
                    "end"
                )
            )

            // alTemp keeps a full copy of the sorted list, including both flags.
            alTemp.addAll(alMarkerDetail)

            showRoute(isShowRoute)

            showAlerts(isShowAlert)

            showIdle(isShowIdle)

            showInactive(isShowInactive)

            showToll(isShowToll)

            showLoadEvent(isShowLoad)

            // Data points are drawn only when a single trip is selected.
            if (isTripSelected) showDataPoint(isShowDataPoints)

            updateStoppageMarker()

            updateDisplayList(
                isShowAlert,
                isShowIdle,
                isShowInactive,
                isShowDataPoints,
                isShowToll,
                isShowLoad,
                iStoppageGreaterThen
            )

            // The camera is fitted to the whole route with 150 px padding.
            boundCamera(150, alLatLng, true)



            dialogPlaybackSettings?.showHideLoadEventConfiguration(tripWisePlaybackItem.vehicleInfo?.isLoadAttached ?: false)


            if (this.alPlaybackTripPath.size > 0) {
                val path = this.alPlaybackTripPath[0]

                // The first point's km is the baseline, so the distance shown for the starting
                // point is 0.00.
                val km = this.alPlaybackTripPath[0].km

                // Vehicle types for which Utility.isNeedAngleReset is true get anchor 0 and no
                // rotation. The others are centred at 0.5 and rotated to the point's angle.
                anchorMarker = if (Utility.isNeedAngleReset(mVehicleType)) 0.0f else 0.5f

                anglePlayBack = if (!Utility.isNeedAngleReset(mVehicleType)) path.angle.toFloat() else 0f

                // Laptop types are always centred, whatever the angle-reset result.
                if (mVehicleType?.contains("laptop", ignoreCase = true) == true) {
                    anchorMarker = 0.5f
                }

                val vehicleIcon = getBimapFromResource(
                    getImageHelper().getMapVehicleImage(
                        mVehicleType,
                        path.status
                    )
                )

                // The vehicle marker is created once and moved on later loads, so repeated loads
                // do not stack vehicle markers.
                if (markerVehicle == null) {
                    vehicleLatLng = path.position()
                    vehicleStatus = path.status
                    markerVehicle =
                        addMarker(path.position(), vehicleIcon, anchorMarker, anchorMarker)


                } else {
                    vehicleLatLng = path.position()
                    vehicleStatus = path.status
                    changeMarkerPosition(
                        markerVehicle!!,
                        path.position(),
                        vehicleIcon,
                        anglePlayBack
                    )
                }

                binding.layPlaybackController.tvPlaybackTime.text =
                    DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a", path.millis)
                binding.layPlaybackController.tvPlaybackSpeed.text = path.speed

                binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit

                binding.layPlaybackController.tvPlaybackDate.text =
                    DateUtility.getFormatDate("dd-MM-yyyy", path.millis)
                binding.layPlaybackController.tvPlaybackDistance.text =
                    String.format(
                        "%.2f",
                        path.km - km
                    )

                // The distance unit is the part of the speed unit before '/', e.g. "km/h" gives
                // "km".
                binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]

            }

            // The maximum is the last path index, so seek bar progress can be used directly as an
            // index into alPlaybackTripPath.
            binding.layPlaybackController.sbPlayback.max = this.alPlaybackTripPath.size - 1

        } catch (e: Exception) {
            showProgressDialog(false)
            makeToast("error set play back" + e.message)
            e.printStackTrace()
        }
    }

}
