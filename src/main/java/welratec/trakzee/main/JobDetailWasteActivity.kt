/*
 * Shows one waste-collection job on a map: checkpoint markers, a dashed planned route, the driven
 * route with start and end flags, and the vehicle's position, plus a toolbar and a bottom-sheet
 * summary. Job ids from the launching intent are sent to TooltipViewModel on every tick of
 * TimerViewModel, and each successful result either fills the screen for the first time or clears
 * and redraws the map overlays. The screen has two modes, toggled by isDetailScreen: an overview
 * with the toolbar and bottom sheet, and a detail mode where a ViewPager2 of checkpoints replaces
 * them and moves the camera. Map drawing goes through BaseMapActivity, which hands back untyped
 * handles kept in the Any? fields so they can be moved or removed later.
 */
package welratec.trakzee.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import welratec.trakzee.R
import welratec.trakzee.adapter.JobCheckpointListAdapter
import welratec.trakzee.adapter.JobCheckpointListViewpagerAdapter
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityJobWasteDetailBinding
import welratec.trakzee.databinding.LayPathSettingDialogBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.JobDetailItem

/**
 * The map is only ready after onCreate, so polling starts in onBaseMapReady, and the checkpoint
 * list adapter reports taps through onRecyclerItemClick.
 */
class JobDetailWasteActivity : BaseMapActivity<ActivityJobWasteDetailBinding>(ActivityJobWasteDetailBinding::inflate), JobCheckpointListAdapter.OnRecyclerItemClickListener {

    /**
     * True while the checkpoint pager is shown; onBackPressed uses it to return to the overview
     * instead of closing the activity.
     */
    private var isDetailScreen: Boolean = false
    /**
     * Checkpoint marker handles from the latest draw; a refresh removes them all before
     * addMarkerOnMp builds a new list.
     */
    private var alMarker: ArrayList<Any?>? = null
    /**
     * The vehicle, start and end markers are created once and reused: the vehicle and end markers
     * are moved on refresh, the start marker never is.
     */
    private var mVehicleMarker: Any? = null
    private var mStartMarker: Any? = null
    private var mEndMarker: Any? = null
    private var mPolyline: Any? = null
    private lateinit var mJobCheckpointListAdapter: JobCheckpointListAdapter
    private lateinit var mJobCheckpointListViewpagerAdapter: JobCheckpointListViewpagerAdapter
    /**
     * Driven route, kept apart from the planned route in mPolyline so each can be shown or hidden
     * on its own.
     */
    private var mActualPolyline: Any? = null
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var mTooltipViewModel: TooltipViewModel
    private lateinit var mTimerViewModel: TimerViewModel
    private var mJobDetailItem: JobDetailItem? = null
    private var mJobId: Int = 0
    private var mStatusId: Int = 0
    /**
     * Gates polling: set false when a request is sent and true when any result arrives, so at most
     * one request is pending.
     */
    private var isRepeatApiCall: Boolean = true
    private var mJobScheduleId: Int = -1
    private var mJobActualId: Int = -1
    /**
     * Switch states from the path dialog; they are applied to every polyline drawn, including
     * redraws on refresh.
     */
    private var mShowPlanPath: Boolean = true
    private var mShowActualPath: Boolean = true
    /**
     * Sent unchanged with each request; empty when the intent has no such extra.
     */
    private var mVisitedPointIds: String = ""
    /**
     * Read from the "vehicleId" extra; zero hides the alert and distance groups and the playback
     * button.
     */
    private var mVehicleNo: Int = 0

