/*
 * Shows live vehicle positions on a map and, in a bottom sheet, either a job list or a vehicle
 * list, each with status chips and a search box. A timer drives the network requests, and their
 * responses go to observer classes built with this fragment. Vehicle data is merged into
 * per-vehicle tables by setVehicleOnMap. It is then narrowed by the filter selection and the
 * chosen vehicle status in setVehicleByFilter, and drawn as cluster items by
 * placeMarkerOnVisibleRegion. init must run before any response arrives, because it creates the
 * tables and adapters. The selected job and vehicle statuses live in the companion object, so they
 * are shared by every instance and survive fragment recreation until init resets them.
 */
package welratec.trakzee.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.gson.Gson
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.Hashtable
import org.osmdroid.views.MapView
import welratec.trakzee.R
import welratec.trakzee.adapter.JobListAdapter
import welratec.trakzee.adapter.StatusItemAdapter
import welratec.trakzee.adapter.VehicleListAdapter
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.FragmentLiveTrackingWasteBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.JobStatus
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.main.AreaMeasurementActivity
import welratec.trakzee.main.JobDetailWasteActivity
import welratec.trakzee.main.ShareLocationActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.JobLiveTrackingItems
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.StatusItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.viewmodel.LocateMeViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.MapSettingsDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogLiveTrackingWaste

/**
 * Hosts the map through BaseMapFragment and receives callbacks from the filter dialog
 * (onFilterApply) and the map settings dialog (cluster, map type, geofence and today-path
 * choices).
 */
