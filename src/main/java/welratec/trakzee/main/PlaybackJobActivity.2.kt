package welratec.trakzee.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityJobPlaybackBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.DialogPlaybackSettings

class PlaybackJobActivity : BaseMapActivity<ActivityJobPlaybackBinding>(), View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration, SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener {

    companion object

    lateinit var tripWisePlaybackItem: TripWisePlaybackItem
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var dialogPlaybackSettings: DialogPlaybackSettings? = null
    /**
     * True while the trip overview with the bottom sheet is shown. It is false during trip
     * playback.
     */
    private var isPlaybackOverview = true
    private var isPaused = false
    private var isConfigChange = false
    private var isTripSelected = false
    private var isStoppageSelected = false
    private var isDataPointSelected = false
    /**
     * This is the position in whichever list is active, alDataPointMarkerDetail or alMarkerDetail.
     * It must be reset when switching lists.
     */
    private var indexTimeLine = 0
    var alPlaybackPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    var alPlaybackTripPath = ArrayList<TripWisePlaybackItem.Trip.Path>()
    private lateinit var alLatLng: ArrayList<LatLng>
    var alMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()
    private var bOverSpeedGreater = true
    private var iOverSpeed = 0
    private var alDataPointMarkerDetail = ArrayList<PlayBackMarkerDetail<*>>()

    /**
     * Unlike back press, this ignores the bottom sheet state and isPlaybackOverview, so from the
     * overview it still resets the map and redraws the whole path.
     */
    private fun onClickToolbarBackIcon() {
        if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            binding.btnAreaMeasurement.visibility = VISIBLE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.layPlaybackController.root.visibility = VISIBLE
            binding.layPlaybackController.panelCard.post {
                setPadding(
                    0,
                    0,
                    0,
                    binding.layPlaybackController.panelCard.height
                )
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
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
            binding.layPlaybackController.root.visibility = GONE
            binding.layPlaybackStoppage.root.visibility = GONE
            // The sheet's height is read after layout so that the padding matches its measured
            // size before the map is redrawn.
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
        }
    }

    private fun showHideAreaCalculation() {
        // Area measurement is only offered for project 37
        binding.btnAreaMeasurement.visibility =
            if (helper.selectedProjectId == 37) VISIBLE else GONE
    }

