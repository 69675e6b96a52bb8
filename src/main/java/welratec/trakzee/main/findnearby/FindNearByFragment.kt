/*
 * Shows a map around a vehicle passed in through the fragment arguments and finds nearby vehicles,
 * addresses or POIs within a radius set by a seek bar. The tab layout picks the search kind, and
 * the seek bar sets the radius. Each change clears the map, draws the radius circle, fits the
 * camera to it and calls the matching remote search. The results are stored in alLiveTrackData and
 * alDynamicAddData and drawn as cluster items. Tapping an item asks Google Directions or the OSM
 * routing service for a route, then draws it with a labelled distance and time marker. htPath and
 * selectedPoiVehicleId tie the routes to the items, so a route survives a radius change only while
 * its target is still in the results.
 */
package welratec.trakzee.main.findnearby

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.welratec.report.utils.RenameLabelUtility
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.CookieManager
import java.util.Hashtable
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.osmdroid.views.MapView
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.FragmentFindNearByBinding
import welratec.trakzee.extension.getBimapFromResource
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.interfaces.MarkerItem
import welratec.trakzee.models.FindNearByAddress
import welratec.trakzee.models.FindNearByVehicle
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.WayPointItem
import welratec.trakzee.remote.VtsService
import welratec.trakzee.widget.BaseMapFragment
import welratec.trakzee.widget.SingleSelectionDialog

class FindNearByFragment : BaseMapFragment<FragmentFindNearByBinding>(FragmentFindNearByBinding::inflate) {

    /**
     * Copy of the latest results that placeMarkerOnVisibleRegion turns into cluster items; it is
     * refilled only when a result list is non-empty.
     */
    private val alDynamicAddData = ArrayList<MarkerItem>()
    /**
     * Latest search result as returned by the server; its size decides whether clusters are drawn
     * or cleared.
     */
    private val alLiveTrackData = ArrayList<MarkerItem>()
    /**
     * Maps a route target's "lat,lng" string to its polyline handle, so routes whose target drops
     * out of a new result can be removed one by one.
     */
    private val htPath = Hashtable<String, Any>()
    /**
     * Search radius in km; stays at least 1 once the seek bar has moved, and 0 makes
     * getNearestMapData clear the map instead of searching.
     */
    private var iRadius = 0
    /**
     * Source point for circles and routes; LatLng(0.0, 0.0) means no source vehicle, and the
     * latitude check against 0.0 throughout gates every search.
     */
    private var latLngSource: LatLng? = null
    /**
     * Labelled route-end markers added by drawPath; the source vehicle marker is not stored here,
     * so clearing these leaves it on the map.
     */
    private val alMarker = ArrayList<Any>()
    private val alCircle = ArrayList<Any>()
    private var isZoom = false
    var poiTypeId = 0
    /**
     * Id of the item whose route is shown; placeMarkerOnVisibleRegion skips it so it appears only
     * as the labelled marker.
     */
    private var selectedPoiVehicleId = 0
    private val alPolyline = ArrayList<Any>()
    private var retrofit: Retrofit? = null
    private var vehicleId = 0
    private var selectedVehicleData: TooltipBean? = null
    private var poiTypeDialog: SingleSelectionDialog? = null

    override fun getFirebaseScreenName() = "find_near_by"

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(requireActivity().getString(R.string.find_near_by))
        setToolbarIcon(R.drawable.ic_close_new)
        initializeMap()
        iRadius = binding.sbRadius.progress
        binding.tvRadius.text = ": " + iRadius + " Km"
        setFindNearByPadding()

        // The dialog lists POI categories; applying one stores its id (checkId must parse as an
        // Int), redraws the circle and searches POIs of that category.
        poiTypeDialog = SingleSelectionDialog(requireActivity(), R.style.FullScreenDialogFilter).apply {
            setTitle(getString(R.string.near_by_poi_type))
            setClickIntegration(object : DialogSelectionIntegration {
                override fun onApplyClick(checkId: String, checkName: String) {
                    binding.rdTvPOIType.setValueText(checkName)
                    poiTypeId = checkId.toInt()
                    clearAllData(true)
                    drawCircleOnMap()
                    getFindNearByPOI()
                }
            })
        }

