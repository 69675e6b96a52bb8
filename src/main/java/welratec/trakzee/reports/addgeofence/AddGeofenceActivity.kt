/*
 * Lets the user draw a geofence as a circle, rectangle or polygon on either a Google or an OSM
 * map, fill in its details, and save, update or delete it through the remote API. onCreate runs
 * init, which reads the intent extras, builds the selection dialogs and wires the LiveData
 * observers. onBaseMapReady then builds the shape helpers for the active provider and either
 * fetches the stored record or redraws the state kept in AddGeofenceViewModel. Map taps, marker
 * drags and shape callbacks write into mViewModel.geofencePoint and set isReset, which
 * validationControls requires before insertData serializes the shape and insertUpdateData posts
 * it. isDiscardChanges records user edits so that leaving the screen can offer to save first.
 */
package welratec.trakzee.reports.addgeofence

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import welratec.trakzee.R
import welratec.trakzee.base.BaseMapActivity
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityAddGeofenceBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.interfaces.DialogSelectionIntegration
import welratec.trakzee.models.GeofenceBean.GeofencePoint
import welratec.trakzee.models.GeofenceCategoryModel
import welratec.trakzee.models.GeofenceSummaryItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.util.DialogUtil.AlertButtonsDialogInterface
import welratec.trakzee.viewmodel.AddGeofenceViewModel
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.viewmodel.SearchPlaceViewModel
import welratec.trakzee.widget.PlaceSearchDialog
import welratec.trakzee.widget.SingleSelectionDialog
import welratec.trakzee.widget.geofence.DraggableCircle
import welratec.trakzee.widget.geofence.DraggablePolygon
import welratec.trakzee.widget.geofence.DraggablePolygon.IDrawPoints
import welratec.trakzee.widget.geofence.DraggableRectangle

/**
 * Implements the drag, polygon-point, seek bar, text and shape-change listener interfaces itself,
 * so every one of those callbacks arrives here and updates mViewModel or isDiscardChanges.
 */
