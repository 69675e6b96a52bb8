/*
 * Shows one school trip on a map, with a bottom-sheet panel of checkpoints and students, and can
 * replay the recorded route. Once the base map is ready, a timer drives repeated trip-detail
 * requests. The first result draws markers, the defined and actual paths, and the vehicle marker;
 * later results only refresh the panel and checkpoint markers. Live vehicle fixes are turned into
 * intermediate positions by MapViewModel, which move the vehicle marker and extend a short smooth
 * polyline. Playback is driven by the position index in TripPlaybackViewModel, and the live and
 * playback handlers share the single vehicle marker and mTripDetailItem.
 */
package welratec.trakzee.school

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivitySchoolTripDetailBinding
import welratec.trakzee.databinding.LayPathSettingDialogBinding
import welratec.trakzee.dialog.CallDriverBottomSheet
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.SchoolLiveTripDetailItem
import welratec.trakzee.models.SchoolLiveTripDetailItem.Checkpoint
import welratec.trakzee.models.SchoolLiveTripDetailItem.Path
import welratec.trakzee.models.SchoolLiveTripDetailItem.VehicleDetail
import welratec.trakzee.school.adapter.SchoolCheckPointAdapter
import welratec.trakzee.school.adapter.SchoolCheckPointStudentAdapter
import welratec.trakzee.viewmodel.MapViewModel
import welratec.trakzee.viewmodel.SchoolTrackingViewModel
import welratec.trakzee.viewmodel.TripPlaybackViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The view binding is inflated by BaseMapActivity, and the map drawing helpers used below come
 * from that base class.
 */