        binding.rdTvPOIType.setOnValueTextViewClick {
            // The dialog is shown only once its adapter holds at least one category.
            if (poiTypeDialog?.adapter?.all?.size!! > 0) {
                poiTypeDialog?.show()
            }
        }
    }

    override fun getMapLayoutResId(): Int = R.id.mapContainer

    /**
     * Wires map clicks, reads the source vehicle from the arguments, builds the three tabs and
     * hooks up the radius seek bar.
     */
    override fun onBaseMapReady() {
        setOnBaseMarkerClick {
            it as MarkerItem
            // A vehicle is hidden from the clusters only when a valid source and radius exist; any
            // other item type is always hidden once tapped.
            if (it.markerType == "typeVehicle") {
                if (latLngSource!!.latitude != 0.0 && iRadius > 0)
                    selectedPoiVehicleId = it.vehicleId
            } else
                selectedPoiVehicleId = it.vehicleId

            // Drops the previous labelled route marker before the new route request, so only the
            // latest tapped item carries a label.
            removeMapMarker()
            getPathDataFromTwoPoints(it, latLngSource!!)
        }
        if (alLiveTrackData.isNotEmpty() && latLngSource!!.latitude != 0.0 && iRadius > 0) {
            placeMarkerOnVisibleRegion()
        }

        arguments?.let { args ->
            selectedVehicleData = if (Build.VERSION.SDK_INT >= 33)
                args.getSerializable("toolTipModel", TooltipBean::class.java)
            else
                args.getSerializable("toolTipModel") as? TooltipBean
            selectedVehicleData?.vehicleInfo?.let { vehicle ->
                latLngSource = vehicle.position
                vehicleId = vehicle.vehicleId

                // Posted so the marker, circle and search run after the layout pass, when the map
                // and the overlay have their size.
                binding.layFindNearBy.post {
                    val bitmap = requireContext().getBimapFromResource(getImageHelper().getMapVehicleImage(vehicle.vehicleType, vehicle.vehicleStatus))
                    addMarker(LatLng(vehicle.lat, vehicle.lng), bitmap, 0.5f, 0.5f, vehicle.angle)
                    clearAllData(true)
                    // The first search passes isCalledFirstTime = true, so on the POI tab it loads
                    // the category list rather than POIs.
                    if (latLngSource!!.latitude != 0.0 && iRadius > 0) {
                        drawCircleOnMap()
                        getNearestMapData(true)
                    }
                }
            }
        } ?: run {
            // No arguments means no source, so the 0.0-latitude checks block every circle and
            // search.
            latLngSource = LatLng(0.0, 0.0)
        }

        // Tab order must stay object, address, POI to match the OBJECT, ADDRESS and POI constants
        // read by getNearestMapData.
        binding.tabFindNearBy.addTab(binding.tabFindNearBy.newTab().setText(RenameLabelUtility.setLabel(getString(R.string.`object`))))
        binding.tabFindNearBy.addTab(binding.tabFindNearBy.newTab().setText(RenameLabelUtility.setLabel(getString(R.string.address))))
        binding.tabFindNearBy.addTab(binding.tabFindNearBy.newTab().setText(RenameLabelUtility.setLabel("POI")))
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger a search.
        binding.tabFindNearBy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position != 2) {
                    binding.cardPOIType.visibility = View.GONE
                } else {
                    binding.cardPOIType.visibility = View.VISIBLE
                    setFindNearByPadding()
                }
                // Every tab switch resets the radius to 5 km; if the value changes,
                // onProgressChanged updates iRadius and the label before the search below.
                binding.sbRadius.progress = 5
                clearAllData(true)
                if (latLngSource!!.latitude != 0.0) {
                    drawCircleOnMap()
                    getNearestMapData(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.sbRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isInternetAvailable()) {
                    // Progress 0 is clamped to 1, so a bar dragged to 0 shows ": 1 Km" and snaps
                    // back to 1; offline, the bar returns to the last accepted radius.
                    iRadius = if (progress < 1) 1 else progress
                    binding.tvRadius.text = ": $iRadius Km"
                    binding.sbRadius.progress = iRadius
                } else {
                    binding.sbRadius.progress = iRadius
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Searching waits until the drag ends, so one request is sent per gesture. Routes are
            // kept (isClearPath false), and the result handlers later prune those whose target
            // left the new range.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                clearAllData(false)
                if (latLngSource!!.latitude != 0.0 && iRadius > 0) {
                    drawCircleOnMap()
                    getNearestMapData(false)
                }
            }
        })
    }

    /**
     * Requests a driving route from the source to the tapped item using the configured map
     * provider, then hands the points to drawPath.
     */
    private fun getPathDataFromTwoPoints(model: MarkerItem, sourceLatLng: LatLng) {
        showLoading()
        when (VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // The Google Directions origin and destination are "lat,lng" strings; the last
                // argument is the Places key from the utility helper.
                val origin = sourceLatLng.latitude.toString() + "," + sourceLatLng.longitude
                val destination = model.position.latitude.toString() + "," + model.position.longitude

                getInstance()!!.create(VtsService::class.java)
                    .getWayPoint(origin, destination, "true", "driving", "true", utility.getPlaceApiKey())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<WayPointItem> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(response: WayPointItem) {
                            hideLoading()
                            if (response.routes != null && response.routes.size > 0) {
                                val distance = response.routes[0].legs[0].distance.text
                                val duration = response.routes[0].legs[0].duration.text
                                // The decoded overview polyline may end short of the item, so the
                                // item's own position is appended to make the line reach its
                                // marker.
                                val alLatLngList = PolyUtil.decode(response.routes[0].overviewPolyline.points)
                                alLatLngList.add(model.position)
                                val alLatLng = ArrayList<LatLng>(alLatLngList)
                                drawPath(alLatLng, distance, duration, model)
                            } else {
                                makeToast(response.errorMessage)
                            }
                        }

                        override fun onError(eR: Throwable) {
                            hideLoading()
                            eR.message?.let { makeToast(it) }
                        }

                        override fun onComplete() {}
                    })
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                getInstance()!!.create(VtsService::class.java)
                    .getWayPoint("geojson", sourceLatLng.latitude, sourceLatLng.longitude, model.position.latitude, model.position.longitude, "motorcar", "mapnik")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<JsonObject> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(response: JsonObject) {
                            hideLoading()
                            var distance: String
                            var duration: String
                            // Without "coordinates", the loading indicator is hidden but nothing
                            // is drawn and no message is shown.
                            if (response.has("coordinates")) {
                                val alLatLng = ArrayList<LatLng>()
                                val coordinates = response["coordinates"].asJsonArray
                                for (i in 0 until coordinates.size()) {
                                    val coordinatesI = coordinates[i].asJsonArray
                                    // GeoJSON coordinates are ordered [longitude, latitude], so
                                    // index 1 is the latitude.
                                    val lat = coordinatesI[1].asDouble
                                    val lng = coordinatesI[0].asDouble
                                    alLatLng.add(LatLng(lat, lng))
                                }
                                if (response.has("properties")) {
                                    val properties = response["properties"].asJsonObject
                                    val totalTimeSecond = properties["traveltime"].asLong
                                    // Distance is formatted to two decimals with the default
                                    // locale, so 3.456 becomes "3.46".
                                    distance = String.format("%.2f", properties["distance"].asFloat)
                                    // Travel time in seconds is truncated to whole minutes, so 150
                                    // seconds gives "2".
                                    val time = TimeUnit.SECONDS.toMinutes(totalTimeSecond)
                                    duration = time.toString()
                                } else {
                                    distance = ""
                                    duration = ""
                                }
                                drawPath(alLatLng, distance, duration, model)
                            }
                        }

                        override fun onError(eR: Throwable) {
                            hideLoading()
                            eR.message?.let { makeToast(it) }
                        }

                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * Builds one Retrofit client for the routing services on first use and returns the cached one
     * afterwards. The base URL is computed on every call, but it is applied only when the client
     * is built.
     */
    private fun getInstance(): Retrofit? {
        val baseUrl = when (VTSApplication.instance.mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> "https://maps.googleapis.com/maps/api/directions/"
            MapProvider.MAP_PROVIDER_OSM -> "http://www.yournavigation.org/api/1.0/"
        }
        if (retrofit == null) {
            // 60-second read and connect timeouts, plus a cookie jar backed by a fresh
            // CookieManager.
            val httpClient = OkHttpClient.Builder()
            val cookieManager = CookieManager()
            httpClient.readTimeout(60, TimeUnit.SECONDS)
            httpClient.connectTimeout(60, TimeUnit.SECONDS)
            httpClient.cookieJar(JavaNetCookieJar(cookieManager))
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build()
        }
        return retrofit
    }

    // Draw poly line on map
    fun drawPath(alLatLng: ArrayList<LatLng>, distance: String, minutes: String, model: MarkerItem) {
        try {
            val random = Random()
            // Each route gets an opaque colour with every channel in 0..199, so several routes
            // stay apart and none comes out near-white.
            this.addPolyLine(Color.argb(255, random.nextInt(200), random.nextInt(200), random.nextInt(200)), 5, alLatLng).also {
                alPolyline.add(it)
                // The key is the target's "lat,lng" string, the same form removeVehiclePolyline
                // and removePoiPolyline build from the result lat and lon.
                htPath[model.position.latitude.toString() + "," + model.position.longitude] = it
            }

            // Label such as "AB12 - 3.46 Km / 12 " followed by the mins_away string; OSM distances
            // are already numbers formatted to two decimals.
            val vehicle = (model.vehicleNumber + " - " + distance + " Km / " + minutes + " " + getString(R.string.mins_away))
            alMarker.add(
                addMarker(
                    model.position,
                    getImageHelper().getFindNearByMarkerWithLabel(vehicle, model),
                    0.5f,
                    0.5f,
                    0f
                )
            )

            // Rebuilding the clusters here hides the routed item, since selectedPoiVehicleId was
            // set on click; the camera then fits the whole route with 150 px padding.
            placeMarkerOnVisibleRegion()
            setFindNearByPadding()
            boundCamera(150, alLatLng, true)
        } catch (e: Exception) {
            Log.e("Json exception", e.message, e)
        }
    }

    private fun setFindNearByPadding() {
        // Posted so the height is measured after layout; the map's top padding then equals the
        // overlay height, keeping markers and camera bounds clear of it.
        binding.layFindNearBy.post { setPadding(0, binding.layFindNearBy.height, 0, 0) }
    }

    /**
     * Searches objects near the source vehicle by its id, with the seek bar's value as the range;
     * it does nothing when no source vehicle was passed in.
     */
    private fun getFindNearByVehicle() {
        selectedVehicleData?.let {
            it.vehicleInfo?.let { vehicle ->
                if (isInternetAvailable()) {
                    showLoading()
                    remote.getFindNearByVehicle(
                        BaseParameter.getJsonProperty(
                            PARAM_USER_ID to helper.userId,
                            PARAM_PROJECT_ID to helper.selectedProjectId,
                            PARAM_VEHICLE_ID to vehicle.vehicleId,
                            PARAM_RANGE to binding.sbRadius.progress
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FindNearByVehicleObserver(this@FindNearByFragment, vehicle))
                } else {
                    openSettingDialog()
                }
            }
        }
    }

    /**
     * Searches addresses around the source vehicle's coordinates with the current range; results
     * reach setPoiOnMap only through the observer.
     */
    private fun getFindNearByAddress() {
        selectedVehicleData?.let {
            it.vehicleInfo?.let { vehicle ->
                if (isInternetAvailable()) {
                    showLoading()
                    remote.getFindNearByAddress(
                        BaseParameter.getJsonProperty(
                            PARAM_USER_ID to helper.userId,
                            PARAM_PROJECT_ID to helper.selectedProjectId,
                            PARAM_LATITUDE to vehicle.lat,
                            PARAM_LONGITUDE to vehicle.lng,
                            PARAM_RANGE to binding.sbRadius.progress
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FindNearByAddressObserver(this@FindNearByFragment))
                } else {
                    openSettingDialog()
                }
            }
        }
    }

    /**
     * Fetches the POI category list for the user and project; it runs only on the first POI search
     * after a tab switch or on the initial load.
     */
    private fun getPOIType() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getPOIType(BaseParameter.getJsonProperty(PARAM_USER_ID to helper.userId, PARAM_PROJECT_ID to helper.selectedProjectId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(POITypeObserver(this@FindNearByFragment))
        } else {
            openSettingDialog()
        }
    }

    /**
     * Searches POIs of the chosen category (poiTypeId) around the source vehicle within the
     * current range.
     */
    fun getFindNearByPOI() {
        selectedVehicleData?.let {
            it.vehicleInfo?.let { vehicle ->
                if (isInternetAvailable()) {
                    showLoading()
                    remote.getFindNearByPOI(
                        BaseParameter.getJsonProperty(
                            PARAM_PROJECT_ID to helper.selectedProjectId,
                            PARAM_USER_ID to helper.userId,
                            PARAM_RANGE to binding.sbRadius.progress,
                            PARAM_LATITUDE to vehicle.lat,
                            PARAM_LONGITUDE to vehicle.lng,
                            PARAM_CATEGORY_ID to poiTypeId
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FindNearByPOIObserver(this@FindNearByFragment))
                } else {
                    openSettingDialog()
                }
            }
        }
    }

    /**
     * When any route exists, the hidden-item id is reset so the routed vehicle shows in the
     * clusters again; then routes to vehicles missing from the new result are removed.
     */
    fun setVehicleOnMap(data: ArrayList<FindNearByVehicle>) {
        if (htPath.isNotEmpty())
            selectedPoiVehicleId = 0
        removeVehiclePolyline(data)
        alLiveTrackData.clear()
        alLiveTrackData.addAll(data)

        // An empty result only clears the clusters; alDynamicAddData keeps its old contents until
        // a non-empty result replaces it.
        if (alLiveTrackData.isNotEmpty()) {
            alDynamicAddData.clear()
            alDynamicAddData.addAll(alLiveTrackData)
            placeMarkerOnVisibleRegion()
        } else {
            clearFindNearByCluster()
        }
    }

    /**
     * Same flow as setVehicleOnMap for address and POI results, including route pruning and the
     * empty-result handling.
     */
    fun setPoiOnMap(data: ArrayList<FindNearByAddress>) {
        if (htPath.isNotEmpty())
            selectedPoiVehicleId = 0
        removePoiPolyline(data)
        alLiveTrackData.clear()
        alLiveTrackData.addAll(data)
        if (alLiveTrackData.isNotEmpty()) {
            alDynamicAddData.clear()
            alDynamicAddData.addAll(alLiveTrackData)
            placeMarkerOnVisibleRegion()
        } else {
            clearFindNearByCluster()
        }
    }

    private fun removeMapMarker() {
        for (o in alMarker)
            removeMarker(o)
        alMarker.clear()
    }

    private fun removeMapCircle() {
        for (o in alCircle)
            removeCircle(o)
        alCircle.clear()
    }

    fun removeMapPolyline() {
        for (o in alPolyline)
            removePolyline(o)
        alPolyline.clear()
    }

    /**
     * Removes each polyline whose "lat,lng" key matches no item in the new vehicle result,
     * deleting it from both the map and htPath. This is an O(routes × items) scan.
     */
    private fun removeVehiclePolyline(alData: ArrayList<FindNearByVehicle>) {
        val it: MutableIterator<MutableMap.MutableEntry<String, Any>> = htPath.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            var isFound = false
            for (i in alData.indices) {
                if (alData[i].lat.toString() + "," + alData[i].lon == entry.key) {
                    isFound = true
                    break
                }
            }
            if (!isFound) {
                removePolyline(entry.value)
                // Removal goes through the iterator so htPath can be changed while it is being
                // walked.
                it.remove()
            }
        }
    }

    private fun removePoiPolyline(alData: ArrayList<FindNearByAddress>) {
        val it: MutableIterator<MutableMap.MutableEntry<String, Any>> = htPath.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            var isFound = false
            for (i in alData.indices) {
                if (alData[i].lat.toString() + "," + alData[i].lon == entry.key) {
                    isFound = true
                    break
                }
            }
            if (!isFound) {
                removePolyline(entry.value)
                it.remove()
            }
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun placeMarkerOnVisibleRegion() {
        try {
            clearFindNearByCluster()

            for (dynamicData in alDynamicAddData) {
                if (dynamicData.vehicleId != selectedPoiVehicleId)
                    addClusterItem(dynamicData)
            }

            if (clusterManager != null) {
                // On Google Maps, clustering is off above zoom 14.6, so close-up views show each
                // item separately.
                if (zoomLevel > 14.6) {
                    clusterRender?.setCluster(false)
                } else {
                    clusterRender?.setCluster(true)
                }
                clusterManager?.cluster()
            } else {
                // clusterManager is null for OSM, so the view is cast to osmdroid's MapView; the
                // cluster overlay is added, laid out and redrawn.
                val mapView = mapProviderView as MapView
                mapView.overlays.add(osmClusterRender)
                showCluster(helper.isCluster)
                osmClusterRender?.clusterer(mapView)
                mapView.invalidate()
            }

            if (alLiveTrackData.size == 0) isZoom = false

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the search circle around the source and fits the camera to the square that encloses
     * it.
     */
    private fun drawCircleOnMap() {
        val s = (iRadius * 1000).toDouble()
        try {
            alCircle.add(
                drawFindNearByCircle(
                    latLngSource,
                    iRadius.toDouble(),
                    Color.RED,
                    ContextCompat.getColor(requireActivity(), R.color.colorFindNearByGeofence)
                )
            )
            // A corner offset of sqrt(2)·s at 225° and 45° lands s metres south and west, then
            // north and east: for 5 km, about 7071 m along the diagonal gives a 10 km square.
            val southwest: LatLng = SphericalUtil.computeOffset(latLngSource, Math.sqrt(2.0) * s, 225.0)
            val northeast: LatLng = SphericalUtil.computeOffset(latLngSource, Math.sqrt(2.0) * s, 45.0)
            val alLatLng = ArrayList<LatLng>()
            alLatLng.add(southwest)
            alLatLng.add(northeast)
            boundCamera(150, alLatLng, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches by the selected tab; a zero radius clears the clusters instead of searching.
     */
    private fun getNearestMapData(isCalledFirstTime: Boolean) {
        if (iRadius == 0) {
            clearMapData()
        } else {
            if (isInternetAvailable()) {
                when (binding.tabFindNearBy.selectedTabPosition) {
                    OBJECT -> getFindNearByVehicle()
                    ADDRESS -> getFindNearByAddress()
                    POI -> if (isCalledFirstTime) getPOIType() else getFindNearByPOI()
                }
            } else {
                makeToast(requireActivity().getString(R.string.no_internet))
            }
        }
    }

    /**
     * Removes route markers, circles, cluster items and the stored results. Routes and htPath are
     * kept unless isClearPath is true, so they can be pruned by the next result.
     */
    private fun clearAllData(isClearPath: Boolean) {
        removeMapMarker()
        removeMapCircle()

        if (isClearPath) {
            htPath.clear()
            removeMapPolyline()
        }

        clearClusterItem() // clear cluster

        alLiveTrackData.clear()
        alDynamicAddData.clear()
    }

    fun clearMapData() {
        clearFindNearByCluster()
    }

    /**
     * OBJECT, ADDRESS and POI are the tab positions, and the PARAM_ names are the request keys
     * sent by the search methods.
     */
    companion object FindNearByType {
        const val PARAM_USER_ID = "user_id"
        const val PARAM_LATITUDE = "latitude"
        const val PARAM_LONGITUDE = "longitude"
        const val PARAM_RANGE = "range"
        const val PARAM_CATEGORY_ID = "category_id"
        const val PARAM_PROJECT_ID = "project_id"
        const val PARAM_VEHICLE_ID = "vehicle_id"
        const val OBJECT = 0
        const val ADDRESS = 1
        const val POI = 2
    }
}
