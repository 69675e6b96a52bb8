package welratec.trakzee.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.mdvr.PlaybackVideoChannelListActivity
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.SingleVehicleOptionItem
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, PlaybackTripStickyHeader.SectionCallback,
    PlaybackTripAdapter.PlaybackTripClickListener,
    SeekBar.OnSeekBarChangeListener, TabLayout.OnTabSelectedListener {

    var tripWisePlaybackItem = TripWisePlaybackItem()
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private lateinit var mActivityLauncherDate: ActivityResultLauncher<Intent>
    private var selectionPosition = 1
    private var isFromTripDetail = false
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private lateinit var alLatLng: ArrayList<LatLng>
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var isPaused = false
    private var isTripSelected = false
    private var indexTimeLine = 0
    private var isDataPointSelected = false
    private var isStoppageSelected = false
    private var isPlaybackOverview = true
    private var isConfigChange = false
    private var iOverSpeed = 0
    private var bOverSpeedGreater = true
    private var mVehicleId = 0
    private var imeiNo = 0L
    private var singleVehicleOptionItem: SingleVehicleOptionItem ?= null

    companion object {
        lateinit var instance: PlaybackActivity
    }

    private fun setPlaybackDateRangeText() {
        with(binding.panelPlaybackBottomSheet) {
            tvStartDate.text =
                DateUtility.getFormatDate(helper.dateFormat, calFrom.time)
            tvStartTime.text =
                DateUtility.getFormatDate(Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()), calFrom.time)
            tvEndDate.text =
                DateUtility.getFormatDate(helper.dateFormat, calTo.time)
            tvEndTime.text =
                DateUtility.getFormatDate(Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()), calTo.time)
        }
    }

    private fun onClickToolbarBackIcon() {
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            binding.btnAreaMeasurement.visibility = View.VISIBLE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            // Peek height 0 hides the collapsed sheet entirely so it does not cover the controller
            // panel.
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            // Padding needs the panel's measured height, which is only known after layout, hence
            // the post.
            binding.layPlaybackController.panelCard.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.layPlaybackController.panelCard.height
                )
                // alLatLng is lateinit; this assumes a trip was loaded before detail mode could be
                // entered.
                boundCamera(150, alLatLng, true)
            }
        } else {
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.layPlaybackController.root.visibility = View.GONE
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.panelPlaybackBottomSheet.panelBottomSheet.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
                )
                // Returning to the overview redraws the whole period from alPlaybackPath after the
                // map is cleared.
                resetMap()
                setPlayBackData(tripWisePlaybackItem, null, alPlaybackPath, false)
            }
        }
    }

    private fun showHideAreaCalculation() {
        // The area measurement button is shown only for project id 37.
        binding.btnAreaMeasurement.visibility =
            if (helper.selectedProjectId == 37) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // Result is set on every back press, even when the press only collapses the sheet, so the
        // caller always learns whether settings changed.
        setResult(RESULT_OK, Intent().putExtra("playbackConfigChange", isConfigChange))
        // A bottom sheet that is not collapsed is collapsed first
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }
        // Leaving detail mode returns to the playback controller of the same trip and refits the
        // camera to its points.
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.layPlaybackController.root.visibility = View.VISIBLE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.layPlaybackController.panelCard.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.layPlaybackController.panelCard.height
                )
                boundCamera(150, alLatLng, true)
            }
        } else if (!isPlaybackOverview) {
            tooltipHeightChanges(resources.configuration)
            if (isTripSelected) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            isTripSelected = false
            isPlaybackOverview = true
            showHideAreaCalculation()
            binding.layPlaybackController.root.visibility = View.GONE
            binding.layPlaybackStoppage.root.visibility = View.GONE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.VISIBLE
            binding.panelPlaybackBottomSheet.panelBottomSheet.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.panelPlaybackBottomSheet.panelBottomSheet.height
                )
                resetMap()
                setPlayBackData(tripWisePlaybackItem, null, alPlaybackPath, false)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnAreaMeasurement -> {
                // The shared static path is cleared before filling so points from an earlier trip
                // are not carried into the area screen.
                Constants.playbackPath.clear()
                val intent = Intent(this, AreaMeasurementActivity::class.java)
                // Path and over-speed settings go through static fields on Constants rather than
                // intent extras, so they must be set before startActivity.
                Constants.playbackPath.addAll(alPlaybackTripPath)
                Constants.playbackOverSpeed = iOverSpeed
                Constants.playbackOverSpeedGreater = bOverSpeedGreater
                startActivity(intent)
            }

            R.id.btnPlaybackExit, R.id.btnBack -> {
                onBackPressed()
            }

            R.id.btnTripPlay -> {
                // Trip playback needs at least one path point; otherwise the user only gets a
                // toast and the overview stays as it is.
                if (alPlaybackTripPath.size > 0) {
                    isPlaybackOverview = false
                    utility.setStatusBarColor(this, R.color.colorWhite)
                    bottomSheetBehavior?.peekHeight = 0
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.btnAreaMeasurement.visibility = View.GONE
                    binding.layPlaybackController.root.visibility = View.VISIBLE
                    binding.layPlaybackController.panelCard.post {
                        setPadding(
                            0,
                            0,
                            0,
                            binding.layPlaybackController.panelCard.height
                        )
                    }
                    resetMap()
                    // Posted so the simulated Play click runs after resetMap and the current
                    // layout pass, starting playback on a cleared map.
                    Handler(Looper.getMainLooper()).post {
                        binding.layPlaybackController.btnPlaybackPlay.performClick()
                    }
                } else {
                    makeToast(getString(R.string.playback_data_is_not_available))
                }
            }

            R.id.btnNext -> {
                val lastIndex: Int
                val lastIndexTimeline: Int
                if (!isStoppageSelected) {
                    // Outside stoppage mode the data-point list drives navigation; lastIndex is
                    // one before the end so Next greys out when the move it is about to make lands
                    // on the final item, e.g. size 5 gives lastIndex 3 and lastIndexTimeline 4.
                    lastIndex = alDataPointMarkerDetail.size - 2
                    lastIndexTimeline = alDataPointMarkerDetail.size - 1
                } else {
                    lastIndex = alMarkerDetail.size - 2
                    lastIndexTimeline = alMarkerDetail.size - 1
                }

                // Greying happens before the increment, so reaching the last item leaves Next
                // already disabled in colour; the button itself stays clickable and is stopped
                // only by the bound check below.
                if (indexTimeLine == lastIndex) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                // Guard keeps indexTimeLine within the chosen list; with an empty list
                // lastIndexTimeline is -1 and nothing advances.
                if (indexTimeLine < lastIndexTimeline) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    // Any forward step means a previous item now exists, so Previous is recoloured
                    // as active before the index moves.
                    indexTimeLine++
                    if (!isStoppageSelected) {
                        val dataPointItem = alDataPointMarkerDetail[indexTimeLine]
                        setDetailData(dataPointItem)
                    } else {
                        val item = alMarkerDetail[indexTimeLine]
                        setDetailData(item)
                    }
                }
            }

            R.id.btnPrevious -> {
                // Index 1 is the last position from which Previous can still move, so it is greyed
                // before stepping down to 0.
                if (indexTimeLine == 1) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                // Lower bound stops the index going below 0; Next is re-enabled because stepping
                // back always leaves a later item.
                if (indexTimeLine > 0) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    indexTimeLine--
                    if (!isStoppageSelected) {
                        val dataPointItem = alDataPointMarkerDetail[indexTimeLine]
                        setDetailData(dataPointItem)
                    } else {
                        val item = alMarkerDetail[indexTimeLine]
                        setDetailData(item)
                    }
                }
            }

            R.id.btnPlaybackPlay -> {
                // isPaused is toggled before the call, so true here means playback is running; the
                // name reads opposite to the state it tracks.
                if (isPaused) {
                    isPaused = false
                    stopPlayBack()
                } else {
                    isPaused = true
                    startPlayBack()
                }
            }

            R.id.panelStartDate, R.id.panelEndDate -> {
                // The date range is fixed when the screen is opened from a trip detail, so the
                // picker is not launched.
                if (!isFromTripDetail) {
                    mActivityLauncherDate.launch(
                        Intent(this, ReportDateDialogFilter::class.java)
                            .putExtra("from", calFrom.time.time)
                            .putExtra("to", calTo.time.time)
                            .putExtra("showTime", true)
                            .putExtra("showInterval", false)
                            .putExtra("playbackDateRange", true)
                            .putExtra("isFromSingleVehicle", true)
                            .putExtra("datePosition", selectionPosition)
                    )
                }
            }

            R.id.ivSetting -> {
                dialogPlaybackSettings?.show()
            }

            R.id.panelVideo -> {
                // Without connectivity the settings dialog is opened instead of the video channel
                // list.
                if (isInternetAvailable()) {
                    startActivity(
                        Intent(this, PlaybackVideoChannelListActivity::class.java)
                            .putExtra("toolTipModel", singleVehicleOptionItem as Serializable?)
                            .putExtra("vehicle_id", mVehicleId)
                            .putExtra("imeiNo", imeiNo)
                            .putExtra("from", calFrom.time.time)
                            .putExtra("to", calTo.time.time)
                    )
                } else {
                    openSettingDialog()
                }
            }
        }
    }
}
