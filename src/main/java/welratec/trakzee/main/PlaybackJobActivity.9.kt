package welratec.trakzee.main

import android.content.res.Configuration
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter.PlaybackTripClickListener
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.PlayPathItem
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.widget.DialogPlaybackSettings.ClickIntegration

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(),
    View.OnClickListener,
    ClickIntegration,
    SeekBar.OnSeekBarChangeListener,
    PlaybackTripClickListener {

    private var mPolyline: Any? = null

    private var isPaused = false
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var alPath: ArrayList<PlayPathItem> = ArrayList()
    var alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> = ArrayList()
    var markerVehicle: Any? = null


    private var isStoppageSelected = false
    private var isDataPointSelected = false


    private var isPlaybackOverview = true
    private var alDataPointMarkerDetail: ArrayList<PlayBackMarkerDetail<*>> = ArrayList()
    private var indexTimeLine = 0
    private var alBinMarker: ArrayList<Any> = ArrayList()
    var mJobItem: JobDetailItem? = null
    private var isTripSelected: Boolean = false


    override fun onBaseMapReady() {
        updateMapScaleMargin(
            0,
            resources.getDimension(R.dimen.playback_map_scale_top_margin).toInt(),
            0,
            0
        )
        // Bottom padding equal to the sheet height keeps map content from sitting under the
        // collapsed bottom sheet; the height is zero if the sheet has not been laid out yet.
        setPadding(0, 0, 0, getBinding().panelPlaybackBottomSheet.panelBottomSheet.height)
        // The moving vehicle marker itself opens no detail panel
        setOnMarkerClickIntegration { marker, markerDetail ->
            if (marker != markerVehicle)
                onMarkerClick(markerDetail)
        }
        val geofenceViewModel: GeofenceViewModel =
            ViewModelProvider(this)[GeofenceViewModel::class.java]
        // Every emission clears existing geofences first so repeated updates do not stack
        // duplicate shapes.
        geofenceViewModel.alGeofenceData.observe(this) {
            clearGeofence()
            // Geofences are drawn only when the list is non-empty and the screen permission check
            // for "3194" allows it.
            if (it.size > 0 && isScreenModifyView("3194").second) {
                createGeoFence(it)
            }
        }
        // Requested after the observer is registered so the result is delivered to it.
        getSelectedGeofenceData()
        // Nothing job-specific is drawn while mJobItem is null.
        mJobItem?.let {
            drawPath(it.path)
            addMarkerOnMp(it.checkpoints)
            setToolTipData(it.jobDetail)
        }
    }


    /**
     * Start and end times are epoch values formatted with the user's date format and 12 or 24 hour
     * time preference.
     */
    fun setToolTipData(jobDetail: JobDetailItem.JobDetail) {
        getBinding().panelPlaybackBottomSheet.tvJobStartTime.text =
                DateUtility.getFormatDate(
                        "${helper.getDateFormat()} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                        jobDetail.startTime.toLong()
                )
        getBinding().panelPlaybackBottomSheet.tvJobEndTime.text =
                DateUtility.getFormatDate(
                        "${helper.getDateFormat()} ${Utility.getUserTimeFormate(Utility.isUserTime24HourFormate())}",
                        jobDetail.endTime.toLong()
                )
        getBinding().panelPlaybackBottomSheet.tvChecklistLabel.text =
                jobDetail.checkpointsLabel
        getBinding().panelPlaybackBottomSheet.tvChecklistValue.text =
                "${jobDetail.checkpoints}"

        getBinding().panelPlaybackBottomSheet.tvVisitedLabel.text =
                jobDetail.visitedLabel
        getBinding().panelPlaybackBottomSheet.tvVisitedValue.text =
                "${jobDetail.visited}"

        getBinding().panelPlaybackBottomSheet.tvUpcomingLabel.text =
                jobDetail.upcomingLabel
        getBinding().panelPlaybackBottomSheet.tvUpcomingValue.text =
                "${jobDetail.upcoming}"

        getBinding().panelPlaybackBottomSheet.tvMissedLabel.text =
                jobDetail.missedLabel
        getBinding().panelPlaybackBottomSheet.tvMissedValue.text =
                "${jobDetail.missed}"

        getBinding().panelPlaybackBottomSheet.tvZoneLabel.text =
                jobDetail.zoneLabel
        getBinding().panelPlaybackBottomSheet.tvZoneValue.text =
                jobDetail.zone

        getBinding().panelPlaybackBottomSheet.tvWardLabel.text =
                jobDetail.wardLabel
        getBinding().panelPlaybackBottomSheet.tvWardValue.text =
                jobDetail.ward
    }


    private fun onMarkerClick(markerDetail: PlayBackMarkerDetail<*>) {
        // Starting from isTripSelected keeps the stoppage flag consistent with the trip view until
        // the type branch below overrides it.
        isStoppageSelected = isTripSelected
        isPlaybackOverview = false
        getBinding().btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // A peek height of zero hides the bottom sheet entirely; onConfigurationChanged checks for
        // zero to know a marker detail is open.
        bottomSheetBehavior?.peekHeight = 0
        getBinding().layPlaybackStoppage.root.visibility = View.VISIBLE
        getBinding().btnAreaMeasurement.visibility = View.GONE
        getBinding().panelVehicleToolbar.panelVehicleDetail.visibility = View.GONE
        if (getBinding().layPlaybackController.root.visibility == View.VISIBLE)
            getBinding().layPlaybackController.root.visibility = View.GONE
        val markerType = markerDetail.type
        if (markerType == "typeDataPoint") {
            isStoppageSelected = false
            isDataPointSelected = true
            getBinding().layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
            getBinding().layPlaybackStoppage.layDataPointDetail.visibility = View.VISIBLE
            // indexTimeLine becomes the position within alDataPointMarkerDetail whose index equals
            // the clicked marker's; if nothing matches it keeps its previous value.
            var i = 0
            val size = alDataPointMarkerDetail.size
            while (i < size) {
                if (alDataPointMarkerDetail[i].index == markerDetail.index) {
                    indexTimeLine = i
                    break
                }
                i++
            }
            // The detail panel has just been made visible and has no measured height yet, so
            // padding and data are applied after layout in a posted runnable.
            getBinding().layPlaybackStoppage.layDataPointDetail.post {
                setPadding(0, getBinding().layPlaybackStoppage.layDataPointDetail.height, 0, 0)
                setDetailData(markerDetail)
            }

        } else {
            isStoppageSelected = true
            isDataPointSelected = false
            getBinding().layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
            getBinding().layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
            // Same lookup as above but over alMarkerDetail, which holds the checkpoint entries in
            // seqNo order.
            var i = 0
            val size = alMarkerDetail.size
            while (i < size) {
                if (alMarkerDetail[i].index == markerDetail.index) {
                    indexTimeLine = i
                    break
                }
                i++
            }
            setStoppageArrowDisable()
            getBinding().layPlaybackStoppage.layStoppageDetail.post {
                setPadding(0, getBinding().layPlaybackStoppage.layStoppageDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        }
    }


    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    getBinding().btnAreaMeasurement.visibility = View.GONE
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // Re-expands the upper panel each time the sheet settles collapsed so it opens
                    // with it shown.
                    getBinding().panelPlaybackBottomSheet.panelUpper.expanded = true
                    getBinding().btnAreaMeasurement.visibility = View.VISIBLE
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    getBinding().btnAreaMeasurement.visibility = View.GONE
                }
            }
        }

        override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        }

    }


    /**
     * Any failure, including a null list, is printed and stops drawing the remaining geofences;
     * ones drawn before the failure stay on the map.
     */
    private fun createGeoFence(alGeofenceData: ArrayList<GeofenceDataBean>?) {
        try {
            for (geofencedata in alGeofenceData!!) {
                val geoClass = geofencedata.geotype
                val title = geofencedata.region
                val alLatLng: ArrayList<LatLng> = ArrayList()
                for (geofencePoint in geofencedata.geopoint) {
                    val latitude = geofencePoint.lat
                    val longitude = geofencePoint.lon
                    alLatLng.add(LatLng(latitude, longitude))
                }
                drawGeoFence(
                    alLatLng,
                    title,
                    geoClass,
                    geofencedata.fillColor,
                    geofencedata.strokeColor
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While a marker detail is shown the sheet is kept hidden, so the peek height is not
        // restored on rotation.
        if (bottomSheetBehavior?.peekHeight == 0) return
        tooltipHeightChanges(newConfig)
    }


    private fun tooltipHeightChanges(newConfig: Configuration) {
        // Posted so the height is read after the sheet is laid out for the new orientation; both
        // orientations use the full sheet height as the peek.
        getBinding().panelPlaybackBottomSheet.panelBottomSheet.post {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomSheetBehavior?.peekHeight =
                    getBinding().panelPlaybackBottomSheet.panelBottomSheet.height
            } else {
                bottomSheetBehavior?.peekHeight =
                    getBinding().panelPlaybackBottomSheet.panelBottomSheet.height
            }
        }
    }

    /**
     * Fires for both user drags and programmatic progress updates, so the vehicle follows the bar
     * either way.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        setMoveVehicleOnSeekBar(progress)
    }

    /**
     * Playback is halted while the thumb is dragged so automatic progress does not fight the user.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        stopPlayBack()
    }

    /**
     * Resumes only when isPaused is true.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (isPaused) {
            startPlayBack()
        }
    }

    private fun drawPath(alPath: ArrayList<JobDetailItem.Path>) {
        val alLatLng: ArrayList<LatLng> = ArrayList()
        for (playPath in alPath) {
            alLatLng.add(LatLng(playPath.lat, playPath.lng))
        }
        // Drawn dashed with width 15; the returned handle is kept in mPolyline.
        mPolyline = addDashedPolyLine(R.color.colorPrivateMode, 15, alLatLng)
    }

    private fun addMarkerOnMp(alCheckpoints: ArrayList<JobDetailItem.Checkpoint>) {
        // Checkpoints are sorted by seqNo so list positions, and the size-based index, follow
        // visiting order.
        val alSortedCheckpoints =
            alCheckpoints.sortedWith(compareBy<JobDetailItem.Checkpoint> { it.seqNo })
        for (checkpoint in alSortedCheckpoints) {
            // The marker label is the checkpoint's seqNo as text.
            alMarkerDetail.add(
                PlayBackMarkerDetail(
                    0,
                    "typeBin",
                    alMarkerDetail.size,
                    checkpoint,
                    checkpoint.seqNo.toString()
                )
            )
            // The detail passed to the map marker is built after the list entry was appended, so
            // its index is one higher than the entry in alMarkerDetail; a click lookup in
            // onMarkerClick matches the next checkpoint's entry, or none for the last one.
            val binMarker = addMarkerPlayback(
                PlayBackMarkerDetail(
                    0,
                    "typeBin",
                    alMarkerDetail.size,
                    checkpoint,
                    checkpoint.seqNo.toString()
                ),
                LatLng(checkpoint.lat, checkpoint.lon),
                ImageHelper.getJobCheckpointImage(
                    this,
                    getCheckpointMarkerImage(checkpoint.status)
                ),
                0.5f,
                0.5f,
                0f
            )
            // Kept alongside alMarkerDetail so each added bin marker stays reachable after
            // creation.
            alBinMarker.add(binMarker)
        }
    }

    /**
     * Status codes: 0 missed, 1 visited, 2 upcoming; any other value falls back to the generic
     * checkpoint icon.
     */
    private fun getCheckpointMarkerImage(checkpointStatus: Int): Int {
        return when (checkpointStatus) {
            0 -> R.drawable.ic_job_checkpoint_missed
            1 -> R.drawable.ic_job_checkpoint_visited
            2 -> R.drawable.ic_job_checkpoint_upcoming
            else -> R.drawable.ic_job_checkpoints
        }
    }

    /**
     * Uses the same status codes as getCheckpointMarkerImage, with a default colour for unknown
     * values.
     */
    private fun getCheckpointStatusColor(checkpointStatus: Int): Int {
        return when (checkpointStatus) {
            0 -> R.color.colorCheckpointMissed
            1 -> R.color.colorCheckpointVisited
            2 -> R.color.colorCheckpointUpcoming
            else -> R.color.colorCheckpointDefault
        }
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    companion object
}
