package welratec.trakzee.main

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener, PlaybackTripAdapter.PlaybackTripClickListener,
    TabLayout.OnTabSelectedListener {

    companion object {
        lateinit var instance: PlaybackActivity
    }

    private val alLoadMarker: ArrayList<Any> = arrayListOf()
    private val alDataPointMarker: ArrayList<Any> = arrayListOf()
    private val alMarker: ArrayList<Any> = arrayListOf()

    val alPlaybackTripPath: ArrayList<TripWisePlaybackItem.Trip.Path> = arrayListOf()

    private var startPosition: LatLng? = null
    var markerVehicle: Any? = null

    var mVehicleType: String? = null

    private var iPlaySpeed: Long = 250L
    private var timer: CountDownTimer? = null
    private var iPlay: Int = 0

    private var isPaused: Boolean = false

    private var latLngLastPoly: LatLng? = null
    private var anchorMarker: Float = 0f
    private var anglePlayBack: Float = 0F
    private var vehicleStatus: String = ""

    private lateinit var alLatLng: java.util.ArrayList<LatLng>

    private var iStoppageGreaterThen: Int = 0
    private var vehicleLatLng: LatLng? = null
    private var totalStops: Int = 0

    var mSpeedUnit: String = "km/h"


    private fun placeLoadMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.loadEvent
        try {
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getLoadEventBitmapImage(item.event.lowercase(Locale.ENGLISH) == "loading"),
                0.5f,
                0.5f,
                0f
            )
            item.marker = marker
            alLoadMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeDataPointMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.dataPointItem
        try {
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getDataPointImage(),
                0.5f,
                0.5f,
                0f
            )
            item.marker = marker
            alDataPointMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun placeStoppageMarker(markerDetail: PlayBackMarkerDetail<*>) {
        val item = markerDetail.stopItem
        // The halt is compared in minutes against iStoppageGreaterThen; with a threshold of 0
        // every stoppage gets a marker.
        val halt = Utility.convertHHmmToMinute(item.halt)
        val stopNo = item.stopNo
        try {
            // Only stoppages lasting at least the configured minutes get a marker
            if (halt >= iStoppageGreaterThen) {
                val marker = addMarkerPlayback(
                    markerDetail,
                    item.position(),
                    imageHelper.getStoppageMap(stopNo),
                    0.5f,
                    0.5f,
                    0f
                )
                alMarker.add(marker)
                item.marker = marker
                // totalStops counts only the stoppages that passed the threshold, not every stop
                // item that was passed in.
                totalStops++
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flags use a bottom-left anchor (0, 1), so the flag's pole sits on the point, while the other
     * markers are centred.
     */
    private fun placeFlagMarker(markerDetail: PlayBackMarkerDetail<*>) {
        try {
            val item = markerDetail.flagItem
            val position = item.position()

            val marker = addMarkerPlayback(
                markerDetail,
                position,
                imageHelper.getStoppageMap(markerDetail.flagName),
                0F,
                1F,
                0F
            )
            item.marker = marker
            alMarker.add(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startPlayBack() {
        if (alPlaybackTripPath.size > 0) {
            // The distance shown is relative to the first point's odometer; for example, km 120.40
            // at the start and 125.73 now shows "5.33".
            val start = alPlaybackTripPath[0].km
            // The previous point is cleared only when starting from index 0, so resuming after a
            // pause keeps bearing continuity with the last drawn point.
            if (iPlay == 0) {
                latLngLastPoly = null
            }
            try {
                // The timer's total length is the current epoch time in milliseconds, so it never
                // finishes on its own; playback ends only when the tick at the end of the path
                // cancels it through stopPlayBack, or when stopPlayBack is called from elsewhere.
                timer = object : CountDownTimer(
                    System.currentTimeMillis(), iPlaySpeed
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            // iPlay equal to the path size means the last point was drawn on the
                            // previous tick; the index is reset to 0 and the play button unchecked
                            // so the next play starts from the beginning.
                            if (iPlay == alPlaybackTripPath.size) {
                                iPlay = 0
                                isPaused = false

                                binding.layPlaybackController.btnPlaybackPlay.isChecked = false
                                stopPlayBack()
                                return
                            }


                            val item = alPlaybackTripPath[iPlay]
                            // The listener is detached while progress is set so the programmatic
                            // change does not come back through onProgressChanged as a user seek,
                            // and it is attached again right after.
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(null)
                            binding.layPlaybackController.sbPlayback.progress = iPlay
                            binding.layPlaybackController.sbPlayback.setOnSeekBarChangeListener(
                                this@PlaybackActivity
                            )
                            val latLngPoly = LatLng(item.lat, item.lon)

                            // For vehicle types that need an angle reset, the marker is never
                            // rotated and the anchor keeps its earlier value.
                            if (Utility.isNeedAngleReset(mVehicleType)) {
                                anglePlayBack = 0.0F
                            } else {
                                anchorMarker = 0.5F
                                anglePlayBack = item.angle.toFloat()
                                // When the point carries no heading (angle 0), the bearing is
                                // worked out from the previous point instead; latLngLastPoly is
                                // null on the first point of a fresh run, so that point keeps
                                // angle 0.
                                if (anglePlayBack == 0.0f && latLngLastPoly != null) {
                                    // This is a reference comparison, so two points with equal
                                    // coordinates but separate LatLng objects still get a computed
                                    // bearing.
                                    if (latLngLastPoly !== latLngPoly) {
                                        Log.e(
                                            "new Angle",
                                            "${
                                                Utility.getAngleFromTwoCordinate(
                                                    latLngLastPoly,
                                                    latLngPoly
                                                )
                                            }"
                                        )
                                        anglePlayBack =
                                            Utility.getAngleFromTwoCordinate(latLngLastPoly, latLngPoly)
                                    }
                                }
                            }


                            binding.layPlaybackController.tvPlaybackTime.text =
                                DateUtility.getFormatDate(
                                    if (Utility.isUserTime24HourFormate()) "HH:mm"
                                    else "h:mm a",
                                    item.millis
                                ).lowercase(
                                    Locale.getDefault()
                                )
                            binding.layPlaybackController.tvPlaybackSpeed.text = item.speed
                            binding.layPlaybackController.tvPlaybackSpeedUnit.text = mSpeedUnit
                            binding.layPlaybackController.tvPlaybackDate.text = DateUtility.getFormatDate(
                                "dd-MM-yyyy",
                                item.millis
                            )
                            binding.layPlaybackController.tvPlaybackDistance.text =
                                String.format("%.2f", (item.km - start))
                            binding.layPlaybackController.tvPlaybackDistanceUnit.text =
                                mSpeedUnit.split("/")[0]

                            latLngLastPoly = latLngPoly
                            // Clearing the last point after the final index means a later run does
                            // not take a bearing from the end of the path to its start.
                            if (alPlaybackTripPath.size - 1 == iPlay) {
                                latLngLastPoly = null
                            }

                            val resourceImage =
                                getBimapFromResource(
                                    imageHelper.getMapVehicleImage(
                                        mVehicleType,
                                        item.status
                                    )
                                )
                            // The vehicle marker is created once, on the first tick, and moved on
                            // every later tick.
                            if (markerVehicle == null) {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                markerVehicle = addMarker(
                                    item.position(),
                                    resourceImage,
                                    anchorMarker,
                                    anchorMarker
                                )

                            } else {
                                vehicleLatLng = alPlaybackTripPath[0].position()
                                vehicleStatus = alPlaybackTripPath[0].status
                                changeMarkerPosition(
                                    markerVehicle!!,
                                    item.position(),
                                    resourceImage,
                                    anglePlayBack
                                )
                            }

                            // The index moves on only after the marker is drawn; if anything above
                            // throws, the catch keeps the same index and the same point is tried
                            // again on the next tick.
                            iPlay++
                            moveCameraWithObject(latLngPoly)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        // Not use this method
                    }

                }.start()
            } catch (e: Exception) {
                makeToast("error in play ")
                e.printStackTrace()
            }
        } else {
            iPlay = 0
            isPaused = false
            setMoveVehicleOnSeekBar(0)
            binding.layPlaybackController.btnPlaybackPlay.isChecked = false
            binding.layPlaybackController.tvPlaybackDistance.text = "0.0"
            binding.layPlaybackController.tvPlaybackDistanceUnit.text = mSpeedUnit.split("/")[0]
            stopPlayBack()
            makeToast(getString(R.string.playback_data_is_not_available))
        }

    }

    private fun stopPlayBack() {
        if (timer != null) {
            if (timer != null) {
                timer?.cancel()
            }
        }
    }

    /**
     * Resetting sets the index back to 0, puts the vehicle marker back at startPosition with the
     * first point's icon and heading, stops the timer and fits the camera to the whole route.
     */
    private fun resetMap() {
        iPlay = 0
        latLngLastPoly = null
        if (startPosition != null && markerVehicle != null && alPlaybackTripPath.size > 0) {
            vehicleLatLng = alPlaybackTripPath[0].position()
            vehicleStatus = alPlaybackTripPath[0].status
            val resourceImage = getBimapFromResource(
                imageHelper.getMapVehicleImage(
                    mVehicleType,
                    alPlaybackTripPath[0].status
                )
            )
            changeMarkerPosition(
                markerVehicle!!,
                startPosition!!,
                resourceImage,
                alPlaybackTripPath[0].angle.toFloat()
            )
        }
        isPaused = false
        binding.layPlaybackController.btnPlaybackPlay.isChecked = false
        stopPlayBack()
        try {
            // alLatLng is lateinit; if it was never set, the resulting exception is caught here
            // and only the camera fit is skipped.
            boundCamera(150, alLatLng, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