    companion object {
        private const val INITIAL_DELAY_INTERVAL = 0L
        /**
         * 30 × 1000 = 30000, the repeat interval handed to the timer; INITIAL_DELAY_INTERVAL of 0
         * makes the first tick fire at once.
         */
        private const val TOOLTIP_DATA_INTERVAL = 30L * 1000L
        /**
         * These job status codes match the literal 0, 1 and 2 branches in the colour helpers
         * below, where anything else falls to the upcoming colour.
         */
        private const val JOB_STATUS_FAILED = 0
        private const val JOB_STATUS_COMPLETED = 1
        private const val JOB_STATUS_IN_PROGRESS = 2
        private const val JOB_STATUS_UPCOMING = 3
        /**
         * Padding passed to boundCamera when fitting the planned route on screen.
         */
        private const val BOUND_PADDING = 150
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Missing extras fall back to 0 for ids and status, and to -1 for the schedule and actual
        // ids.
        intent?.let {
            mJobId = it.getIntExtra("job_id", 0)
            mJobScheduleId = it.getIntExtra("job_schedule_id", -1)
            mJobActualId = it.getIntExtra("job_actual_id", -1)
            mStatusId = it.getIntExtra("status_id", 0)
            mVisitedPointIds = it.getStringExtra("visited_point_ids") ?: ""
            mVehicleNo = it.getIntExtra("vehicleId", 0)
        }
        // Vehicle-dependent toolbar groups are shown only when a non-zero vehicle id was passed.
        binding.panelVehicleToolbar.alertGroup.visibility = if(mVehicleNo != 0) View.VISIBLE else View.GONE
        binding.panelVehicleToolbar.groupTotalDistance.visibility = if(mVehicleNo == 0) View.GONE else View.VISIBLE
        mJobCheckpointListAdapter = JobCheckpointListAdapter(this, this)
        mJobCheckpointListViewpagerAdapter = JobCheckpointListViewpagerAdapter(this)
        mTooltipViewModel = ViewModelProvider(this).get(TooltipViewModel::class.java)
        mTimerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

        binding.panelJobDetails.rvCheckpoint.adapter = mJobCheckpointListAdapter
        // The sheet is collapsed with a changing peek height rather than hidden, and the callback
        // scrolls its content back to the top on each collapse.
        mBottomSheetBehavior = BottomSheetBehavior.from(binding.panelJobDetails.panelJobDetailTooltip)
        mBottomSheetBehavior.addBottomSheetCallback(BottomSheetCallback())
        // A shimmer placeholder fills the sheet until the first successful result calls
        // stopShimmer.
        startShimmer()

        binding.panelVehicleToolbar.btnBack.setOnClickListener {
            isDetailScreen = false
            onBackPressed()
        }

        binding.btnBackDetail.setOnClickListener {
            onBackPressed()
        }
        // The pager and the checkpoint markers are fed the same checkpoint list, so a page
        // position is also an index into mJobDetailItem.checkpoints.
        binding.viewpagerCheckpoints.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mJobDetailItem?.let {
                    // The size check keeps page events that arrive before any checkpoints exist
                    // from indexing an empty list.
                    if (it.checkpoints.size > 0) {
                        animateCameraWithZoom(LatLng(it.checkpoints[position].lat, it.checkpoints[position].lon))
                    }
                }

            }
        })

        binding.panelMapButtons.btnPath.setOnClickListener {
            showPathSettingDialog()
        }

        // Playback gets the vehicle details, the actual start and end times of the job and the
        // whole JobDetailItem; with no data loaded yet the tap does nothing.
        binding.btnPlayback.setOnClickListener {
            mJobDetailItem?.let {
                startActivity(
                    Intent(this, PlaybackJobActivity::class.java)
                        .putExtra("vehicleId", it.vehicleDetail?.vehicleId)
                        .putExtra("vehicleNo", it.vehicleDetail?.vehicleName)
                        .putExtra("speedUnit", it.vehicleDetail?.speedUnit)
                        .putExtra("vehicleType", it.vehicleDetail?.vehicleStatus)
                        .putExtra("fromTripDetail", true)
                        .putExtra("from", it.jobDetail?.actualStartTime)
                        .putExtra("to", it.jobDetail?.actualEndTime)
                        .putExtra("toolTipModel", it)
                )
            }
        }
    }

    override fun getMapLayoutResId(): Int {
        return R.id.map_container
    }

    /**
     * Runs once the map can take overlays; only from here on are the timer, the marker click
     * handler and both observers set up.
     */
    override fun onBaseMapReady() {
        mTimerViewModel.startTimer(INITIAL_DELAY_INTERVAL, TOOLTIP_DATA_INTERVAL)
        showHideTooltip(true)
        // Only markers whose attached object is a Checkpoint get through the cast, so taps on the
        // vehicle or flag markers are ignored.
        setOnBaseMarkerClickIntegration { _, any ->
            mJobDetailItem?.let { data ->
                (any as? JobDetailItem.Checkpoint)?.let { clickedCheckpoint ->
                    val index = data.checkpoints.indexOf(clickedCheckpoint)
                    // Same switch to detail mode as onRecyclerItemClick: peek height 0 drops the
                    // sheet, the toolbar hides and the pager shows.
                    isDetailScreen = true
                    setBottomSheetPeekHeightAndState(0)
                    showHideTooltip(false)
                    // Posted so the pager, just made visible, has been laid out before it pages to
                    // the tapped checkpoint.
                    binding.viewpagerCheckpoints.post {
                        binding.viewpagerCheckpoints.setCurrentItem(index, true)
                    }
                }
            }
        }
        mTooltipViewModel.mJobCheckpointDetailData.observe(this) {
            // Reset before the type check, so an error also lets the next tick send a new request.
            isRepeatApiCall = true
            if (it is Result.Success) {
                // A non-null mJobDetailItem means the screen was already filled, so this is a
                // refresh: no shimmer and no camera move, which keeps the user's zoom and pan.
                if (mJobDetailItem != null) {
                    // Refresh: clear the previous overlays and redraw with the new data
                    mJobDetailItem = it.data
                    // Polylines and checkpoint markers are removed and redrawn, while the vehicle
                    // and flag markers are moved in addVehicleMaker instead; if the new data is
                    // null, the overlays stay cleared and the next success takes the first-load
                    // branch.
                    mPolyline?.let { removePolyline(it) }
                    mActualPolyline?.let { removePolyline(it) }
                    alMarker?.let {
                        it.forEach {
                            removeMarker(it)
                        }
                    }
                    mJobDetailItem?.let { data ->
                        updateJobData(data)
                        addMarkerOnMp(data.checkpoints)
                        addVehicleMaker(data.vehicleDetail, data.actualPath)
                        drawPath(data.path)
                    }
                } else {
                    // First success: swap the shimmer for real content, then draw everything and
                    // fit the camera to the planned route.
                    stopShimmer()
                    setJobTooltipData(it.data)
                }
            } else if (it is Result.Error)
                it.makeToastForServerException(this)
        }
        // Each timer tick requests fresh data, unless a request is still pending
        mTimerViewModel.mElapsedTime.observe(this) {
            // A null value is what this observer writes back after handling a tick, so it is
            // skipped here.
            if (it != null) {
                // With no connection nothing is sent and the value is not reset.
                if (isInternetAvailable()) {
                    if (isRepeatApiCall) {
                        mTooltipViewModel.getJobCheckpointDetailData(
                            mJobId,
                            mJobScheduleId,
                            mJobActualId,
                            mStatusId,
                            mVehicleNo,
                            mVisitedPointIds
                        )
                        isRepeatApiCall = false
                    }
                    // Clearing the value marks this tick as handled.
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
    }

    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheetView: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            // Collapsing scrolls the sheet's content back to the top, so expanding it again starts
            // at the summary.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                binding.panelJobDetails.nestedScrollView.scrollTo(0, 0)
            }
        }
    }

    /**
     * The peek height is set in a post because the shimmer has no height until it has been laid
     * out as visible.
     */
    private fun startShimmer() {
        binding.panelJobDetails.panelShimmer.visibility = View.VISIBLE
        binding.panelJobDetails.cvJobDetail.visibility = View.GONE
        // For example, a shimmer laid out 300 tall makes the sheet peek 300 and the map keep 300
        // of bottom padding.
        binding.panelJobDetails.panelShimmer.post {
            setBottomSheetPeekHeight(binding.panelJobDetails.panelShimmer.height)
        }
        binding.panelJobDetails.panelShimmer.startShimmer()
    }

    private fun stopShimmer() {
        binding.panelJobDetails.panelShimmer.visibility = View.GONE
        binding.panelJobDetails.cvJobDetail.visibility = View.VISIBLE
        binding.panelJobDetails.cvJobDetail.post {
            setBottomSheetPeekHeight(binding.panelJobDetails.cvJobDetail.height)
        }
        binding.panelJobDetails.panelShimmer.stopShimmer()
    }

    /**
     * Sets the sheet peek, then keeps the playback button and the map's padding above it,
     * collapsing the sheet to that height.
     */
    private fun setBottomSheetPeekHeight(peekHeight: Int) {
        mBottomSheetBehavior.peekHeight = peekHeight
        val layoutParams = binding.btnPlayback.layoutParams as ConstraintLayout.LayoutParams
        val margin = resources.getDimension(R.dimen.tooltip_playback_button_margin).toInt()
        // The button sits margin above the peek: with a peek of 400 and a margin of 16 its bottom
        // margin is 416.
        layoutParams.setMargins(0, 0, margin, mBottomSheetBehavior.peekHeight + margin)
        binding.btnPlayback.layoutParams = layoutParams
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // The top padding is the toolbar height and the bottom padding the peek height, so map
        // controls and camera bounds avoid both.
        setMapPadding(0, binding.panelVehicleToolbar.root.height, 0, mBottomSheetBehavior.peekHeight)
    }

    /**
     * In detail mode Back returns to the overview; only in the overview does it close the
     * activity.
     */
    override fun onBackPressed() {
        if (isDetailScreen) {
            // Restores the peek to the measured summary card height, undoing the 0 set when detail
            // mode opened.
            setBottomSheetPeekHeightAndState(binding.panelJobDetails.cvJobDetail.height)
            showHideTooltip(true)
            mJobDetailItem?.let {
                // Fits the whole planned route with animation, since paging through checkpoints
                // zoomed in on one point.
                boundCamera(BOUND_PADDING, it.path.map { LatLng(it.lat, it.lng) } as ArrayList<LatLng>, true)
            }
            isDetailScreen = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * First-load path: stores the result, fills the views, sets up the pager, draws all overlays
     * and fits the camera once.
     */
    private fun setJobTooltipData(jobDetailItem: JobDetailItem?) {
        mJobDetailItem = jobDetailItem
        jobDetailItem?.let { data ->
            updateJobData(data)
            binding.viewpagerCheckpoints.apply {
                // clipToPadding and clipChildren off, with three pages kept offscreen, let
                // neighbouring pages show at the edges of the current one.
                adapter = mJobCheckpointListViewpagerAdapter
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3
            }
            addMarkerOnMp(data.checkpoints)
            drawPath(data.path)
            addVehicleMaker(data.vehicleDetail, data.actualPath)
            // Camera fit without animation, used only on first load; refreshes leave the camera
            // where the user put it.
            boundCamera(data.path)
        }
    }

    /**
     * Writes job text, counts and colours into the toolbar and sheet, then gives the checkpoint
     * list to both adapters; called on first load and on every refresh.
     */
    private fun updateJobData(jobDetailItem: JobDetailItem) {
        jobDetailItem.jobDetail?.let { item ->
            binding.btnPlayback.visibility = if(item.status == JOB_STATUS_COMPLETED && mVehicleNo != 0) View.VISIBLE else  View.GONE
            binding.panelVehicleToolbar.tvJobName.text = item.name
            binding.panelVehicleToolbar.tvJobStatus.text = item.statusLabel
            // An in-progress job shows a sub-panel under the toolbar, so its top panel uses a
            // background without the rounded variant; other statuses hide the sub-panel.
            binding.panelVehicleToolbar.panelJobDetail.setBackgroundResource(
                if(item.status == JOB_STATUS_IN_PROGRESS) R.drawable.bg_job_detail_toolbar else R.drawable.bg_job_detail_toolbar_round
            )
            binding.panelVehicleToolbar.panelJobSubDetail.setBackgroundResource(R.drawable.bg_job_toolbar_sub_detail)
            binding.panelVehicleToolbar.panelJobSubDetail.setVisible(item.status == JOB_STATUS_IN_PROGRESS)
            binding.panelVehicleToolbar.panelJobDetail.background.setTint(ContextCompat.getColor(this, getJobStatusBackgroundColor(item.status)))
            binding.panelVehicleToolbar.panelJobSubDetail.background.setTint(
                ContextCompat.getColor(this, getJobDetailSubStatusBackgroundColor(item.status))
            )
            binding.panelVehicleToolbar.tvCheckPointCompletedPercentage.text = item.checkpointVisitedPercentage
            binding.panelVehicleToolbar.tvTripCompletedPercentage.text = item.jobCompletePercentage
            binding.panelVehicleToolbar.tvTotalAlerts.text = item.alertCount.toString()

            // The pattern is the user's date format, a space, then a 12- or 24-hour time format
            // chosen from the user setting.
            binding.panelJobDetails.tvJobStartTime.text = DateUtility.getFormatDate(
                getHelper().dateFormat + " " + Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()),
                item.startTime
            )
            binding.panelJobDetails.tvJobEndTime.text = DateUtility.getFormatDate(
                getHelper().dateFormat + " " + Utility.getUserTimeFormate(Utility.isUserTime24HourFormate()),
                item.endTime
            )
            binding.panelJobDetails.tvChecklistLabel.text = item.checkpointsLabel
            binding.panelJobDetails.tvChecklistValue.text = item.checkpoints.toString()
            binding.panelJobDetails.tvVisitedLabel.text = item.visitedLabel
            binding.panelJobDetails.tvVisitedValue.text = item.visited.toString()
            binding.panelJobDetails.tvUpcomingLabel.text = item.upcomingLabel
            binding.panelJobDetails.tvUpcomingValue.text = item.upcoming.toString()
            binding.panelJobDetails.tvMissedLabel.text = item.missedLabel
            binding.panelJobDetails.tvMissedValue.text = item.missed.toString()
            binding.panelJobDetails.tvZoneLabel.text = item.zoneLabel
            binding.panelJobDetails.tvZoneValue.text = item.zone
            binding.panelJobDetails.tvWardLabel.text = item.wardLabel
            binding.panelJobDetails.tvWardValue.text = item.ward
        }
        // Both adapters get the same list so list rows, pager pages and markers share positions.
        mJobCheckpointListAdapter.addData(jobDetailItem.checkpoints)
        mJobCheckpointListViewpagerAdapter.addData(jobDetailItem.checkpoints)
    }

    /**
     * The planned route is drawn dashed, width 15, and the stored handle lets a refresh remove it
     * and the dialog toggle it.
     */
    private fun drawPath(alPath: ArrayList<JobDetailItem.Path>) {
        mPolyline = addDashedPolyLine(R.color.colorPrivateMode, 15, alPath.map {
            LatLng(it.lat, it.lng)
        } as ArrayList<LatLng>)
        // The current switch state is applied right after creation, so a redraw keeps a route the
        // user had hidden.
        hidePolyLine(mPolyline, mShowPlanPath)
    }

    /**
     * The driven route is drawn solid, width 10, and is called from addVehicleMaker even when the
     * path is empty.
     */
    private fun drawActualPath(alPath: ArrayList<JobDetailItem.Path>) {
        mActualPolyline = addPolyLine(R.color.colorJobPath, 10, alPath.map {
            LatLng(it.lat, it.lng)
        } as ArrayList<LatLng>)
        hidePolyLine(mActualPolyline, mShowActualPath)
    }

    /**
     * Starts a fresh handle list on each call, so the old markers must be removed first, as the
     * refresh path does.
     */
    private fun addMarkerOnMp(alCheckpoints: ArrayList<JobDetailItem.Checkpoint>) {
        alMarker = ArrayList()
        for (checkpoint in alCheckpoints) {
            val latLng = LatLng(checkpoint.lat, checkpoint.lon)
            // The checkpoint is attached to its marker so the marker click handler can cast it
            // back and find its index.
            val marker = addMarker(
                latLng,
                ImageHelper.getJobCheckpointImage(this, getCheckpointMarkerImage(checkpoint.status)),
                0f,
                0f,
                0f, checkpoint
            )
            alMarker?.add(marker)
        }
    }

    /**
     * Places the start and end flags at the first and last points of the driven route, places or
     * moves the vehicle marker, then draws the driven route.
     */
    private fun addVehicleMaker(vehicleInfo: JobDetailItem.VehicleDetail?, alActualPath: ArrayList<JobDetailItem.Path>) {
        // Without driven points no flags are placed or moved.
        if (alActualPath.isNotEmpty()) {
            val mStartLatLng = LatLng(alActualPath.first().lat, alActualPath.first().lng)
            val mEndLatLng = LatLng(alActualPath.last().lat, alActualPath.last().lng)
            // The start marker is added once and never moved, since the route's first point stays
            // put.
            if (mStartMarker == null) {
                mStartMarker = addMarker(
                    mStartLatLng,
                    getBitmapFromDrawable(R.drawable.ic_start_flag),
                    0.5f,
                    0.5f,
                    0f
                )
            }
            // The end flag is moved to the newest last point on refresh, or added with a centred
            // anchor on first draw.
            mEndMarker?.let { changeMarkerPosition(it, mEndLatLng, getBitmapFromDrawable(R.drawable.ic_end_flag)) } ?: run {
                mEndMarker = addMarker(
                    mEndLatLng,
                    getBitmapFromDrawable(R.drawable.ic_end_flag),
                    0.5f,
                    0.5f
                )
            }
        }
        vehicleInfo?.let { data ->
            val latLon = LatLng(data.lat, data.lng)
            // The icon depends on vehicle type and status, so a refresh can change it as well as
            // the position.
            val icon: Int = ImageHelper(this).getMapVehicleImage(data.vehicleType, data.vehicleStatus)
            val mMapImageBitmap = getBimapFromResource(
                icon
            )
            // The heading is set only when the marker is created; later refreshes pass only
            // position and bitmap. Types flagged by isNeedAngleReset are drawn at angle 0.
            mVehicleMarker?.let { changeMarkerPosition(it, latLon, mMapImageBitmap) } ?: run {
                mVehicleMarker = addMarker(
                    latLon, mMapImageBitmap, 0.5f, 0.5f,
                    if (Utility.isNeedAngleReset(data.vehicleType)) 0f else data.angle
                )
            }
        }
        drawActualPath(alActualPath)
    }

    /**
     * Fits the planned route without animation; onBackPressed calls the three-argument form
     * directly with animation on.
     */
    private fun boundCamera(alPath: ArrayList<JobDetailItem.Path>) {
        boundCamera(BOUND_PADDING, alPath.map { LatLng(it.lat, it.lng) } as ArrayList<LatLng>, false)
    }

    /**
     * A tapped row opens detail mode at the same position in the pager, which uses the same list.
     */
    override fun onRecyclerItemClick(position: Int, checkpoint: JobDetailItem.Checkpoint) {
        isDetailScreen = true
        setBottomSheetPeekHeightAndState(0)
        showHideTooltip(false)
        binding.viewpagerCheckpoints.post {
            binding.viewpagerCheckpoints.setCurrentItem(position, true)
        }
    }

    /**
     * Animates the peek change and collapses the sheet; a peek of 0 moves the sheet out of view in
     * detail mode.
     */
    private fun setBottomSheetPeekHeightAndState(peekHeight: Int) {
        mBottomSheetBehavior.setPeekHeight(peekHeight, true)
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Switches between the overview (toolbar and sheet) and detail mode (pager and its own back
     * button), moving the map padding and scale bar to match.
     */
    private fun showHideTooltip(isShow: Boolean) {
        binding.panelVehicleToolbar.root.setVisible(isShow)
        binding.btnBackDetail.setVisible(!isShow)
        binding.viewpagerCheckpoints.setVisible(!isShow)
        // In the overview the map is padded below the toolbar and above the sheet's current peek.
        if (isShow) {
            setMapPadding(0, binding.panelVehicleToolbar.root.height, 0, mBottomSheetBehavior.peekHeight)
            updateMapScaleMargin(0, resources.getDimensionPixelSize(R.dimen.multiple_map_scale_top_margin), 0, 0)
        } else {
            // Posted because the pager may not have a height until it has been laid out as
            // visible.
            binding.viewpagerCheckpoints.post {
                setMapPadding(0, 0, 0, binding.viewpagerCheckpoints.height)
            }
            updateMapScaleMargin(0, resources.getDimensionPixelSize(R.dimen.job_detail_map_scale_top_margin), 0, 0)
        }
    }

    /**
     * Renders a drawable, vector ones included, into a bitmap at its own size for use as a marker
     * icon.
     */
    private fun getBitmapFromDrawable(id: Int): Bitmap {
        val vectorDrawable = ContextCompat.getDrawable(applicationContext, id)
        // If the resource cannot be loaded, a blank 20 by 20 bitmap is returned.
        var bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        vectorDrawable?.let {
            bitmap = Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
        return bitmap
    }

    private fun showPathSettingDialog() {
        // This local binding shadows the activity's binding inside the method and belongs to the
        // dialog's layout.
        val binding = LayPathSettingDialogBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this, R.style.ReportBottomSheetDialog)

        dialog.setContentView(binding.root)

        // Switches start from the stored flags, so the dialog reflects earlier choices.
        binding.swActualPath.isChecked = mShowActualPath
        binding.swDefinePath.isChecked = mShowPlanPath

        binding.swActualPath.setOnCheckedChangeListener { _, isChecked ->
            mShowActualPath = isChecked
            // The visibility flags are kept in fields so that reopening the dialog shows the
            // current state. Redrawn polylines apply these flags after they are created.
            hidePolyLine(mActualPolyline, isChecked)
        }

        binding.swDefinePath.setOnCheckedChangeListener { _, isChecked ->
            mShowPlanPath = isChecked
            hidePolyLine(mPolyline, isChecked)
        }

        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Checkpoint status 0 is missed, 1 visited and 2 upcoming; any other value gets the generic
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
     * Darker shade for the in-progress sub-panel; 3 and any unknown status fall to the upcoming
     * colour.
     */
    private fun getJobDetailSubStatusBackgroundColor(jobStatus: Int): Int {
        return when (jobStatus) {
            0 -> R.color.colorDarkJobFailed
            1 -> R.color.colorDarkJobCompleted
            2 -> R.color.colorDarkJobInProgress
            else -> R.color.colorDarkJobUpcoming
        }
    }

    /**
     * Toolbar tint by job status, with the same mapping as the darker variant above.
     */
    private fun getJobStatusBackgroundColor(jobStatus: Int): Int {
        return when (jobStatus) {
            0 -> R.color.colorJobFailed
            1 -> R.color.colorJobCompleted
            2 -> R.color.colorJobInProgress
            else -> R.color.colorJobUpcoming
        }
    }
}