class LiveTrackingWaste : BaseMapFragment<FragmentLiveTrackingWasteBinding>(FragmentLiveTrackingWasteBinding::inflate),
    FilterDialogLiveTrackingWaste.FilterClickIntegration, MapSettingsDialog.ClickIntegration {

    /**
     * Vehicles that passed the current filter and status selection, rebuilt from hashtableLive on
     * every setVehicleByFilter call; its size decides whether markers are placed and how the
     * camera is fitted.
     */
    private var alLiveTrackData: ArrayList<LiveTrackingModel>? = null
    private var alLatLng: ArrayList<LatLng>? = null
    /**
     * Per-vehicle filter state keyed by vehicleId: the checked flag from the filter dialog plus
     * the last known status; a vehicle is shown only if its entry exists and is checked.
     */
    private var htSaveData = Hashtable<Int, FilterLiveTrackingCheck>()
    private var adVehicleListAdapter: VehicleListAdapter? = null
    private var vehicleStatusAdapter: StatusItemAdapter? = null
    var jobStatusAdapter: StatusItemAdapter? = null
    private var jobListAdapter: JobListAdapter? = null
    private var liveTrackingItems: LiveTrackingItems? = null
    var jobTrackingItems:JobLiveTrackingItems? =null
    var mapSettingsDialog: MapSettingsDialog? = null

    /**
     * Source of the polling ticks; populateUI creates it and starts the timer.
     */
    private var mTimerViewModel: TimerViewModel? = null
    /**
     * Only while this is true does getLiveTrackingData send its extra first-request arguments;
     * this class never sets it to false.
     */
    var isFirstTime = true
    /**
     * Gates the timer observer: requests are sent only on a tick that finds this true, and the
     * observer clears it right after sending, so later ticks send nothing until something sets it
     * back to true.
     */
    var isRepeatApiCall = true
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Latest model per vehicleId from every live-tracking response; entries are added or
     * overwritten here and never removed.
     */
    private var hashtableLive: Hashtable<Int, LiveTrackingModel>? = null
    /**
     * Last seen position per vehicleId, used to work out the heading from the previous point to
     * the new one.
     */
    private var htLastLatLng: Hashtable<Int, LatLng>? = null
    /**
     * Last heading per vehicleId in degrees, reused when a vehicle has not moved and reports a
     * heading of 0.
     */
    private var htPrevAngle: Hashtable<Int, Int>? = null
    /**
     * Copy of alLiveTrackData that placeMarkerOnVisibleRegion turns into cluster items.
     */
    private var trackingModels: ArrayList<LiveTrackingModel>? = null
    /**
     * True once the camera has been fitted to the vehicles; while true, refreshes keep the user's
     * current zoom instead of refitting.
     */
    private var isZoom: Boolean = false
    private var isAnimateOnCurrentLocation = false
    private var locateMeViewModel: LocateMeViewModel? = null


    private var alVehicleStatusData = ArrayList<StatusItem>()
    private var alJobStatusData = ArrayList<StatusItem>()
    private var filterDialog: FilterDialogLiveTrackingWaste? = null
    /**
     * True while the job tab is selected; showNoData uses it to ignore updates meant for the tab
     * that is not visible.
     */
    private var isJob:Boolean = true


    /**
     * Handles the fine-location permission result: on grant it fetches the location with the
     * current animate flag, on denial it offers a dialog pointing to settings.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        if (result) {
            getCurrentLocation(isAnimateOnCurrentLocation)
        } else {
            (requireActivity() as BaseActivity<*>).showMultipleButtonDialog(
                getString(R.string.gps_location_permission),
                getString(R.string.you_must_enable_current_location_permission),
                getString(R.string.go_to_settings), getString(R.string.cancel)
            )
        }
    }

    /**
     * Order matters here: the timer is started last, after init has built the tables and adapters
     * that the first tick's responses will use.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Scoped to the fragment, so the timer's lifetime follows this fragment rather than the
        // activity.
        mTimerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        (activity as AppCompatActivity).supportActionBar!!.hide()
        init()
        showLoading()
        // Each tick both requests are sent once if isRepeatApiCall allows it. The value is then
        // reset to null so the same tick is not handled twice, for example when the observer is
        // re-attached to a new view lifecycle. Ticks arriving while offline are left in place.
        mTimerViewModel!!.mElapsedTime.observe(viewLifecycleOwner
        ) { val1: Long? ->
            if (val1 != null) {
                val lon = val1
                if (isInternetAvailable) {
                    if (isRepeatApiCall) {
                        ApiLogUtility.addLogData("getLiveTrackingData")
                        getLiveTrackingData()
                        getJobDetailData()
                        isRepeatApiCall = false
                    }
                    mTimerViewModel!!.mElapsedTime.value = null
                }
            }
        }
        // Starts immediately (delay 0) and ticks every 30000 ms.
        mTimerViewModel!!.startTimer(INITIAL_DELAY_INTERVAL, TIME_INTERVAL_LIVE_TRACKING)
    }

    /**
     * Appends one StatusItem per JobStatus value with a count of 0 and the third flag true only
     * for the value equal to JOB_STATUS. The list is appended to, so init empties it just before
     * calling this.
     */
    private fun getJobStatusData(): java.util.ArrayList<StatusItem> {
        for (eStatus in JobStatus.values()) {
            alJobStatusData.add(StatusItem(eStatus.name, 0, (JOB_STATUS == eStatus.toString())))
        }
        return alJobStatusData
    }

    /**
     * Same as getJobStatusData but over the five statuses in alStatusList; after init, only the
     * ALL entry gets the true flag.
     */
    private fun getVehicleStatusData(): java.util.ArrayList<StatusItem> {
        for (eStatus in alStatusList) {
            alVehicleStatusData.add(StatusItem(eStatus.name, 0, (VEHICLE_STATUS == eStatus.toString())))
        }
        return alVehicleStatusData
    }

    /**
     * Resets both static status selections to their "everything" values, creates the per-vehicle
     * tables, adapters and dialogs, and wires every list, search and button listener. The bottom
     * sheet starts expanded on the job tab.
     */
    fun init() {
        VEHICLE_STATUS = EnumVehicleStatus.ALL.toString()
        JOB_STATUS = JobStatus.TOTAL.toString()
        initializeMap()
        // set status as default
        hashtableLive = Hashtable()
        alLiveTrackData = ArrayList()
        trackingModels = ArrayList()
        htLastLatLng = Hashtable()
        htPrevAngle = Hashtable()

        // The third argument is the second value of the rights check for adding geofences, taken
        // as returned.
        mapSettingsDialog = MapSettingsDialog(
            requireActivity(),
            R.style.FullScreenDialogFilter,
            isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE).second
        )
        mapSettingsDialog!!.setClickIntegration(this@LiveTrackingWaste)

        // Activity-scoped so it is shared with the activity; starting at false means the GPS
        // observer in onBaseMapReady acts only on a later true.
        locateMeViewModel = ViewModelProvider(requireActivity())[LocateMeViewModel::class.java]
        locateMeViewModel!!.isGpsEnabled.value = false
        binding.fabShowMarker.isChecked = helper.isMarkerLabel

        // init bottom sheet
        mBottomSheetBehavior =
            BottomSheetBehavior.from<View>(binding.panelTrackingDetails.panelTrackingTooltip)
        // The callback sets the peek height each time the sheet collapses (see
        // BottomSheetCallback).
        mBottomSheetBehavior!!.addBottomSheetCallback(BottomSheetCallback())
        mBottomSheetBehavior!!.state = STATE_EXPANDED


        // Fresh lists here keep the status chips from being duplicated when init runs again on a
        // recreated view.
        alVehicleStatusData = ArrayList()
        alJobStatusData = ArrayList()

        jobStatusAdapter = StatusItemAdapter(requireActivity())
        vehicleStatusAdapter = StatusItemAdapter(requireActivity())
        jobListAdapter = JobListAdapter(requireActivity())
        adVehicleListAdapter = VehicleListAdapter(requireActivity())

        vehicleStatusAdapter?.addAll(getVehicleStatusData())

        jobStatusAdapter?.addAll(getJobStatusData())

        // The job tab is shown first, matching the initial value of isJob.
        binding.panelTrackingDetails.rvStatus.adapter = jobStatusAdapter

        binding.panelTrackingDetails.rvItem.adapter = jobListAdapter
        // Switching tabs swaps both recycler adapters, toggles the bin header (shown only for
        // jobs), and re-evaluates the empty view from the adapter being shown. isJob is set before
        // showNoData so the call is not ignored.
        binding.panelTrackingDetails.rbGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked){
                if (checkedId == R.id.rb_job) {
                    isJob = true
                    binding.panelTrackingDetails.rvStatus.adapter = jobStatusAdapter

                        if(!jobListAdapter!!.all.isEmpty()){
                            showNoData(false,false)
                        }else{
                            showNoData(true,false)
                        }
                    binding.panelTrackingDetails.rvItem.adapter = jobListAdapter
                    binding.panelTrackingDetails.layBinHeader.visibility = View.VISIBLE

                } else if (checkedId == R.id.rb_vehicle) {
                    isJob = false
                    binding.panelTrackingDetails.layBinHeader.visibility = View.GONE
                    if(!adVehicleListAdapter!!.getAll().isEmpty()){
                        showNoData(false,true)
                    }else{
                        showNoData(true,true)
                    }
                    binding.panelTrackingDetails.rvItem.adapter = adVehicleListAdapter
                    binding.panelTrackingDetails.rvStatus.adapter = vehicleStatusAdapter
                }
            }
        }

        // Selecting a job status chip stores it globally and re-filters the job list from the last
        // job response; the sheet is expanded so the result is visible.
        jobStatusAdapter!!.setOnClick { pos, status ->
            JOB_STATUS = status.status
            setJobData(status.status)
            mBottomSheetBehavior!!.state = STATE_EXPANDED
        }

        // Selecting a vehicle status clears isZoom so the camera refits to the newly visible
        // vehicles, and the filter dialog is synced when it already exists. valueOf works because
        // chip names come from EnumVehicleStatus names.
        vehicleStatusAdapter!!.setOnClick { pos, status ->
            isZoom = false
            VEHICLE_STATUS = status.status
            setVehicleStatusAnalytics(VEHICLE_STATUS)
            filterDialog?.setFilterByVehicleStatus(EnumVehicleStatus.valueOf(VEHICLE_STATUS))
        }

        // search
        binding.panelTrackingDetails.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filters whichever list is active. The empty view appears only when the filter
            // returns 0 rows for non-empty text, so clearing the query always brings the list
            // back.
            override fun onQueryTextChange(newText: String): Boolean {
                if (mBottomSheetBehavior!!.state != STATE_EXPANDED) {
                    mBottomSheetBehavior!!.state = STATE_EXPANDED
                }
                if(isJob){
                    jobListAdapter!!.filter.filter(newText){ count ->
                        if (count == 0 && newText != "") {
                            showNoData(true,false)
                        } else {
                            showNoData(false,false)
                        }
                    }
                }else{
                    adVehicleListAdapter!!.filter.filter(newText){ count ->
                        if (count == 0 && newText != "") {
                            showNoData(true,true)
                        } else {
                            showNoData(false,true)
                        }
                    }
                }
                // Returning false leaves the default SearchView handling in place.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })



        // The map-type button is shown only when the stored provider data parses to at least one
        // map type.
        val mapTypeBean = Gson().fromJson(helper.mapProviderData, MapTypeBean::class.java)
        if (mapTypeBean != null && mapTypeBean.types.size > 0) {
            binding.btnMapType.visibility = View.VISIBLE
        } else {
            binding.btnMapType.visibility = View.GONE
        }

        binding.btnMapType.setOnClickListener {
            if (mapTypeBean != null) {
                // Builds the dialog labels and preselects the row whose typeId matches the stored
                // map type; if none matches, row 0 is preselected.
                val types = arrayOfNulls<CharSequence>(mapTypeBean.types.size)
                var selection = 0
                for (i in mapTypeBean.types.indices) {
                    types[i] = mapTypeBean.types[i].typeName
                    if (mapTypeBean.types[i].typeId == helper.mapTypePosition) {
                        selection = i
                        helper.mapTypePosition = mapTypeBean.types[i].typeId
                    }
                }

                CustomAlertDialogBuilder(requireContext(), R.style.MyDialogStyle)
                    .setCancelable(false)
                    .setTitle(getString(R.string.map_type))
                    .setSingleChoiceItems(types, selection, null)
                    .setPositiveButton(
                        getString(R.string.save)
                    ) { dialog, _ ->
                        val alertDialog = dialog as AlertDialog
                        // The chosen row is read from the dialog's list view when Save is pressed,
                        // so the null click listener above is enough.
                        val position = alertDialog.listView.checkedItemPosition
                        helper.mapTypePosition = mapTypeBean.types[position].typeId
                        setCheckMapType()
                        if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                            setMapTypeAnalytics()
                        }
                        VTSApplication.getInstance().popUpWindow?.setCheckMapType()
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog?.dismiss()
                    }.show()
            }
        }

        // filterDialog is created only when the first live-tracking response reaches
        // setVehicleOnMap, so before that this button does nothing.
        binding.btnFilter.setOnClickListener {
            logFirebaseAppFeaturesEvent(
                "live_tracking",
                "live_tracking_filter"
            )
            filterDialog?.show()

        }

        binding.btnMore.setOnClickListener {
            // Reads the checked geofence ids on the IO scheduler, then opens the map settings
            // dialog on the main thread with the latest tracking items and tooltip settings.
            Observable.fromCallable {
                appDatabase.geofenceDetailDao.checkedGeofenceId
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mapSettingsDialog!!.showClick(
                        liveTrackingItems,
                        it,
                        liveTrackingItems?.liveTrackTooltipCustomization,
                        helper
                    )
                }
        }

        // Opens job details for a job row; the visited point ids are passed as their toString
        // form.
        jobListAdapter!!.setOnItemClick { pos, status ->

            Intent(
                requireContext(), JobDetailWasteActivity::class.java
            ).putExtra("job_id", status.jobId).putExtra("status_id", status.status).putExtra("visited_point_ids", status.visitedPointIds.toString()).apply { startActivity(this) }
        }

        // Opens job details for a vehicle inside a job, adding the schedule, actual and vehicle
        // ids, with status and visited points taken from the parent job.
        jobListAdapter!!.setOnItemVehicleClick { pos, model, jobList ->
            Intent(
                requireContext(), JobDetailWasteActivity::class.java
            ).putExtra("job_id", model.jobId).putExtra("job_schedule_id", model.jobScheduleId).putExtra("job_actual_id", model.jobActualId).putExtra("vehicleId", model.vehicleId).putExtra("status_id",jobList.status).putExtra("visited_point_ids", jobList.visitedPointIds.toString()).apply { startActivity(this) }
        }


        // Expiry is checked before suspension; only a vehicle that is neither opens the
        // single-vehicle screen with the model passed as Serializable.
        adVehicleListAdapter!!.onItemClick = { pos, openTooltipModel ->
            if (openTooltipModel.isExpire) {
                Utility.showObjectExpiryDialog(
                    requireActivity(),
                    requireActivity().getString(R.string.OBJECT_EXPIRY_SUMMARY),
                    openTooltipModel.vehicleNumber,
                    openTooltipModel.expireDate
                )
            } else if (openTooltipModel.isVehicleSuspend) {
                Utility.showObjectSuspendedDialog(
                    requireActivity(),
                    getString(R.string.object_suspend),
                    openTooltipModel.vehicleNumber
                )
            } else {
                Intent(
                    requireActivity(),
                    SingleVehicleActivity::class.java
                ).putExtra("openTooltipModel", openTooltipModel as Serializable)
                    .apply { startActivity(this) }
            }
        }
        // Flips the stored label setting, mirrors it on the toggle, then onMarkerShowLabel pokes
        // the timer.
        binding.btnShowLabel.setOnClickListener {
            helper.setShowLabel(!helper.isMarkerLabel)
            binding.fabShowMarker.isChecked = helper.isMarkerLabel
            onMarkerShowLabel(helper.isMarkerLabel)
        }

    }

     /**
      * For "TOTAL" the adapter gets the whole job list. For any other status it gets only jobs
      * whose status equals Utility.getStatus(status), or it is cleared and the empty view is
      * shown. Nothing happens before the first job response sets jobTrackingItems.
      */
     fun setJobData(status: String) {
        if (jobTrackingItems != null) {
            if (status != "TOTAL") {
                val alFilterByVehicleStatus = ArrayList(jobTrackingItems!!.jobList!!.filter { it.status == Utility.getStatus(status) })
                if (alFilterByVehicleStatus.isNotEmpty()) {
                    jobListAdapter?.addData(ArrayList(alFilterByVehicleStatus))
                    showNoData(false,false)
                } else {
                    jobListAdapter?.clear()
                    showNoData(true,false)
                }

            } else {
                // If the response had no job list, the adapter and empty view are left unchanged.
                jobTrackingItems!!.jobList?.let {
                    jobListAdapter?.addData(ArrayList(it))
                    showNoData(false,false)
                }
            }
        }
    }

    /**
     * Pushes the latest selection and tracking items into the filter dialog before rebuilding the
     * visible vehicles.
     */
    private fun setFilterAndMapData() {
        filterDialog?.updateStatus(htSaveData, liveTrackingItems)
        setVehicleByFilter()
    }

    /**
     * Rebuilds alLiveTrackData and alLatLng from hashtableLive. A vehicle is kept when its
     * htSaveData entry is checked and either VEHICLE_STATUS is "all" (any case) or its status
     * equals VEHICLE_STATUS exactly. Example: vehicles 1 RUNNING checked, 2 IDLE checked, 3
     * RUNNING unchecked with RUNNING selected gives only vehicle 1. Exceptions are printed and
     * swallowed.
     */
    private fun setVehicleByFilter() {
        try {
            if (alLatLng != null) {
                alLatLng!!.clear()
            } else {
                alLatLng = java.util.ArrayList()
            }

            // Keys are vehicleIds; iteration order follows the Hashtable, not the response order.
            val set: MutableSet<Int> = hashtableLive!!.keys
            alLiveTrackData!!.clear()
            for (i in set) {
                val openTooltipModel = hashtableLive!![i]
                val m = htSaveData[i]
                if (VEHICLE_STATUS.equals("all", ignoreCase = true)) {
                    if (m != null && m.isChecked) {
                        alLiveTrackData!!.add(openTooltipModel!!)
                        alLatLng?.add(openTooltipModel.position)
                    }
                } else {
                    if (openTooltipModel != null && openTooltipModel.vehicleStatus == VEHICLE_STATUS) {
                        if (m != null && m.isChecked) {
                            alLatLng?.add(openTooltipModel.position)
                            alLiveTrackData!!.add(openTooltipModel)
                        }
                    }
                }
            }
            // With matches, the list and markers are refreshed; with none, the list and cluster
            // items are cleared and the camera zooms out once, guarded by isZoom.
            if (alLiveTrackData!!.size > 0) {
                trackingModels?.clear()
                trackingModels?.addAll(alLiveTrackData!!)
                val finalList: ArrayList<LiveTrackingModel> = java.util.ArrayList()
                if (trackingModels != null) {
                    for (model in trackingModels!!) {
                        finalList.add(model)
                    }
                }

                adVehicleListAdapter?.addData(finalList)
                placeMarkerOnVisibleRegion()
                showNoData(false,true)
            } else {
                adVehicleListAdapter?.clear()
                showNoData( true,true)
                clearClusterItem()
                if (!isZoom) {
                    isZoom = true
                    setMinimumZoom()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Sends the live-tracking request on IO and delivers it on the main thread. The five extra
     * arguments are sent only while isFirstTime is true and are null otherwise. Offline it only
     * shows a toast.
     */
    fun getLiveTrackingData() {
        if (isInternetAvailable) {
            remote.getLiveTrackingData(
                helper.getUserId(),
                if (isFirstTime) "Open" else null,
                if (isFirstTime) "2032" else null,
                if (isFirstTime) "Overview" else null,
                if (isFirstTime) helper.subAction else null,
                if (isFirstTime) "0" else null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveTrackingDataObserver(this))
        } else {
            makeToast(getString(R.string.no_internet))
        }
    }

    /**
     * Requests the job list for the vehicles from the last live-tracking response, as a
     * comma-joined id string. Example: ids [12, 7] give "12,7". Before any live response arrives,
     * the string stays empty; the first tick sends both requests together.
     */
    private fun getJobDetailData() {
        if (isInternetAvailable) {
            var vehicleIds = ""
            if (liveTrackingItems != null) {
                // vehicleList is force-unwrapped, so a response with a null list throws here.
                val list= ArrayList(liveTrackingItems!!.vehicleList!!.map { it.vehicleId })
                val strId = TextUtils.join(",", list)
                vehicleIds = strId.substring(0, strId.length)
            }
            remote.getJobListData(BaseParameter.getJsonProperty(
                Pair("user_id", helper.getUserId()),
                Pair("time_format", helper.userTimeFormate),
                Pair("date_format", helper.dateFormat),
                Pair("vehicle_ids", vehicleIds),
                Pair("company_ids", ""),
                Pair("project_id", helper.getSelectedProjectId())
            )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JobDetailDataObserver(this))
        } else {
            // Offline, this request opens the settings dialog, whereas getLiveTrackingData only
            // shows a toast.
            openSettingDialog()
        }
    }

    /**
     * Merges one live-tracking response into the per-vehicle state. It sets expiry and suspension
     * flags, keeps each vehicle's filter entry, works out headings and stores the model. It then
     * has the filter dialog apply without a user action and refreshes the status chip counts. Any
     * exception shows an "error" toast, and the progress dialog is not dismissed on that path.
     */
    internal fun setVehicleOnMap(response: ApiResponse<LiveTrackingItems>) {

        try {

            // The filter dialog is created lazily on the first response, so it always has tracking
            // items to show.
            if(filterDialog == null){
                 filterDialog = FilterDialogLiveTrackingWaste(requireActivity(), this )
            }
            liveTrackingItems = response.data
            if (response.data != null) {
                // Suspension comes first: a vehicle is suspended only if it has an entry in the
                // expiry map marked suspended. Only non-suspended vehicles are checked for expiry,
                // where an entry with status 0 marks it expired and copies the expiry date.
                for (openTooltipModel in response.data!!.vehicleList!!) {
                    openTooltipModel.isVehicleSuspend = Constants.objectExpiredHashMap.containsKey(openTooltipModel.vehicleId)
                            && Constants.objectExpiredHashMap[openTooltipModel.vehicleId]!!.isVehicleSuspend
                    if (!openTooltipModel.isVehicleSuspend) {
                        openTooltipModel.isExpire =
                            Constants.objectExpiredHashMap.containsKey(openTooltipModel.vehicleId)
                                    && Constants.objectExpiredHashMap[openTooltipModel.vehicleId]!!.status == 0
                        if (openTooltipModel.isExpire) {
                            openTooltipModel.expireDate =
                                Constants.objectExpiredHashMap[openTooltipModel.vehicleId]!!.expiryDate
                        }
                    }
                }
                // Existing filter entries keep their checked flag and only take the new status,
                // while vehicles seen for the first time start checked.
                for (openTooltipModel in response.data!!.vehicleList!!) {
                    if (htSaveData.containsKey(openTooltipModel.vehicleId)) {
                        htSaveData[openTooltipModel.vehicleId]!!.vehicleStatus =
                            openTooltipModel.vehicleStatus
                    } else {
                        htSaveData[openTooltipModel.vehicleId] = FilterLiveTrackingCheck(
                            "" + openTooltipModel.vehicleId,
                            true,
                            openTooltipModel.vehicleStatus
                        )
                    }

                    /* Code for Angle Rotation */
                    try {
                        // Heading rule: if the vehicle moved since its last position, the bearing
                        // from the old point to the new one replaces the reported angle and is
                        // remembered. If it did not move and reports 0, the remembered heading is
                        // reused. On first sight the reported angle is remembered as-is.
                        var iAngle = openTooltipModel.angle.toInt()
                        // Note the argument order of getDistance: both latitudes first, then both
                        // longitudes.
                        if (htLastLatLng!!.containsKey(openTooltipModel.vehicleId)) {
                            val dDistance =
                                getDistance(
                                    htLastLatLng!![openTooltipModel.vehicleId]!!.latitude,
                                    openTooltipModel.lat,
                                    htLastLatLng!![openTooltipModel.vehicleId]!!.longitude,
                                    openTooltipModel.lon
                                )
                            if (dDistance > 0) {
                                iAngle = Utility.getAngleFromTwoCordinate(
                                    htLastLatLng!![openTooltipModel.vehicleId],
                                    openTooltipModel.position
                                ).toInt()
                                // shift negative angles into the 0..360 range
                                if (iAngle < 0) {
                                    // Example: a bearing of -90 becomes 270.
                                    iAngle = (iAngle + 360)
                                }
                                htPrevAngle!![openTooltipModel.vehicleId] = iAngle
                            } else {
                                // Keeps a stopped vehicle's icon facing its last direction instead
                                // of snapping to 0.
                                if (iAngle == 0) {
                                    iAngle = htPrevAngle!![openTooltipModel.vehicleId]!!

                                }
                                // shift negative angles into the 0..360 range
                                if (iAngle < 0) {
                                    iAngle = (iAngle + 360)
                                }

                            }
                        } else {
                            // First sighting of this vehicle, so there is no earlier point to
                            // measure from.
                            htPrevAngle!![openTooltipModel.vehicleId] = iAngle
                        }
                        // Stored after the comparison so the next response measures from this
                        // point.
                        htLastLatLng!![openTooltipModel.vehicleId] = openTooltipModel.position
                        openTooltipModel.angle = iAngle.toFloat()
                    } catch (e: Exception) {
                        Log.e("AngleProblem", "" + e.message)
                    }


                    // Runs even if the heading step failed, since that failure is caught and only
                    // logged above.
                    hashtableLive!![openTooltipModel.vehicleId] = openTooltipModel
                }
                // Refreshes the dialog's view of the per-vehicle selection, then applies it with
                // false, which marks the apply as not coming from the user.
                filterDialog?.updateStatus(htSaveData, liveTrackingItems)
                filterDialog?.applyClick(false)
                // Each status chip's count comes from the response; chips are matched by their
                // status name.
                for (status in vehicleStatusAdapter!!.all) {
                    val count = response.data!!.getVehicleCountByStatus(status.status)
                    status.statusCount = count.toInt()
                }

                vehicleStatusAdapter!!.notifyDataSetChanged()

            }

            showProgressDialog(false)
        }catch (e :Exception){
            makeToast("error")
            e.printStackTrace()
        }
    }

    /**
     * Great-circle distance in meters between two points by the haversine formula on a 6371 km
     * sphere. Example: points 0.001° of latitude apart give about 111 m. The result is never
     * negative, and the caller only checks whether it is above 0.
     */
    private fun getDistance(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {
        val R = 6371 // Radius of the earth
        val latDistance = Math.toRadians(lat2 - lat1)
        val lonDistance = Math.toRadians(lon2 - lon1)
        val a = (Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + (Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2)))
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        var distance = R * c * 1000.0 // convert to meters
        distance = Math.pow(distance, 2.0)
        return Math.sqrt(distance)
    }

    /**
     * Turns each geofence's points into a LatLng list and draws it with its type, region and
     * colours. The try wraps the whole loop, so an exception stops drawing the geofences that
     * follow.
     */
    private fun createGeoFence(arrayList: java.util.ArrayList<GeofenceDataBean>) {
        try {
            for (model in arrayList) {
                val geoType = model.geotype
                val region = model.region
                val arrLatLng: ArrayList<LatLng> = ArrayList()
                for (i in model.geopoint.indices) {
                    arrLatLng.add(
                        LatLng(
                            model.geopoint[i].lat,
                            model.geopoint[i].lon
                        )
                    )
                }
                drawGeoFence(arrLatLng, region, geoType, model.fillColor, model.strokeColor, model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filter dialog callback: a user-initiated apply clears isZoom so the camera refits. The given
     * table replaces htSaveData as a whole, and a null table throws.
     */
    override fun onFilterApply(
        vehicle: Hashtable<Int, FilterLiveTrackingCheck>?, isUserApply: Boolean
    ) {
        if (isUserApply) isZoom = false
        htSaveData = vehicle!!
        setFilterAndMapData()
    }

    /**
     * Resets the zoom, switches clustering, then rebuilds the markers so the new mode takes
     * effect.
     */
    override fun isShowCluster(checked: Boolean) {
        if (checked)
            logFirebaseAppFeaturesEvent(
                "live_tracking",
                "live_tracking_show_cluster"
            )
        setMaxZoom()
        showCluster(checked)
        setVehicleByFilter()
    }

    /**
     * Shows the loader and sets the timer value to 0, which makes the tick observer run again
     * without waiting for the next interval.
     */
    fun onMarkerShowLabel(checked: Boolean) {
        if (checked)
            logFirebaseAppFeaturesEvent(
                "live_tracking",
                "live_tracking_show_label"
            )
        showLoading()
        mTimerViewModel!!.mElapsedTime.value = 0L
    }

    /**
     * Syncs the map type in the settings dialog, this map, and the application's popup window, if
     * one exists.
     */
    override fun setMapType() {
        mapSettingsDialog?.setCheckMapType()
        setCheckMapType()
        VTSApplication.getInstance().popUpWindow?.setCheckMapType()
    }

    /**
     * Updates geofence check flags off the main thread. An empty id unchecks all, "0" checks all,
     * and any other value, such as "4,9", unchecks all and then checks only those ids. Afterwards
     * the activity reloads the selected geofences on the main thread.
     */
    override fun geofenceTypeSelection(checkId: String) {
        logFirebaseAppFeaturesEvent(
            "live_tracking",
            "live_tracking_geofence"
        )
        Observable.fromCallable {
            if (checkId == "") {
                appDatabase.geofenceDetailDao.checkUncheckAllGeofence(false)
            } else if (checkId == "0") {
                appDatabase.geofenceDetailDao.checkUncheckAllGeofence(true)
            } else {
                appDatabase.geofenceDetailDao.checkUncheckAllGeofence(false)
                appDatabase.geofenceDetailDao.updateGeofenceCheckDetail(
                    true,
                    checkId.split(",")
                )
            }
            // Returning Unit makes the callable emit one item, so onNext runs once after the
            // database work finishes.
            return@fromCallable
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Unit> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Unit) {

                    (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })


        // The dialog is dismissed right away, without waiting for the database update.
        mapSettingsDialog?.dismiss()
    }

    /**
     * Saves the today-path setting to the server. The value sent is helper.showTodayPath, so it
     * must already hold the new choice; the checked argument only decides logging. Offline,
     * nothing is sent.
     */
    override fun onShowTodayPath(checked: Boolean) {
        if (checked)
            logFirebaseAppFeaturesEvent(
                "live_tracking",
                "live_tracking_show_today_path"
            )
        if (isInternetAvailable) {
            showLoading()
            remote.saveTooltipCustomization(
                BaseParameter.getJsonProperty(
                    Pair("user_id", helper.getUserId()),
                    Pair("project_id", helper.getSelectedProjectId()),
                    Pair("show_today_path", helper.showTodayPath)
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowTodayPathObserver(this))
        }
    }

    /**
     * Wires all map-dependent behaviour once the base map exists: marker refresh on idle, marker
     * taps, location, sharing, area measurement and geofence observers.
     */
    override fun onBaseMapReady() {


        mapSettingsDialog?.setCheckMapType()

        setCheckMapType()
        // When the camera settles, markers are rebuilt only if some vehicle is visible.
        setOnBaseIdleClickIntegration {
            if (alLiveTrackData!!.size > 0) {
                placeMarkerOnVisibleRegion()
            }
        }

        // Taps on vehicle markers follow the same expiry, then suspension, then details order as
        // taps in the vehicle list; other marker types are ignored.
        setOnBaseMarkerClick { clickMarker ->
            if (clickMarker is LiveTrackingModel) {
                val openTooltipModel = clickMarker
                if (openTooltipModel.isExpire) {
                    Utility.showObjectExpiryDialog(
                        requireActivity(),
                        requireActivity().getString(R.string.OBJECT_EXPIRY_SUMMARY),
                        openTooltipModel.vehicleNumber,
                        openTooltipModel.expireDate
                    )

                } else if (openTooltipModel.isVehicleSuspend) {
                    Utility.showObjectSuspendedDialog(
                        requireActivity(),
                        getString(R.string.object_suspend),
                        openTooltipModel.vehicleNumber
                    )
                } else {
                    Intent(
                        requireActivity(),
                        SingleVehicleActivity::class.java
                    ).putExtra("openTooltipModel", clickMarker as Serializable)
                        .apply { startActivity(this) }
                }
            }
        }

        // Reset so the first location fetch after map setup does not animate unless the button or
        // GPS observer sets it.
        isAnimateOnCurrentLocation = false

        binding.btnCurrentLocation.setOnClickListener {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_current_location")
            isAnimateOnCurrentLocation = true
            getCurrentLocationValidation()
        }

        // The area measurement button is made visible only when the selected project id equals 37;
        // otherwise it keeps its layout visibility.
        if(helper.selectedProjectId == 37){
            binding.btnAreaMeasurement.visibility = View.VISIBLE
        }

        binding.btnAreaMeasurement.setOnClickListener {
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_area_measurement")
            requireActivity().startActivity(Intent(context, AreaMeasurementActivity::class.java))
        }

        binding.btnShare.setOnClickListener {
            Constants.fromMultipleShareLocation = true
            Intent(requireActivity(), ShareLocationActivity::class.java).also {
                it.putExtra("is_from_multiple_vehicle", true)
                startActivity(it) }
        }

        // When GPS becomes enabled, the location is fetched with animation, using the map
        // provider's own method.
        locateMeViewModel!!.isGpsEnabled.observe(viewLifecycleOwner) {
            if (it) {
                isAnimateOnCurrentLocation = true
                if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                    getCurrentLocation(isAnimateOnCurrentLocation)
                } else {
                    getOsmMyLocation()
                }
            }
        }
        // Any new geofence list clears the drawn geofences first, so an empty list removes all of
        // them from the map.
        val geofenceViewModel = ViewModelProvider(requireActivity())[GeofenceViewModel::class.java]
        geofenceViewModel.alGeofenceData.observe(viewLifecycleOwner) {
            clearGeofenceData()
            if (it.size > 0) {
                createGeoFence(it)
            }
        }

        // Any change to the stored geofence details makes the activity reload the selected
        // geofences.
        appDatabase.geofenceDetailDao.allGeofenceDetail.observe(viewLifecycleOwner) {
            (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
        }
    }


    /**
     * Without fine-location permission it explains why in a dialog whose button callback launches
     * the permission request; with permission it fetches the location directly.
     */
    private fun getCurrentLocationValidation() {
        if (!Utility.hasPermission( requireActivity(),arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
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
                })
        } else {
            getCurrentLocation(isAnimateOnCurrentLocation)
        }
    }


    /**
     * The result arrives in activityResultLauncher's callback.
     */
    private fun getCurrentLocationPermission() {
        activityResultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }


    /**
     * Rebuilds all cluster items from trackingModels and redraws them with the active provider.
     * The camera is fitted only when isZoom is false. In that case one vehicle is centred and
     * zoomed, several are bounded with 200 padding, and none zooms out to the minimum; otherwise
     * the current zoom is kept.
     */
    private fun placeMarkerOnVisibleRegion() {
        try {
            // Cleared first so vehicles dropped by the filter disappear and the rest are not added
            // twice.
            clearClusterItem()
            trackingModels!!.forEach {
                addClusterItem(it)
            }

            if (clusterManager != null) {
                // Above zoom 14.6 clustering is turned off so individual vehicles show; at or
                // below it, the user's cluster setting applies.
                if (zoomLevel > 14.6) {
                    clusterRender?.setCluster(false)
                } else {
                    clusterRender?.setCluster(helper.isCluster)
                }
                clusterManager?.cluster()
            } else if (mapProviderView != null) {
                with(mapProviderView as MapView) {
                    overlays.add(osmClusterRender)
                    showCluster(helper.isCluster)
                    osmClusterRender?.clusterer(this)
                    invalidate()
                }
            }



            if (alLiveTrackData!!.size == 0) {
                isZoom = false
                makeToast(requireActivity().getString(R.string.no_vehicle_found))
            }

            // isZoom is set before fitting so later refreshes keep the user's zoom until something
            // clears it again.
            if (!isZoom) {
                isZoom = true
                if (alLiveTrackData!!.size == 1) {
                    animateCameraWithZoom(alLiveTrackData!![0].position)
                } else if (alLiveTrackData!!.size > 0) {
                    boundCamera(
                        200,
                        alLatLng!!,
                        true
                    )
                } else {
                    setMinimumZoom()
                }
            } else {
                setCurrentZoom()
            }


        }catch (e:Exception)
        {
            e.printStackTrace()
        }

    }

    /**
     * When the sheet collapses it hides the keyboard. After layout, it sets the peek height to the
     * measured upper panel height plus a fixed margin, then expands the upper panel.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == STATE_COLLAPSED) {
                Utility.hideKeyboard(requireContext(), binding.panelTrackingDetails.searchView)
                // Posted so the upper panel's height is read after layout, not while it may still
                // be 0.
                binding.panelTrackingDetails.panelUpper.post {
                    mBottomSheetBehavior!!.setPeekHeight(
                        binding.panelTrackingDetails.panelUpper.height + this@LiveTrackingWaste.requireActivity().resources.getDimension(
                            R.dimen.live_tracking_bottom_peek
                        ).toInt(), true
                    )
                }
                binding.panelTrackingDetails.panelUpper.setExpanded(true)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {


        }

    }

     /**
      * Toggles the list against the empty view, but only when the caller's tab matches the active
      * one. Example: showNoData(true, true) while the job tab is shown does nothing.
      */
     fun showNoData(mShowNoData: Boolean, isFromVehicle: Boolean) {
        if (isJob && !isFromVehicle) {
            if (mShowNoData) {
                binding.panelTrackingDetails.rvItem.visibility = View.GONE
                binding.panelTrackingDetails.noDataView.noDataView.visibility = View.VISIBLE
            } else {
                binding.panelTrackingDetails.rvItem.visibility = View.VISIBLE
                binding.panelTrackingDetails.noDataView.noDataView.visibility = View.GONE
            }
        }else if(!isJob && isFromVehicle){
            if (mShowNoData) {
                binding.panelTrackingDetails.rvItem.visibility = View.GONE
                binding.panelTrackingDetails.noDataView.noDataView.visibility = View.VISIBLE
            } else {
                binding.panelTrackingDetails.rvItem.visibility = View.VISIBLE
                binding.panelTrackingDetails.noDataView.noDataView.visibility = View.GONE
            }

        }

    }

    override fun getFirebaseScreenName(): String {
        return "live_tracking"
    }

    /**
     * Status selections kept statically so other code can read JOB_STATUS; init resets both each
     * time the view is built.
     */
    companion object {
        /**
         * Holds a JobStatus name; "TOTAL" means no job status filter.
         */
        var JOB_STATUS = "TOTAL"
        private var VEHICLE_STATUS = "ALL"
        /**
         * Polling interval of 30000 ms, with the first tick immediately at 0 ms.
         */
        private const val TIME_INTERVAL_LIVE_TRACKING: Long = 30000
        private const val INITIAL_DELAY_INTERVAL: Long = 0
    }

    /**
     * Clears the fullscreen flag set in populateUI so the activity does not stay fullscreen after
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The vehicle status chips in display order; ALL matches the default VEHICLE_STATUS so it
     * starts marked.
     */
    private val alStatusList = arrayOf(
        EnumVehicleStatus.ALL,
        EnumVehicleStatus.RUNNING,
        EnumVehicleStatus.IDLE,
        EnumVehicleStatus.STOP,
        EnumVehicleStatus.INACTIVE
    )

    /**
     * The container the base fragment uses to attach the map view.
     */
    override fun getMapLayoutResId(): Int {
        return R.id.map_container
    }
}
