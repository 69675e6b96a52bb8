package welratec.trakzee.main

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import welratec.trakzee.R
import welratec.trakzee.adapter.PlaybackTripAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.databinding.ActivityPlaybackBinding
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.widget.DialogPlaybackSettings
import welratec.trakzee.widget.PlaybackTripStickyHeader

class PlaybackActivity : BaseMapActivity<ActivityPlaybackBinding>(),
    View.OnClickListener,
    DialogPlaybackSettings.ClickIntegration,
    PlaybackTripStickyHeader.SectionCallback,
    SeekBar.OnSeekBarChangeListener,
    PlaybackTripAdapter.PlaybackTripClickListener , TabLayout.OnTabSelectedListener {
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var indexTimeLine: Int = 0
    private var isPaused = false
    private var isStoppageSelected = false
    private var isTripSelected = false
    private var mTabPosition: Int = 0
    private var isPlaybackOverview = true
    var alMarkerDetail = arrayListOf<PlayBackMarkerDetail<*>>()
    private var alDataPointMarkerDetail = arrayListOf<PlayBackMarkerDetail<*>>()
    private var isShowStoppage = true
    private var isShowAlert = true

    var tripWisePlaybackItem = TripWisePlaybackItem()
    var markerVehicle: Any? = null
    private var isDataPointSelected = false
    private lateinit var tripWisePlaybackAdapter: PlaybackTripAdapter

    private val mActivityLauncherDate: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    companion object {
        lateinit var instance: PlaybackActivity
    }

    override fun onBaseMapReady() {
        updateMapScaleMargin(0, resources.getDimension(R.dimen.playback_map_scale_top_margin).toInt(), 0, 0)
        setPadding(0, 0, 0, binding.panelPlaybackBottomSheet.panelBottomSheet.height)
        // Taps on the moving vehicle marker are ignored; only playback markers open the detail
        // panel.
        setOnMarkerClickIntegration { marker, markerDetail ->
            if (marker != markerVehicle) onMarkerClick(markerDetail)
        }
        ViewModelProvider(this).get(GeofenceViewModel::class.java).alGeofenceData.observe(this) {
            clearGeofence()
            // The geofences are always cleared first so that each new list replaces the old
            // shapes. Shapes are drawn only when the list is non-empty and the screen check for
            // "3194" returns true as its second value.
            if (it.size > 0 && isScreenModifyView("3194").second == true) createGeoFence(it)
        }
        getSelectedGeofenceData()
    }

    private fun onMarkerClick(markerDetail: PlayBackMarkerDetail<*>) {
        // This value is overwritten in both branches below, so the assignment only holds until the
        // type check.
        isStoppageSelected = isTripSelected
        isPlaybackOverview = false
        binding.btnAreaMeasurement.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.peekHeight = 0
        binding.layPlaybackStoppage.root.visibility = View.VISIBLE
        binding.panelVehicleToolbar.panelVehicleDetail.visibility = View.GONE
        if (binding.layPlaybackController.root.visibility == View.VISIBLE) binding.layPlaybackController.root.visibility = View.GONE
        // Data points are searched in alDataPointMarkerDetail and everything else in
        // alMarkerDetail, so indexTimeLine is a position in whichever list matches the marker
        // type. If no entry matches, indexTimeLine keeps its previous value.
        if (markerDetail.type == "typeDataPoint") {
            isStoppageSelected = false
            isDataPointSelected = true
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.GONE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.VISIBLE
            for (index in alDataPointMarkerDetail.indices) {
                if (alDataPointMarkerDetail[index].index == markerDetail.index) {
                    indexTimeLine = index
                    break
                }
            }
            // The padding is applied in a post so the detail panel has been laid out after
            // becoming visible; reading its height directly here could give zero.
            binding.layPlaybackStoppage.layDataPointDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layDataPointDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        } else {
            isStoppageSelected = true
            isDataPointSelected = false
            binding.layPlaybackStoppage.layStoppageDetail.visibility = View.VISIBLE
            binding.layPlaybackStoppage.layDataPointDetail.visibility = View.GONE
            for (index in alMarkerDetail.indices) {
                if (alMarkerDetail[index].index == markerDetail.index) {
                    indexTimeLine = index
                    break
                }
            }
            setStoppageArrowDisable()
            // Same deferral as the data point branch: the stoppage panel's height is only known
            // after the layout pass.
            binding.layPlaybackStoppage.layStoppageDetail.post {
                setPadding(0, binding.layPlaybackStoppage.layStoppageDetail.height, 0, 0)
                setDetailData(markerDetail)
            }
        }
    }

    private fun createGeoFence(arrayList: ArrayList<GeofenceDataBean>?) {
        try {
            // Any failure, including a null list, stops drawing at that point; geofences drawn
            // before it stay on the map.
            for (i in arrayList!!.indices) {
                val geodata = arrayList[i]
                val geotype = geodata.geotype
                val region = geodata.region
                val geopoint = geodata.geopoint
                val alLatLng: ArrayList<LatLng> = arrayListOf()
                for (k in geopoint.indices) alLatLng.add(
                    LatLng(
                        geopoint[k].lat,
                        geopoint[k].lon
                    )
                )
                drawGeoFence(alLatLng, region, geotype, geodata.fillColor, geodata.strokeColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A peek height of 0 means a marker detail is showing and the sheet is meant to stay
        // hidden, so the peek is not restored on rotation.
        if (bottomSheetBehavior?.peekHeight != 0) tooltipHeightChanges(newConfig)
    }

    private fun tooltipHeightChanges(newConfig: Configuration) {
        // Deferred until the sheet has been laid out in the new orientation so that its height
        // reflects the new size.
        binding.panelPlaybackBottomSheet.panelBottomSheet.post {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) bottomSheetBehavior?.peekHeight =
                binding.panelPlaybackBottomSheet.panelBottomSheet.height
            else bottomSheetBehavior?.peekHeight = binding.panelPlaybackBottomSheet.panelBottomSheet.height
        }
    }

    /**
     * This is called for both user and programmatic changes, because fromUser is not checked.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        setMoveVehicleOnSeekBar(progress)
    }

    /**
     * Playback stops while the user drags the seek bar, and onStopTrackingTouch restarts it only
     * when isPaused is true.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        stopPlayBack()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (isPaused) startPlayBack()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            mTabPosition = it.position
            val arrayList = getTripTimelineListData(it.position)
            // Sorting by marker index keeps the timeline in event order after filtering, for
            // example indices 7, 2, 5 become 2, 5, 7.
            if (arrayList.size > 1) arrayList.sortBy { item -> item.index }
            tripWisePlaybackAdapter.addData(tripWisePlaybackItem, arrayList)
            // With an empty list the "not found" text is shown and no scroll happens.
            if (arrayList.size > 0) {
                binding.panelPlaybackBottomSheet.rvPlaybackTrips.smoothScrollToPosition(0)
                binding.panelPlaybackBottomSheet.tvNotTripFound.visibility = View.GONE
            } else binding.panelPlaybackBottomSheet.tvNotTripFound.visibility = View.VISIBLE
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    private fun getTripTimelineListData(position: Int): ArrayList<PlayBackMarkerDetail<*>> {
        // The current alert setting is copied onto every marker before filtering, so the rows of
        // every tab reflect it.
        alMarkerDetail.forEach { it.isShowAlert = isShowAlert }
        // The tab positions map to marker types as follows: 0 is all types, 1 is trips, 2 is idle
        // and 3 is stops. When stoppages are hidden, stops are dropped from tab 0 and tab 3 is
        // empty. Any other position gives an empty list.
        return when (position) {
            0 -> {
                if (isShowStoppage) {
                    ArrayList(alMarkerDetail.filter { it.type == "typeTrip" || it.type == "typeStop" || it.type == "typeIdle" || it.type == "typeLoad" })
                } else ArrayList(alMarkerDetail.filter { it.type == "typeTrip" || it.type == "typeIdle" || it.type == "typeLoad" })
            }
            1 -> ArrayList(alMarkerDetail.filter { it.type == "typeTrip" })
            2 -> ArrayList(alMarkerDetail.filter { it.type == "typeIdle" })
            3 -> {
                if (isShowStoppage) ArrayList(alMarkerDetail.filter { it.type == "typeStop" })
                else arrayListOf()
            }
            else -> arrayListOf()
        }
    }

    override fun onSwitchShowPlanRoute(isShowPlan: Boolean) {
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    override fun onDestroy() {
        mActivityLauncherDate.unregister()
        super.onDestroy()
    }

    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED ->
                    if (isPlaybackOverview) binding.btnAreaMeasurement.visibility = View.GONE

                // On collapse the upper panel is expanded again, and the area measurement button
                // is shown only in overview mode, not while a marker detail is open.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.panelPlaybackBottomSheet.panelUpper.setExpanded(true)
                    if (isPlaybackOverview) binding.btnAreaMeasurement.visibility = View.VISIBLE
                }
            }
        }

        override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        }

    }
}