class AddGeofenceActivity : BaseMapActivity<ActivityAddGeofenceBinding>(ActivityAddGeofenceBinding::inflate),
    OnMarkerDragListener, IDrawPoints, OnSeekBarChangeListener, TextWatcher,
    DraggableCircle.OnCircleChange, DraggableRectangle.OnRectangleChange {
    /**
     * Created as an empty list in init; it is lateinit, so reading it before init has run throws.
     */
    internal lateinit var alCompany: ArrayList<SpinnerItem>

    private lateinit var mPlaceSearchDialog: PlaceSearchDialog
    /**
     * Set only in edit mode, from the geofenceItem extra; on insert it stays null, so
     * insertUpdateData sends "0" as the fallback id and deleteData, which unwraps it with !!, can
     * only run in edit mode.
     */
    private var geofenceId: String? = null
    /**
     * Read from the "isEditMode" extra; it selects between fetching the record and redrawing local
     * state in onBaseMapReady, and it gates the discard dialog in onBackPressed.
     */
    private var isEditMode = false
    /**
     * When true, init reads a TooltipBean from the intent, and onBaseMapReady can pre-place a
     * circle at that vehicle's position.
     */
    private var isFromTracking = false
    /**
     * Filled by showHideRight according to the selected shape, and shown by the help icon's
     * snackbar.
     */
    private var instructionString = ""
    /**
     * The four SingleSelectionDialog fields are created in init; the value-click handlers call
     * getAdapter()!! on them, so they rely on init having built them before any tap.
     */
    internal var companyDialog: SingleSelectionDialog? = null
    internal var geofenceCategoryDialog: SingleSelectionDialog? = null
    internal var typeDialog: SingleSelectionDialog? = null
    internal var geofenceTypeDialog: SingleSelectionDialog? = null
    internal var toleranceDialog: SingleSelectionDialog? = null
    private var snackBar: Snackbar? = null
    /**
     * Supplies the geofence group list through mGeofenceGroup, which init observes.
     */
    internal val mMainViewModel by viewModels<MainViewModel>()
    private val searchPlaceViewModel by viewModels<SearchPlaceViewModel>()
    /**
     * Typed Any so it can hold whatever marker object addMarker returns for the active provider;
     * null means no search marker is on the map.
     */
    private var mPlaceMarker: Any? = null

    /**
     * lateinit and assigned only in onCreateOptionsMenu, so it cannot be read before the menu
     * exists.
     */
    internal lateinit var menuHelpVideo: MenuItem
    /**
     * Opened by the help menu item, but only when URLUtil reports an http or https address.
     */
    internal var videoUrl = ""
    /**
     * onBaseMapReady sets only one of mOsmMap and mGoogleMap, depending on the map provider; the
     * other stays null.
     */
    private var mOsmMap: MapView? = null
    private var mGoogleMap: GoogleMap? = null
    /**
     * The three shape helpers stay null until onBaseMapReady runs, which is why every use goes
     * through ?. calls.
     */
    private var draggablePolygon: DraggablePolygon? = null
    private var draggableCircle: DraggableCircle? = null
    private var draggableRectangle: DraggableRectangle? = null

    /**
     * Holds the last serialized shape string built by insertData and passed to insertUpdateData.
     */
    private var points: String? = null
    /**
     * Either "insert" or "update". It controls whether the delete menu item can appear, whether
     * drawEditModeData re-attaches the text watchers, and which action label insertUpdateData
     * sends.
     */
    private var sMode = "insert"
    private var tooltipBean: TooltipBean? = null
    /**
     * Maps a category id to its GeofenceCategoryModel; the category dialog looks up the picked id
     * here to recolour the shapes.
     */
    internal var htGeofenceCategory = Hashtable<Int, GeofenceCategoryModel>()
    /**
     * Default outline colour; the colour picker replaces it, and it is sent with every save.
     */
    internal var geofenceColor = "#3388ff"
    private var alGeofenceGroup: ArrayList<SpinnerItem>? = null
    /**
     * A different SingleSelectionDialog class from the other dialogs, built with extra group-name
     * labels and filled by the mGeofenceGroup observer.
     */
    private var geoFenceGroupDialog: welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog? = null
    /**
     * Set by every user edit; onBackPressed shows discardDialog only while this is true, in edit
     * mode, and when the third screen-rights flag allows it.
     */
    private var isDiscardChanges = false
    /**
     * Assigned in init through ViewModelProvider, so it must not be read before init runs.
     */
    lateinit var mViewModel: AddGeofenceViewModel

    /**
     * Called once the base map is available. It builds the circle, rectangle and polygon helpers
     * for the active provider, hooks up their callbacks, then either loads the record from the
     * server or redraws from the view model.
     */
    override fun onBaseMapReady() {

        val mActivity: Activity = this@AddGeofenceActivity

        // A black-tinted circle drawable, used as the polygon vertex icon; if it fails to load, no
        // polygon helper is created.
        val drawable = ContextCompat.getDrawable(mActivity, R.drawable.bg_circle_edge)
        drawable?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(mActivity, R.color.black), PorterDuff.Mode.MULTIPLY)

        // Google helpers take BitmapDescriptors and the shared marker collection, while OSM
        // helpers take Drawables directly, so each shape is built in both branches.
        if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            mGoogleMap = getMapProviderView() as GoogleMap
            if (mGoogleMap != null) {
                //Draggable Circle
                draggableCircle = DraggableCircle(
                    mActivity, mGoogleMap!!, MapProvider.MAP_PROVIDER_GOOGLE,
                    BitmapDescriptorFactory.fromBitmap(AppCompatResources.getDrawable(mActivity, R.drawable.ic_arrow_center)!!.toBitmap()),
                    mViewModel.strokeColor, mViewModel.fillColor, getMarkerCollection()
                )

                //Draggable Rectangle
                draggableRectangle = DraggableRectangle(
                    mActivity, mGoogleMap!!, MapProvider.MAP_PROVIDER_GOOGLE,
                    BitmapDescriptorFactory.fromBitmap(AppCompatResources.getDrawable(mActivity, R.drawable.ic_arrow_center)!!.toBitmap()),
                    BitmapDescriptorFactory.fromBitmap(AppCompatResources.getDrawable(mActivity, R.drawable.ic_arrow_edge)!!.toBitmap()), mViewModel.strokeColor, mViewModel.fillColor, getMarkerCollection()
                )

                // If the drawable is null, draggablePolygon stays null and polygon taps, undo and
                // colour changes silently do nothing.
                if (drawable != null) {
                    draggablePolygon = DraggablePolygon(
                        mActivity, mGoogleMap!!, MapProvider.MAP_PROVIDER_GOOGLE,
                        BitmapDescriptorFactory.fromBitmap(this.drawableToBitmap(drawable)),
                        mViewModel.strokeColor, mViewModel.fillColor, false
                    )
                }
            }
            // Drags on markers in the collection reach onMarkerDragStart, onMarkerDrag and
            // onMarkerDragEnd; only the Google branch registers this here.
            getMarkerCollection().setOnMarkerDragListener(this)
        } else {
            mOsmMap = getMapProviderView() as MapView
            //Draggable Circle
            draggableCircle = DraggableCircle(
                mActivity, mOsmMap!!, MapProvider.MAP_PROVIDER_OSM,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_center, null)!!,
                mViewModel.strokeColor, mViewModel.fillColor
            )

            draggableRectangle = DraggableRectangle(
                mActivity, mOsmMap!!, MapProvider.MAP_PROVIDER_OSM,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_center, null)!!,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_edge, null)!!,
                mViewModel.strokeColor, mViewModel.fillColor
            )

            if (drawable != null) {
                draggablePolygon = DraggablePolygon(
                    mActivity, mOsmMap!!, MapProvider.MAP_PROVIDER_OSM,
                    drawable, mViewModel.strokeColor, mViewModel.fillColor, false
                )
            }
        }

        // Registering the listeners after creation routes polygon point changes to onDrawPoints
        // and circle or rectangle edits to onCircleChange and onRectangleChange.
        draggablePolygon?.setOnPointDrawListener(this)
        draggableCircle?.setOnCircleChangeListener(this)
        draggableRectangle?.setOnRectangleChangeListener(this)

        // The first time in edit mode, the record is fetched from the server. Otherwise, in insert
        // mode or when isEditAfterConfigurationChange is set, the map is redrawn from the view
        // model and the companies are loaded.
        if (isEditMode && !mViewModel.isEditAfterConfigurationChange) {
            getGeofenceRecord()
        } else {
            drawEditModeData()
            getCompanyData()
        }

        // Keeps the current zoom in the view model so it survives recreation.
        setOnZoomEvent {
            mViewModel.zoomLevel = it
        }

        if (getHelper().isHelpVideo) {
            getHelpVideo()
        }
        // When opened from tracking with vehicle info, it places a circle of radius 10.0 at the
        // vehicle once and marks a shape as drawn. isResetFirstTime, set by the reset menu item,
        // stops this from happening again.
        tooltipBean?.let {
            if (it.vehicleInfo != null && isFromTracking && !mViewModel.isResetFirstTime) {
                mViewModel.isReset = true
                draggableCircle?.setCircle(it.vehicleInfo!!.lat, it.vehicleInfo!!.lng, 10.0, false)
            }

        }

        // Map taps go to onMapClick, which draws or extends the current shape.
        setOnBaseMapClick { onMapClick(it) }
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one. Otherwise it draws the drawable into
     * a new ARGB bitmap of its intrinsic size, or into a 1x1 bitmap when the intrinsic width or
     * height is not positive.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap: Bitmap
        bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * init runs right after super.onCreate so the binding and view model are ready. Places is
     * initialized only when not already initialized, since initialization is process-wide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        if (!Places.isInitialized()) {
            Places.initialize(this@AddGeofenceActivity as Context, getUtility().placeApiKey)
        }
    }

    /**
     * Wires the whole form. It reads the intent extras, builds each selection dialog with an apply
     * handler that writes into mViewModel and sets isDiscardChanges, and observes the search and
     * group LiveData.
     */
    private fun init() {
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.geofence_detail))
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setToolbarIcon(R.drawable.ic_close_new)

        setExpandCollapse()

        // The in-app search dialog is used for OSM. Tapping a suggestion asks for coordinates, and
        // the answer arrives in the searchPlaceCoordinatesLiveData observer below.
        mPlaceSearchDialog = PlaceSearchDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter, searchPlaceViewModel)
        mPlaceSearchDialog.setTitle(getString(R.string.search_type))
        mPlaceSearchDialog.setOnItemClick { id,FullAddress -> searchPlaceViewModel.getPlaceCoordinates(id, FullAddress) }

        alCompany = ArrayList()
        alGeofenceGroup = ArrayList()

        mViewModel = ViewModelProvider(this@AddGeofenceActivity)[AddGeofenceViewModel::class.java]

        isEditMode = (intent.getBooleanExtra("isEditMode", false))
        isFromTracking = intent.getBooleanExtra("isFromTracking", false)
        // In edit mode the company is fixed (read-only), and sMode "update" later enables the
        // delete item; in insert mode the company picker becomes clickable.
        if (isEditMode) {
            val geofenceItem: GeofenceSummaryItem = intent.getSerializableExtra("geofenceItem") as GeofenceSummaryItem
            geofenceId = geofenceItem.geofenceId.toString()
            sMode = "update"

            binding.rdTvCompany.setReadOnlyMode(true)
        } else {
            // Opens the company dialog only once it has items, so it cannot be shown empty before
            // the company data has loaded.
            binding.rdTvCompany.setOnValueTextViewClick {
                if (companyDialog?.getAdapter()!!.getAll().size > 0) {
                    companyDialog?.show()
                    mViewModel.dialogState = true
                }
            }
            // Sets the instruction text for the default shape type in insert mode.
            showHideRight()
        }

        binding.rdTvGeofenceGroup?.setOnValueTextViewClick {
            if (geoFenceGroupDialog?.getAdapter()!!.getAll().size > 0) {
                geoFenceGroupDialog?.show()
                mViewModel.dialogState = true
            }
        }

        // The cast assumes the caller always puts a TooltipBean under "toolTipModel" when
        // isFromTracking is set.
        if (isFromTracking) {
            tooltipBean = intent.getSerializableExtra("toolTipModel") as TooltipBean
        }
        // The stored region string is turned into progress, e.g. "10.0" becomes 10. The listener
        // is attached only afterwards, so these two assignments do not reach onProgressChanged.
        binding.seekBar.progress = mViewModel.region.toDouble().toInt()
        binding.seekBar.max = 10000
        binding.seekBar.setOnSeekBarChangeListener(this)
        // Both watchers mark the form as changed and copy the text into the view model in
        // afterTextChanged.
        binding.rdEtDescription.setTextWatcher(this)
        binding.rdEtGeofenceName.setTextWatcher(this)

        // Picking a company stores it, clears the group so the group observer will pick the new
        // company's first group, requests that company's groups and shows a loader, which the
        // observer hides.
        val companyIntegration: DialogSelectionIntegration = object : DialogSelectionIntegration {
            @SuppressLint("SetTextI18n")
            override fun onApplyClick(id: String, FullAddress: String) {
                binding.rdTvCompany.setValueText(FullAddress)
                isDiscardChanges = true
                mViewModel.company = FullAddress
                mViewModel.companyId = id
                mViewModel.dialogState = true

                mViewModel.groupId = ""
                mViewModel.groupName = ""

                mMainViewModel.getGeofenceGroup(mViewModel.companyId.toInt())
                showLoading()
            }
        }
        // Plain company list; unlike the type, tolerance and category dialogs, its search view
        // stays visible.
        companyDialog = SingleSelectionDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter)
        companyDialog?.setClickIntegration(companyIntegration)
        companyDialog?.setTitle(getString(R.string.company))

        // The constructor arguments after the style configure this dialog class's group-name entry
        // labels.
        geoFenceGroupDialog = welratec.trakzee.main.expense.filter.dialog.SingleSelectionDialog(
            this, R.style.FullScreenDialogFilter, true, 0,
            getString(R.string.geofence_group),
            getString(R.string.geofence_group_name),
            getString(R.string.enter_geofence_group_name)
        )
        geoFenceGroupDialog?.setTitle(getString(R.string.geofence_group))
        // Stores the picked group; id is converted to the string form that insertUpdateData later
        // parses with toInt.
        geoFenceGroupDialog?.setOnItemClick { id, FullAddress ->
            binding.rdTvGeofenceGroup?.setValueText(FullAddress)
            isDiscardChanges = true
            mViewModel.groupName = FullAddress
            mViewModel.groupId = id.toString()
            mViewModel.dialogState = true

        }
        // Changing the shape type wipes every drawn shape and resets isReset, so the next map tap
        // starts a new shape of the chosen type.
        val typeIntegration: DialogSelectionIntegration = object : DialogSelectionIntegration {
            @SuppressLint("SetTextI18n")
            override fun onApplyClick(id: String, FullAddress: String) {
                binding.rdTvType.setValueText(FullAddress)
                clearMapData()
                mViewModel.selectedGeoType = id.toInt()
                mViewModel.isReset = false
                showHideRight()
                isDiscardChanges = true

            }
        }
        typeDialog = SingleSelectionDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter)
        typeDialog?.setClickIntegration(typeIntegration)
        typeDialog?.setTitle(getString(R.string.type))
        typeDialog?.hideSearchView()

        // The tolerance is stored as the displayed text itself, not as an id.
        val toleranceIntegration: DialogSelectionIntegration = object : DialogSelectionIntegration {
            @SuppressLint("SetTextI18n")
            override fun onApplyClick(id: String, FullAddress: String) {
                binding.rdTvTolerance.setValueText(FullAddress)
                mViewModel.tolerance = FullAddress
                isDiscardChanges = true

            }
        }
        toleranceDialog = SingleSelectionDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter)
        toleranceDialog?.setClickIntegration(toleranceIntegration)
        toleranceDialog?.setTitle(getString(R.string.tolerence))
        toleranceDialog?.hideSearchView()

        // Picking a category applies its fill and stroke colours to all three shape helpers and
        // stores them in the view model, so a redraw after rotation keeps them; an id missing from
        // htGeofenceCategory changes only the labels.
        val categoryIntegration: DialogSelectionIntegration = object : DialogSelectionIntegration {
            @SuppressLint("SetTextI18n")
            override fun onApplyClick(id: String, FullAddress: String) {
                binding.rdTvGeofenceCategory.setValueText(FullAddress)
                mViewModel.category = FullAddress
                mViewModel.categoryId = id
                isDiscardChanges = true

                val geofenceCategory = htGeofenceCategory[id.toInt()]

                geofenceCategory?.let {
                    draggableCircle?.setCircleColor(it.fillColor, it.strokeColor)
                    draggableRectangle?.setFillPolygonColor(it.fillColor)
                    draggablePolygon?.setPolygonColor(it.fillColor, it.strokeColor)
                    draggableRectangle?.setStrokePolygonColor(it.strokeColor)
                    mViewModel.fillColor = it.fillColor
                    mViewModel.strokeColor = it.strokeColor
                }

            }
        }
        geofenceCategoryDialog = SingleSelectionDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter)
        geofenceCategoryDialog?.setClickIntegration(categoryIntegration)
        geofenceCategoryDialog?.setTitle(getString(R.string.geofence_category))
        geofenceCategoryDialog?.hideSearchView()

        // Stores both the label and the id; only the id is sent with saves and deletes.
        val typeGeofenceIntegration: DialogSelectionIntegration = object : DialogSelectionIntegration {
            @SuppressLint("SetTextI18n")
            override fun onApplyClick(id: String, FullAddress: String) {
                binding.rdTvGeofenceType.setValueText(FullAddress)
                mViewModel.geofenceType = FullAddress
                mViewModel.geofenceTypeId = id
                isDiscardChanges = true
            }
        }
        geofenceTypeDialog = SingleSelectionDialog(this@AddGeofenceActivity, R.style.FullScreenDialogFilter)
        geofenceTypeDialog?.setClickIntegration(typeGeofenceIntegration)
        geofenceTypeDialog?.setTitle(getString(R.string.geofence_category))
        geofenceTypeDialog?.hideSearchView()

        // All four icons share onViewClicked, which branches on the view id.
        binding.ivSearch.setOnClickListener { onViewClicked(it) }
        binding.ivHelp.setOnClickListener { onViewClicked(it) }
        binding.ivUndo.setOnClickListener { onViewClicked(it) }
        binding.ivColorPicker.setOnClickListener { onViewClicked(it) }

        // The type and tolerance dialogs open without an item check, while category and geofence
        // type open only when their adapters hold items.
        binding.rdTvType.setOnValueTextViewClick {
            typeDialog?.show()
        }
        binding.rdTvTolerance.setOnValueTextViewClick {
            toleranceDialog?.show()
        }
        binding.rdTvGeofenceCategory.setOnValueTextViewClick {
            if (geofenceCategoryDialog?.getAdapter()!!.getAll().size > 0) {
                geofenceCategoryDialog?.show()
            }
        }
        binding.rdTvGeofenceType.setOnValueTextViewClick {
            if (geofenceTypeDialog?.getAdapter()!!.getAll().size > 0) {
                geofenceTypeDialog?.show()
            }
        }
        // Search suggestions from the view model fill the in-app place search dialog; errors
        // become a toast.
        searchPlaceViewModel.searchPlaceLiveData.observe(this@AddGeofenceActivity) {
            when (it) {
                is Result.Success -> mPlaceSearchDialog.addData(it.data.suggestions)
                is Result.Error -> makeToastForServerException(it, this@AddGeofenceActivity)
                else -> {
                }
            }
        }

        // Uses only the first returned location, taking geometry y as latitude and x as longitude.
        // It creates the search marker once and moves it afterwards. A null or empty list is
        // ignored and leaves the dialog open.
        searchPlaceViewModel.searchPlaceCoordinatesLiveData.observe(this@AddGeofenceActivity) {
            when (it) {
                is Result.Success -> if (it.data.locations != null) {
                    if (it.data.locations!!.isNotEmpty()) {
                        if (mPlaceMarker == null) {
                            mPlaceMarker = addMarker(
                                LatLng(it.data.locations!![0].feature.geometry.y, it.data.locations!![0].feature.geometry.x),
                                Utility.getMapMarker(this@AddGeofenceActivity, R.drawable.marker_point), 0.5f, 1f
                            )
                        } else {
                            changeMarkerPosition(
                                mPlaceMarker!!, LatLng(it.data.locations!![0].feature.geometry.y, it.data.locations!![0].feature.geometry.x), Utility.getMapMarker(this@AddGeofenceActivity, R.drawable.marker_point)
                            )
                        }

                        // Saved so clearMapData and drawEditModeData can put the marker back after
                        // shapes are cleared or the activity is recreated.
                        mViewModel.placeSearchLatLng = LatLng(it.data.locations!![0].feature.geometry.y, it.data.locations!![0].feature.geometry.x)
                        // If a shape is already drawn, it uses the base zoom animation; otherwise
                        // it centres at zoom 13.6.
                        if (mViewModel.isReset) animateCameraWithZoom(LatLng(it.data.locations!![0].feature.geometry.y, it.data.locations!![0].feature.geometry.x))
                        else animateCameraWithCameraPosition(LatLng(it.data.locations!![0].feature.geometry.y, it.data.locations!![0].feature.geometry.x), 0f, 13.6F)
                        mPlaceSearchDialog.dismiss()
                    }
                }

                is Result.Error -> {
                }
                else -> {
                }
            }
        }

        // Loading ends on any result. On success the dialog list is rebuilt; e.g. with groupId ""
        // and data [{7,"North"},...], groupId becomes "7" and the label "North". With a non-empty
        // groupId, the label shows the matching name, or stays blank if nothing matches.
        mMainViewModel.mGeofenceGroup.observe(this@AddGeofenceActivity) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    geoFenceGroupDialog?.adapter?.clear()

                    if (it.data.size > 0) {
                        var geofenceName = ""
                        it.data.forEach { item ->
                            if (mViewModel.groupId.equals(item.id.toString(), true)) {
                                geofenceName = item.name
                            }
                        }

                        if (mViewModel.groupId.equals("", true)) {
                            mViewModel.groupId = it.data[0].id.toString()
                            binding.rdTvGeofenceGroup?.setValueText(it.data[0].name)
                        } else {
                            binding.rdTvGeofenceGroup?.setValueText(geofenceName)
                        }

                        val selectedId = mViewModel.groupId
                        // A groupId that is not numeric is passed as selection 0.
                        geoFenceGroupDialog?.addData(it.data, selectedId.toIntOrNull() ?: 0)
                    } else {
                        // groupId is not touched here, so after a company change with no groups it
                        // stays empty and validationControls rejects the save.
                        binding.rdTvGeofenceGroup?.setValueText(getString(R.string.no_record_found))
                    }

                }
                is Result.Error -> makeToastForServerException(it, this@AddGeofenceActivity)
                else -> {
                }
            }
        }

    }

    /**
     * Tapping ivCollapse reveals the description, contact and address fields and swaps to
     * ivExpand; tapping ivExpand hides them again and swaps back.
     */
    private fun setExpandCollapse() {
        binding.ivCollapse.setOnClickListener {
            binding.rdEtDescription.visibility = View.VISIBLE
            binding.rdEtContactNumber.visibility = View.VISIBLE
            binding.rdEtAddress.visibility = View.VISIBLE
            binding.ivExpand.visibility = View.VISIBLE
            binding.ivCollapse.visibility = View.GONE
        }

        binding.ivExpand.setOnClickListener {
            binding.rdEtDescription.visibility = View.GONE
            binding.rdEtContactNumber.visibility = View.GONE
            binding.rdEtAddress.visibility = View.GONE
            binding.ivExpand.visibility = View.GONE
            binding.ivCollapse.visibility = View.VISIBLE
        }
    }

    /**
     * The save item follows the first screen-rights flag, and delete needs both update mode and
     * the third flag.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_detail_screen, menu)
        val itemDelete = menu.findItem(R.id.menu_delete)
        menuHelpVideo = menu.findItem(R.id.menu_help)
        val permissionCheck = isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE)
        menu.findItem(R.id.menu_save)?.isVisible = permissionCheck.first
        itemDelete.isVisible = sMode.equals("update", true) && permissionCheck.third

        return true
    }

    /**
     * Handles delete, reset, save and help; every branch still falls through to the superclass
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menu_delete -> deleteDialog()

            // Reset wipes the shapes and points and re-allows drawing. Setting progress to 0 goes
            // through onProgressChanged, which bumps the bar to 100, so when the bar was not
            // already at 0 the stored region ends as "100" rather than "10.0".
            R.id.menu_reset -> {
                isDiscardChanges = true
                mViewModel.isReset = false
                // Blocks the tracking auto-circle in onBaseMapReady from reappearing after the
                // user has reset.
                mViewModel.isResetFirstTime = true
                clearMapData()
                mViewModel.region = "10.0"
                binding.seekBar.progress = 0

                mViewModel.geofencePoint.clear()

            }

            // Saving goes ahead only when validationControls passes; insertData then serializes
            // the shape.
            R.id.menu_save -> if (validationControls()) {
                insertData()
            }

            R.id.menu_help -> if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) watchYoutubeVideo(videoUrl) else makeToast(getString(R.string.invalid_url))
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets the help text for the chosen shape and hides the seek bar. For a circle it uses
     * INVISIBLE, which keeps the bar's layout space; for a rectangle or polygon it uses GONE. Any
     * other type leaves both unchanged.
     */
    fun showHideRight() {
        when (mViewModel.selectedGeoType) {
            TYPE_CIRCLE -> {

                instructionString = getString(R.string.tap_circle)
                binding.seekBar.visibility = View.INVISIBLE
            }
            TYPE_RECTANGLE -> {

                instructionString = getString(R.string.tap_Square)
                binding.seekBar.visibility = View.GONE
            }
            TYPE_POLYGON -> {

                instructionString = getString(R.string.tap_polygon)
                binding.seekBar.visibility = View.GONE
            }
        }
    }

    /**
     * Resets all three shape helpers whatever type is active. It then removes the search marker
     * and re-adds it at placeSearchLatLng, so a searched place stays marked after shapes are
     * cleared.
     */
    fun clearMapData() {
        draggablePolygon?.reset() //clear polygon
        draggableRectangle?.reset()
        draggableCircle?.reset()
        if (mPlaceMarker != null) {
            removeMarker(mPlaceMarker!!)
            mPlaceMarker = null
        }
        if (mViewModel.placeSearchLatLng != null) {
            mPlaceMarker = addMarker(
                mViewModel.placeSearchLatLng!!,
                Utility.getMapMarker(this, R.drawable.marker_point), 0.5f, 1f, 0f
            )
        }

    }

    /**
     * Without a drawn shape it shows one toast and returns false. A missing company or category
     * only shows a toast, while an empty name or group makes it fail, so several toasts can appear
     * in one call.
     */
    private fun validationControls(): Boolean {
        var isValid = true
        if (!mViewModel.isReset) {
            makeToast(getString(R.string.please_draw_geofence))
            return false
        }

        if (mViewModel.companyId.isEmpty())
            makeToast(getString(R.string.please_select_company))

        if (mViewModel.categoryId.isEmpty()) {
            makeToast(getString(R.string.please_select_geofence))
        }

        if (binding.rdEtGeofenceName.valueText.isNullOrEmpty()) {
            makeToast(getString(R.string.error_geofence_name))
            isValid = false
        }

        if (mViewModel.groupId.isEmpty()) {
            makeToast(getString(R.string.geofence_group_label_value))
            isValid = false
        }

        return isValid && mViewModel.isReset
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Any positive progress sets the circle radius to progress × 10, e.g. 250 gives 2500. Zero is
     * pushed up to 100, which re-enters this method and sets radius 1000. The stored region is the
     * bar's progress, not the radius.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) isDiscardChanges = true

        if (progress > 0) {
            draggableCircle?.setRadius(progress * 10)
        } else {
            seekBar.progress = 100
        }
        // Re-applies the current OSM zoom level after each change.
        if (mOsmMap != null && mOsmMap!!.controller != null) mOsmMap!!.controller.setZoom(mOsmMap!!.zoomLevelDouble)
        mViewModel.region = seekBar.progress.toString()
    }

    /**
     * Shows a loader and sends the request off the main thread; GetCompanyDataObserver receives
     * the result on the main thread.
     */
    fun getCompanyData() {
        showLoading()

        getRemote().getCompanyData(getHelper().userId, "1205", "Open", "Detail", getHelper().subAction, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GetCompanyDataObserver(this))

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Tells the base map class which container to place the map in.
     */
    override fun getMapLayoutResId(): Int {
        return R.id.geoFenceMapContainer
    }

    /**
     * Needs geofenceId, so it is only valid in edit mode; when offline it opens the settings
     * dialog instead.
     */
    private fun getGeofenceRecord() {
        if (isInternetAvailable()) {

            getRemote().getGeofenceRecord(getHelper().userId, geofenceId!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GetGeofenceRecordObserver(this))

        } else openSettingDialog()
    }

    /**
     * Rebuilds the whole screen from the view model: it clears the map, refills the text fields,
     * restores the search marker and camera, sets the help text and colours, then redraws the
     * stored points for the selected type.
     */
    fun drawEditModeData() {
        clearMapData()

        binding.rdEtDescription.setValueText(mViewModel.description)
        binding.rdEtGeofenceName.setValueText(mViewModel.geofenceName)
        binding.rdEtContactNumber.setValueText(mViewModel.contactNo)
        binding.rdEtAddress.setValueText(mViewModel.address)

        if (sMode.equals("update", true)) {
            binding.rdEtDescription.setTextWatcher(this)
            binding.rdEtGeofenceName.setTextWatcher(this)
        }

        if (mViewModel.placeSearchLatLng != null) {
            mPlaceMarker = addMarker(
                mViewModel.placeSearchLatLng!!,
                Utility.getMapMarker(this, R.drawable.marker_point), 0.5f, 1f, 0f
            )

            animateCameraWithZoom(mViewModel.placeSearchLatLng!!)
        }

        showHideRight()

        draggableCircle?.setCircleColor(mViewModel.fillColor, mViewModel.strokeColor)
        draggableRectangle?.setFillPolygonColor(mViewModel.fillColor)
        draggablePolygon?.setPolygonColor(mViewModel.fillColor, mViewModel.strokeColor)
        draggableRectangle?.setStrokePolygonColor(mViewModel.strokeColor)

        // Nothing is drawn when no points are stored, e.g. in a fresh insert.
        if (mViewModel.geofencePoint.size > 0) {
            when (mViewModel.selectedGeoType) {

                // A circle uses only its first stored point as the centre and region as the
                // radius; the last flag is true only when redrawing an edited record after
                // rotation.
                TYPE_CIRCLE -> {
                    val radius = mViewModel.region.toDouble()
                    val circleArray = mViewModel.geofencePoint[0]
                    val circlePoint = circleArray.points
                    draggableCircle?.setCircle(circlePoint.latitude, circlePoint.longitude, radius, isEditMode && mViewModel.isEditAfterConfigurationChange)
                }

                TYPE_RECTANGLE -> {
                    val points = ArrayList<LatLng>()
                    mViewModel.geofencePoint.forEach {
                        points.add(it.points)
                    }
                    // The rectangle is redrawn only when more than three corners are stored; the
                    // camera is still fitted to the points, with padding 150.
                    if (points.size > 3) draggableRectangle?.setRectangle(null, points, isEditMode)

                    boundCamera(150, points, false)
                }

                // Each stored vertex is replayed through setPoint, so the polygon helper rebuilds
                // its own point list.
                TYPE_POLYGON -> {
                    val points = ArrayList<LatLng>()
                    mViewModel.geofencePoint.forEach {
                        setPoint(it)
                        points.add(it.points)
                    }
                    boundCamera(150, points, false)
                }
            }

        }
        // Opening from tracking always counts as having a drawn shape, so validation does not ask
        // the user to draw.
        if (isFromTracking) mViewModel.isReset = true
    }

    /**
     * Google maps take the LatLng field and OSM takes pointsOsm, matching the point type each
     * polygon helper was built for.
     */
    private fun setPoint(it: GeofencePoint) {
        when (VTSApplication.getInstance().mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> draggablePolygon?.setPoint(it.points, true)
            else -> draggablePolygon?.setPoint(it.pointsOsm, true)
        }
    }

    /**
     * Serializes the live shape from its helper rather than from geofencePoint. A circle sends
     * only its centre, since the radius goes separately; rectangles send their edge points and
     * polygons their vertices. An empty list skips the save without any message.
     */
    fun insertData() {
        when (mViewModel.selectedGeoType) {
            TYPE_CIRCLE -> {
                val center: Any? = draggableCircle?.centerPoint
                if (center != null) {
                    // The centre object's type depends on the provider: LatLng for Google and
                    // GeoPoint for OSM.
                    points = if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) getLatLngToString(null, (center as LatLng).latitude, center.longitude)
                    else getLatLngToString(null, (center as GeoPoint).latitude, center.longitude)
                    insertUpdateData(points)
                }
            }

            TYPE_RECTANGLE -> {
                val list: ArrayList<LatLng>? = draggableRectangle?.rectangleEdgePoint
                if (list!!.size > 0) {
                    points = getLatLngToString(list, 0.0, 0.0)
                    insertUpdateData(points)
                }
            }

            TYPE_POLYGON -> {
                val list: ArrayList<LatLng>? = draggablePolygon?.polygonPoints
                if (list!!.size > 0) {
                    points = getLatLngToString(list, 0.0, 0.0)
                    insertUpdateData(points)
                }
            }
        }

    }

    /**
     * With non-zero radiusLat and radiusLng it writes one "(lat,lng)@"; otherwise it walks the
     * list. The final '@' is then dropped, e.g. [(1.5,2.5),(3.0,4.0)] gives "(1.5,2.5)@(3.0,4.0)".
     * Callers pass 0.0, 0.0 to choose list mode.
     */
    private fun getLatLngToString(LatLngs: ArrayList<LatLng>?, radiusLat: Double, radiusLng: Double): String {
        val sbArr = StringBuilder()
        if (radiusLat != 0.0 && radiusLng != 0.0) {
            sbArr.append("(")
            sbArr.append(radiusLat)
            sbArr.append(",")
            sbArr.append(radiusLng)
            sbArr.append(")@")
        } else {
            for (latLng in LatLngs!!) {
                sbArr.append("(")
                sbArr.append(latLng.latitude)
                sbArr.append(",")
                sbArr.append(latLng.longitude)
                sbArr.append(")@")
            }
        }
        return sbArr.substring(0, sbArr.length - 1)
    }

    /**
     * With unsaved edits in edit mode and the third rights flag set, it asks first; otherwise it
     * hides the keyboard and leaves.
     */
    override fun onBackPressed() {
        if (isDiscardChanges && isEditMode && isScreenModifyView(ScreenRightsConstants.ADD_GEOFENCE).third) {
            discardDialog()
        } else {
            Utility.hideKeyboard(this, binding.rdEtDescription)
            super.onBackPressed()
        }
    }

    /**
     * Trims the form text and sends everything in a single add/update call. The radius is sent
     * only for a circle, as circleRadius divided by 1000 in text form; other shapes send null.
     */
    private fun insertUpdateData(geofenceCircle: String?) {

        val geofenceName = binding.rdEtGeofenceName.valueText?.trim()
        val description = binding.rdEtDescription.valueText?.trim()
        val contactNumber = binding.rdEtContactNumber.valueText?.trim()
        val address = binding.rdEtAddress.valueText?.trim()

        val radius: String?
        radius = if (mViewModel.selectedGeoType == 1) {
            val rDistanceMeters = (draggableCircle?.circleRadius)!!
            (rDistanceMeters / 1000).toString()
        } else null

        // groupId.toInt() below expects a numeric group id, which validationControls ensures is
        // not empty.
        if (isInternetAvailable()) {
            showProgressDialog(true)
            getRemote().addUpdateGeofenceData(
                getHelper().userId,
                geofenceName,
                description,
                mViewModel.tolerance,
                geofenceCircle,
                mViewModel.selectedGeoType.toString(),
                radius,
                geofenceId,
                //get CompanyId from dropDown
                mViewModel.companyId,
                //sMode Insert OR Update
                sMode,
                geofenceColor,
                mViewModel.groupId.toInt(),
                mViewModel.groupName,
                if (sMode.equals("insert", true)) "Insert" else "Update",
                "1205", "Detail",
                getHelper().subAction,
                geofenceId ?: "0",
                categoryId = mViewModel.categoryId,
                geofenceTypeId = mViewModel.geofenceTypeId,
                contactNo = contactNumber,
                address = address
            )
                .doOnSuccess {
                    // doOnSuccess runs on the request thread for every response, even one with
                    // isSuccess false, and starts InsertUpdateDataRoutine on an IO coroutine
                    // before the main-thread observer runs.
                    CoroutineScope(Dispatchers.IO).launch {
                        InsertUpdateDataRoutine(this@AddGeofenceActivity)
                    }
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // A null result shows the server error toast. On success it returns RESULT_OK
                    // to the caller and closes; otherwise it shows the server message, or "try
                    // again" when there is none.
                    override fun onSuccess(value: ApiResponse<Any>) {
                        showProgressDialog(false)
                        try {
                            if (value.result != null) {
                                if (value.isSuccess) {
                                    setResult(Activity.RESULT_OK)
                                    makeLongToast(if (isEditMode) getString(R.string.geofence_updated_successfully)
                                    else getString(R.string.geofence_added_successfully))
                                    finish()
                                } else if (value.message == null) makeToast(getString(R.string.try_again))
                                else makeToast(value.message)
                            } else serverErrorToast()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }
                })
        } else openSettingDialog()
    }

    /**
     * Uses the same add/update endpoint with mode "delete", blank fields and group -1. When the
     * server reports success, the local cached row for this id is removed on the background thread
     * before the UI is told.
     */
    fun deleteData() {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            getRemote().addUpdateGeofenceData(
                getHelper().userId,
                "", "",
                "",
                "",
                "",
                "",
                geofenceId,
                "",
                // Delete
                "delete",
                "",
                -1,
                "",
                "Delete",
                "1205",
                "Detail",
                getHelper().subAction,
                geofenceId!!,
                mViewModel.categoryId,
                mViewModel.geofenceTypeId,
                mViewModel.contactNo, mViewModel.address
            )
                .doOnSuccess {
                    // Errors from the local database delete are only printed, so the server result
                    // still reaches onSuccess.
                    try {
                        if (it.isSuccess) {
                            if (geofenceId != null) {
                                getAppDatabase().getGeofenceDetailDao().deleteGeofenceData(geofenceId!!.toInt())
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<Any>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(value: ApiResponse<Any>) {
                        showProgressDialog(false)
                        try {
                            if (value.result != null) {
                                if (value.isSuccess) {
                                    setResult(Activity.RESULT_OK)
                                    makeLongToast(getString(R.string.geofence_deleted_successfully))
                                    finish()
                                } else {
                                    // On a reported failure, the confirmation dialog is shown
                                    // again so the user can retry.
                                    deleteDialog()
                                    makeToast(getString(R.string.try_again))
                                }
                            } else serverErrorToast()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }
                })
        } else openSettingDialog()
    }

    /**
     * Discard clears the flag and calls onBackPressed again, which then takes the plain back path.
     * Save validates and saves, and shows a "please draw" snackbar for any validation failure.
     */
    private fun discardDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                this, getString(R.string.discard_changes), getString(R.string.discard_changes_label),
                getString(R.string.save), getString(R.string.discard), false,
                object : AlertButtonsDialogInterface {
                    override fun negativeButtonPressed() {
                        isDiscardChanges = false
                        onBackPressed()
                    }

                    override fun positiveButtonPressed() {
                        if (validationControls()) {
                            insertData()
                        } else {
                            Snackbar.make(binding.mainLayout, getString(R.string.please_draw_geofence), Snackbar.LENGTH_LONG).show()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks for confirmation; Yes checks connectivity before deleteData, which checks it again.
     */
    fun deleteDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(this@AddGeofenceActivity, getString(R.string.delete_geofence), getString(R.string.do_you_want_to_delete_this_record),
                getString(R.string.yes), getString(R.string.no), false,
                object : AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() =
                        if (isInternetAvailable()) deleteData() else openSettingDialog()

                    override fun negativeButtonPressed() {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fetches the help video for this screen; GetHelpVideoObserver handles the answer.
     */
    private fun getHelpVideo() {
        if (isInternetAvailable()) getRemote().getHelpVideoData(getHelper().userId, Constants.PROJECT_DEFAULT, "1205".toInt(), getHelper().appLanguage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GetHelpVideoObserver(this))
        else openSettingDialog()
    }

    /**
     * ACTION_VIEW on the URL lets the system pick the app that opens it.
     */
    private fun watchYoutubeVideo(videoUrl: String) {
        val mIntent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
        startActivity(mIntent)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Any change to a watched field counts as an unsaved edit.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        isDiscardChanges = true
    }

    /**
     * Finds which field changed by comparing the hash code of each field's text with the changed
     * Editable, then copies that field's text into the view model so drawEditModeData can restore
     * it.
     */
    override fun afterTextChanged(s: Editable) {
        when {
            binding.rdEtDescription.valueEditText?.text.hashCode() == s.hashCode() -> {
                mViewModel.description = binding.rdEtDescription.valueEditText?.text.toString()
            }
            binding.rdEtGeofenceName.valueEditText?.text.hashCode() == s.hashCode() -> {
                mViewModel.geofenceName = binding.rdEtGeofenceName.valueEditText?.text.toString()
            }
        }
    }

    /**
     * Single click handler for the search, undo, help and colour icons; other ids do nothing.
     */
    private fun onViewClicked(it: View) = when (it.id) {

        // On Google it launches the Places autocomplete overlay, whose result comes back through
        // mActivityLauncher to onParsResult; on OSM it opens the in-app search dialog.
        R.id.ivSearch -> {
            if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                try {
                    val fields = listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME)
                    val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                        .build(this@AddGeofenceActivity)
                    mActivityLauncher.launch(intent)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                mPlaceSearchDialog.show()
            }
        }

        // Undo removes a polygon point in the helper, then rebuilds geofencePoint from the
        // helper's remaining points.
        R.id.ivUndo -> {
            isDiscardChanges = true
            draggablePolygon?.onUndoPolyGon()
            mViewModel.geofencePoint = getGeofencePointList(draggablePolygon?.points)
        }

        // A single snackbar is kept and reused, with its text refreshed to the current instruction
        // each time.
        R.id.ivHelp -> {
            if (snackBar == null) {
                snackBar = Snackbar.make(binding.mainLayout, instructionString, Snackbar.LENGTH_LONG)
                snackBar!!.show()
            } else {
                snackBar!!.setText(instructionString)
                snackBar!!.show()
            }
        }

        // Opens a colour wheel without alpha or lightness sliders; only the OK button applies the
        // choice.
        R.id.ivColorPicker -> {
            ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .showLightnessSlider(false)
                .showAlphaSlider(false)
                .setOnColorSelectedListener { selectedColor ->
                }
                .setPositiveButton("ok") { dialog: DialogInterface?, selectedColor: Int, allColors: Array<Int?>? ->
                    val color = Integer.toHexString(selectedColor)
                    // toHexString of an opaque colour such as 0xFF3388FF gives "ff3388ff", and
                    // dropping the first two characters removes the alpha, leaving "3388ff".
                    val substring = color.substring(2, color.length)
                    val substring2 = color.substring(2, color.length)

                    Log.e(TAG, "onViewClicked: color #80$substring #$substring2 " + Integer.toHexString(selectedColor))

                    // The fill gets alpha 80 (hex) prepended, making it half transparent, while
                    // the stroke and geofenceColor use the opaque colour, e.g. "#803388ff" and
                    // "#3388ff".
                    draggableCircle?.setCircleColor("#80$substring", "#$substring2")
                    draggableRectangle?.setRectangleColor("#80$substring", "#$substring2")
                    draggablePolygon?.setPolygonColor("#80$substring", "#$substring2")
                    geofenceColor = "#$substring2"
                }
                .setNegativeButton("cancel") { dialog, which -> }
                .build()
                .show()
        }
        else -> {
        }
    }

    /**
     * Called on every drag event. It replaces geofencePoint with the moved shape's state and marks
     * the form as changed. For polygons, points are cleared here but not rebuilt.
     */
    private fun updateMapData(marker: Marker) {
        if (mViewModel.geofencePoint.size > 0) {
            mViewModel.geofencePoint.clear()
        }

        isDiscardChanges = true


        when (mViewModel.selectedGeoType) {

            // A circle stores only its centre; GeofencePoint takes longitude first, then latitude,
            // as in the other calls.
            TYPE_CIRCLE -> {
                draggableCircle?.onMarkerMoved(marker)
                mViewModel.geofencePoint.add(GeofencePoint(marker.position.longitude, marker.position.latitude))
            }

            // After the helper moves the dragged corner, the full rectangle is read back as the
            // new point list.
            TYPE_RECTANGLE -> {
                draggableRectangle?.onMarkerMoved(marker)
                mViewModel.geofencePoint = getGeofencePointList(draggableRectangle?.rectangle)
            }

            TYPE_POLYGON -> {

            }
        }
    }

    /**
     * Hides the keyboard and marks the form as changed. A circle or rectangle is drawn only on the
     * first tap, while isReset is false; later taps are ignored until reset or a type change. Each
     * polygon tap adds a vertex.
     */
    private fun onMapClick(latLng: LatLng) {

        Utility.hideKeyboard(this, binding.rdEtDescription)

        isDiscardChanges = true

        // Stale points are dropped only before the first shape is drawn, so points from an
        // existing shape survive later taps.
        if (mViewModel.geofencePoint.size > 0 && !mViewModel.isReset) {
            mViewModel.geofencePoint.clear()
        }

        when (mViewModel.selectedGeoType) {
            TYPE_CIRCLE -> {
                if (!mViewModel.isReset) {
                    setMaxZoom()
                    draggableCircle?.setCircle(latLng.latitude, latLng.longitude, 10.0, false)
                    mViewModel.geofencePoint.add(GeofencePoint(latLng.longitude, latLng.latitude))
                }
            }
            TYPE_RECTANGLE -> {
                if (!mViewModel.isReset) {
                    setMaxZoom()
                    draggableRectangle?.setRectangle(latLng, null, false)
                    mViewModel.geofencePoint = getGeofencePointList(draggableRectangle?.rectangle)
                }
            }
            // The polygon helper expects a LatLng on Google and a GeoPoint on OSM, so the tap
            // position is converted to match.
            TYPE_POLYGON -> {
                when (VTSApplication.getInstance().mapProvider) {
                    MapProvider.MAP_PROVIDER_GOOGLE -> draggablePolygon?.setPoint(LatLng(latLng.latitude, latLng.longitude), false)
                    else -> draggablePolygon?.setPoint(GeoPoint(latLng.latitude, latLng.longitude), false)
                }
                mViewModel.geofencePoint = getGeofencePointList(draggablePolygon?.points)
            }
        }

        // Marks a shape as drawn, which validationControls requires before saving.
        if (!mViewModel.isReset) mViewModel.isReset = true

    }

    /**
     * Drag start and drag both sync the view model through updateMapData.
     */
    override fun onMarkerDragStart(marker: Marker) = updateMapData(marker)

    override fun onMarkerDrag(marker: Marker) = updateMapData(marker)

    override fun onMarkerDragEnd(marker: Marker) {
        // Type 4 skips the point update; a circle is then shown again and the camera fitted to its
        // radius, and a rectangle is shown again.
        if (mViewModel.selectedGeoType != TYPE_ROAD) updateMapData(marker)
        when (mViewModel.selectedGeoType) {
            TYPE_CIRCLE -> {
                draggableCircle?.visibleInvisible(true)
                draggableCircle?.boundCamera(true, draggableCircle?.circleRadius!!)
            }
            TYPE_RECTANGLE -> draggableRectangle?.visibleInvisible(true)

            TYPE_POLYGON -> {

            }
        }

    }

    /**
     * Called by the polygon helper with its current points. The undo icon is shown only when there
     * is at least one point. On OSM, for non-circle types, isReset follows whether any point
     * exists, so undoing every point blocks saving.
     */
    override fun onDrawPoints(points: List<*>?) {
        points?.let {
            if (points.toList().isNotEmpty()) binding.ivUndo.show() else binding.ivUndo.hide()
            if (VTSApplication.getInstance().mapProvider == MapProvider.MAP_PROVIDER_OSM && mViewModel.selectedGeoType != TYPE_CIRCLE)
                mViewModel.isReset = points.toList().isNotEmpty()
        }
    }

    /**
     * Requires a non-null list whose elements are all LatLng, and copies each one into a
     * GeofencePoint in longitude, latitude order.
     */
    private fun getGeofencePointList(points: List<*>?): ArrayList<GeofencePoint> = ArrayList<GeofencePoint>().apply {
        points!!.forEach {
            val point: LatLng = it as LatLng
            add(GeofencePoint(point.longitude, point.latitude))
        }
    }

    /**
     * Handles the autocomplete result. A null intent is ignored. On RESULT_OK with a position, it
     * places or moves the search marker and animates the camera the same way as the OSM search
     * path; offline, it opens settings.
     */
    @SuppressLint("LogNotTimber")
    fun onParsResult(resultCode: Int, data: Intent?) {
        val act = this@AddGeofenceActivity
        Utility.hideKeyboard(act, binding.ivSearch)
        if (data != null) when (resultCode) {
            RESULT_OK -> {
                val place = Autocomplete.getPlaceFromIntent(data)
                if (isInternetAvailable()) {
                    if (place.latLng != null) {
                        if (mPlaceMarker == null) {
                            mPlaceMarker = addMarker(
                                place.latLng!!,
                                Utility.getMapMarker(act, R.drawable.marker_point), 0.5f, 1f
                            )
                        } else {
                            changeMarkerPosition(
                                mPlaceMarker!!,
                                place.latLng!!, Utility.getMapMarker(act, R.drawable.marker_point)
                            )
                        }
                        mViewModel.placeSearchLatLng = place.latLng
                        if (mViewModel.isReset) animateCameraWithZoom(place.latLng!!)
                        else animateCameraWithCameraPosition(place.latLng!!, 0f, 13.6f)
                    }
                } else
                    openSettingDialog()
            }
            // On an autocomplete error it shows the status text and opens the in-app search dialog
            // instead.
            AutocompleteActivity.RESULT_ERROR -> {
                val status = Autocomplete.getStatusFromIntent(data)
                makeLongToast(status.toString())
                mPlaceSearchDialog.show()
            }
            RESULT_CANCELED -> {
                Log.i("Geofence Search", "resultCode")
            }
        }
    }

    /**
     * Fetches categories for the user; GetGeofenceCategoryObserver handles the result.
     */
    fun getGeofenceCategory() {
        if (isInternetAvailable()) {
            getRemote().getGeofenceCategory(getHelper().userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GetGeofenceCategoryObserver(this))
        } else openSettingDialog()
    }

    /**
     * Sends the company id as a JSON property, so it needs companyId to hold a numeric value.
     */
    fun getGeofenceType() {
        if (isInternetAvailable()) {
            getRemote()
                .getGeofenceType(BaseParameter.getJsonProperty(Pair("company_id", mViewModel.companyId.toInt())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(GetGeofenceTypeObserver(this))
        } else openSettingDialog()
    }

    /**
     * Replaces the stored points with the circle's new centre alone.
     */
    override fun onCircleChange(latLng: LatLng) {
        if (mViewModel.geofencePoint.size > 0) {
            mViewModel.geofencePoint.clear()
        }
        mViewModel.geofencePoint.add(GeofencePoint(latLng.longitude, latLng.latitude))
    }

    /**
     * Clears the old list and then replaces it with the rectangle's new corner points.
     */
    override fun onRectangleChange(points: ArrayList<LatLng>) {
        if (mViewModel.geofencePoint.size > 0) {
            mViewModel.geofencePoint.clear()
        }

        mViewModel.geofencePoint = getGeofencePointList(points)

    }

    /**
     * Assigned in the init block below, at construction time, because the Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private lateinit var mActivityLauncher: ActivityResultLauncher<Intent>

    init {
        mActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onParsResult(result.resultCode, result.data)
        }
    }

    /**
     * Unregisters the launcher before the base class tears down.
     */
    override fun onDestroy() {
        mActivityLauncher.unregister()
        super.onDestroy()
    }

    /**
     * The shape type values are also sent as the geometry type when saving; TYPE_ROAD is checked
     * only in onMarkerDragEnd.
     */
    companion object {
        private const val TAG = "Geofence Search"
        private const val TYPE_CIRCLE = 1
        private const val TYPE_RECTANGLE = 2
        private const val TYPE_POLYGON = 3
        private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
        private const val TYPE_ROAD = 4
    }
}
