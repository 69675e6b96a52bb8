/*
 * Shows a live map and a bottom-sheet list of school trips or vehicles, refreshed by a timer that
 * sends a pair of view-model requests and filtered by status chips. A timer tick sends both
 * requests only when the previous pair has been answered. The observers in setUpObserver store the
 * results in schoolLiveTripItem and liveTrackItem and call setData, which renders only the active
 * tab. Rendering filters the held data by the status names kept in the companion, updates the chip
 * counts, rebuilds the map cluster items and moves the camera only while forceBound is set. Data
 * observers, marker clicks and geofence drawing are wired only in onBaseMapReady, after init has
 * created the adapters they use.
 */
package welratec.trakzee.school

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.welratec.report.detail.widget.CustomAlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentLiveTrackingSchoolBinding
import welratec.trakzee.enums.EnumTripStatus
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.enums.EnumVehicleTripStatus
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.main.AreaMeasurementActivity
import welratec.trakzee.main.ShareLocationActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SchoolLiveTrip
import welratec.trakzee.models.SchoolLiveTripItem
import welratec.trakzee.models.StatusItem
import welratec.trakzee.school.adapter.LiveTrackingSchoolVehicleAdapter
import welratec.trakzee.school.adapter.LiveTrackingTripsAdapter
import welratec.trakzee.school.adapter.SchoolManagerFilterAdapter
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.viewmodel.LocateMeViewModel
import welratec.trakzee.viewmodel.SchoolTrackingViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.MapSettingsDialog

/**
 * Fragment drawing trips or vehicles on the base map; MapSettingsDialog reports clustering, map
 * type, geofence and today-path choices back through the ClickIntegration overrides below.
 */
