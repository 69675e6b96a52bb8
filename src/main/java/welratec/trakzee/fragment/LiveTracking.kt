/*
 * Shows the user's vehicles as markers on a Google or osmdroid map and refreshes them from the
 * server on a timer, with search, status and checkbox filters, map type, geofence and
 * current-location controls. A TimerViewModel tick triggers getLiveTrackingData, whose response
 * observer receives this fragment; setVehicleOnMap merges the vehicle list into per-vehicle-id
 * tables and fixes each marker's heading. The filter dialog callback onFilterApply stores the
 * check states, and setVehicleByFilter turns the tables plus the selected status into
 * alLiveTrackData, trackingModels and alLatLng. placeMarkerOnVisibleRegion then redraws the
 * markers and moves the camera. The selected status lives in the companion object, so every
 * instance shares it and init resets it to ALL.
 */
package welratec.trakzee.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welratec.report.detail.widget.CustomAlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.Hashtable

import kotlin.Pair
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import org.osmdroid.views.MapView

import welratec.trakzee.R
import welratec.trakzee.adapter.AutoCompleteLiveTrackingAdapter
import welratec.trakzee.adapter.VehicleStatusFilterAdapter
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentLiveTrackingBinding
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.main.AreaMeasurementActivity
import welratec.trakzee.main.ShareLocationActivity
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.FilterLiveTrackingCheck
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.GeofenceViewModel
import welratec.trakzee.viewmodel.LocateMeViewModel
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.MapSettingsDialog
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.reportfilter.FilterDialogLiveTracking
import welratec.trakzee.widget.geofence.GeofenceInfoBottomSheetDialog

