package welratec.trakzee.main

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener {

    private var startPosition: LatLng? = null
    private var vehicleLatLng: LatLng? = null
    private var markerVehicle: Any? = null
    private var vehicleStatus = ""
    private var mVehicleType: String? = null
    private var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
    private var loadCount: Int = 0

    //Marker array list
    private var alMarker = ArrayList<Any>()
    private var alAlertMarker = ArrayList<Any>()
    private var alIdleMarker = ArrayList<Any>()
    private var alInactiveMarker = ArrayList<Any>()
    private var alTollMarker = ArrayList<Any>()
    private var alBinMarker = ArrayList<Any>()
    private var alDataPointMarker = ArrayList<Any>()
    private var alLoadMarker = ArrayList<Any>()

    private var alPolyLine = ArrayList<Any>()
    private var bOverSpeedGreater = true
    private var iOverSpeed = 0
    private var iIdleGreaterThen = 0
    private var totalStops = 0
    private var isApplySpeed = true
    private var statusColor = Color.BLUE
    private var isShowStoppage = true

    private val alTempLatLng = ArrayList<LatLng>()
    private var latLngLastPoly: LatLng? = null
    private var isLastItemPrivateMode = false

    /**
     * Load numbers continue across trips because loadCount is a field and is never reset here: a
     * first trip with 3 loads gets 1 to 3, and the next trip starts at 4.
     */
    private fun getLoadMarkerDetails(trip: TripWisePlaybackItem.Trip) {
        trip.loadEvent.sortedWith(compareBy { it.startTimeMillis })
        for (i in 0 until trip.loadEvent.size) {
            loadCount++
            trip.loadEvent[i].loadNo = loadCount.toString()
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    trip.loadEvent[i].startTimeMillis,
                    "typeLoad",
                    alMarkerDetail.size,
                    trip.loadEvent[i],
                    trip.loadEvent[i].loadNo
                )
            )
        }
    }

    /**
     * used to show or hide the route polyline, drawing it when none exists yet.
     */
    private fun showRoute(isShow: Boolean) {
        try {
            // Once polylines exist they are only shown or hidden, never redrawn, so changes to the
            // speed settings reach the map only after alPolyLine is emptied.
            if (alPolyLine.size > 0) {
                alPolyLine.forEach { isVisiblePolyline(it, isShow) }
            } else {
                placePolylineOnMap(isShow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error route" + e.message)
        }
    }

    /**
     * used to add Alert icon on playback details.
     */
    private fun showAlerts(isShow: Boolean) {
        try {
            // Markers are created once, on the first call with isShow true. Later calls only
            // change their visibility. If the first call has isShow false, nothing is created.
            if (alAlertMarker.size > 0) {
                alAlertMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeAlert", true)) {
                            placeAlertMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error alert" + e.message)
        }
    }

    /**
     * used to add Idle icon on playback details.
     */
    private fun showIdle(isShow: Boolean) {
        try {
            if (alIdleMarker.size > 0) {
                // Idle markers are removed and rebuilt on every call instead of only being
                // toggled. The idle threshold can change between calls, and so can the numbering
                // that depends on it.
                alIdleMarker.forEach { removeMarker(it) }
                alIdleMarker.clear()
            }
            if (alMarkerDetail.size > 0 && isShow) {
                showProgressDialog(true)
                var idleNo = 1
                alMarkerDetail.forEach {
                    if (it.type.equals("typeIdle", true)) {
                        // The same threshold rule as updateDisplayList, so the numbers on the map
                        // agree with the timeline list.
                        if (Utility.convertHHmmToMinute(it.idleItem.duration) >= iIdleGreaterThen) {
                            it.idleItem.idleNo = idleNo.toString()
                            placeIdleMarker(it)
                            idleNo++
                        }
                    }
                }
                showProgressDialog(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error idle" + e.message)
        }
    }

    /**
     * used to add Inactive icon on playback details.
     */
    private fun showInactive(isShow: Boolean) {
        try {
            if (alInactiveMarker.size > 0) {
                alInactiveMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeInactive", true)) {
                            placeInactiveMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    /**
     * used to add Toll icon on playback details.
     */
    private fun showToll(isShow: Boolean) {
        try {
            if (alTollMarker.size > 0) {
                alTollMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeToll", true)) {
                            placeTollMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    /**
     * used to add Bin icon on playback details.
     */
    private fun showBin(isShow: Boolean) {
        try {
            if (alBinMarker.size > 0) {
                alBinMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeBin", true)) {
                            placeBinMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error inactive " + e.message)
        }
    }

    private fun showLoadEvent(isShow: Boolean) {
        try {
            if (alLoadMarker.size > 0) {
                alLoadMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alMarkerDetail.forEach {
                        if (it.type.equals("typeLoad", true)) {
                            placeLoadMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error in load marker" + e.message)
        }
    }

    /**
     * used to add Datapoint icon on playback details.
     */
    private fun showDataPoint(isShow: Boolean) {
        try {
            if (alDataPointMarker.size > 0) {
                alDataPointMarker.forEach { isVisibleMarker(it, isShow) }
            } else {
                if (alDataPointMarkerDetail.size > 0 && isShow) {
                    showProgressDialog(true)
                    alDataPointMarkerDetail.forEach {
                        if (it.type.equals("typeDataPoint", true)) {
                            placeDataPointMarker(it)
                        }
                    }
                    showProgressDialog(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeToast("error data point " + e.message)
        }
    }

    /**
     * used to add or clear stoppage icon on playback details and to reset the vehicle marker to the start flag
     */
    private fun updateStoppageMarker() {
        if (alMarker.size > 0) {
            // All stoppage and flag markers are removed before being placed again, so calling this
            // repeatedly does not stack duplicates.
            alMarker.forEach { removeMarker(it) }
            alMarker.clear()
        }
        // The stop count is reset on every rebuild.
        totalStops = 0
        alMarkerDetail.forEach { markerDetail ->
            if (markerDetail.type.equals("typeStop", true)) {
                if (isShowStoppage) {
                    placeStoppageMarker(markerDetail)
                }
            } else if (markerDetail.type.equals("typeFlag", true)) {
                placeFlagMarker(markerDetail)
                if (markerDetail.flagName.equals("start", true)) {
                    startPosition = markerDetail.flagItem.position()
                    // The vehicle marker is moved only if it already exists and the path has
                    // points. Its icon and angle come from the first path point, while its
                    // position comes from the start flag.
                    if (markerVehicle != null && alPlaybackTripPath.size > 0) {
                        if (markerVehicle != null) {
                            isVisibleMarker(markerVehicle!!, true)
                        }
                        // The vehicle's state is rewound to the first path point so that playback
                        // restarts from the beginning.
                        vehicleLatLng = alPlaybackTripPath[0].position()
                        vehicleStatus = alPlaybackTripPath[0].status
                        val icon: Bitmap = this.getBimapFromResource(
                            imageHelper.getMapVehicleImage(
                                mVehicleType,
                                alPlaybackTripPath[0].status
                            )
                        )
                        changeMarkerPosition(
                            markerVehicle!!,
                            startPosition!!,
                            icon,
                            alPlaybackTripPath[0].angle.toFloat()
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the marker list from alTemp according to the selected filters, numbering
     * data points, loads, tolls and idles, with the start flag first and the end flag last.
     */
    private fun updateDisplayList(
        isAlert: Boolean,
        isIdle: Boolean,
        isInActive: Boolean,
        isDataPoint: Boolean,
        isToll: Boolean,
        isLoad: Boolean,
        iStoppageGreaterThen: Int
    ) {

        alMarkerDetail.clear()
        var idleCount = 0
        // i counts only the entries actually added, so each added entry's index is its position in
        // the list before the flag reordering.
        var i = 0
        var dataPointCount = 1
        var loadCount = 1
        var tollCount = 1
        for (j in 0 until alTemp.size) {
            when (alTemp[j].type) {
                "typeDataPoint" -> {
                    // Data points, loads and tolls are numbered even when their filter hides them.
                    // A marker keeps the same number whichever filters are on, so numbers can
                    // skip.
                    alTemp[j].dataPointItem.marker = dataPointCount.toString()
                    dataPointCount++
                    if (isDataPoint) {
                        // Data points go into their own list rather than alMarkerDetail, and are
                        // drawn from there by showDataPoint.
                        alDataPointMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }

                "typeLoad" -> {
                    alTemp[j].loadEvent.loadNo = loadCount.toString()
                    loadCount++
                    if (isLoad) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeStop" -> {
                    val item = alTemp[j].stopItem
                    // Start, Continue and End stops are always kept, whatever the stoppage
                    // threshold. Only numbered stops are filtered by halt time.
                    if (item.stopNo.equals("start", true) ||
                        item.stopNo.equals("Continue", true) ||
                        item.stopNo.equals("End", true)
                    ) {
                        item.stopNo = item.stopNo
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    } else {
                        // A stop is kept when its halt in minutes is at least
                        // iStoppageGreaterThen. With a threshold of 0, every stop passes.
                        if (Utility.convertHHmmToMinute(item.halt) >= iStoppageGreaterThen) {
                            alMarkerDetail.add(alTemp[j])
                            alTemp[j].index = i
                            i++
                        }
                    }
                }

                "typeIdle" -> {
                    // Idle numbers count only the idles shown. With durations 5, 20 and 40 minutes
                    // and a 15-minute threshold, the last two become idle 1 and idle 2.
                    if (isIdle) {
                        if (Utility.convertHHmmToMinute(alTemp[j].idleItem.duration) >= iIdleGreaterThen) {
                            idleCount++
                            alTemp[j].idleItem.idleNo = idleCount.toString()
                            alMarkerDetail.add(alTemp[j])
                            alTemp[j].index = i
                            i++
                        }
                    }
                }

                "typeFlag" -> {
                    // Flags are always added, with no filter, so the start and end of the trip
                    // always appear.
                    alMarkerDetail.add(alTemp[j])
                    alTemp[j].index = i
                    i++
                }
                "typeToll" -> {
                    alTemp[j].tollItem.tollNo = tollCount.toString()
                    tollCount++
                    if (isToll) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeAlert" -> {
                    if (isAlert) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeInactive" -> {
                    if (isInActive) {
                        alMarkerDetail.add(alTemp[j])
                        alTemp[j].index = i
                        i++
                    }
                }
                "typeBin" -> {
                    // Bins are added whatever the filters are set to.
                    alMarkerDetail.add(alTemp[j])
                    alTemp[j].index = i
                    i++
                }
            }
        }

        // Walks from the end so that moving the start flag to the front and the end flag to the
        // back happens in a single pass over the list.
        for (j in alMarkerDetail.size - 1 downTo 0) {
            val markerDetail = alMarkerDetail[j]

            //add start marker at first
            if (markerDetail.flagName.equals("start", true)) {
                // After this loop the start flag sits at position 0 and the end flag at the last
                // position. The index values set above are not renumbered to match.
                alMarkerDetail.removeAt(j)
                alMarkerDetail.add(0, markerDetail)
            } else if (markerDetail.flagName.equals("end", true)) {
                alMarkerDetail.removeAt(j)
                alMarkerDetail.add(alMarkerDetail.size, markerDetail)
            }
        }
        // The timeline is rebuilt from the new list only after the flag reordering.
        setTripTimelineData()
    }

    private fun placePolylineOnMap(isShow: Boolean) {
        try {
            if (alPlaybackTripPath.isNotEmpty() && isShow) {
                if (isApplySpeed) {
                    for (i in alPlaybackTripPath.indices) {
                        val mapItem = alPlaybackTripPath[i]
                        val mapItemLatLng = LatLng(mapItem.lat, mapItem.lon)
                        if (i == 0) {
                            // The segment colour is chosen from the first path point only. With
                            // iOverSpeed 60, a first speed of 72 gives red when bOverSpeedGreater
                            // is true. A speed of 50 gives green when it is false. Otherwise the
                            // colour stays blue.
                            statusColor = Color.BLUE
                            if (bOverSpeedGreater) {
                                // toInt truncates, so a speed of 59.9 is compared as 59.
                                if (mapItem.speed.toInt() >= iOverSpeed) {
                                    statusColor = Color.RED
                                }
                            } else {
                                if (mapItem.speed.toInt() <= iOverSpeed) {
                                    statusColor = Color.GREEN
                                }
                            }
                        }
                        // Private-mode points go to the dashed drawer, all other points to the
                        // solid one. Both receive latLngLastPoly and isLastItemPrivateMode through
                        // the fields set just below.
                        if (mapItem.isPrivateMode) {
                            drawDashPolyLine(mapItem)
                        } else {
                            drawPolyLine(mapItem)
                        }
                        latLngLastPoly = mapItemLatLng
                        isLastItemPrivateMode = mapItem.isPrivateMode

                        // At the last point, the points gathered in alTempLatLng are added as one
                        // final polyline, and the buffer is cleared for the next drawing.
                        if (alPlaybackTripPath.size - 1 == i) {
                            // The last-point state is reset here, so the next drawing does not
                            // join onto this path's final point.
                            latLngLastPoly = null
                            isLastItemPrivateMode = false
                            if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode) {
                                val polyline = addDashedPolyLine(
                                    R.color.colorPrivateMode,
                                    20,
                                    alTempLatLng
                                )
                                alPolyLine.add(polyline)
                            } else {
                                val polyline =
                                    addPolyLine(statusColor, 6, alTempLatLng)
                                alPolyLine.add(polyline)
                            }
                            alTempLatLng.clear()
                        }
                    }
                } else {
                    // Without speed colouring, every point goes through the dashed drawer, and the
                    // closing segment is blue.
                    statusColor = Color.BLUE
                    for (i in alPlaybackTripPath.indices) {
                        val mapItem = alPlaybackTripPath[i]
                        drawDashPolyLine(mapItem)
                        latLngLastPoly = (alPlaybackTripPath[i].position())
                        isLastItemPrivateMode = alPlaybackTripPath[i].isPrivateMode
                        if (alPlaybackTripPath.size - 1 == i) {
                            latLngLastPoly = null
                            isLastItemPrivateMode = false
                            if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode) {
                                val polyline = addDashedPolyLine(
                                    R.color.colorPrivateMode,
                                    20,
                                    alTempLatLng
                                )
                                alPolyLine.add(polyline)
                            } else {
                                val polyline =
                                    addPolyLine(statusColor, 6, alTempLatLng)
                                alPolyLine.add(polyline)
                            }
                            alTempLatLng.clear()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Polyline failures are only logged, with no toast, unlike the marker helpers.
            e.printStackTrace()
            Log.e("error", "error", e)
        }
    }


}