class SchoolTripDetailActivity :
    BaseMapActivity<ActivitySchoolTripDetailBinding>(ActivitySchoolTripDetailBinding::inflate) {

    companion object {
        /**
         * Repeat period in milliseconds (30 s) passed to TimerViewModel.startTimer; the zero
         * initial delay below makes the first request go out at once.
         */
        private const val TOOLTIP_DATA_INTERVAL = 30000L
        private const val INITIAL_DELAY_INTERVAL = 0L
        /**
         * Padding given to the base boundCamera when fitting the map to all checkpoints.
         */
        private const val BOUND_PADDING = 150

        @JvmStatic
        fun openTripDetail(context: Context, jobId: Int, vehicleId: Int, isPlayback: Boolean = false) {
            context.startActivity(Intent(context, SchoolTripDetailActivity::class.java).apply {
                putExtra("job_id", jobId)
                putExtra("vehicleId", vehicleId)
                putExtra("startPlayback", isPlayback)
            })
        }
    }

    private lateinit var mTimerViewModel: TimerViewModel
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var mTripCheckpointListAdapter: SchoolCheckPointAdapter
    private lateinit var mTripStudentListAdapter: SchoolCheckPointStudentAdapter
    private lateinit var mTooltipViewModel: TooltipViewModel
    private lateinit var mMapViewModel: MapViewModel

    private val mSchoolViewModel: SchoolTrackingViewModel by viewModels()
    private val mPlaybackViewModel: TripPlaybackViewModel<Path> by viewModels()

    private var mTripDetailItem: SchoolLiveTripDetailItem? = null

    /**
     * Guards against overlapping trip-detail requests: it is cleared when a request is sent and
     * set again when any trip-detail result arrives, whether success, error or another state.
     */
    private var isRepeatApiCall: Boolean = true
    /**
     * Markers for the current checkpoints; each refresh removes them before addMarkerOnMp builds a
     * new list.
     */
    private var alMarker: ArrayList<Any>? = null
    private var mDefinePolyline: Any? = null
    private var mActualPolyline: Any? = null
    /**
     * A short live segment that grows with interpolated positions; smoothIndex counts the points
     * appended since it was created and triggers a merge into mActualPolyline.
     */
    private var mSmoothPolyline: Any? = null
    private var mVehicleMarker: Any? = null
    private var smoothIndex = 0

    private var mShowDefinedPath: Boolean = true
    private var mShowActualPath: Boolean = true

    /**
     * The previous playback point, used for the heading; it starts at (0,0), so the first heading
     * is measured from that origin.
     */
    private var mLasPlayPosition = LatLng(0.0, 0.0)
    /**
     * A latitude of 0.0 means no earlier live fix, so the first fix is only stored and not
     * animated.
     */
    private var mLastVehiclePosition = LatLng(0.0, 0.0)

    private val startPlayback: Boolean by lazy { intent.getBooleanExtra("startPlayback", false) }
    private val mJobId: Int by lazy { intent.getIntExtra("job_id", 0) }
    private val mVehicleId: Int by lazy { intent.getIntExtra("vehicleId", 0) }

    /**
     * The timer and observers start only in onBaseMapReady, so no trip data is drawn before the
     * map exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTabs()
        mMapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        mTripCheckpointListAdapter = SchoolCheckPointAdapter()
        mTripStudentListAdapter = SchoolCheckPointStudentAdapter(true)
        mTooltipViewModel = ViewModelProvider(this)[TooltipViewModel::class.java]
        mTimerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        binding.panelTripDetails.rvCheckpointAndStudent.adapter = mTripCheckpointListAdapter
        mBottomSheetBehavior =
            BottomSheetBehavior.from(binding.panelTripDetails.panelTripDetailTooltip)
        // Resets the panel scroll whenever the sheet collapses.
        mBottomSheetBehavior.addBottomSheetCallback(BottomSheetCallback())
        startShimmer()
        setUpClickListener()
        setUpPlaybackPanelController()
    }

    private fun setUpClickListener() {
        binding.panelVehicleToolbar.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.fabPathSetting.setOnClickListener {
            showPathSettingDialog()
        }

        binding.fabDriver.setOnClickListener {
            // Only the driver info is checked for null; the attendant info is passed to the sheet
            // as it is, even when it is null.
            val list = mTripDetailItem?.vehicleDetail?.driverInfo
            when (list == null) {
                true -> {
                    makeToast(getString(R.string.no_record_found))
                }

                false -> {
                    CallDriverBottomSheet.getInstance(
                        mTripDetailItem?.vehicleDetail?.driverInfo,
                        mTripDetailItem?.vehicleDetail?.attendantInfo
                    ).show(supportFragmentManager, "Call Driver")
                }
            }
        }
        binding.fabPlayback.setOnClickListener {
            showHidePlaybackPanel(true)
        }
        // The checkpoint holds only student ids. The full student records are taken from the
        // trip's student list by filtering on those ids, so a student whose id is absent from
        // detail.studentList is dropped without notice.
        mTripCheckpointListAdapter.setOnItemClick { position, item ->
            if (item.studentList.size > 0) {
                val studentIds = item.getStudentIds()
                mTripDetailItem?.let { detail ->
                    val studentList = detail.studentList.filter { studentIds.contains(it.studentId) }
                    startActivity(Intent(this, CheckPointStudentListActivity::class.java).apply {
                        putExtra("checkPointStudentList", ArrayList(studentList))
                        putExtra("toolbarTitle", item.name)
                    })
                }
            } else {
                // A checkpoint with an empty student list shows this toast, even if the trip
                // itself has students.
                makeToast(getString(R.string.no_data_available))
            }
        }
    }

    private fun setUpPlaybackPanelController() {
        // Resetting the index to 0 reaches the index observer, which unchecks the play button and
        // moves the marker back to the first point.
        binding.panelPlayback.btnPlaybackExit.setOnClickListener {
            mPlaybackViewModel.stopUpdates()
            mPlaybackViewModel.setPositionIndex(0)
            showHidePlaybackPanel(false)
        }

        binding.panelPlayback.btnPlaybackPlay.setOnCheckedChangeListener { _, isPlay ->
            if (isPlay) mPlaybackViewModel.startUpdates() else mPlaybackViewModel.stopUpdates()
        }

        binding.panelPlayback.panelSpeedControl.setOnSpeedClick {
            mPlaybackViewModel.updateSpeed(it)
        }

        binding.panelPlayback.sbPlayback.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The fromUser check keeps the programmatic progress update in the index observer from
            // feeding back into setPositionIndex.
            override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) mPlaybackViewModel.setPositionIndex(progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
    }

    /**
     * The trip panel is made invisible rather than gone, so it keeps its layout space while the
     * playback panel is shown.
     */
    private fun showHidePlaybackPanel(isEnable: Boolean) {
        binding.panelPlayback.root.isVisible = isEnable
        binding.fabPlayback.isVisible = !isEnable
        binding.panelTripDetails.root.isInvisible = isEnable
    }

    override fun onBaseMapReady() {
        // The first tick comes right away, and the next ones follow every 30 s.
        mTimerViewModel.startTimer(INITIAL_DELAY_INTERVAL, TOOLTIP_DATA_INTERVAL)
        setUpObserver()
    }

    private fun setUpObserver() {
        // A null value marks a tick that has already been handled. The value is set to null only
        // when online, so an offline tick stays pending. A tick that arrives while a request is in
        // flight is cleared without sending a new request.
        mTimerViewModel.mElapsedTime.observe(this) {
            if (it == null) return@observe
            if (isInternetAvailable()) {
                if (isRepeatApiCall) {
                    mSchoolViewModel.getSchoolTripDetail(mJobId, mVehicleId)
                    isRepeatApiCall = false
                }
                mTimerViewModel.mElapsedTime.value = null
            }
        }
        mSchoolViewModel.mLiveTripDetailData.observe(this) {
            // Reopens the gate for every result type, so the next timer tick can send a request
            // even after an error.
            isRepeatApiCall = true
            when (it) {
                is Result.Success -> {
                    try {
                        // A non-null mTripDetailItem means the map has already been drawn. In that
                        // case only the checkpoint markers and the panel are rebuilt, and the
                        // polylines and vehicle marker are kept. The first result instead ends the
                        // shimmer and draws everything.
                        when (mTripDetailItem != null) {
                            true -> {
                                mTripDetailItem = it.data
                                alMarker?.forEach { removeMarker(it) }
                                updateTripData(mTripDetailItem!!)
                                addMarkerOnMp(mTripDetailItem!!.checkpoints)
                            }

                            false -> {
                                stopShimmer()
                                setTripTooltipData(it.data)
                            }
                        }
                        // Runs after both branches, so each refresh re-evaluates whether live
                        // vehicle polling should run.
                        checkTripStatusAndStartStopSmoothVehicleAPICall()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        makeToast("Error in Set Trip Detail Data")
                    }
                }

                is Result.Error -> {
                    it.makeToastForServerException(this)
                }

                else -> {}
            }
        }

        mSchoolViewModel.mLiveVehicleData.observe(this) {
            when (it) {
                is Result.Success -> {
                    // Animates only when there is an earlier fix and the latitude changed; a fix
                    // that differs only in longitude is stored but not animated. Example: from
                    // (10.0, 20.0) to (10.001, 20.0), computeHeading gives about 0°, which is due
                    // north.
                    if (mLastVehiclePosition.latitude != 0.0 &&
                        mLastVehiclePosition.latitude != it.data.lat
                    ) {
                        val angle = SphericalUtil.computeHeading(
                            mLastVehiclePosition, it.data.position
                        ).toFloat()
                        // The angle is stored on MapViewModel so that the position observer can
                        // rotate the marker for each intermediate point it receives.
                        mMapViewModel.mAngle = angle
                        mMapViewModel.startGenerateDummyPosition(it.data.position)
                        changeMarkerImage(
                            mVehicleMarker!!,
                            ImageHelper(this).getMapVehicleImage(
                                mTripDetailItem?.vehicleDetail?.vehicleType,
                                it.data.vehicleStatus
                            )
                        )
                    }
                    mLastVehiclePosition = it.data.position
                }

                is Result.Error -> {
                    makeToast("Error in get Vehicle Live Location")
                }

                else -> {}
            }
        }

        mMapViewModel.positionLiveData.observe(this) {
            // Skips positions where either coordinate is zero. Otherwise it moves the marker,
            // extends the smooth line, and pans only when the point leaves the visible area.
            if (mVehicleMarker!=null && it.latitude != 0.0 && it.longitude != 0.0) {
                changeMarkerPosition(mVehicleMarker!!, it, mMapViewModel.mAngle)
                updateSmoothPolyline(it)
                if (!isLocationInScreen(it)) {
                    moveCameraWithMapZoom(it)
                }
            }
        }

        mPlaybackViewModel.currentPositionIndex.observe(this) {
            // With no current item, nothing is drawn, and the seek bar and labels stay as they
            // were.
            val item = mPlaybackViewModel.currentPositionItem
            if (item == null) return@observe

            // Reaching index 0, as the exit button's reset does, turns the play toggle off.
            if (it != null && it == 0) binding.panelPlayback.btnPlaybackPlay.isChecked = false
            // If the point equals the previous one, the marker keeps its current angle;
            // computeHeading between identical points would return 0 and snap the icon north.
            val angle = if (mLasPlayPosition == item.position) {
                getMarkerAngle(mVehicleMarker!!)
            } else
                SphericalUtil.computeHeading(mLasPlayPosition, item.position)
            mLasPlayPosition = item.position
            val vehicleIcon = getBimapFromResource(
                ImageHelper(this).getMapVehicleImage(
                    mTripDetailItem?.vehicleDetail?.vehicleType ?: "Bus", item.vehicleStatus
                )
            )
            changeMarkerPosition(
                mVehicleMarker!!, item.position, vehicleIcon, angle.toFloat()
            )

            if (!isLocationInScreen(item.position)) {
                moveCameraWithObject(item.position)
            }
            // Keeps the seek bar in step with the index. The max set in setTripTooltipData makes
            // each index a valid progress value.
            binding.panelPlayback.sbPlayback.progress = it
            setPlaybackControllerData(item)
        }
    }

    private fun checkTripStatusAndStartStopSmoothVehicleAPICall() {
        // A null trip or a null completion flag counts as running. In that case live polling
        // starts only when the vehicle detail has a vehicle id.
        when (mTripDetailItem?.isTripCompleted == true) {
            true -> {
                mSchoolViewModel.stopLiveVehicleAPI()
                Log.e("TRIP_STATUS", "Complete")
            }

            false -> {
                Log.e("TRIP_STATUS", "Running")
                mTripDetailItem?.vehicleDetail?.vehicleId?.let { vehicleId ->
                    mSchoolViewModel.startLiveVehicleAPICall(vehicleId)
                }
            }
        }
    }

    private fun setPlaybackControllerData(item: Path) {
        // The clock pattern follows the user's 24-hour setting: "HH:mm" shows 14:05, while "h:mm
        // a" shows 2:05 with an AM/PM marker.
        binding.panelPlayback.tvPlaybackTime.text =
            DateUtility.getFormatDate(if (Utility.isUserTime24HourFormate()) "HH:mm" else "h:mm a", item.timeMillies)
        binding.panelPlayback.tvPlaybackSpeed.text = item.speed
        // Unit labels use an empty string when the trip detail or vehicle detail is not loaded.
        binding.panelPlayback.tvPlaybackSpeedUnit.text = mTripDetailItem?.vehicleDetail?.speedUnit ?: ""
        binding.panelPlayback.tvPlaybackDate.text =
            DateUtility.getFormatDate("dd-MM-yyyy", item.timeMillies)
        binding.panelPlayback.tvPlaybackDistance.text = item.distance
        binding.panelPlayback.tvPlaybackDistanceUnit.text = mTripDetailItem?.vehicleDetail?.distanceUnit ?: ""
    }

    private fun updateSmoothPolyline(position: LatLng) {
        // The first call creates the line with a single point and does not increment smoothIndex;
        // each later call appends one point and counts it.
        when (mSmoothPolyline != null) {
            true -> {
                updatePolyLinePoint(position, mSmoothPolyline!!)
                smoothIndex++
            }

            false -> {
                val line = addPolyLine(
                    ContextCompat.getColor(this, R.color.colorActualPathTrip), 9, arrayListOf(position)
                )
                mSmoothPolyline = line
            }
        }
        // Once the smooth line grows large, merge its points into the actual path and start a new one
        if (smoothIndex > 1000 && mActualPolyline != null) {
            val lst = getPolyLinePoints(mSmoothPolyline!!)
            removePolyline(mSmoothPolyline!!)
            updatePolyLinePoints(lst, mActualPolyline!!)
            smoothIndex = 0
            mSmoothPolyline = null
            updateSmoothPolyline(position)
        }
        // Visibility is applied on every update, so a change to the actual-path switch reaches the
        // smooth segment at the next live position.
        hidePolyLine(mSmoothPolyline, mShowActualPath)
    }

    private fun startShimmer() {
        binding.panelTripDetails.panelShimmer.isVisible = true
        binding.panelTripDetails.cvTripDetail.isVisible = false
        binding.panelTripDetails.panelShimmer.startShimmer()
    }

    private fun stopShimmer() {
        binding.panelTripDetails.panelShimmer.isVisible = false
        binding.panelTripDetails.cvTripDetail.isVisible = true
        setBottomSheetPeekHeight()
        binding.panelTripDetails.panelShimmer.stopShimmer()
    }

    private fun setBottomSheetPeekHeight() {
        var peakHeight: Int
        // Posting waits until the card, just made visible, has been measured. For example, a 400
        // px card with a 20 px arrow gives a peek of 460 px. The map padding then leaves the
        // toolbar height at the top, twice the FAB width on the right, and the peek height at the
        // bottom.
        binding.panelTripDetails.cvTripDetail.post {
            peakHeight = binding.panelTripDetails.cvTripDetail.height +
                    binding.panelTripDetails.viewArrow.height * 3
            mBottomSheetBehavior.peekHeight = peakHeight
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            setMapPadding(
                0,
                binding.panelVehicleToolbar.root.height,
                binding.fabPathSetting.width * 2,
                mBottomSheetBehavior.peekHeight
            )
        }
    }

    private fun setTripTooltipData(item: SchoolLiveTripDetailItem) {
        mTripDetailItem = item
        // The playback button is offered only for completed trips.
        binding.fabPlayback.isVisible = item.isTripCompleted

        val lst = item.actualPath.map { LatLng(it.lat, it.lng) }
        if (item.actualPath.size > 0) {
            mPlaybackViewModel.setDataList(item.actualPath)
            // The seek bar max is the last index; for example, 50 path points give a max of 49, so
            // each progress step maps to one point.
            binding.panelPlayback.sbPlayback.max = item.actualPath.size - 1
            setPlaybackControllerData(item.actualPath[0])
            // When the screen was opened for playback, the panel is shown at once and the timer is
            // stopped, so no further refreshes or live polling requests follow.
            if (startPlayback) {
                binding.fabPlayback.performClick()
                mTimerViewModel.stopTimer()
            }
        }

        // Order matters here: drawActualPath starts the smooth line at the last actual point, so
        // the live segment continues from the recorded path. The camera is fitted to the
        // checkpoints, not to the paths.
        mTripDetailItem?.let {
            updateTripData(it)
            addMarkerOnMp(it.checkpoints)
            drawDefiedPath(it.definedPath)
            drawActualPath(ArrayList(lst))
            boundCamera(it.checkpoints)
            addVehicleMaker(item.vehicleDetail)
        }
    }


    private fun updateTripData(item: SchoolLiveTripDetailItem) {
        binding.panelVehicleToolbar.tvTripName.text = item.tripName
        binding.panelVehicleToolbar.tvVehicleNo.text = item.vehicleDetail?.vehicleName ?: ""
        binding.panelVehicleToolbar.tvTotalAlerts.text = item.totalAlerts

        binding.panelTripDetails.checkPointVisited.setValue(item.totalVisited.toString())
        binding.panelTripDetails.checkPointUpcoming.setValue(item.totalUpcoming.toString())
        binding.panelTripDetails.checkPointUnWanted.setValue(item.totalUnwantedPoint.toString())
        binding.panelTripDetails.checkPointMissed.setValue(item.totalMissed.toString())
        binding.panelTripDetails.tvTotalCheckPoint.text = item.totalCheckPoint

        // Any setting other than "12" is treated as 24-hour, and its negation is passed to
        // convertToAMPMFormat as the 12-hour flag.
        val viewTime = if (helper.userTimeFormate == "12") false else true

        binding.panelTripDetails.panelTime.tvEstStart.text =
            convertToAMPMFormat(!viewTime, item.estStartTime.split(" ").getOrNull(1))
        binding.panelTripDetails.panelTime.tvEstEnd.text =
            convertToAMPMFormat(!viewTime, item.estEndTime.split(" ").getOrNull(1))
        binding.panelTripDetails.panelTime.btnEstDuration.text = item.estDuration

        binding.panelTripDetails.panelTime.tvActStart.text =
            convertToAMPMFormat(!viewTime, item.actStartTime.split(" ").getOrNull(1) ?: item.actStartTime)
        binding.panelTripDetails.panelTime.tvActEnd.text =
            convertToAMPMFormat(!viewTime, item.actEndTime.split(" ").getOrNull(1) ?: item.actEndTime)
        binding.panelTripDetails.panelTime.btnActDuration.text = item.actDuration
        // The actual-time block is hidden until an actual duration is present.
        binding.panelTripDetails.panelTime.groupActTime.isGone = item.actDuration.isEmpty()

        // Both adapters are fed on every refresh, so the tab listener's empty-state check depends
        // on what addAll does with earlier items.
        mTripCheckpointListAdapter.addAll(item.checkpoints)
        mTripStudentListAdapter.addAll(item.studentList)
    }

    private fun drawDefiedPath(alPath: ArrayList<Path>) {
        // An empty defined path draws nothing and leaves mDefinePolyline null, so the path switch
        // has no line to toggle.
        if (alPath.size > 0) {
            val lstPoint = ArrayList(alPath.map { LatLng(it.lat, it.lng) })
            mDefinePolyline = addRoadPolyLine(15, lstPoint)
        }
    }

    private fun drawActualPath(path: ArrayList<LatLng>) {
        // An empty actual path leaves mActualPolyline null. The smooth line then only starts with
        // the first live position, and it is never merged into an actual path.
        if (path.size > 0) {
            val line = addPolyLine(
                ContextCompat.getColor(this, R.color.colorActualPathTrip), 9, path
            )
            mActualPolyline = line
            updateSmoothPolyline(path.last())
        }
    }

    private fun addMarkerOnMp(alCheckpoints: ArrayList<Checkpoint>) {
        // Starts a new list each time, so removing the old markers is left to the caller before
        // this runs. Each marker is anchored at its bottom edge and carries its Checkpoint as the
        // user object.
        alMarker = ArrayList()
        alCheckpoints.forEach {
            val option = addMarker(
                LatLng(it.lat, it.lng), ImageHelper(this).getPointImageWithNumberForMap(
                    it.seqName, it.isPointVisited()
                ), pivotY = 1.0f, userObject = it
            )
            alMarker?.add(option)
        }
    }

    private fun addVehicleMaker(vehicleInfo: VehicleDetail?) {
        vehicleInfo?.let {
            // The vehicle marker is created only once, so later calls with new vehicle details do
            // not move or replace it.
            if (mVehicleMarker == null)
                mVehicleMarker = addMarker(
                    LatLng(it.lat, it.lng),
                    getBimapFromResource(ImageHelper(this).getMapVehicleImage(it.vehicleType, it.vehicleStatus)),
                    pivotX = 0.5f,
                    pivotY = 0.5f,
                    angle = if (Utility.isNeedAngleReset(it.vehicleType)) {
                        0.toFloat()
                    } else {
                        it.angle
                    }
                )
        }
    }

    private fun boundCamera(alPath: ArrayList<Checkpoint>) {
        val list = ArrayList(alPath.map { it.getPosition() })
        boundCamera(BOUND_PADDING, list, false)
    }

    /**
     * Scrolling back to the top on collapse means that expanding the sheet again starts at the
     * beginning of the list.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheetView: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                binding.panelTripDetails.nestedScrollView.scrollTo(0, 0)
            }
        }

        override fun onSlide(bottomSheetView: View, newState: Float) {}
    }

    private fun setUpTabs() {
        binding.panelTripDetails.tabTripVehicle.apply {
            addTab(newTab().setText(R.string.check_points))
            addTab(newTab().setText(R.string.students))
            // The listener is a property initialized when the activity is constructed, so it is
            // already set when onCreate calls this method even though it is declared further down.
            addOnTabSelectedListener(onTripStudentTabSelectListener)
        }
    }


    private val onTripStudentTabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tab 0 shows checkpoints and any other tab shows students. The "no data" label is
            // based on the item count of the chosen adapter.
            when (binding.panelTripDetails.tabTripVehicle.selectedTabPosition == 0) {
                true -> {
                    binding.panelTripDetails.rvCheckpointAndStudent.adapter =
                        mTripCheckpointListAdapter
                    binding.panelTripDetails.tvNoData.isVisible =
                        mTripCheckpointListAdapter.itemCount == 0
                }

                false -> {
                    binding.panelTripDetails.rvCheckpointAndStudent.adapter =
                        mTripStudentListAdapter
                    binding.panelTripDetails.tvNoData.isVisible =
                        mTripStudentListAdapter.itemCount == 0
                }
            }
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {}

        override fun onTabReselected(p0: TabLayout.Tab?) {}
    }

    private fun showPathSettingDialog() {
        // A new sheet is built on each open. Its switches start from the stored flags, changes
        // apply to the map at once, and the flags carry over to the next open.
        val view = LayPathSettingDialogBinding.inflate(layoutInflater)
        val pathSettingBottomSheet = BottomSheetDialog(this, R.style.ReportBottomSheetDialog)
        pathSettingBottomSheet.setContentView(view.root)
        view.swActualPath.isChecked = mShowActualPath
        view.swDefinePath.isChecked = mShowDefinedPath

        view.swActualPath.setOnCheckedChangeListener { _, isChecked ->
            mShowActualPath = isChecked
            // Only the actual and defined lines are toggled here; the smooth segment picks up the
            // new flag on its next update.
            hidePolyLine(mActualPolyline, mShowActualPath)
        }

        view.swDefinePath.setOnCheckedChangeListener { _, isChecked ->
            mShowDefinedPath = isChecked
            hidePolyLine(mDefinePolyline, mShowDefinedPath)
        }

        view.ivClose.setOnClickListener {
            pathSettingBottomSheet.dismiss()
        }
        pathSettingBottomSheet.show()
    }

    private fun convertToAMPMFormat(isUserIn12Hour: Boolean = false, inputString: String?): String {
        // Null, empty, or dash-containing input gives an empty string.
        if (inputString == null) return ""
        if (inputString.isEmpty()) return ""
        if (inputString.contains("-")) return ""
        // Only 12-hour users get a conversion, for example "14:30" to "02:30 PM", with the AM/PM
        // text taken from the default locale. Input that fails to parse is returned unchanged, and
        // 24-hour users get the input as it is.
        if (isUserIn12Hour)
            return try {
                val inputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

                // Parse the input string
                val date = inputFormat.parse(inputString)

                // Format the parsed date
                outputFormat.format(date)
            } catch (e: Exception) {
                inputString
            }
        else return inputString
    }

    /**
     * Tells BaseMapActivity which container in the layout holds the map.
     */
    override fun getMapLayoutResId(): Int = R.id.map_container
}
