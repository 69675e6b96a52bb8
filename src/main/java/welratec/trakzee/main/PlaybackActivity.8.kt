package welratec.trakzee.main

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity: BaseMapActivity<ActivityPlaybackBinding>(),
    View.OnClickListener, DialogPlaybackSettings.ClickIntegration,PlaybackTripStickyHeader.SectionCallback,SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener ,TabLayout.OnTabSelectedListener{

    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alTemp = ArrayList<PlayBackMarkerDetail<*>>()
    private var alMarker = ArrayList<Any>() //play back
    private var alAlertMarker = ArrayList<Any>()
    private var alIdleMarker = ArrayList<Any>()
    private var alInactiveMarker = ArrayList<Any>()
    private var alTollMarker = ArrayList<Any>()
    private var alPolyLine = ArrayList<Any>()
    private val alTempLatLng = ArrayList<LatLng>()
    private var bOverSpeedGreater:Boolean = true
    private var isApplySpeed: Boolean = true
    private var statusColor: Int = Color.BLUE
    private var isShowStoppage: Boolean = true
    private var totalStops: Int = 0
    private var latLngLastPoly: LatLng? = null
    var markerVehicle:Any? = null
    var mVehicleType:String? = null
    private var vehicleStatus: String = ""
    private var vehicleLatLng: LatLng? = null
    private var startPosition: LatLng? = null
    private var iIdleGreaterThen: Int = 0
    private var iOverSpeed: Int = 0
    private var isLastItemPrivateMode = false

    private fun updateStoppageMarker() {
        // Clears earlier stop and flag markers first, so repeated filter changes do not stack
        // duplicates on the map.
        if (alMarker.size > 0)
        {
            for (temp in alMarker) {
                removeMarker(temp)
            }
            alMarker.clear()
        }

        totalStops = 0

        for (i in 0 until alMarkerDetail.size)
        {
            val markerDetail = alMarkerDetail[i]
            // Stop markers depend on isShowStoppage, while flag markers are always placed.
            if (markerDetail.type.equals("typeStop", true) && isShowStoppage) {
                placeStoppageMarker(markerDetail)
            } else if (markerDetail.type.equals("typeFlag", true)) {
                placeFlagMarker(markerDetail)

                // Reaching the start flag also rewinds the vehicle marker to the start position.
                // It takes its image, status and bearing from the first path point. This happens
                // only when the marker already exists and a path is loaded.
                if (markerDetail.flagName.equals("start", true)) {
                    startPosition = markerDetail.flagItem.position()
                    if (markerVehicle != null)
                    {
                        if (alPlaybackTripPath.size > 0)
                        {
                            isVisibleMarker(markerVehicle!!, true)
                            vehicleLatLng = alPlaybackTripPath[0].position()
                            vehicleStatus = alPlaybackTripPath[0].status
                            val bitmapDraw = getBimapFromResource(
                                imageHelper.getMapVehicleImage(
                                    mVehicleType,
                                    alPlaybackTripPath[0].status
                                )
                            )

                            // Move the existing vehicle marker back to the start flag
                            changeMarkerPosition(
                                markerVehicle!!,
                                startPosition!!,
                                bitmapDraw,
                                alPlaybackTripPath[0].angle.toFloat()
                            )
                        }
                    }
                }
            }
        }
    }


    private fun updateDisplayList(bShowAlertMarker: Boolean, bShowIdleMarker: Boolean, bShowInactiveMarker: Boolean,
                                  bShowDatapointMarker: Boolean,bShowTollMarker: Boolean, bShowLoadMarker: Boolean,
                                  iStoppageGreaterThen: Int
    )
    {
        // Rebuilds the filtered list from alTemp. index is the position within the shown subset in
        // source order, before the start and end flags are moved.
        alMarkerDetail.clear()

        var indexCount = 0
        var dataPointNo = 1
        var loadNo = 1
        var tollNo = 1
        var idleNo = 1

        for (markerDetail in alTemp) {
            when(markerDetail.type) {
                "typeDataPoint" -> {
                    // Data points and loads are numbered by their position among all items of
                    // their type, so the numbering is the same whether or not they are shown. Only
                    // shown items take an index.
                    markerDetail.dataPointItem.marker = dataPointNo.toString()
                    if(bShowDatapointMarker) {
                        // Shown data points go to their own list, not alMarkerDetail, so they are
                        // kept out of the timeline. This list is never cleared here, so repeated
                        // calls append to it again.
                        alDataPointMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    dataPointNo++
                }
                "typeLoad" -> {
                    markerDetail.loadEvent.loadNo = loadNo.toString()
                    if(bShowLoadMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    loadNo++
                }
                "typeFlag" -> {
                    alMarkerDetail.add(markerDetail)
                    markerDetail.index = indexCount
                    indexCount++
                }
                "typeStop" -> {

                    // Stops labelled start, Continue or End are always kept. Other stops are kept
                    // only when their halt, converted from HH:mm to minutes, reaches
                    // iStoppageGreaterThen. For example, "01:30" gives 90, which passes a
                    // threshold of 60.
                    var bVal = false
                    if (markerDetail.stopItem.stopNo.equals("start",true) || markerDetail.stopItem.stopNo.equals("Continue",true)
                        || markerDetail.stopItem.stopNo.equals("End",true)) {
                        bVal = true
                        markerDetail.stopItem.stopNo = markerDetail.stopItem.stopNo
                    } else {
                        bVal = Utility.convertHHmmToMinute(markerDetail.stopItem.halt) >= iStoppageGreaterThen
                    }

                    if (bVal) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
                "typeToll" -> {
                    markerDetail.tollItem.tollNo = tollNo.toString()
                    if(bShowTollMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                    tollNo++
                }
                "typeAlert" -> {
                    if(bShowAlertMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
                "typeIdle" -> {
                    // Idle items are numbered only when they pass both the visibility flag and the
                    // duration filter, so idle numbers stay consecutive among the shown markers.
                    if(bShowIdleMarker && Utility.convertHHmmToMinute(markerDetail.idleItem.duration) >= iIdleGreaterThen) {
                        markerDetail.idleItem.idleNo = idleNo.toString()
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                        idleNo++
                    }
                }
                "typeInactive" -> {
                    if(bShowInactiveMarker) {
                        alMarkerDetail.add(markerDetail)
                        markerDetail.index = indexCount
                        indexCount++
                    }
                }
            }
        }

        /*********** Make Start point fixed at top *****************/
        for (i in alMarkerDetail.size - 1 downTo 0) {
            var markerDetail = alMarkerDetail[i]

            if (markerDetail.flagName.equals("start", true)) {
                alMarkerDetail.removeAt(i)
                alMarkerDetail.add(0, markerDetail)
            } else if (markerDetail.flagName.equals("end", true)) {
                alMarkerDetail.removeAt(i)
                alMarkerDetail.add(alMarkerDetail.size, markerDetail)
            }
        }

        // Refreshes the timeline from the rebuilt alMarkerDetail.
        setTripTimelineData()
    }

    private fun placePolylineOnMap(bShowRoute: Boolean) {
        // Any exception while drawing the route is logged and swallowed, which can leave the route
        // partly drawn.
        try {

            if (alPlaybackTripPath.size > 0) {
                if (bShowRoute) {
                    if (isApplySpeed) {
                        for (i in 0 until alPlaybackTripPath.size) {
                            val path = alPlaybackTripPath[i]

                            val latLng = LatLng(path.lat, path.lon)

                            // The first point sets the starting colour with the same threshold
                            // rule drawPolyLine uses. Later points keep it until drawPolyLine sees
                            // a change, and the final flush reuses whatever colour is current.
                            if (i == 0) {

                                statusColor = Color.BLUE

                                if (this.bOverSpeedGreater)
                                {
                                    if (path.speed.toInt() >= this.iOverSpeed) {
                                        statusColor = Color.RED
                                    }
                                }
                                else
                                {
                                    if (path.speed.toInt() <= this.iOverSpeed) {
                                        statusColor = Color.GREEN
                                    }
                                }

                            }

                            // Private-mode points go to the dashed drawer, which appends to the
                            // same alTempLatLng buffer. A switch between modes does not flush the
                            // buffer.
                            if (path.isPrivateMode) {
                                drawDashPolyLine(path)
                            } else {
                                drawPolyLine(path)
                            }
                            // Must be set after drawing, because both drawers read latLngLastPoly
                            // and isLastItemPrivateMode as the previous point's state.
                            latLngLastPoly = latLng
                            isLastItemPrivateMode = path.isPrivateMode

                            // Closing step on the last point. latLngLastPoly and
                            // isLastItemPrivateMode are reset before the check, so the dashed
                            // branch is never taken here and the leftover alTempLatLng is always
                            // flushed as one solid line in the current statusColor.
                            if (alPlaybackTripPath.size - 1 == i) {
                                latLngLastPoly = null
                                isLastItemPrivateMode = false

                                if (path.isPrivateMode && isLastItemPrivateMode)
                                {
                                    alPolyLine.add(addDashedPolyLine(
                                        R.color.colorPrivateMode, 20, alTempLatLng
                                    ))
                                } else {
                                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                                }
                                alTempLatLng.clear()
                            }
                        }
                    } else {
                        statusColor = Color.BLUE

                        for (i in 0 until alPlaybackTripPath.size) {
                            val path = alPlaybackTripPath[i]

                            drawDashPolyLine(path)

                            latLngLastPoly = alPlaybackTripPath[i].position()
                            isLastItemPrivateMode = alPlaybackTripPath[i].isPrivateMode

                            if (alPlaybackTripPath.size - 1 == i)
                            {
                                // Same reset-then-check as the speed-coloured loop: the dashed
                                // branch cannot run, so the remaining buffered points are drawn as
                                // a solid polyline in blue.
                                latLngLastPoly = null
                                isLastItemPrivateMode = false

                                if (alPlaybackTripPath[i].isPrivateMode && isLastItemPrivateMode)
                                {
                                    alPolyLine.add(addDashedPolyLine(
                                        R.color.colorPrivateMode, 20, alTempLatLng
                                    ))
                                }
                                else {
                                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                                }
                                alTempLatLng.clear()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error", e)
        }
    }

    private fun drawPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLng = LatLng(pathItem.lat, pathItem.lon)

            // latLngLastPoly is null only before the first point of a route, so this seeds the
            // buffer. Speed checks below skip that first point, because every branch needs a
            // previous point to join from.
            if (latLngLastPoly == null)
            {
                alTempLatLng.add(latLng)
            }

            // bOverSpeedGreater picks the comparison. If true, speed >= iOverSpeed is red and
            // anything else blue. If false, speed <= iOverSpeed is green and anything else blue.
            // For example, with iOverSpeed 60 and true, 60 is red and 59 is blue.
            if (bOverSpeedGreater)
            {
                if (pathItem.speed.toInt() >= iOverSpeed)
                {
                    if (latLngLastPoly != null) {
                        // A colour change closes the current run. The segment from the previous
                        // point to this one is drawn in the old colour, then the buffered run is
                        // drawn and cleared. The new colour then starts its own buffer at this
                        // point.
                        if (statusColor != Color.RED && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.RED
                        alTempLatLng.add(latLng)
                    }
                }
                else
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLng)
                    }
                }
            }
            else
            {
                if (pathItem.speed.toInt() <= iOverSpeed)
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.GREEN && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.GREEN
                        alTempLatLng.add(latLng)
                    }
                }
                else
                {
                    if (latLngLastPoly != null) {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLng, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLng)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    private fun drawDashPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLng = LatLng(pathItem.lat, pathItem.lon)

            if (latLngLastPoly == null)
            {
                alTempLatLng.add(latLng)
            }

            if (latLngLastPoly != null) {
                // Only consecutive private-mode points get a dashed joining segment. In that case
                // the solid buffer collected so far is drawn and cleared first, so it does not run
                // across the private stretch.
                if (pathItem.isPrivateMode && isLastItemPrivateMode)
                {
                    alPolyLine.add(addDashedPolyLine(latLngLastPoly!!,
                        latLng, R.color.colorPrivateMode, 20))
                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                    alTempLatLng.clear()
                }
                alTempLatLng.add(latLng)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    private fun placeAlertMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val alertDetail = markerDetail.alertDetail

        getBimapFromResource(R.drawable.travel_duration_temp)
        try {
            // Anchored at its centre (0.5, 0.5) with no rotation. The marker is stored on the
            // detail item and in alAlertMarker so it can be found and removed later.
            val marker = addMarkerPlayback(
                markerDetail, alertDetail.position(),
                imageHelper.getAlertBitmapImage(
                    alertDetail.alertNo,
                    0
                ), 0.5f, 0.5f, 0f
            )
            alertDetail.marker = marker
            alAlertMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeIdleMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val idleDetail = markerDetail.idleItem

        try {
            val marker = addMarkerPlayback(
                markerDetail, idleDetail.position(), imageHelper.getIdleBitmapImage(
                    idleDetail.idleNo
                ), 0.5f, 0.5f, 0f
            )
            idleDetail.marker = marker
            alIdleMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeInactiveMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val inactiveDetail = markerDetail.inactiveItem
        try {
            val marker = addMarkerPlayback(
                markerDetail, inactiveDetail.position(), imageHelper.getInactiveBitmapImage(
                    inactiveDetail.inactiveNo
                ), 0.5f, 0.5f, 0f
            )
            inactiveDetail.marker = marker
            alInactiveMarker.add(marker)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeTollMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val tollDetail = markerDetail.tollItem
        try {
            val marker = addMarkerPlayback(
                markerDetail, tollDetail.position(),
                imageHelper.getTollBitmapImage(tollDetail.tollNo),
                0.5f, 0.5f, 0f
            )
            tollDetail.marker = marker
            alTollMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
