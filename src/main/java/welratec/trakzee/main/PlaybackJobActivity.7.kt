package welratec.trakzee.main

import android.graphics.Color
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener {

    companion object

    private val alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private val alMarker = ArrayList<Any?>()
    private val alAlertMarker = ArrayList<Any?>()
    private val alIdleMarker = ArrayList<Any?>()
    private val alInactiveMarker = ArrayList<Any?>()
    private val alTollMarker = ArrayList<Any?>()
    private val alBinMarker = ArrayList<Any?>()
    private val alDataPointMarker = ArrayList<Any?>()
    private val alLoadMarker = ArrayList<Any?>()
    private val alPolyLine = ArrayList<Any?>()
    private val alTempLatLng = ArrayList<LatLng>()
    private var markerVehicle: Any? = null
    private var timer: CountDownTimer? = null
    private var anglePlayBack: Float = 0.toFloat()
    private var anchorMarker: Float = 0.toFloat()
    private var iPlay: Int = 0
    private var iOverSpeed: Int = 0
    private var iStoppageGreaterThen: Int = 0
    private var bOverSpeedGreater: Boolean = true
    private var statusColor: Int = Color.BLUE
    private var vehicleLatLng: LatLng? = null
    private var latLngLastPoly: LatLng? = null
    private var totalStops: Int = 0
    private var isPaused: Boolean = false
    private var mVehicleType: String? = null
    private var isLastItemPrivateMode: Boolean = false
    private val arrPlaySpeed = arrayOf(1000, 800, 600, 250, 150, 50, 30)
    private var iPlaySpeed = 4 //speed index 0 to length of array , default is 4
    private var mSpeedUnit: String? = "km/h"
    private var vehicleStatus: String = ""

    /**
     * Points are collected in alTempLatLng while the speed stays in the same band, and flushed as
     * one polyline in the previous colour when the band changes. A joining segment from the last
     * point to the new one is added too, so colours meet without a gap.
     */
    private fun drawPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLngNewPoly = LatLng(pathItem.lat, pathItem.lon)
            // The very first point has no previous point, so it is only buffered and no band check
            // draws anything for it.
            if (latLngLastPoly == null)
                alTempLatLng.add(latLngNewPoly)
            if (this.bOverSpeedGreater) {//If true then over speed is displayed
                when {
                    // Speed is truncated to an integer before comparison, so 79.9 against a limit
                    // of 80 counts as under the limit. In this mode speed equal to the limit
                    // counts as over speed.
                    pathItem.speed.toInt() >= iOverSpeed -> if (latLngLastPoly != null) { //make polyline on range change
                        if (statusColor != Color.RED && alTempLatLng.size != 0) {//pending points are flushed as a polyline
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.RED // color for over speed
                        alTempLatLng.add(latLngNewPoly)
                    }
                    latLngLastPoly != null -> { //make polyline on range change
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) { //pending points are flushed as a polyline
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE // color for normal speed
                        alTempLatLng.add(latLngNewPoly)
                    }
                }
            } else { //green at or below the speed limit, blue above it
                when {
                    pathItem.speed.toInt() <= iOverSpeed -> if (latLngLastPoly != null) {
                        if (statusColor != Color.GREEN && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.GREEN
                        alTempLatLng.add(latLngNewPoly)
                    }
                    latLngLastPoly != null -> {
                        if (statusColor != Color.BLUE && alTempLatLng.size != 0) {
                            alPolyLine.add(addPolyLine(latLngLastPoly!!, latLngNewPoly, statusColor, 6))
                            alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                            alTempLatLng.clear()
                        }
                        statusColor = Color.BLUE
                        alTempLatLng.add(latLngNewPoly)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }
    }

    /**
     * A dashed segment in the private-mode colour is drawn only when both this point and the
     * previous one are in private mode; the buffered solid points are flushed first so the two
     * styles do not overlap.
     */
    private fun drawDashPolyLine(pathItem: TripWisePlaybackItem.Trip.Path) {
        try {
            val latLngNewPolyDash = LatLng(pathItem.lat, pathItem.lon)
            if (latLngLastPoly == null)
                alTempLatLng.add(latLngNewPolyDash)
            if (latLngLastPoly != null) {
                if (pathItem.isPrivateMode && isLastItemPrivateMode) {
                    alPolyLine.add(
                        addDashedPolyLine(
                            latLngLastPoly!!,
                            latLngNewPolyDash,
                            R.color.colorPrivateMode,
                            20
                        )
                    )
                    alPolyLine.add(addPolyLine(statusColor, 6, alTempLatLng))
                    alTempLatLng.clear()
                }
                alTempLatLng.add(latLngNewPolyDash)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error", "error in polyline", e)
        }

    }

    /**
     * Each place method stores the created marker on its detail item and in its own list so one
     * category can be cleared or toggled later; a failure to build the image skips that marker
     * only.
     */
    private fun placeAlertMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val alertDetail = markerDetail.alertDetail

        try {
            val alertImage = imageHelper.getAlertBitmapImage(alertDetail.alertNo, 0)

            markerDetail.alertDetail.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    alertDetail.position(),
                    alertImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alAlertMarker.add(alertDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeIdleMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val idleDetail = markerDetail.idleItem

        try {
            val idleImage = imageHelper.getIdleBitmapImage(idleDetail.idleNo)

            markerDetail.idleItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    idleDetail.position(),
                    idleImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alIdleMarker.add(idleDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeInactiveMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val inactiveDetail = markerDetail.inactiveItem

        try {
            val idleImage = imageHelper.getInactiveBitmapImage(inactiveDetail.inactiveNo)

            markerDetail.inactiveItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    inactiveDetail.position(),
                    idleImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alInactiveMarker.add(inactiveDetail.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeTollMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val tollItem = markerDetail.tollItem

        try {
            val tollImage = imageHelper.getTollBitmapImage(tollItem.tollNo)

            markerDetail.tollItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    tollItem.position(),
                    tollImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alTollMarker.add(tollItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeBinMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val binItem = markerDetail.binItem

        try {
            val binImage =
                ImageHelper.getJobCheckpointImage(this, getCheckpointMarkerImage(binItem.status))

            markerDetail.binItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    LatLng(binItem.lat, binItem.lon),
                    binImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alBinMarker.add(binItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeLoadMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val loadEventItem = markerDetail.loadEvent

        try {
            // The comparison uses the English locale so event text matches "loading" regardless of
            // device language; any other value is drawn as an unloading event.
            val isLoading =
                loadEventItem.event.toLowerCase(Locale.ENGLISH) == "loading"
            val tollImage = imageHelper.getLoadEventBitmapImage(isLoading)

            markerDetail.loadEvent.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    loadEventItem.position(),
                    tollImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alLoadMarker.add(loadEventItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeDataPointMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val dataPointItem = markerDetail.dataPointItem

        try {
            val dataPointImage = imageHelper.dataPointImage

            markerDetail.dataPointItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    dataPointItem.position(),
                    dataPointImage,
                    0.5f,
                    0.5f,
                    0.0f
                )
            )
            alDataPointMarker.add(dataPointItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeStoppageMarker(markerDetail: PlayBackMarkerDetail<out Any>) {
        val stopItem = markerDetail.stopItem
        val stoppageTime = Utility.convertHHmmToMinute(stopItem.halt)
        val stoppageNumber: String? = stopItem.stopNo
        try {
            // Stops shorter than iStoppageGreaterThen minutes get no marker and are not counted in
            // totalStops; halt is parsed from HH:mm, so "01:30" is 90 minutes.
            if (stoppageTime >= iStoppageGreaterThen) {
                val stoppageImage = imageHelper.getStoppageMap(stoppageNumber)

                markerDetail.stopItem.setMarker(
                    addMarkerPlayback(
                        markerDetail,
                        stopItem.position(),
                        stoppageImage,
                        0.5f,
                        0.5f,
                        0.0f
                    )
                )
                alMarker.add(stopItem.marker)
                totalStops++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun placeFlagMarker(markerDetail: PlayBackMarkerDetail<out Any>) {

        try {
            val flagDetail = markerDetail.flagName
            val stoppageImage = imageHelper.getStoppageMap(flagDetail)

            // Flags are anchored at the bottom-left corner (0, 1) so the pole base sits on the
            // position, unlike the other markers, which are centred.
            markerDetail.flagItem.setMarker(
                addMarkerPlayback(
                    markerDetail,
                    markerDetail.flagItem.position(), stoppageImage, 0f, 1.0f, 0.0f
                )
            )
            alMarker.add(markerDetail.flagItem.marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @function :Start play back, moving the vehicle marker and the camera along the path on each tick
     */
    private fun startPlayBack() {

        if (alPlaybackTripPath.size > 0) {
            val startDistance = alPlaybackTripPath[0].km
            // Only a playback from the start clears the last polyline point; resuming at a later
            // index keeps it so heading calculation stays continuous.
            if (iPlay == 0)
                latLngLastPoly = null
            try {
                // The timer's total duration is the current epoch time in milliseconds, so in
                // practice it never finishes on its own; playback ends only through the else
                // branch at the end of the path or an explicit stop. The tick interval comes from
                // arrPlaySpeed at iPlaySpeed, e.g. index 4 gives one path point every 150 ms.
                timer = object : CountDownTimer(
                    System.currentTimeMillis(),
                    arrPlaySpeed[iPlaySpeed].toLong()
                ) {//timer for speed.
                    override fun onTick(millisUntilFinished: Long) {
                        if (iPlay != alPlaybackTripPath.size) {

                            val tripFPath = alPlaybackTripPath[iPlay]
                            // The listener is detached while progress is set so that moving the
                            // seek bar from playback does not fire onProgressChanged and re-enter
                            // the seek handling; it is reattached right after.
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                            binding.layPlaybackController.sbPlayback.progress = iPlay
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(this@PlaybackJobActivity)
                            val latLngNew = LatLng(tripFPath.lat, tripFPath.lon)

                            // Vehicle types that need an angle reset always draw the icon
                            // unrotated, and anchorMarker is left at its current value, which
                            // starts at 0 until a non-reset type sets it to 0.5.
                            if (Utility.isNeedAngleReset(vehicleType = mVehicleType)) {
                                anglePlayBack = 0.0f
                            } else {

                                anchorMarker = 0.5f
                                anglePlayBack = tripFPath.angle.toFloat()

                                // A reported angle of exactly zero is treated as missing, and a
                                // heading is computed from the previous point instead; the
                                // identity check skips this when both references are the same
                                // object.
                                if (anglePlayBack == 0.0f && latLngLastPoly != null && latLngLastPoly !== latLngNew) {
                                    Log.e(
                                        "new Angle",
                                        "" + Utility.getAngleFromTwoCordinate(
                                            latLngLastPoly!!,
                                            latLngNew
                                        )
                                    )
                                    anglePlayBack =
                                        Utility.getAngleFromTwoCordinate(latLngLastPoly!!, latLngNew)
                                }
                            }
                            val formatDate =
                                if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a"
                            binding.layPlaybackController.tvPlaybackTime.text =
                                DateUtility.getFormatDate(formatDate, tripFPath.millis)
                                    .toLowerCase(Locale.getDefault())
                            binding.layPlaybackController.tvPlaybackSpeed.text = tripFPath.speed
                            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                            binding.layPlaybackController.tvPlaybackDate.text =
                                DateUtility.getFormatDate(
                                    "dd-MM-yyyy",
                                    tripFPath.millis
                                )


                            // Distance shown is relative to the first path point, e.g. km 12.40 at
                            // start and 15.75 now shows "3.35".
                            binding.layPlaybackController.tvPlaybackDistance.text =
                                String.format("%.2f",
                                    tripFPath.km.minus(startDistance)
                                )
                            // The distance unit is the part of the speed unit before the slash, so
                            // "km/h" gives "km"; mSpeedUnit must be non-null here or this throws.
                            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                                mSpeedUnit!!.split("/")[0]

                            latLngLastPoly = latLngNew
                            // On the last point latLngLastPoly is reset so a following replay
                            // starts a fresh polyline and angle calculation instead of joining the
                            // end of the path to the start.
                            if (alPlaybackTripPath.size - 1 == iPlay)
                                latLngLastPoly = null
                            val tripBitmap = this@PlaybackJobActivity.getBimapFromResource(
                                imageHelper.getMapVehicleImage(
                                    mVehicleType, tripFPath.status
                                )
                            )

                            // The vehicle marker is created on the first tick and moved
                            // afterwards. vehicleLatLng and vehicleStatus are always taken from
                            // the first path point, not the current one.
                            if (markerVehicle == null) {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                markerVehicle = addMarker(
                                    tripFPath.position(),
                                    tripBitmap,
                                    anchorMarker,
                                    anchorMarker
                                )

                            } else {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                changeMarkerPosition(
                                    markerVehicle!!,
                                    tripFPath.position(),
                                    tripBitmap,
                                    anglePlayBack
                                )
                            }

                            // iPlay is advanced only after the point is drawn, so the seek bar
                            // shows the index of the point now on screen.
                            iPlay++
                            moveCameraWithObject(latLngNew)

                        } else {
                            // Reaching the end resets the index and unchecks the play button so
                            // the next press replays from the first point.
                            iPlay = 0
                            isPaused = false
                            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
                            stopPlayBack()
                        }
                    }

                    override fun onFinish() {
                        //do nothing
                    }
                }
                timer?.start()

            } catch (e: Exception) {
                makeToast("error in play ")
                e.printStackTrace()
            }
        } else {
            // With no path points the controls are reset to zero and the user is told no data is
            // available, instead of starting a timer.
            iPlay = 0
            isPaused = false
            setMoveVehicleOnSeekBar(0)
            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
            binding.layPlaybackController.tvPlaybackDistance.text = "0.0"
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit!!.split("/")[0]
            stopPlayBack()
            makeToast(getString(R.string.playback_data_is_not_available))
        }

    }

}