class LiveTrackingSchool :
    BaseMapFragment<FragmentLiveTrackingSchoolBinding>(FragmentLiveTrackingSchoolBinding::inflate),
    MapSettingsDialog.ClickIntegration {

    /**
     * Created in init. It is dismissed after a geofence choice, and its map-type check is
     * refreshed when the map becomes ready or the type changes.
     */
    private var mapSettingsDialog: MapSettingsDialog? = null
    /**
     * Latest trip response. It stays null until the first Success arrives, and setTripListData
     * draws nothing while it is null.
     */
    private var schoolLiveTripItem: SchoolLiveTripItem? = null
    /**
     * While true, the next render fits the camera to the drawn markers and then clears the flag,
     * so the periodic refreshes leave the user's camera alone. Filter clicks and tab switches set
     * it again.
     */
    private var forceBound = true
    /**
     * Latest vehicle response. It starts as an empty LiveTrackingItems, so the vehicle tab and the
     * idle callback can read it before any response arrives.
     */
    private var liveTrackItem = LiveTrackingItems()
    /**
     * Passed to getCurrentLocation. It is set true by the current-location button or when GPS is
     * reported enabled, and reset to false when the map becomes ready.
     */
    private var isAnimateOnCurrentLocation: Boolean = false
    private val locateMeViewModel: LocateMeViewModel by viewModels()
    /**
     * Assigned in init; the search focus listener, setPeekHeight and BottomSheetCallback rely on
     * init having run.
     */
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    private val mViewModel: SchoolTrackingViewModel by viewModels()
    private lateinit var adTripStatusFilter: SchoolManagerFilterAdapter
    private lateinit var adVehicleStatusFilter: SchoolManagerFilterAdapter
    private lateinit var adVehicleTripStatusFilter: SchoolManagerFilterAdapter
    private lateinit var adTripListAdapter: LiveTrackingTripsAdapter
    /**
     * Nullable, but init assigns it before any listener can run; the click and search code
     * dereference it with !!.
     */
    private var adVehicleListAdapter: LiveTrackingSchoolVehicleAdapter? = null
    /**
     * Obtained in populateUI before init runs. Its mElapsedTime values drive the refresh, and
     * onMarkerShowLabel writes to it to force an extra tick.
     */
    private lateinit var mTimerViewModel: TimerViewModel
    /**
     * Gate for the timer. It is cleared when both requests are sent and set again when either
     * response arrives, as Success or Error, so a tick never starts a new pair while the previous
     * pair has had no answer.
     */
    private var isRepeatApiCall = true
    /**
     * True while the trip tab is active and false for the vehicle tab. It picks the list adapter,
     * the visible chip rows, the search target, the render path and one term of the peek height.
     */
    private var isTripFilterTabSelected: Boolean = true
    /**
     * These vars are shared by every instance of the fragment, and init resets all three each time
     * the view is populated. Each value must be a valid name for valueOf on its enum; otherwise
     * the render throws, its catch shows a toast and nothing is drawn.
     */
    companion object {
        private var SELECTED_VEHICLE_STATUS: String = "ALL"
        private var SELECTED_VEHICLE_TRIP_STATUS = "TOTAL_TRIPS"
        private var SELECTED_TRIP_STATUS = "TOTAL_TRIPS"
        /**
         * Zero delay before the first tick, so data is requested as soon as the timer starts.
         */
        private const val INITIAL_DELAY_INTERVAL = (0).toLong()
        /**
         * Period handed to startTimer together with the zero initial delay.
         */
        private const val TIME_INTERVAL_LIVE_TRACKING: Long = 15000
    }

    /**
     * init runs first because the tick observer and later callbacks use the adapters it creates.
     * The cast fails if the host is not an AppCompatActivity, and the !! throws if it has no
     * support action bar.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Must be assigned before the observer below is attached.
        mTimerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        init()
        (activity as AppCompatActivity).supportActionBar!!.hide()
        // Bound to the view lifecycle, so ticks stop reaching this observer once the view is
        // destroyed.
        mTimerViewModel.mElapsedTime.observe(viewLifecycleOwner) { elapsedTime ->
            elapsedTime?.let { time ->
                if (isInternetAvailable()) {
                    // Both requests are sent together. isRepeatApiCall stays false until one of
                    // them returns Success or Error in setUpObserver.
                    if (isRepeatApiCall) {
                        ApiLogUtility.addLogData("getLiveTrackingData")
                        getLiveTrackingData()
                        getLiveTripsData()
                        isRepeatApiCall = false
                    }
                    // Resetting the value to null consumes the tick, because LiveData would
                    // otherwise replay the last value to a newly attached observer; the null
                    // delivery is skipped by let. A tick that arrives while offline is not
                    // cleared.
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        // The observer is attached before the timer starts, because with zero initial delay the
        // first tick may come at once.
        mTimerViewModel.startTimer(INITIAL_DELAY_INTERVAL, TIME_INTERVAL_LIVE_TRACKING)
        setUpMapType()
    }

    /**
     * Trip chips in fixed order, with TOTAL_TRIPS preselected and all counts at 0. The status
     * strings must equal EnumTripStatus names, because chip clicks store them for valueOf in
     * setTripListData. The counts are filled later from the response through the id field.
     */
    private fun getTipStatusFilterData(): ArrayList<StatusItem> {
        val statusList = ArrayList<StatusItem>()
        statusList.add(StatusItem("TOTAL_TRIPS", 0, true, EnumTripStatus.TOTAL_TRIPS.tripStatusId))
        statusList.add(StatusItem("RUNNING_TRIPS", 0, false, EnumTripStatus.RUNNING_TRIPS.tripStatusId))
        statusList.add(StatusItem("COMPLETED_TRIPS", 0, false, EnumTripStatus.COMPLETED_TRIPS.tripStatusId))
        statusList.add(StatusItem("UPCOMING_TRIPS", 0, false, EnumTripStatus.UPCOMING_TRIPS.tripStatusId))
        statusList.add(StatusItem("FAILED_TRIPS", 0, false, EnumTripStatus.FAILED_TRIPS.tripStatusId))
        return statusList
    }

    /**
     * Vehicle status chips with ALL preselected. updateVehicleStatusFilterUI maps each chip back
     * to EnumVehicleStatus through its status string, so these strings must be enum names.
     */
    private fun getVehicleStatusFilterData(): ArrayList<StatusItem> {
        val statusList = ArrayList<StatusItem>()
        statusList.add(StatusItem("ALL", 0, true, EnumVehicleStatus.ALL.statusId))
        statusList.add(StatusItem("RUNNING", 0, false, EnumVehicleStatus.RUNNING.statusId))
        statusList.add(StatusItem("IDLE", 0, false, EnumVehicleStatus.IDLE.statusId))
        statusList.add(StatusItem("STOP", 0, false, EnumVehicleStatus.STOP.statusId))
        statusList.add(StatusItem("INACTIVE", 0, false, EnumVehicleStatus.INACTIVE.statusId))
        statusList.add(StatusItem("NODATA", 0, false, EnumVehicleStatus.NODATA.statusId))
        return statusList
    }

    /**
     * Vehicle trip chips. updateVehicleTripFilterUI matches them by id, while setVehicleData
     * resolves the stored selection by name through valueOf.
     */
    private fun getVehicleTripStatusFilterData(): ArrayList<StatusItem> {
        val statusList = ArrayList<StatusItem>()
        statusList.add(StatusItem("TOTAL_TRIPS", 0, true, EnumVehicleTripStatus.TOTAL_TRIPS.tripStatusId))
        statusList.add(StatusItem("ON_TRIPS", 0, false, EnumVehicleTripStatus.ON_TRIPS.tripStatusId))
        statusList.add(StatusItem("OFF_TRIPS", 0, false, EnumVehicleTripStatus.OFF_TRIPS.tripStatusId))
        statusList.add(StatusItem("NO_TRIPS", 0, false, EnumVehicleTripStatus.NO_TRIPS.tripStatusId))
        return statusList
    }

    /**
     * One-time setup called from populateUI before the timer starts. It resets the selections,
     * builds the map settings dialog, bottom sheet, tabs and adapters, attaches the chip adapters
     * to both filter panels and wires the list clicks.
     */
    fun init() {
        // Enum toString yields the constant name unless the enum overrides it. The result has to
        // match the preselected chip strings so the first render uses the unfiltered data.
        SELECTED_VEHICLE_STATUS = EnumVehicleStatus.ALL.toString()
        SELECTED_TRIP_STATUS = EnumTripStatus.TOTAL_TRIPS.toString()
        SELECTED_VEHICLE_TRIP_STATUS = EnumVehicleTripStatus.TOTAL_TRIPS.toString()

        initializeMap()
        setUpTabs()
        // The third constructor argument comes from the screen-modify permission for this screen
        // id.
        mapSettingsDialog =
            MapSettingsDialog(requireActivity(), R.style.FullScreenDialogFilter, isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE).second).also {
                it.setClickIntegration(this)
            }
        // Starts false, so the GPS observer attached in onBaseMapReady does not move to the user's
        // location until GPS is reported enabled.
        locateMeViewModel.isGpsEnabled.value = false
        // The bottom sheet opens expanded. Its peek height is computed later in setPeekHeight,
        // once the views have been measured.
        mBottomSheetBehavior = BottomSheetBehavior.from(binding.panelTrackingDetails.panelTrackingTooltip)
        mBottomSheetBehavior.addBottomSheetCallback(BottomSheetCallback())
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        setPeekHeight()
        adTripListAdapter = LiveTrackingTripsAdapter()
        adVehicleListAdapter = LiveTrackingSchoolVehicleAdapter()
        adTripStatusFilter = SchoolManagerFilterAdapter(0)
        adVehicleStatusFilter = SchoolManagerFilterAdapter(1)
        adVehicleTripStatusFilter = SchoolManagerFilterAdapter(2)
        adVehicleStatusFilter.addAll(getVehicleStatusFilterData())
        adTripStatusFilter.addAll(getTipStatusFilterData())
        adVehicleTripStatusFilter.addAll(getVehicleTripStatusFilterData())

        // Set Adapter on Bottom Sheet Item
        binding.panelTrackingDetails.panelFilter.rvVehicleStatus.adapter = adVehicleStatusFilter
        binding.panelTrackingDetails.panelFilter.rvTipStatus.adapter = adTripStatusFilter
        binding.panelTrackingDetails.panelFilter.rvVehicleTipStatus.adapter = adVehicleTripStatusFilter

        // Set Adapter on Expandable Map Filter Item
        binding.panelMapFilter.root.alpha = 0f
        // The panel starts fully transparent. It reuses the same three adapter instances as the
        // bottom sheet, so chip selections and counts look identical in both places, and each
        // notifyItemChanged reaches both lists.
        binding.panelMapFilter.rvVehicleStatus.adapter = adVehicleStatusFilter
        binding.panelMapFilter.rvTipStatus.adapter = adTripStatusFilter
        binding.panelMapFilter.rvVehicleTipStatus.adapter = adVehicleTripStatusFilter

        // Set Trip Item Adapter
        binding.panelTrackingDetails.rvItem.adapter = adTripListAdapter

        // The label toggle starts from the stored marker-label preference.
        binding.fabShowMarker.isChecked = helper.isMarkerLabel
        setupFilterItemClick()
        setUpSearchListener()
        // The map-type button is shown only if the stored provider JSON parses to a non-empty type
        // list. Gson returns null for null or empty input, which hides the button.
        val mMapTypes: MapTypeBean? =
            Gson().fromJson(helper.mapProviderData, MapTypeBean::class.java)
        if (mMapTypes != null && mMapTypes.types.size > 0) {
            binding.btnMapType.visibility = View.VISIBLE
        } else {
            binding.btnMapType.visibility = View.GONE
        }
        binding.btnMapType.setOnClickListener {
            openMapTypeDialog()
        }

        // Click Listeners
        adTripListAdapter.setOnItemClick { _, item ->
            SchoolTripDetailActivity.openTripDetail(requireContext(), item.jobId, item.vehicleId)
        }

        // Vehicle row click. An expired object shows the expiry dialog before the suspension check
        // is made. Otherwise only rows with a non-zero latitude open SingleVehicleActivity, which
        // receives the whole model as a Serializable under "openTooltipModel".
        adVehicleListAdapter!!.setOnItemClick { _, item ->
            if (item.isExpire) {
                Utility.showObjectExpiryDialog(requireActivity(), requireActivity().getString(
                    R.string.OBJECT_EXPIRY_SUMMARY),item.vehicleNumber, item.expireDate)
            } else if (item.isVehicleSuspend) {
                Utility.showObjectSuspendedDialog(requireActivity(), getString(R.string.object_suspend),item.vehicleNumber)
            } else {
                // Latitude 0.0 counts as no position, the same rule setVehicleData uses to leave a
                // vehicle off the map.
                if (item.lat != 0.0) {
                    val intent = Intent(requireActivity(), SingleVehicleActivity::class.java)
                    intent.putExtra("openTooltipModel", item as Serializable)
                    startActivity(intent)
                } else {
                    makeToast(getString(R.string.no_data_available))
                }
            }
        }
    }

    /**
     * Parses the provider JSON again on every open and shows the type names as a single-choice
     * list. Nothing happens if parsing gives null.
     */
    private fun openMapTypeDialog() {
        val mMapTypes: MapTypeBean? =
            Gson().fromJson(helper.mapProviderData, MapTypeBean::class.java)
        if (mMapTypes != null) {
            val mTypesNames = Array(mMapTypes.types.size) { "" }
            var selectedPos = 0
            // Preselection example: type ids 1, 3 and 5 with a stored mapTypePosition of 3 give
            // selectedPos 1. If no id matches, the first entry stays selected.
            for (i in mTypesNames.indices) {
                mTypesNames[i] = mMapTypes.types[i].typeName
                if (mMapTypes.types[i].typeId == helper.mapTypePosition) {
                    helper.mapTypePosition = mMapTypes.types[i].typeId
                    selectedPos = i
                }
            }
            CustomAlertDialogBuilder(requireContext(), R.style.MyDialogStyle)
                .setCancelable(false)
                .setTitle(getString(R.string.map_type))
                .setSingleChoiceItems(mTypesNames, selectedPos, null)
                .setPositiveButton(
                    getString(R.string.save)
                ) { dialog, _ ->
                    val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                    // Stores the chosen type's id, the value compared on the next open, and then
                    // applies it to this map.
                    helper.mapTypePosition = mMapTypes.types[selectedPosition].typeId
                    setCheckMapType()
                    // The analytics event is sent only for the Google provider. The app-wide
                    // popUpWindow, when one exists, also refreshes its map-type check.
                    if (VTSApplication.instance.mapProvider == MapProvider.MAP_PROVIDER_GOOGLE)
                        setMapTypeAnalytics()
                    VTSApplication.instance.popUpWindow?.setCheckMapType()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                    dialog?.dismiss()
                }.show()
        }
    }

    /**
     * Each chip click stores the chosen status and sets forceBound, so the camera refits to the
     * new subset. Trip chips re-render the trip data, and both vehicle chip rows re-render the
     * vehicle data.
     */
    private fun setupFilterItemClick() {
        adTripStatusFilter.setOnClick { view, item ->
            forceBound = true
            SELECTED_TRIP_STATUS = item.status
            setTripListData()
        }

        adVehicleStatusFilter.setOnClick { view, item ->
            forceBound = true
            SELECTED_VEHICLE_STATUS = item.status
            setVehicleData()
        }

        adVehicleTripStatusFilter.setOnClick { view, item ->
            forceBound = true
            SELECTED_VEHICLE_TRIP_STATUS = item.status
            setVehicleData()
        }
    }

    private fun setUpSearchListener() {
        binding.panelTrackingDetails.searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Focusing the search field expands the sheet, so the filtered list is visible
                // while typing.
                mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        binding.panelTrackingDetails.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false keeps SearchView's default submit handling; the filtering itself
            // happens on every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters the active tab's adapter, and the callback receives the resulting row count,
            // where 0 shows the no-data view. onTabSelected clears the query before toggling the
            // tab flag, so that empty query resets the adapter of the tab being left.
            override fun onQueryTextChange(newText: String): Boolean {
                if (isTripFilterTabSelected) {
                    adTripListAdapter.filter.filter(newText) { size ->
                        showNoData((size == 0))
                    }
                } else {
                    adVehicleListAdapter!!.filter.filter(newText) { size ->
                        showNoData((size == 0))
                    }
                }
                return false
            }
        })
    }

    /**
     * Runs inside post so the search view, the top card and the chip row have been measured before
     * their heights are read.
     */
    private fun setPeekHeight() {
        // Use post to ensure layout measurement is done
        binding.panelTrackingDetails.root.post {
            // Example with search height 100, top and bottom margins 8, top card 120 and chip row
            // 60. The trip tab gives 100+16+16−8+120+120 = 364, and the vehicle tab gives
            // 100+16+16+16+120+120 = 388. Margins default to 0 when the layout params are not
            // MarginLayoutParams.
            val peekHeight = binding.panelTrackingDetails.searchView.height +
                    ((binding.panelTrackingDetails.searchView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) * 2 +
                    ((binding.panelTrackingDetails.searchView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * 2 +
                    (if (isTripFilterTabSelected) -((binding.panelTrackingDetails.searchView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) else ((binding.panelTrackingDetails.searchView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * 2) +
                    binding.panelTrackingDetails.panelFilter.topCard.height + (binding.panelTrackingDetails.panelFilter.rvTipStatus.height * 2)

            mBottomSheetBehavior.peekHeight = peekHeight
            // The peek height is also passed as bottom map padding.
            setMapPadding(0, 0, 0, peekHeight)
        }
    }

    /**
     * Both tab layouts get the same two tabs, index 0 for trips and 1 for vehicles, and the same
     * listener. updateFilterUI depends on these indices.
     */
    private fun setUpTabs() {
        // Mapview Tab
        binding.panelMapFilter.tabTripVehicle.run {
            addTab(newTab().setText(R.string.playback_trips).setIcon(R.drawable.ic_tab_trip))
            addTab(newTab().setText(R.string.vehicle).setIcon(R.drawable.ic_tab_vehicle))
            addOnTabSelectedListener(onTripVehicleTabSelectListener)
        }

        // Bottomsheet Tab
        binding.panelTrackingDetails.panelFilter.tabTripVehicle.run {
            addTab(newTab().setText(R.string.playback_trips).setIcon(R.drawable.ic_tab_trip))
            addTab(newTab().setText(R.string.vehicle).setIcon(R.drawable.ic_tab_vehicle))
            addOnTabSelectedListener(onTripVehicleTabSelectListener)
        }
    }

    /**
     * Shows the chip rows and list header for the active tab in both panels. It then makes both
     * tab layouts show the matching tab and puts the right adapter on the list.
     */
    private fun updateFilterUI() {
        binding.panelTrackingDetails.panelFilter.rvTipStatus.isVisible = isTripFilterTabSelected
        binding.panelTrackingDetails.panelFilter.rvVehicleStatus.isVisible = !isTripFilterTabSelected
        binding.panelTrackingDetails.panelFilter.rvVehicleTipStatus.isVisible = !isTripFilterTabSelected
        binding.panelMapFilter.rvTipStatus.isVisible = isTripFilterTabSelected
        binding.panelMapFilter.rvVehicleStatus.isVisible = !isTripFilterTabSelected
        binding.panelMapFilter.rvVehicleTipStatus.isVisible = !isTripFilterTabSelected
        binding.panelTrackingDetails.groupTripHeader.isVisible = isTripFilterTabSelected
        binding.panelTrackingDetails.groupVehicleHeader.isVisible = !isTripFilterTabSelected
        if (isTripFilterTabSelected) {
            // Bottom Sheet Filter Tab Set
            binding.panelTrackingDetails.panelFilter.tabTripVehicle.run {
                // The listener is detached during the programmatic select. Otherwise the select
                // would call onTabSelected again, flip isTripFilterTabSelected back and re-enter
                // this method. Selecting a tab that is already selected fires only the reselect
                // callback.
                removeOnTabSelectedListener(onTripVehicleTabSelectListener)
                getTabAt(0)?.select() // Select 1 Tab (Trip)
                addOnTabSelectedListener(onTripVehicleTabSelectListener)
            }

            // Mapview Tab Set
            binding.panelMapFilter.tabTripVehicle.run {
                removeOnTabSelectedListener(onTripVehicleTabSelectListener)
                getTabAt(0)?.select() // Select 1 Tab (Trip)
                addOnTabSelectedListener(onTripVehicleTabSelectListener)
            }

            // Set Adapter on Recycler View
            binding.panelTrackingDetails.rvItem.adapter = adTripListAdapter
        } else {
            // Bottom Sheet Filter Tab Set
            binding.panelTrackingDetails.panelFilter.tabTripVehicle.run {
                removeOnTabSelectedListener(onTripVehicleTabSelectListener)
                getTabAt(1)?.select() // Select 2 Tab (Vehicle)
                addOnTabSelectedListener(onTripVehicleTabSelectListener)
            }

            // Mapview Tab Set
            binding.panelMapFilter.tabTripVehicle.run {
                removeOnTabSelectedListener(onTripVehicleTabSelectListener)
                getTabAt(1)?.select() // Select 2 Tab (Vehicle)
                addOnTabSelectedListener(onTripVehicleTabSelectListener)
            }

            // Set Adapter on Recycler View
            binding.panelTrackingDetails.rvItem.adapter = adVehicleListAdapter
        }
    }

    /**
     * Shared by both tab layouts. It toggles the flag instead of reading the tab position: with
     * exactly two tabs, and reselection going to onTabReselected, each call means the other tab
     * was chosen.
     */
    private val onTripVehicleTabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            forceBound = true
            // false sets the text without submitting it; clearing focus hides the search input
            // state before the switch.
            binding.panelTrackingDetails.searchView.setQuery("", false)
            binding.panelTrackingDetails.searchView.clearFocus()
            isTripFilterTabSelected = !isTripFilterTabSelected
            updateFilterUI()
            // Renders the new tab with a camera fit. The peek height is then recomputed, because
            // one term of its formula depends on the tab.
            setData()
            setPeekHeight()
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Renders the trip tab from the held response: it fills the chip counts, filters by the
     * selected trip status, fills the list and redraws the trip markers. Each step is guarded so a
     * failure shows a toast and does not crash.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setTripListData() {
        try {
            val tripItem = schoolLiveTripItem ?: return

             // Counts come from the response for each chip's status id. A count string that is not
             // numeric is shown as -1.
             adTripStatusFilter.all.forEachIndexed { index, baseModel ->
                (baseModel as StatusItem).statusCount = tripItem.getTripCountByStatus(baseModel.id).toIntOrNull() ?: -1
                adTripStatusFilter.notifyItemChanged(index)
            }

            var filterList = tripItem.allTripList

            // valueOf throws for an unknown name. The outer catch then shows a long toast and
            // leaves the list and map unchanged.
            val enumTripStatus = EnumTripStatus.valueOf(SELECTED_TRIP_STATUS)
            if (enumTripStatus != EnumTripStatus.TOTAL_TRIPS) {
                // TOTAL_TRIPS keeps the whole list. Any other choice keeps only the trips whose
                // statusId equals the enum's tripStatusId.
                filterList = filterList.filterTo(ArrayList()) { it.statusId == enumTripStatus.tripStatusId } as ArrayList<SchoolLiveTrip>
            }

            adTripListAdapter.addAll(filterList)
            showNoData(filterList.size == 0)

            try {
                val tripDetailPositions = ArrayList<LatLng>()
                // The cluster is rebuilt from scratch on each render, so filtered-out trips
                // disappear. Trips at latitude 0.0 are listed but not placed on the map.
                clearClusterItem()
                filterList.forEach { schoolLiveTrip: SchoolLiveTrip ->
                    if (schoolLiveTrip.position.let { it.latitude != (0.0) }) {
                        addClusterItem(schoolLiveTrip)
                        tripDetailPositions.add(schoolLiveTrip.position)
                    }
                }
                refreshCluster()

                // Camera choice example: one positioned trip centres on it, three trips are fitted
                // together through boundCamera with 200, and no positions leave the camera where
                // it is.
                if (forceBound) {
                    if (tripDetailPositions.size > 0) {
                        if (tripDetailPositions.size == 1) {
                            moveCameraWithObject(tripDetailPositions[0])
                        } else {
                            boundCamera(200, tripDetailPositions, true)
                        }
                    }
                    forceBound = false
                }
            } catch (e: Exception) {
                makeToast("error in setVehicleOnMap on Trip Tab")
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeLongToast("Error in Trip Set Data")
        }
    }

    /**
     * Offline, this shows a toast and sends nothing. The timer only calls it after its own
     * connectivity check.
     */
    private fun getLiveTrackingData() {
        if (isInternetAvailable()) {
            mViewModel.getSchoolLivVehicleTripData()
        } else
            makeToast(getString(R.string.no_internet))
    }

    /**
     * Offline, this opens the settings dialog instead of sending the request.
     */
    private fun getLiveTripsData() {
        if (isInternetAvailable()) {
            mViewModel.getSchoolLiveTripData()
        } else
            openSettingDialog()
    }

    /**
     * Converts each fence's geopoints into LatLng values and draws the fence with its region, type
     * and colours.
     */
    private fun createGeoFence(alGeofenceData: ArrayList<GeofenceDataBean>) {
        try {
            // One try wraps the whole loop, so an exception in one fence stops drawing the fences
            // after it.
            alGeofenceData.forEach { p ->
                val geotype = p.geotype
                val region = p.region
                val geoPointList = ArrayList<LatLng>()
                p.geopoint.forEach {
                    geoPointList.add(
                        LatLng(
                            it.lat,
                            it.lon
                        )
                    )
                }
                drawGeoFence(geoPointList, region, geotype, p.fillColor, p.strokeColor, p)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * show Cluster or Without Cluster
    * */
    override fun isShowCluster(isChecked: Boolean) {
        // The analytics event is logged only when clustering is turned on. The max zoom is set
        // before clustering is switched.
        if (isChecked) {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_cluster")
        }
        setMaxZoom()
        showCluster(isChecked)
    }

    private fun onMarkerShowLabel(showLabel: Boolean) {
        if (showLabel) {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_label")
        }
        // The loader is hidden either by the vehicle data observer once the forced fetch answers,
        // or at once in the else branch.
        showLoading()
        // Writing 0L acts as an immediate timer tick, so the markers are rebuilt with the new
        // label setting. Data is fetched only if isRepeatApiCall allows it; otherwise the markers
        // are redrawn from the data already held.
        if (isInternetAvailable() && isRepeatApiCall) {
            mTimerViewModel.mElapsedTime.value = 0L
        } else {
            hideLoading()
            setData()
        }
    }

    /*
   * Map Type
   * */
    override fun setMapType() {
        // Brings the map-type check in sync in the dialog, this map and the popup window after the
        // type changes.
        mapSettingsDialog?.setCheckMapType()
        setCheckMapType()
        VTSApplication.instance.popUpWindow?.setCheckMapType()
    }

    /**
     * Updates which geofences are checked in the database, then asks the host activity to reload
     * the selected ones. An empty id string unchecks all fences, "0" checks all of them, and any
     * other value is treated as a comma-separated id list.
     */
    override fun geofenceTypeSelection(checkId: String) {
        logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_geofence")
        // fromCallable runs the DAO calls on the io scheduler, and the result arrives on the main
        // thread.
        Observable.fromCallable {
            // Ensure the function is executed off the main UI thread
            when (checkId) {
                "" -> {
                    // Handle the case when checkId is empty
                    appDatabase.geofenceDetailDao.checkUncheckAllGeofence(false)
                }

                "0" -> {
                    // Handle the case when checkId is "0"
                    appDatabase.geofenceDetailDao.checkUncheckAllGeofence(true)
                }

                else -> {
                    // Handle the general case
                    appDatabase.geofenceDetailDao.checkUncheckAllGeofence(false)
                    // Example: "3,7" splits to ["3","7"]. Every fence is unchecked first, so only
                    // those two remain checked.
                    appDatabase.geofenceDetailDao.updateGeofenceCheckDetail(
                        true,
                        checkId.split(",")
                    )
                }
            }
        }
            .subscribeOn(Schedulers.io()) // Run database operation on background thread
            .observeOn(AndroidSchedulers.mainThread()) // Switch back to the main thread
            .subscribe(object : io.reactivex.Observer<Unit> {
                override fun onSubscribe(d: Disposable) {}

                // requireActivity throws if the fragment has been detached before the database
                // work finishes.
                override fun onNext(t: Unit) {
                    (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
                }

                // An error ends the stream with no reload and no message.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
        // The dialog closes immediately, without waiting for the database update.
        mapSettingsDialog?.dismiss()
    }

    /**
     * Sends the stored helper.showTodayPath value, not the isChecked argument. Offline, nothing is
     * sent and no loader is shown.
     */
    override fun onShowTodayPath(isChecked: Boolean) {
        if (isChecked)
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_today_path")
        if (isInternetAvailable()) {
            showLoading()
            val jsonObject = BaseParameter.getJsonProperty(
                Pair("user_id", helper.userId),
                Pair("project_id", helper.selectedProjectId),
                Pair("show_today_path", helper.showTodayPath)
            )
            remote.saveTooltipCustomization(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: Any) {
                        // The loader is hidden on success and on error alike; the response itself
                        // is not used.
                        hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Runs once the base map exists. It syncs the map type, attaches the data observers and wires
     * the marker, button, GPS and geofence handling.
     */
    override fun onBaseMapReady() {
        mapSettingsDialog?.setCheckMapType()
        setCheckMapType()
        // Observers are attached here rather than in init, so no data is rendered before the map
        // exists. LiveData also delivers any value it already holds when observing starts.
        setUpObserver()
        // The idle callback reports the current vehicle count.
        setOnBaseIdleClickIntegration {
            liveTrackItem.vehicleList.size
        }
        // A vehicle marker gets the same expiry and suspension checks as a vehicle row, but with
        // no latitude check, because only positioned vehicles become markers.
        setOnBaseMarkerClick { marker ->
            when (marker) {
                is LiveTrackingModel -> {
                    if (marker.isExpire) {
                        Utility.showObjectExpiryDialog(requireActivity(), requireActivity().getString(
                            R.string.OBJECT_EXPIRY_SUMMARY),marker.vehicleNumber, marker.expireDate)
                    } else if (marker.isVehicleSuspend) {
                        Utility.showObjectSuspendedDialog(requireActivity(), getString(R.string.object_suspend),marker.vehicleNumber)
                    } else {
                        val intent = Intent(requireActivity(), SingleVehicleActivity::class.java)
                        intent.putExtra("openTooltipModel", marker as Serializable)
                        startActivity(intent)
                    }
                }

                is SchoolLiveTrip -> {
                    // A trip marker reuses the trip list's click handler with position -1, so both
                    // open the same trip detail.
                    adTripListAdapter.onItemClick?.invoke(-1,marker)
                }
            }
        }

        isAnimateOnCurrentLocation = false
        binding.btnCurrentLocation.setOnClickListener {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_current_location")
            isAnimateOnCurrentLocation = true
            getCurrentLocationValidation()
        }
        // The area measurement button is shown only when the selected project id is 37; otherwise
        // it keeps its layout visibility.
        if (helper.selectedProjectId == 37) {
            binding.btnAreaMeasurement.visibility = View.VISIBLE
        }
        binding.btnAreaMeasurement.setOnClickListener {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_area_measurement")
            requireActivity().startActivity(Intent(context, AreaMeasurementActivity::class.java))
        }
        binding.btnShare.setOnClickListener {
            // The flag is set on Constants before ShareLocationActivity is launched.
            Constants.fromMultipleShareLocation = true
            startActivity(
                Intent(
                    requireActivity(),
                    ShareLocationActivity::class.java
                )
            )
        }

        // Flips the stored label preference, mirrors it on the fab and clears the markers before
        // the data is redrawn with the new label setting.
        binding.btnShowLabel.setOnClickListener {
            helper.setShowLabel(!helper.isMarkerLabel)
            binding.fabShowMarker.isChecked = helper.isMarkerLabel
            clearClusterItem()
            onMarkerShowLabel(helper.isMarkerLabel)
        }

        // When GPS is enabled, Google maps use getCurrentLocation and other providers use
        // getOsmMyLocation.
        locateMeViewModel.isGpsEnabled.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                isAnimateOnCurrentLocation = true
                if (VTSApplication.instance.mapProvider == MapProvider.MAP_PROVIDER_GOOGLE)
                    getCurrentLocation(isAnimateOnCurrentLocation)
                else
                    getOsmMyLocation()
            }
        }

       // The geofence view model is scoped to the activity. On each emission the existing shapes
       // are removed and the fences are redrawn only if the list is non-empty, so an empty list
       // leaves no fences on the map.
       ViewModelProvider(requireActivity())[GeofenceViewModel::class.java].alGeofenceData.observe(viewLifecycleOwner) {
            clearGeofenceData()
            if (it.size > 0) {
                createGeoFence(it)
            }
        }

        // Any change to the stored geofence details makes the host activity reload the selected
        // geofence data.
        appDatabase.geofenceDetailDao.getAllGeofenceDetail()
            .observe(viewLifecycleOwner) {
                (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
            }
    }

    /**
     * Each Success stores its data and calls setData. Success and Error both reopen the timer
     * gate.
     */
    private fun setUpObserver() {
        mViewModel.mLiveTripData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    schoolLiveTripItem = result.data
                    // setData renders only the active tab, so a response for the other tab is
                    // stored and shown after the next tab switch.
                    setData()
                    isRepeatApiCall = true
                }

                is Result.Error -> {
                    makeLongToast(result.message)
                    result.exception.printStackTrace()
                    isRepeatApiCall = true
                }

                else -> makeLongToast("it.message")
            }
        }

        // Only this observer hides the loader, which pairs with showLoading in onMarkerShowLabel
        // and onShowTodayPath.
        mViewModel.mLiveTrackVehicleData.observe(viewLifecycleOwner) { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    liveTrackItem = result.data
                    setData()
                    isRepeatApiCall = true
                }

                is Result.Error -> {
                    makeLongToast(result.message)
                    result.exception.printStackTrace()
                    isRepeatApiCall = true
                }

                else -> makeLongToast("it.message")
            }
        }
    }

    /**
     * Picks the render path from the active tab; every data change and tab switch goes through it.
     */
    private fun setData() {
        if (isTripFilterTabSelected) {
            setTripListData()
        } else {
            setVehicleData()
        }
    }

    /**
     * Renders the vehicle tab: it filters by trip status, then by vehicle status, updates both
     * chip rows, fills the list and redraws the markers.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setVehicleData(forceZoom: Boolean = true) {
        try {
            // Both names are resolved before any work. An unknown name throws and the outer catch
            // shows a long toast.
            val vehicleTripStatus = EnumVehicleTripStatus.valueOf(SELECTED_VEHICLE_TRIP_STATUS)
            val enumVehicleStatus = EnumVehicleStatus.valueOf(SELECTED_VEHICLE_STATUS)

            // A copy is made, so filtering never changes liveTrackItem.
            var filterList = ArrayList(liveTrackItem.vehicleList)
            // The trip chip counts come from the response totals, not from the list.
            updateVehicleTripFilterUI()

            if (vehicleTripStatus != EnumVehicleTripStatus.TOTAL_TRIPS) {
                filterList = filterList.filterTo(ArrayList()) { it.tripStatus == vehicleTripStatus.tripStatusId} as ArrayList<LiveTrackingModel>
            }
            // Status counts are taken after the trip filter and before the status filter. Example:
            // 10 vehicles with 4 on trips, 3 of them running. With ON_TRIPS selected, ALL shows 4
            // and RUNNING shows 3, and choosing RUNNING lists those 3.
            updateVehicleStatusFilterUI(filterList)
            if (enumVehicleStatus != EnumVehicleStatus.ALL) {
                filterList = filterList.filterTo(ArrayList()) { (it).vehicleStatusEnum.statusId == enumVehicleStatus.statusId } as ArrayList<LiveTrackingModel>
            }
            // The adapter is cleared first, so the list holds only the current filtered result.
            adVehicleListAdapter?.clear()
            adVehicleListAdapter?.addAll(filterList)
            showNoData(filterList.size == 0)

            try {
                val tripDetailPositions = ArrayList<LatLng>()
                clearClusterItem()
                filterList.forEach {
                    if (it.position.let { it.latitude != (0.0) }) {
                        addClusterItem(it)
                        tripDetailPositions.add(it.position)
                    }
                }
                refreshCluster()
                if (forceBound) {
                    if (tripDetailPositions.size > 0) {
                        if (tripDetailPositions.size == 1) {
                            // forceZoom defaults to true, which uses zoomLevel; 15.6f applies only
                            // when a caller passes false.
                            moveCameraWithObject(
                                tripDetailPositions[0],
                                (if (forceZoom) zoomLevel else 15.6f)
                            )
                        } else {
                            boundCamera(200, tripDetailPositions, true)
                        }
                    }
                    forceBound = false
                }
            } catch (e: Exception) {
                makeToast("error in setVehicleOnMap")
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            makeLongToast("Error in Vehicle Data Set Data")
        }
    }

    /**
     * Counts the given list by vehicleStatusEnum. The ALL chip gets the list size, so a status
     * outside the five named ones counts only toward ALL.
     */
    private fun updateVehicleStatusFilterUI(vehicleList: ArrayList<LiveTrackingModel>) {
        val totalRunning = vehicleList.size
        var running = 0
        var idle = 0
        var stop = 0
        var inactive = 0
        var nodata = 0

        vehicleList.forEach {
            when (it.vehicleStatusEnum) {
                EnumVehicleStatus.RUNNING -> {
                    running++
                }
                EnumVehicleStatus.IDLE -> {
                    idle++
                }
                EnumVehicleStatus.STOP -> {
                    stop++
                }
                EnumVehicleStatus.INACTIVE -> {
                    inactive++
                }
                EnumVehicleStatus.NODATA -> {
                    nodata++
                }
                else -> {}
            }
        }

        // Each chip is mapped back to its enum through its status string and given the matching
        // count.
        adVehicleStatusFilter.all.forEachIndexed { index, baseModel ->
            val status = EnumVehicleStatus.valueOf((baseModel as StatusItem).status)
            when (status) {
                EnumVehicleStatus.RUNNING -> {
                    baseModel.statusCount = running
                }
                EnumVehicleStatus.IDLE -> {
                    baseModel.statusCount = idle
                }
                EnumVehicleStatus.STOP -> {
                    baseModel.statusCount = stop
                }
                EnumVehicleStatus.INACTIVE -> {
                    baseModel.statusCount = inactive
                }
                EnumVehicleStatus.NODATA -> {
                    baseModel.statusCount = nodata
                }
                EnumVehicleStatus.ALL -> {
                    baseModel.statusCount = totalRunning
                }
                else -> {}
            }
            adVehicleStatusFilter.notifyItemChanged(index)
        }
    }

    /**
     * Fills the trip chips from the response totals, matched by chip id. total is converted with
     * toInt.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateVehicleTripFilterUI() {
        adVehicleTripStatusFilter.all.forEachIndexed { index, baseModel ->
            val status = (baseModel as StatusItem).id
            if (status == EnumVehicleTripStatus.TOTAL_TRIPS.tripStatusId) {
                baseModel.statusCount = liveTrackItem.total.toInt()
            } else if (status == EnumVehicleTripStatus.ON_TRIPS.tripStatusId) {
                baseModel.statusCount = liveTrackItem.onTripVehicles
            } else if (status == EnumVehicleTripStatus.OFF_TRIPS.tripStatusId) {
                baseModel.statusCount = liveTrackItem.offTripVehicles
            } else if (status == EnumVehicleTripStatus.NO_TRIPS.tripStatusId) {
                baseModel.statusCount = liveTrackItem.noTripVehicles
            }
            adVehicleTripStatusFilter.notifyItemChanged(index)
        }
    }

    /**
     * With the fine location permission, the location is fetched at once. Without it, a dialog is
     * shown whose negativeButtonPressed callback starts the permission request.
     */
    private fun getCurrentLocationValidation() {
        if (!Utility.hasPermission(
                requireActivity(),
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        ) {
            DialogUtil.showSingleButtonDialog(
                requireActivity(),
                getString(R.string.gps_location_permission),
                getString(R.string.you_must_enable_current_location_permission),
                getString(R.string.enable),
                true,
                object : DialogUtil.AlertButtonDialogInterface {
                    override fun negativeButtonPressed() {
                        getCurrentLocationPermission()
                    }
                }
            )
        } else {
            getCurrentLocation(isAnimateOnCurrentLocation)
        }
    }

    // Handles the result of the location permission request
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // The launcher is created as a property initializer, because
                // registerForActivityResult must be called before the fragment is started. When
                // permission is granted, the location is fetched with the current animate flag.
                getCurrentLocation(isAnimateOnCurrentLocation)
            } else {
                // When permission is denied, the positive button of this dialog launches the
                // permission request again.
                DialogUtil.showMultipleButtonDialog(
                    requireContext(),
                    getString(R.string.gps_location_permission),
                    getString(R.string.you_must_enable_current_location_permission),
                    getString(R.string.go_to_settings),
                    getString(R.string.cancel),
                    false,
                    object : DialogUtil.AlertButtonsDialogInterface {
                        override fun positiveButtonPressed() {
                            getCurrentLocationPermission()
                        }
                    }
                )
            }
        }

    private fun getCurrentLocationPermission() {
        activityResultLauncher.launch(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * The list and the no-data view always show opposite visibility.
     */
    private fun showNoData(mShowNoData: Boolean) {
        binding.panelTrackingDetails.rvItem.isVisible = !mShowNoData
        binding.panelTrackingDetails.noDataView.noDataView.isVisible = mShowNoData
    }

    private fun setUpMapType() {}

    /**
     * The base map fragment places its map in this container.
     */
    override fun getMapLayoutResId(): Int {
        return R.id.map_container
    }

    /**
     * Screen name used for analytics.
     */
    override fun getFirebaseScreenName(): String {
        return "live_tracking"
    }

    /**
     * Reacts to bottom sheet state changes: it shows line1 while dragging and keeps panelUpper
     * expanded in both the expanded and collapsed states.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    binding.panelTrackingDetails.line1.visibility = View.VISIBLE
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.panelTrackingDetails.panelUpper.setExpanded(true)
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // On collapse, the keyboard is hidden and the search field loses focus, so no
                    // input remains active behind the collapsed sheet.
                    Utility.hideKeyboard(
                        requireContext(),
                        binding.panelTrackingDetails.searchView
                    )
                    binding.panelTrackingDetails.panelUpper.setExpanded(true)
                    binding.panelTrackingDetails.searchView.clearFocus()
                }
            }
        }

        override fun onSlide(p0: View, p1: Float) {
        }
    }
}