    /**
     * Returns true for every item, so no menu item is passed on to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onClickToolbarBackIcon()
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The result is set before any branch, so whichever step finally closes the screen, the
        // caller always receives the current playbackConfigChange flag.
        setResult(RESULT_OK, Intent().putExtra("playbackConfigChange", isConfigChange))
        // Back unwinds one level per press: first collapse the sheet, then leave the stoppage or
        // data-point detail, then leave trip playback, and only then close the screen.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (isTripSelected && (isStoppageSelected || isDataPointSelected)) {
            isStoppageSelected = false
            isDataPointSelected = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            // A zero peek height hides the sheet completely while the playback controller is
            // shown.
            bottomSheetBehavior?.peekHeight = 0
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.layPlaybackController.root.visibility = VISIBLE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
            // The controller card's height is known only after layout, so the map padding and
            // camera bounds are applied in a posted block.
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
            binding.layPlaybackController.root.visibility = GONE
            binding.layPlaybackStoppage.root.visibility = GONE
            binding.panelVehicleToolbar.panelVehicleDetail.visibility = VISIBLE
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
        } else super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnBack -> onBackPressed()
            R.id.ivSetting -> dialogPlaybackSettings?.show()
            // isPaused is set to true when playback starts, so the next click on the same button
            // stops it.
            R.id.btnPlaybackPlay -> {
                if (isPaused) {
                    isPaused = false
                    stopPlayBack()
                } else {
                    isPaused = true
                    startPlayBack()
                }
            }
            R.id.btnNext -> {
                // Next uses the data-point list unless a stoppage is selected. Reaching boundary
                // means this step lands on the last entry. For example, with size 5, index 3
                // becomes 4 and Next is greyed out.
                val boundary = if (!isStoppageSelected) (alDataPointMarkerDetail.size) - 2
                else (alMarkerDetail.size) - 2
                val dataEnd = if (!isStoppageSelected) (alDataPointMarkerDetail.size - 1)
                else (alMarkerDetail.size - 1)
                if (indexTimeLine == boundary) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                // dataEnd is the last valid index, so the index never goes past the list. Any
                // forward step makes Previous usable again.
                if (indexTimeLine < dataEnd) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    if (!isStoppageSelected) {
                        indexTimeLine++
                        setDetailData(alDataPointMarkerDetail[indexTimeLine])
                    } else {
                        indexTimeLine++
                        setDetailData(alMarkerDetail[indexTimeLine])
                    }

                }
            }
            R.id.btnPrevious -> {
                // Stepping back from index 1 lands on 0, so Previous is greyed out before the
                // move.
                if (indexTimeLine == 1) {
                    binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.report_divider_color
                        )
                    )
                }
                // Index 0 is the lower bound. Any backward step makes Next usable again.
                if (indexTimeLine > 0) {
                    binding.layPlaybackStoppage.btnNext.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            R.color.colorTrakzeeLogo
                        )
                    )
                    if (!isStoppageSelected) {
                        indexTimeLine--
                        setDetailData(alDataPointMarkerDetail[indexTimeLine])
                    } else {
                        indexTimeLine--
                        setDetailData(alMarkerDetail[indexTimeLine])
                    }

                }
            }
            R.id.btnTripPlay -> {
                // Trip playback needs at least one path point. Otherwise only a toast is shown.
                if (alPlaybackTripPath.size > 0) {
                    isPlaybackOverview = false
                    utility.setStatusBarColor(this, R.color.colorWhite)
                    bottomSheetBehavior?.peekHeight = 0
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.btnAreaMeasurement.visibility = GONE
                    binding.panelVehicleToolbar.panelVehicleDetail.visibility = GONE
                    binding.layPlaybackController.root.visibility = VISIBLE
                    binding.layPlaybackController.panelCard.post {
                        setPadding(
                            0,
                            0,
                            0,
                            binding.layPlaybackController.panelCard.height
                        )
                    }
                    resetMap()
                    // The click is posted so it runs after resetMap and the layout changes above.
                    // Because isPaused is false at that point, the click starts playback.
                    Handler(Looper.getMainLooper()).post {
                        binding.layPlaybackController.btnPlaybackPlay.performClick()
                    }
                } else {
                    makeToast(getString(R.string.playback_data_is_not_available))
                }
            }
            R.id.btnPlaybackExit -> onBackPressed()
            R.id.btnAreaMeasurement -> {
                // Constants.playbackPath is shared static state, so it is cleared before the
                // current trip path is added. Otherwise points from an earlier trip would pile up.
                Constants.playbackPath.clear()
                val intent =
                    Intent(this, AreaMeasurementActivity::class.java)
                Constants.playbackPath.addAll(alPlaybackTripPath)
                // The over-speed threshold and its comparison direction are passed along with the
                // path so that the area measurement screen can colour segments the same way.
                Constants.playbackOverSpeed = iOverSpeed
                Constants.playbackOverSpeedGreater = bOverSpeedGreater
                startActivity(intent)
            }
        }
    }

    /**
     * Sets the arrow colours for the current stoppage index: grey marks an end that cannot be
     * stepped past. With a single entry, index 0 also equals size - 1, so the first branch wins:
     * Next is greyed and Previous stays coloured.
     */
    private fun setStoppageArrowDisable() {
        if (indexTimeLine == alMarkerDetail.size - 1) {
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.report_divider_color
                )
            )
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        } else if (indexTimeLine == 0) {
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.report_divider_color
                )
            )
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        } else {
            binding.layPlaybackStoppage.btnPrevious.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
            binding.layPlaybackStoppage.btnNext.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorTrakzeeLogo
                )
            )
        }
    }

}
