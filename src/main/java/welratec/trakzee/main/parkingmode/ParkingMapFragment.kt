/*
 * Shows parking-mode vehicles both as map markers and as a searchable list, and lets the user
 * switch parking mode on or off for each vehicle. A view model shared with the activity holds the
 * violation ids, the search text and the last focused position, so they survive the view being
 * rebuilt. Once the map is ready, a fragment-scoped timer asks the remote service for the object
 * data while the device is online, and the results come back on the main thread to an observer
 * that holds this fragment. A broadcast receiver, registered only between onStart and onStop, adds
 * violation ids that the adapter then highlights.
 */
package welratec.trakzee.main.parkingmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.osmdroid.views.MapView
import welratec.trakzee.R
import welratec.trakzee.adapter.ParkingObjectAdapter
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.FragmentParkingMapBinding
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.roomdatabase.parkingdetail.ParkingObjectDetail
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.ParkingViewModel
import welratec.trakzee.widget.BaseMapFragment

class ParkingMapFragment : BaseMapFragment<FragmentParkingMapBinding>(FragmentParkingMapBinding::inflate),
    ParkingObjectAdapter.ClickIntegration {

    /**
     * Scoped to the activity, not the fragment, so alIds, searchString and zoomLatLng outlive the
     * detach and attach done in onConfigurationChanged.
     */
    lateinit var mViewModel: ParkingViewModel
    private lateinit var mTimerViewModel: TimerViewModel
    private var searchView: SearchView? = null

    internal var adapter: ParkingObjectAdapter? = null
    /**
     * Checked for emptiness when deciding to show the no-vehicle toast, while the markers
     * themselves come from trackingModels.
     */
    internal lateinit var alData: ArrayList<ParkingObjectBean>
    internal lateinit var trackingModels: ArrayList<ParkingObjectBean>

    /**
     * Rebuilt on every marker pass and handed to boundCamera as the set of points to fit.
     */
    private var alLatLng: ArrayList<LatLng>? = null
    private var screenHeight = 0.0
    /**
     * Keeps the camera from being refitted on every 30-second refresh; it is cleared only when
     * alData comes back empty.
     */
    private var isZoom = false
    var searchingText = ""

    override fun populateUI(
        rootView: View, savedInstanceState: Bundle?
    ) {
        mViewModel = ViewModelProvider(requireActivity())[ParkingViewModel::class.java]
        mTimerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]
        init()

    }

    private fun init() {
        val title = requireActivity().getString(R.string.parking)
        setTitle(title)
        initializeMap()
        // Replaces the shared list each time the view is populated, so ids the receiver added
        // earlier are dropped and only the argument ids below are restored.
        mViewModel.alIds = arrayListOf()
        alData = arrayListOf()
        trackingModels = arrayListOf()


        adapter = ParkingObjectAdapter(requireActivity(), this)
        binding.rvObject.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvObject.adapter = adapter
        if (arguments != null) {
            val intent = requireArguments()
            // A missing array gives null, and then no ids are added.
            val idArray = intent.getIntArray("violationObjectId")
            idArray?.let { array ->
                array.forEach {
                    mViewModel.alIds.add(it)
                }
            }
        }
    }
    private val parkingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (intent.action == "parkingData") {
                    // A missing extra reads as 0, which is ignored, and repeated ids are skipped,
                    // so two broadcasts carrying id 15 leave a single 15 in the list.
                    val parkingObjectId = intent.getIntExtra("parking_vehicle_id", 0)
                    if (!mViewModel.alIds.contains(parkingObjectId) && parkingObjectId != 0) {
                        mViewModel.alIds.add(parkingObjectId)
                    }
                    if (adapter != null) {
                        // The adapter always gets the whole list, not just the new id.
                        adapter?.addViolationVehicleId(mViewModel.alIds)
                    }
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        if (adapter != null) {
            // Pushes the current ids to the adapter again, including any restored from the
            // arguments when the view was rebuilt.
            adapter?.addViolationVehicleId(mViewModel.alIds)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchViewItem = menu.findItem(R.id.menu_search)

        // The cast throws if the menu item's action view is not a SearchView.
        searchView = searchViewItem.actionView as SearchView
        searchView?.maxWidth = Integer.MAX_VALUE
        searchView?.queryHint = requireActivity().getString(R.string.search)
        searchView?.setOnQueryTextListener(MySearchChangeListener())

        val searchCloseButton = searchView?.findViewById(R.id.search_close_btn) as ImageView?
        searchCloseButton?.setOnClickListener{
            // Clears the text without collapsing the view, and onQueryTextChange then resets both
            // the filter and the stored searchString.
            searchView?.setQuery("", false)
        }

        // Restores a query kept in the view model, expanding the item before setting the text so
        // it shows in the open field.
        if (mViewModel.searchString.isNotBlank() && mViewModel.searchString != "") {
            val query = mViewModel.searchString
            searchViewItem.expandActionView()
            searchView?.setQuery(query, false)
        }
    }

    override fun onBaseMapReady() {
        // Draws cached vehicles right away instead of waiting for the first timer tick.
        if (alData.isNotEmpty()) {
            placeMarkerOnVisibleRegion()
        }

        // LatLng(0.0, 0.0) marks that no vehicle has been focused yet.
        if (mViewModel.zoomLatLng != LatLng(0.0, 0.0)) {
            animateCameraWithZoom(mViewModel.zoomLatLng)
        }
        setPadding(0, 0, 0, screenHeight.toInt())
        showLoading()
        mTimerViewModel.mElapsedTime.observe(viewLifecycleOwner) {
            // Each tick fetches only when online and then sets the value to null, so the observer
            // is not fired again for the same tick; the null emission is skipped by let.
            it?.let {
                if (isInternetAvailable()) {
                    getData()
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        // Starts with 0 and repeats at TIMER_DATA_INTERVAL, so the first fetch happens as soon as
        // the map is ready.
        mTimerViewModel.startTimer(0, TIMER_DATA_INTERVAL)
    }

    private fun getData() {
        val userId = helper.userId
        val fcmToken = helper.getFCMToken()
        // Runs the request on the io scheduler and delivers the result on the main thread to
        // GetDataObserver.
        remote.getParkingMapObjectData(userId, fcmToken, null, null, null, null, 0)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetDataObserver(this))
    }

    override fun onItemClick(position: Int, data: ParkingObjectBean) {
        animateCameraWithZoom(data.position)
        // Saved so that onBaseMapReady can move the camera back to this vehicle after the view is
        // rebuilt.
        mViewModel.zoomLatLng = data.position
        searchView?.apply {
            // The vehicle number is written into the search field only when it is open; focus is
            // cleared either way.
            if (!isIconified)
                setQuery(data.vehicleNumber, false)
            clearFocus()
        }
    }
    override fun onSwitchCheckChanged(position: Int, data: ParkingObjectBean, isSwitchChecked: Boolean) {
        // The confirmation dialog appears only when turning parking on for a vehicle that allows
        // immobilizing. Apply sends is_immobilize true, and Cancel still turns parking on, with
        // is_immobilize false.
        if (data.isAllowImmobilize && isSwitchChecked) {
            DialogUtil.showMultipleButtonDialog(
                requireActivity(),
                getString(R.string.alert),
                getString(R.string.auto_immobilize_message_parking_mode),
                getString(R.string.apply),
                getString(R.string.cancel), false,
                object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        if (isInternetAvailable()) {
                            updateVehicleParkingStatus(isSwitchChecked, data, true)
                        } else {
                            // When offline, Apply leaves the parking state untouched and only
                            // opens the settings dialog.
                            openSettingDialog()
                        }
                    }
                    override fun negativeButtonPressed() {
                        updateVehicleParkingStatus(isSwitchChecked, data, false)
                    }
                })
        }
        else {
            updateVehicleParkingStatus(isSwitchChecked, data, false)
        }
    }

    private fun updateVehicleParkingStatus(isSwitchChecked: Boolean, data: ParkingObjectBean, isImmobilize: Boolean) {
        val obj = ParkingObjectDetail()
        obj.objectId = data.vehicleId
        obj.objectName = data.vehicleNumber
        obj.parkingStatus = isSwitchChecked
        obj.lat = data.lat
        obj.lon = data.lon
        obj.imeiNo = data.imeiNo
        if (isInternetAvailable()) {
            showLoading()
            val fcmToken = helper.getFCMToken()
            // Vehicle data is built from an empty list plus this single vehicle's detail.
            val vehicleData = BaseParameter.getJsonArrayParking(ArrayList(), obj.objectId, obj)
            val jsonObject = BaseParameter.getJsonProperty(
                "fcm_key" to fcmToken, "vehicle_data" to vehicleData,
                "lat" to obj.lat, "lng" to obj.lon, "parking_mode" to (if (isSwitchChecked) 1 else 0), "is_immobilize" to isImmobilize
            )
            remote.setParking(jsonObject)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateVehicleParkingStatusObserver(this, data, isSwitchChecked))
        } else {
            openSettingDialog()
        }

    }

    internal fun placeMarkerOnVisibleRegion() {
        try {
            // All cluster items are cleared first, so each pass redraws every vehicle in
            // trackingModels from scratch.
            clearClusterItem()
            alLatLng = arrayListOf()
            for (i in trackingModels.indices) {
                val trackingModel = trackingModels[i]
                addClusterItem(trackingModel)
                alLatLng?.add(trackingModels[i].position)
            }
            if (clusterManager != null) {
                // Beyond zoom 14.6 markers are always shown one by one; at 15, for example,
                // clustering is off whatever the user setting is, and at 12 it follows
                // helper.isCluster.
                if (zoomLevel > 14.6)
                    clusterRender?.setCluster(false)
                else
                    clusterRender?.setCluster(helper.isCluster)
                clusterManager?.cluster()
            } else if (mapProviderView != null) {
                // OSM map: clustering is done by the overlay renderer
                val mapView = mapProviderView as MapView
                // On the OSM map the cluster overlay is added, clustered against the map view, and
                // then redrawn through invalidate.
                mapView.overlays.add(osmClusterRender)
                showCluster(helper.isCluster)
                osmClusterRender?.clusterer(mapView)
                mapView.invalidate()
            }

            if (alData.size == 0) {
                // Resetting isZoom makes the next refresh with vehicles fit the camera again.
                isZoom = false
                makeLongToast(requireActivity().getString(R.string.no_vehicle_found))
            }
            if (!isZoom) {
                isZoom = true
                // alLatLng is rebuilt above from the current vehicles on every refresh.
                boundCamera(200, alLatLng!!,true)
            }
        } catch (e: Exception) {
            // Any failure while drawing is only printed, and the map keeps whatever state it
            // reached.
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Detaching and attaching rebuilds the view, so populateUI and init run again for the new
        // configuration.
        requireActivity().supportFragmentManager.beginTransaction().detach(this).attach(this)
            .commit()
        super.onConfigurationChanged(newConfig)
    }


    inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Submitting filters the list and hides the keyboard but does not store the text in
            // the view model; onQueryTextChange does that.
            searchingText = query
            if (adapter != null) {
                adapter?.filter?.filter(query)
            }
            if (searchView != null) {
                searchView?.clearFocus()
            }

            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            searchingText = newText
            mViewModel.searchString = newText
            if (adapter != null) {
                adapter?.filter?.filter(newText)
            }

            return true
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is only active while the fragment is started, so broadcasts sent while it
        // is stopped are not seen.
        requireActivity().registerReceiver(
            parkingReceiver,
            IntentFilter("parkingData")
        )
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(parkingReceiver)
    }


    override fun getFirebaseScreenName(): String {
        return "parking"
    }
    override fun getMapLayoutResId(): Int {
        return R.id.mapContainer
    }

    companion object {
        /**
         * The timer interval is in milliseconds, and 30000 gives the 30-second poll.
         */
        private const val TIMER_DATA_INTERVAL = 30000L // 30 seconds
    }
}