/*
* Purpose : this screen used show all vehicle location in map with updated latitude and longitude on every 30seconds
* */
class LiveTracking :
    BaseMapFragment<FragmentLiveTrackingBinding>(FragmentLiveTrackingBinding::inflate),
    FilterDialogLiveTracking.FilterClickIntegration, MapSettingsDialog.ClickIntegration {

    /**
     * Copy of the last filtered vehicle list; the search adapter and the marker placement both
     * read from it, so it is refilled only when the filter yields at least one vehicle.
     */
    private var trackingModels: ArrayList<LiveTrackingModel>? = null
    private var adSearch: AutoCompleteLiveTrackingAdapter? = null
    /**
     * Vehicles that pass the current status and checkbox filter, rebuilt from hashtableLive on
     * every filter pass; its size decides toast, zoom and camera framing.
     */
    private lateinit var alLiveTrackData: ArrayList<LiveTrackingModel>
    /**
     * Positions used to frame the camera; in ALL mode expired and suspended vehicles are left out,
     * so it can hold fewer points than alLiveTrackData.
     */
    private var alLatLng: ArrayList<LatLng>? = null
    private var filterDialog: FilterDialogLiveTracking? = null
    /**
     * False means the next marker placement should reframe the camera; it is set true once the
     * camera has been moved so later 30-second refreshes keep the user's view.
     */
    private var isZoom = false
    private lateinit var mTimerViewModel: TimerViewModel
    private lateinit var mMainViewModel: MainViewModel
    /**
     * Last known position per vehicle id, used to tell whether a vehicle moved between two
     * responses.
     */
    private lateinit var htLastLatLng: Hashtable<Int, LatLng?>
    /**
     * Last heading per vehicle id, reused when a vehicle has not moved and the server reports
     * angle 0.
     */
    private lateinit var htPrevAngle: Hashtable<Int, Int>
    /**
     * Latest model per vehicle id; entries are replaced by id on each response and are not removed
     * here.
     */
    private lateinit var hashtableLive: Hashtable<Int, LiveTrackingModel>
    /**
     * Checkbox state per vehicle id as kept by the filter dialog; new ids default to checked,
     * known ids keep their flag.
     */
    private var htSaveData: Hashtable<Int, FilterLiveTrackingCheck> = Hashtable()
    var mapSettingsDialog: MapSettingsDialog? = null
    var isFirstTime = true
    var isRepeatApiCall = true
    private var isAnimateOnCurrentLocation = false
    private var liveTrackingItems: LiveTrackingItems? = null
    private lateinit var locateMeViewModel: LocateMeViewModel
    private var vehicleStatusFilterAdapter: VehicleStatusFilterAdapter? = null

    /**
     * The view models must be assigned before init, because init calls
     * mMainViewModel.getShareLocationRights.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {

        mTimerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

        mMainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        init()
        showLoading()
        //start timer to load live tracking data repeatedly every 30 second.
        mTimerViewModel.mElapsedTime.value = INITIAL_DELAY_INTERVAL
        isZoom = false
        // Each tick pushes a value here; a non-null value is consumed by setting it back to null,
        // so the same value is not handled twice when the observer is re-attached.
        mTimerViewModel.mElapsedTime.observe(viewLifecycleOwner) {
            it?.let {
                if ((isInternetAvailable())) {
                    // Guards against another request while isRepeatApiCall is false; the flag is
                    // cleared on each call.
                    if (isRepeatApiCall) {
                        ApiLogUtility.addLogData("getLiveTrackingData")
                        getLiveTrackingData()
                        isRepeatApiCall = false
                    }
                    // Without internet the value is left in place, so the tick is kept.
                    mTimerViewModel.mElapsedTime.value = null
                }
            }

        }
        mTimerViewModel.startTimer(INITIAL_DELAY_INTERVAL, TIME_INTERVAL_LIVE_TRACKING)

        //For check is_share_location rights and call observer on share location result
        mMainViewModel.mShareLocationRights.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    // The share button is shown only when the server JSON has is_share_location
                    // set to true.
                    binding.btnShare.visibility =
                        if ((it.data as JsonObject).get("is_share_location").asBoolean) View.VISIBLE else View.GONE
                }
                is Result.Error -> {
                    it.makeToastForServerException(requireActivity())
                }
                else -> {
                }
            }
        }

        // Toggles the stored label setting, syncs the checkbox, removes the current markers and
        // asks for fresh data through onMarkerShowLabel so markers are redrawn with or without
        // labels.
        binding.btnShowLabel.setOnClickListener {
            helper.setShowLabel(!helper.isMarkerLabel)
            binding.fabShowMarker.isChecked = helper.isMarkerLabel
            clearClusterItem()
            onMarkerShowLabel(helper.isMarkerLabel)
        }
    }

    /*create options menu and add menu layout for this screen*/
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        /*use for inflate layout file into top menu item*/
        inflater.inflate(R.menu.menu_live_tracking, menu)
        //search option
        val searchItem = menu.findItem(R.id.menu_search)
        val searchManager = searchItem.actionView as MySearchView
        searchManager.setMaxWidth(Int.MAX_VALUE)
        val searchAutoComplete =
            searchManager.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView
        // Threshold 0 lets the suggestion list show without typing any character.
        searchAutoComplete.threshold = 0
        searchAutoComplete.setDropDownBackgroundResource(android.R.color.transparent)
        searchAutoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        searchAutoComplete.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        val searchPlate = searchManager.findViewById<View>(R.id.search_plate)
        searchPlate.background = null
        searchManager.queryHint = requireActivity().getString(R.string.search)

        adSearch = AutoCompleteLiveTrackingAdapter(requireActivity())
        searchAutoComplete.setAdapter(adSearch)
        // 46/10 dp, that is 4.6 dp, converted to pixels for the current screen density.
        val dropDownOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            46.0f / 10.0f,
            requireActivity().resources.displayMetrics
        ).toInt()
        searchAutoComplete.dropDownVerticalOffset = dropDownOffset

        val searchViewTextView = searchManager.findViewById<View>(searchAutoComplete.dropDownAnchor)
        if (searchViewTextView != null) {
            // On every layout of the anchor view the drop-down is stretched to the full screen
            // width.
            searchViewTextView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                searchAutoComplete.dropDownWidth = resources.displayMetrics.widthPixels

            }
        }
        /*when click on search item open the vehicle details*/
        searchAutoComplete.setOnItemClickListener { _, _, index, _ ->
            Utility.hideKeyboard(requireActivity(), searchManager)
            val model: LiveTrackingModel? = adSearch?.getItemAtPosition(index) as? LiveTrackingModel
            if (model != null) {
                // Puts the vehicle number into the search box and submits it before dispatching on
                // the vehicle's state.
                searchManager.setQuery(model.vehicleNumber, true)
                // Expired objects get the expiry dialog, suspended ones the suspended dialog, and
                // only the rest open SingleVehicleActivity with the model as the openTooltipModel
                // extra; the marker click in onBaseMapReady uses the same order.
                when {
                    model.isExpire -> requireActivity().run {
                        Utility.showObjectExpiryDialog(
                            this,
                            getString(R.string.OBJECT_EXPIRY_SUMMARY), model.vehicleNumber,
                            model.expireDate
                        )
                    }
                    model.isVehicleSuspend -> requireActivity().run {
                        Utility.showObjectSuspendedDialog(
                            this,
                            getString(R.string.object_suspend),
                            model.vehicleNumber
                        )
                    }
                    else -> startActivity(Intent(requireActivity(), SingleVehicleActivity::class.java).putExtra("openTooltipModel", model as Serializable))
                }
            }
        }

        // Opening the search field hides the other menu items; expanding or collapsing the search
        // item makes them visible again.
        searchManager.setOnSearchClickListener {
            setItemsVisibility(menu, searchItem, false)
        }
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_search")
                setItemsVisibility(menu, searchItem, true)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                setItemsVisibility(menu, searchItem, true)
                return true
            }
        })

        //map type
        val mapTypeBean = Gson().fromJson(helper.mapProviderData, MapTypeBean::class.java)
        if(mapTypeBean != null && mapTypeBean.types.size > 0)
        binding.btnMapType.visibility=View.VISIBLE
        else
            binding.btnMapType.visibility=View.GONE
        binding.btnMapType.setOnClickListener {
            mapTypeBean?.let { bean ->
                val items: Array<CharSequence?> =
                    arrayOfNulls(bean.types.size)
                // Index of the stored type in the list, for example ids 1, 2, 4 with stored id 4
                // give index 2; if no id matches, the first item stays preselected.
                var selected = 0
                for (i in 0 until bean.types.size) {
                    items[i] = bean.types[i].typeName
                    if (bean.types[i].typeId == helper.mapTypePosition) {
                        helper.mapTypePosition = bean.types[i].typeId
                        selected = i
                    }
                }
                CustomAlertDialogBuilder(requireContext(), R.style.MyDialogStyle)
                    .setCancelable(false)
                    .setTitle(getString(R.string.map_type))
                    .setSingleChoiceItems(items, selected, null)
                    .setPositiveButton(
                        getString(R.string.save)
                    ) { dialog, _ ->

                        val selectedItem =
                            (dialog as AlertDialog).listView.checkedItemPosition
                        // Reads the row checked in the dialog's list and stores that type's id,
                        // then applies it to this map and to the application's popup window;
                        // analytics are sent only for the Google provider.
                        helper.mapTypePosition = bean.types[selectedItem].typeId
                        setCheckMapType()
                        if (VTSApplication.getInstance()
                                .mapProvider == MapProvider.MAP_PROVIDER_GOOGLE
                        ) {
                            setMapTypeAnalytics()
                        }
                        VTSApplication.getInstance().popUpWindow?.setCheckMapType()
                        dialog.dismiss()
                    }
                    .setNegativeButton(
                        getString(R.string.cancel)
                    ) { dialog, _ ->
                        dialog?.dismiss()
                    }.show()
            }
        }

        // The status drop-down lists every status except the selected one, as built by
        // getStatusData.
        binding.rvObjectStatusFilter.layoutManager = LinearLayoutManager(requireActivity())
        vehicleStatusFilterAdapter = VehicleStatusFilterAdapter(requireActivity())
        vehicleStatusFilterAdapter?.addAll(getStatusData())
        binding.rvObjectStatusFilter.adapter = vehicleStatusFilterAdapter
        val animSlideDown =
            AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_down)
        val animSlideUp =
            AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_up)


        // Slides the status list down when hidden; otherwise slides it up and hides it only when
        // the animation ends, so it stays visible while animating.
        binding.btnStatusFilter.setOnClickListener {
            if (binding.rvObjectStatusFilter.visibility != View.VISIBLE) {
                binding.rvObjectStatusFilter.startAnimation(animSlideDown)
                binding.rvObjectStatusFilter.visibility = View.VISIBLE
            } else {
                binding.rvObjectStatusFilter.startAnimation(animSlideUp)
                animSlideUp.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {

                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        binding.rvObjectStatusFilter.visibility =
                            View.GONE

                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                })
            }
        }
        // Picking a status stores it in the shared VEHICLE_STATUS, passes it to the filter dialog,
        // rebuilds the list without the new selection and closes the panel; isZoom is cleared so
        // the camera reframes for the new set.
        vehicleStatusFilterAdapter?.setOnItemClick { _, data ->
            isZoom = false
            VEHICLE_STATUS = data
            setVehicleStatusAnalytics(VEHICLE_STATUS.name)
            filterDialog?.setFilterByVehicleStatus(VEHICLE_STATUS)
            vehicleStatusFilterAdapter?.clear()
            vehicleStatusFilterAdapter?.addAll(getStatusData())

            binding.rvObjectStatusFilter.startAnimation(animSlideUp)
            animSlideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    binding.rvObjectStatusFilter.visibility =
                        View.GONE

                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
        }
    }

    /**
     * Returns all statuses except VEHICLE_STATUS and, as a side effect, tints the header circle
     * with the status color (theme font color when the adapter gives none) and sets the header
     * label; with ALL selected the list holds every other status.
     */
    private fun getStatusData(): ArrayList<EnumVehicleStatus> {
        val enum = EnumVehicleStatus.values()
        val arrayList = ArrayList<EnumVehicleStatus>()
        enum.forEach {
            if (VEHICLE_STATUS != it)
                arrayList.add(it)
        }
        ContextCompat.getDrawable(requireActivity(), R.drawable.bg_circle_stroke)?.let {
            it.setTint(ContextCompat.getColor(requireActivity(), vehicleStatusFilterAdapter?.getColor(VEHICLE_STATUS) ?: R.color.colorThemeFont))
            binding.ivStatus.background = it
        }
        binding.tvName.text = VEHICLE_STATUS.getStatusLabel(requireContext())
        return arrayList
    }

    /*hide items menu on click search*/
    private fun setItemsVisibility(
        menu: Menu,
        exception: MenuItem,
        visible: Boolean
    ) {
        // Compares by reference, so only the search item itself is left untouched.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item !== exception) item.isVisible = visible
        }
    }

    /*use for handle click of menu item*/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_filter")
                filterDialog?.show()
            }
            R.id.menu_more -> {

                // Reads the checked geofence ids off the main thread, then fills the settings
                // dialog from the live geofence table on the main thread and shows it.
                Observable.fromCallable {
                    return@fromCallable appDatabase.geofenceDetailDao.getCheckedGeofenceId()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { checkedId ->
                        appDatabase.geofenceDetailDao.allGeofenceDetail.observe(
                            viewLifecycleOwner
                        ) { list ->
                            // "All" (id "0") first, ticked when every geofence is checked; then each geofence with its tick
                            mapSettingsDialog?.addGeofenceData(ArrayList(listOf(SpinnerItem("0", "All", -1).apply { isChecked = checkedId?.size == list.size }) +
                                list.map { SpinnerItem(it.geofenceId.toString(), it.geoName, ImageHelper.getInstance(requireActivity()).getGeofenceTypeImage(it.geoType)).apply { isChecked = it.isCheck } }))
                        }
                        mapSettingsDialog?.show()
                    }

            }
        }


        // Both handled items fall through to the base handling, so its result is always what is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Resets the shared status to ALL and creates fresh tables, so a new instance starts with no
     * vehicles, headings or positions from before.
     */
    fun init() {
            VEHICLE_STATUS = EnumVehicleStatus.ALL
            initializeMap()
            hashtableLive = Hashtable()
            alLiveTrackData = ArrayList()
            trackingModels = ArrayList()
            htLastLatLng = Hashtable()
            htPrevAngle = Hashtable()

            mMainViewModel.getShareLocationRights()
            // The third argument is the second value of the rights check for ADD_GEOFENCE, the
            // same value that onBaseMapReady checks before drawing geofences.
            mapSettingsDialog =
                MapSettingsDialog(
                    requireActivity(),
                    R.style.FullScreenDialogFilter,
                    (isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE)).second
                ).also { it.setClickIntegration(this) }

            // Scoped to the activity, so a true value left from another screen is reset here
            // before onBaseMapReady starts observing it.
            locateMeViewModel = ViewModelProvider(requireActivity())[LocateMeViewModel::class.java]
            locateMeViewModel.isGpsEnabled.value = false//reset
            binding.fabShowMarker.isChecked = helper.isMarkerLabel
            isAnimateOnCurrentLocation = false
            binding.btnCurrentLocation.setOnClickListener {
                logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_current_location")
               // Marks that the next location fix should move the camera to the user's position.
               isAnimateOnCurrentLocation = true
                getCurrentLocationValidation()
            }
    }

    /*set cluster marker on map and updated search list*/
    private fun setFilterAndMapData() {
        // Pushes the latest check states and server data to the filter dialog before rebuilding
        // the visible set.
        filterDialog?.updateStatus(htSaveData, liveTrackingItems)
        setVehicleByFilter()
    }

    /*show only the checked vehicles matching the selected vehicle status*/
    private fun setVehicleByFilter() {

        try {
            Log.e("vehicleFilter","vehicleFilter")
            // Updates the per-status counts in the drop-down and the count label for the selected
            // status.
            liveTrackingItems?.let { liveTrackingItems ->

                vehicleStatusFilterAdapter?.addCountData(liveTrackingItems)
                binding.tvCount.text =
                    liveTrackingItems.getVehicleCountByStatus(VEHICLE_STATUS)
            }

            // Reuses the list when it exists, otherwise creates it, so alLatLng is never null
            // after this line.
            alLatLng?.clear() ?: run {
                alLatLng = ArrayList()
            }
            val allVehicleId = hashtableLive.keys
            alLiveTrackData.clear()
            for (vehicleId in allVehicleId) {

                val model: LiveTrackingModel? =
                    hashtableLive[vehicleId]
                val saved: FilterLiveTrackingCheck? = htSaveData[vehicleId]
                // In ALL mode a vehicle is shown when its checkbox is set; with a specific status
                // it must also match that status name. Under NODATA no positions are collected, so
                // the camera does not frame them.
                if (VEHICLE_STATUS.statusName.equals("ALL", true)) {
                    if (saved != null && saved.isChecked) {
                        model?.let {
                            alLiveTrackData.add(it)
                            if (!it.isExpire && !it.isVehicleSuspend) {
                                alLatLng?.add(it.position)
                            }
                        }
                    }
                } else {
                    if (model != null && model.vehicleStatus == VEHICLE_STATUS.statusName && saved != null && saved.isChecked) {
                        if (VEHICLE_STATUS != EnumVehicleStatus.NODATA) {
                            alLatLng?.add(model.position)
                        }
                        alLiveTrackData.add(model)
                    }
                }

            }
            // When nothing passes the filter, trackingModels and the search list keep their old
            // content; only the markers are cleared and the map zooms out once.
            if (alLiveTrackData.size > 0) {
                trackingModels?.let {
                    it.clear()
                    it.addAll(alLiveTrackData)
                }
                adSearch?.addSearchData(trackingModels!!)
                adSearch?.notifyDataSetChanged()
                placeMarkerOnVisibleRegion()
            } else {
                clearClusterItem()
                if (!isZoom) {
                    isZoom = true
                    setMinimumZoom()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*get live tracking api call and store filtered data into map*/
    fun getLiveTrackingData() {
        if ((isInternetAvailable())) {
            // While isFirstTime is true the request carries extra action values; otherwise each of
            // those arguments is null.
            remote.getLiveTrackingData(
                helper.userId,
                if (isFirstTime) "Open" else null,
                if (isFirstTime) "2032" else null,
                if (isFirstTime) "Overview" else null,
                if (isFirstTime) helper.subAction else null,
                if (isFirstTime) "0" else null,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveTrackingGetLiveTrackingDataObserver(this))
        } else {
            makeToast(getString(R.string.no_internet))
        }
    }

    /*get live tracking api data set to filter dialog and angle also set here for rotate marker according to angle*/
    internal fun setVehicleOnMap(response: ApiResponse<LiveTrackingItems>) {
        // Creates the filter dialog on the first response, since it needs data to show.
        try {

            if (filterDialog == null) {
                filterDialog = FilterDialogLiveTracking(requireActivity(), this)
            }
            liveTrackingItems = response.data

            response.data?.let { data ->

                //add expired object in location list
                Constants.objectExpiredHashMap.entries.forEach {
                    val value = it.value
                    var isExpiredVehicle = false
                    val expiryDate = if (!value.isVehicleSuspend && value.status == 0) {
                        isExpiredVehicle = true
                        value.expiryDate
                    } else {
                        ""
                    }
                    if (isExpiredVehicle || value.isVehicleSuspend) {
                        data.vehicleList.add(
                            LiveTrackingModel(
                                value.vehicleId,
                                value.vehicleNumber,
                                isExpiredVehicle,
                                expiryDate,
                                value.isVehicleSuspend,
                                "NODATA"
                            )
                        )
                    }
                }

                // New vehicle ids start checked; for known ids only the status is refreshed so the
                // user's checkbox choice is kept.
                for (data in data.vehicleList) {
                    if (htSaveData.containsKey(data.vehicleId)) {
                        htSaveData[data.vehicleId]?.let {
                            it.vehicleStatus = data.vehicleStatus
                        }
                    } else {
                        htSaveData[data.vehicleId] =
                            FilterLiveTrackingCheck("" + data.vehicleId, true, data.vehicleStatus)
                    }
                    // Heading rule: if the vehicle moved since the last response, the bearing from
                    // the old to the new position is used and stored; if it did not move and the
                    // server sent 0, the stored heading is reused; on first sight the reported
                    // angle is stored. Negative values are wrapped, for example -90 becomes 270.
                    var angle = data.angle.toInt()
                    try {
                        if (htLastLatLng.containsKey(data.vehicleId)) {
                            val distance1 = getDistance(
                                htLastLatLng[data.vehicleId]?.latitude ?: 0.0,
                                data.lat,
                                htLastLatLng[data.vehicleId]?.longitude ?: 0.0,
                                data.lon
                            )
                            if (distance1 > 0) {
                                angle = Utility.getAngleFromTwoCordinate(
                                    htLastLatLng[data.vehicleId],
                                    data.position
                                ).toInt()
                                if (angle < 0) {
                                    angle = 360 + angle
                                }
                                htPrevAngle[data.vehicleId] = angle
                            } else {
                                if (angle == 0) angle = htPrevAngle[data.vehicleId] ?: 0
                                if (angle < 0) {
                                    angle = 360 + angle
                                }
                            }
                        } else {
                            htPrevAngle[data.vehicleId] = angle
                        }
                        // The current position becomes the reference for the next response, and
                        // the final heading is written back onto the model for marker rotation.
                        htLastLatLng[data.vehicleId] = data.position
                        data.angle = angle.toFloat()
                    } catch (e: java.lang.Exception) {
                        Log.e("AngleProblem", "" + e.message)
                    }
                    hashtableLive[data.vehicleId] = data
                }
                // Hands the merged tables to the filter dialog and applies it with isUserApply
                // false, so the camera is not reframed by routine refreshes.
                filterDialog?.updateStatus(htSaveData, liveTrackingItems)
                filterDialog?.applyClick(false)
            }
            // The catch below also covers the loop, so one failure stops the merge and shows a
            // generic toast.
            showProgressDialog(false)
        } catch (e: java.lang.Exception) {
            makeToast("error")
            e.printStackTrace()
        }
    }

    /**
     * Haversine distance in meters; note the argument order lat1, lat2, lon1, lon2. For example,
     * two points 0.001 degrees of latitude apart give about 111 m. The square root of the square
     * only makes the result non-negative.
     */
    private fun getDistance(lat1: Double, lat2: Double, lon1: Double, lon2: Double): Double {
        val R = 6371 // Radius of the earth in km
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a =
            sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                    sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return sqrt(((R * c) * 1000).pow(2.0)) // meters
    }


    companion object {
        /**
         * A zero initial delay makes the first timer tick immediate; later ticks come every 30 000
         * ms.
         */
        private const val INITIAL_DELAY_INTERVAL = 0L
        private const val TIME_INTERVAL_LIVE_TRACKING = 30 * 1000L
        /**
         * Held in the companion object, so it is shared by all instances and outlives a single
         * fragment until init resets it.
         */
        private var VEHICLE_STATUS: EnumVehicleStatus = EnumVehicleStatus.ALL
    }

    /**
     * Converts each geofence's points to LatLng and draws it with its region as radius and its
     * colors; the try surrounds the whole loop, so an exception stops the remaining geofences.
     */
    private fun createGeoFence(mList: ArrayList<GeofenceDataBean>) {
        try {
            for (data in mList) {
                val latLng = ArrayList<LatLng>()
                val geoType = data.geotype
                val radius = data.region
                for (latlon in data.geopoint) {
                    latLng.add(LatLng(latlon.lat, latlon.lon))
                }
                drawGeoFence(latLng, radius, geoType, data.fillColor, data.strokeColor, data)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /*FilterDialogLiveTracking override method and call when user apply vehicle filter*/
    override fun onFilterApply(
        hashtable: Hashtable<Int, FilterLiveTrackingCheck>?,
        isUserApply: Boolean
    ) {
        // Only a user's apply resets isZoom, so the camera reframes for the new selection;
        // automatic applies keep the current view.
        if (isUserApply) {
            isZoom = false
        }
        // A null table throws here.
        htSaveData = hashtable!!
        setFilterAndMapData()
    }

    /*check uncheck show cluster checkbox and redraw marker on map*/
    override fun isShowCluster(isChecked: Boolean) {
        if (isChecked)
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_cluster")
        // Zooms to the maximum before switching clustering, then rebuilds the visible set so
        // markers are regrouped.
        setMaxZoom()
        showCluster(isChecked)
        setVehicleByFilter()

    }

    fun onMarkerShowLabel(isChecked: Boolean) {
        if (isChecked)
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_label")
        showLoading()
        // Feeds the timer observer a value, which requests fresh data when isRepeatApiCall allows
        // it.
        mTimerViewModel.mElapsedTime.value = INITIAL_DELAY_INTERVAL
    }


    /**
     * Refreshes the map-type check in the settings dialog, on this map and in the application's
     * popup window.
     */
    override fun setMapType() {
        mapSettingsDialog?.setCheckMapType()
        setCheckMapType()
        VTSApplication.getInstance().popUpWindow?.setCheckMapType()
    }

    override fun geofenceTypeSelection(checkId: String) {

        logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_geofence")
        Observable.fromCallable {
            // An empty id unchecks all geofences, "0" checks all, and any other value unchecks all
            // then checks the comma-separated ids, for example "3,7" gives ids "3" and "7".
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
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Unit> {
                override fun onSubscribe(d: Disposable) {

                }

                // After the database update the activity reloads the selected geofence data;
                // onError does nothing.
                override fun onNext(t: Unit) {
                    (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })


        mapSettingsDialog?.dismiss()
    }

    /**
     * The request sends helper.showTodayPath rather than isChecked; the loader is hidden on
     * success or failure, and nothing is sent offline.
     */
    override fun onShowTodayPath(isChecked: Boolean) {
        if (isChecked)
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_show_today_path")
        if (isInternetAvailable()) {
            showLoading()
            remote.saveTooltipCustomization(
                BaseParameter.getJsonProperty(
                    Pair("user_id", helper.userId),
                    Pair("project_id", helper.selectedProjectId),
                    Pair("show_today_path", helper.showTodayPath),
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showProgressDialog(false)
                }, {
                    showProgressDialog(false)
                })
        }
    }

    /**
     * Runs once the base map exists; markers already filtered before the map was ready are placed
     * now.
     */
    override fun onBaseMapReady() {
        mapSettingsDialog?.setCheckMapType()
        setCheckMapType()
        showInfoGeoFence()
        if (alLiveTrackData.size > 0) {
            placeMarkerOnVisibleRegion()
        }
        setOnBaseMarkerClick {
            if (it is LiveTrackingModel) {
                when {
                    it.isExpire -> requireActivity().run {
                        Utility.showObjectExpiryDialog(
                            this,
                            getString(R.string.OBJECT_EXPIRY_SUMMARY), it.vehicleNumber,
                            it.expireDate
                        )
                    }
                    it.isVehicleSuspend -> requireActivity().run {
                        Utility.showObjectSuspendedDialog(
                            this,
                            getString(R.string.object_suspend),
                            it.vehicleNumber
                        )
                    }
                    else -> startActivity(Intent(requireActivity(), SingleVehicleActivity::class.java).putExtra("openTooltipModel", it as Serializable))
                }

            }
        }
        isAnimateOnCurrentLocation = false
        // The area measurement button appears only for project id 37; the playback path in
        // Constants is cleared before that screen opens.
        binding.btnAreaMeasurement.visibility =
            if (helper.selectedProjectId == 37) View.VISIBLE else View.GONE
        binding.btnAreaMeasurement.setOnClickListener {
            Constants.playbackPath.clear()
            logFirebaseAppFeaturesEvent("live_tracking", "live_tracking_area_measurement")
            requireActivity().startActivity(Intent(requireContext(), AreaMeasurementActivity::class.java))
        }
        binding.btnShare.setOnClickListener {
            Constants.fromMultipleShareLocation = true
            startActivity(Intent(requireActivity(), ShareLocationActivity::class.java).putExtra("is_from_multiple_vehicle", true))
        }

        //locate me and zoom to current location on the map
        locateMeViewModel.isGpsEnabled.observe(viewLifecycleOwner) {
            // When GPS is reported as enabled, the camera follows the user's location through the
            // Google or osmdroid path depending on the provider.
            if (it == true) {
                isAnimateOnCurrentLocation = true
                if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE)
                    getCurrentLocation(isAnimateOnCurrentLocation)
                 else
                    getOsmMyLocation()

            }
        }

        //for update geofence data observer start
        ViewModelProvider(requireActivity()).get(GeofenceViewModel::class.java).alGeofenceData.observe(viewLifecycleOwner) { mList ->
            clearGeofenceData()
            // Geofences are always cleared, and redrawn only when the list is not empty and the
            // ADD_GEOFENCE rights check allows it.
            if (mList.size > 0 && (isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE)).second) {
                createGeoFence(mList)
            }
        }

        // Any change to the geofence table makes the activity reload the selected geofences.
        appDatabase.geofenceDetailDao.allGeofenceDetail.observe(
            viewLifecycleOwner
        ) {
            (requireActivity() as BaseActivity<*>).getSelectedGeofenceData()
        }
        //for update geofence data observer end
    }

    /**
     * Without fine location permission an explanation dialog is shown first and its button starts
     * the permission request; otherwise the location is fetched directly.
     */
    private fun getCurrentLocationValidation() {
        checkIfFragmentAttached {
            if (!Utility.hasPermission(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
                DialogUtil.showSingleButtonDialog(
                    requireActivity(),
                    getString(R.string.gps_location_permission),
                    getString(R.string.you_must_enable_current_location_permission),
                    getString(R.string.enable), true
                ) {
                    getCurrentLocationPermission()
                }
            } else {
                getCurrentLocation(isAnimateOnCurrentLocation)
            }
        }

    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires; a grant fetches the location and a denial offers a
     * dialog to go to settings.
     */
    private val activityResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            getCurrentLocation(isAnimateOnCurrentLocation)
        } else {
            (requireActivity() as BaseActivity<*>).showMultipleButtonDialog(getString(R.string.gps_location_permission), getString(R.string.you_must_enable_current_location_permission), getString(R.string.go_to_settings), getString(R.string.cancel))
        }
    }

     internal fun getCurrentLocationPermission() {
        activityResultLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Rebuilds all markers: expired and suspended vehicles are skipped, so they can appear in
     * search but not on the map.
     */
    private fun placeMarkerOnVisibleRegion() {
        try {
            clearClusterItem()
            trackingModels?.let { trackingModels ->
                for (data in trackingModels) {
                    if (!data.isExpire && !data.isVehicleSuspend)
                        addClusterItem(data)
                }
            }
            if (clusterManager != null) {
                // Above zoom 14.6 clustering is turned off so single markers show; below it the
                // user's cluster setting applies.
                if (zoomLevel > 14.6) {
                    clusterRender?.setCluster(false)
                } else {
                    clusterRender?.setCluster(helper.isCluster)
                }
                clusterManager?.cluster()
            } else if (mapProviderView != null) {
                (mapProviderView as MapView).let {
                    it.overlays.add(osmClusterRender)
                    showCluster(helper.isCluster)
                    osmClusterRender?.clusterer(it)
                    it.invalidate()
                }
            }
            if (alLiveTrackData.size == 0) {
                isZoom = false
                makeLongToast(requireActivity().getString(R.string.no_vehicle_found))
            }
            // With one vehicle the camera animates to it unless it is expired; with several it
            // fits alLatLng with padding 200; with none it zooms out. Otherwise the current zoom
            // is kept.
            if (!isZoom) {
                isZoom = true
                if (alLiveTrackData.size == 1) {
                    val isExpire = alLiveTrackData[0].isExpire
                    if (!isExpire) animateCameraWithZoom(alLiveTrackData[0].position)
                } else {
                    if (alLiveTrackData.size > 0)
                        boundCamera(200, alLatLng!!, true)
                    else
                        setMinimumZoom()
                }
            } else {
                setCurrentZoom()
            }
        } catch (E: java.lang.Exception) {
            E.printStackTrace()
        }
    }

    override fun getFirebaseScreenName(): String {
        return "live_tracking"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The permission launcher is registered once per fragment instance and unregistered when
        // the fragment is destroyed.
        activityResultLauncher.unregister()
    }

    /**
     * Only the Google provider gets geofence tap handling; each tap first removes the previous
     * geofence marker so one is shown at a time.
     */
    fun showInfoGeoFence() {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val googleMap = mapProviderView as? GoogleMap
                googleMap?.setOnPolygonClickListener { polygon ->
                    markerGeofence?.remove()
                    val builder = LatLngBounds.Builder()
                    // Builds bounds over the polygon's points and places a marker at the point
                    // picked by utility.checkNearestPoint.
                    val pointArrayList = polygon.points as ArrayList<LatLng>
                    for (point in pointArrayList) builder.include(point)
                    val bounds = builder.build()
                    markerGeofence = utility.checkNearestPoint(bounds, pointArrayList).let {
                        utility.addGeoFenceMarkerInMap(
                            it,
                            requireContext(),
                            googleMap,
                            polygon.tag as GeofenceDataBean,
                            4,
                            markerCollection
                        )
                    }
                    // A tap on the marker builds the geofence info sheet; returning false lets the
                    // map's default marker handling continue.
                    markerCollection.setOnMarkerClickListener {
                        GeofenceInfoBottomSheetDialog(
                            requireContext(),
                            polygon.tag as GeofenceDataBean
                        )
                        return@setOnMarkerClickListener false
                    }
                }
                googleMap?.setOnCircleClickListener { circle ->
                    markerGeofence?.remove()
                    markerGeofence = null
                    // For a circle the marker goes at a point offset from the centre by the radius
                    // with heading 90.
                    markerGeofence = utility.computeOffset(circle.center, circle.radius, 90.0).let {
                        utility.addGeoFenceMarkerInMap(
                            it,
                            requireContext(),
                            googleMap,
                            circle.tag as GeofenceDataBean,
                            3,
                            markerCollection
                        )
                    }
                    markerCollection.setOnMarkerClickListener {
                        GeofenceInfoBottomSheetDialog(
                            requireContext(),
                            circle.tag as GeofenceDataBean
                        )
                        return@setOnMarkerClickListener false
                    }
                }
                googleMap?.setOnPolylineClickListener { polyline ->
                    markerGeofence?.remove()
                    markerGeofence = null
                    // For a polyline the marker goes at its second point, so the line needs at
                    // least two points.
                    markerGeofence = utility.addGeoFenceMarkerInMap(
                        polyline.points[1],
                        requireContext(),
                        googleMap,
                        polyline.tag as GeofenceDataBean,
                        markerCollection
                    )
                    markerCollection.setOnMarkerClickListener {
                        GeofenceInfoBottomSheetDialog(
                            requireContext(),
                            polyline.tag as GeofenceDataBean
                        )
                        return@setOnMarkerClickListener false
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * The map is hosted in the map_container view of this layout.
     */
    override fun getMapLayoutResId() = R.id.map_container
}
