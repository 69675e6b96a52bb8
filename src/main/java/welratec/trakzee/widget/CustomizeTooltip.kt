/*
 * Builds the single-vehicle tooltip panel from a TooltipBean. setData fills the fixed vehicle-info
 * header first, then walks the widget categories in the order given by a saved arrangement JSON;
 * for each category it inflates a card once, appends it to the panel and fills it through that
 * category's setter. Inflated cards are cached in htWidgets by category id, so later setData calls
 * refill the same views, while many small categories are gathered in htSubWidgetData and shown as
 * rows of one shared multi-info card. Taps either start intents directly or go out through the
 * public nullable callbacks. The constructor requires a SingleVehicleActivity context and stores
 * the activity-scoped TooltipViewModel in a companion field shared by all instances;
 * removeAllWidgets must run before setData when the card set should be rebuilt from scratch.
 */
package welratec.trakzee.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import kotlin.math.roundToInt

import welratec.trakzee.R
import welratec.trakzee.adapter.tooltip.ToolTipFuelPriceWidgetAdapter
import welratec.trakzee.adapter.tooltip.TooltipDigitalPortAdapter
import welratec.trakzee.adapter.tooltip.TooltipFuelInfoAdapter
import welratec.trakzee.adapter.tooltip.TooltipLocationOptionAdapter
import welratec.trakzee.adapter.tooltip.TooltipMultipleInfoWidgetAdapter
import welratec.trakzee.adapter.tooltip.TooltipTemperatureAdapter
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ItemHumidityTooltipBinding
import welratec.trakzee.databinding.LayCustomizeTooltipBinding
import welratec.trakzee.databinding.LayTooltipBatteryLevelWidgetBinding
import welratec.trakzee.databinding.LayTooltipBatteryUsageWidgetBinding
import welratec.trakzee.databinding.LayTooltipCameraInfoBinding
import welratec.trakzee.databinding.LayTooltipElockDetailBinding
import welratec.trakzee.databinding.LayTooltipExpenseInfoBinding
import welratec.trakzee.databinding.LayTooltipFuelConsumptionItemBinding
import welratec.trakzee.databinding.LayTooltipFuelInfoBinding
import welratec.trakzee.databinding.LayTooltipFuelPriceWidgetBinding
import welratec.trakzee.databinding.LayTooltipHumidityLevelBinding
import welratec.trakzee.databinding.LayTooltipImmobilizeInfoBinding
import welratec.trakzee.databinding.LayTooltipLoadWidgetBinding
import welratec.trakzee.databinding.LayTooltipMultiLineInfoBinding
import welratec.trakzee.databinding.LayTooltipMultipleInfoBinding
import welratec.trakzee.databinding.LayTooltipSpeedInfoBinding
import welratec.trakzee.databinding.LayTooltipStudentAttendanceWidgetBinding
import welratec.trakzee.databinding.LayTooltipTankerDoorWidgetBinding
import welratec.trakzee.databinding.LayTooltipTemperatureInfoBinding
import welratec.trakzee.databinding.LayTooltipTodayActivityBinding
import welratec.trakzee.databinding.LayTooltipTrailerItemBinding
import welratec.trakzee.databinding.LayTooltipVehicleTripsWidgetBinding
import welratec.trakzee.databinding.LayTooltipWorkEfficiencyBinding
import welratec.trakzee.databinding.LayTooltpWidgetTolltaxBinding
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.extension.gone
import welratec.trakzee.extension.visible
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.SessionHelper
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.BatteryUsageActivity
import welratec.trakzee.main.TimeLineWidgetActivity
import welratec.trakzee.main.TooltipTrailerWidgetDetailActivity
import welratec.trakzee.main.TooltipWidgetDetailActivity
import welratec.trakzee.main.expense.ExpenseDetailActivity
import welratec.trakzee.main.livecamera.twog_fourg.Live2g4gImagesActivity
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.main.tooltip.DriverCallBottomSheetDialog
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.TripData
import welratec.trakzee.models.Options
import welratec.trakzee.models.TooltipBean
import welratec.trakzee.models.TooltipWidgetArrangementItem
import welratec.trakzee.models.VehicleInfo
import welratec.trakzee.models.WidgetTooltipData
import welratec.trakzee.models.Widgets
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.remote.VtsService
import welratec.trakzee.school.adapter.TooltipTripAdapter
import welratec.trakzee.widget.chart.YAxisValueFormatterInEnglish

/**
 * Holds one tooltip panel for a single vehicle. The context must be a SingleVehicleActivity that
 * also implements TooltipLocationOptionAdapter.OnLocationOptionClickListener and
 * TooltipMultipleInfoWidgetAdapter.OnTooltipMultiInfoWidgetClickListener, because the field
 * initialisers cast it to all three and construction fails with ClassCastException otherwise.
 * isAddGeofence and isAddPOI only gate location options 3 and 4 in setData.
 */
@Suppress("DEPRECATION")
class CustomizeTooltip(
    val context: Context,
    private val mainViewBinding: LayCustomizeTooltipBinding,
    val isAddGeofence: Boolean,
    val isAddPOI: Boolean,
) {
    /**
     * Host callbacks; a null one turns its action into a no-op. Most are read when their tap
     * happens. The four port callbacks are different: they are captured when the immobilize card
     * is bound, and onImmobilizeClick is called during that binding rather than on a tap. The
     * camera callback gets a feature id, the port and location ones a single Widgets entry, and
     * the battery and trip ones the whole category data.
     */
    var onCameraWidgetClick: ((Int) -> Unit)? = null
    var onImmobilizeClick: ((Widgets) -> Unit)? = null
    var onImmobilizeWidgetClick: ((Widgets) -> Unit)? = null
    var onBootWidgetClick: ((Widgets) -> Unit)? = null
    var onDoorWidgetClick: ((Widgets) -> Unit)? = null
    var onBuzzerWidgetClick: ((Widgets) -> Unit)? = null
    var onBatteryUsageClick: ((WidgetTooltipData) -> Unit)? = null
    var onBatteryLevelClick: ((WidgetTooltipData) -> Unit)? = null
    /**
     * Both elock callbacks receive the stored mTooltipBean, not the category data, so the host
     * sees the whole tooltip, including the isOtpVerify value written just before the unlock call.
     */
    var onElockLockClick: ((TooltipBean) -> Unit)? = null
    var onElockLockHistoryClick: ((TooltipBean) -> Unit)? = null
    var onLocationCopy: ((Widgets) -> Unit)? = null
    var onVehicleTripClick: ((WidgetTooltipData) -> Unit)? = null

    /**
     * Typed view of the same context, used for activity methods such as event logging, the
     * internet check, the settings dialog and the session helper. The cast runs at construction,
     * ahead of the adapters that depend on it.
     */
    private val mContext = context as SingleVehicleActivity
    /**
     * Adapters live as long as the tooltip. The digital-port and location ones are attached to the
     * header lists in init; the others are attached to their RecyclerView when the owning card is
     * first inflated. A later setData therefore feeds new items into the same adapter instance.
     */
    private val mTooltipDigitalPortAdapter = TooltipDigitalPortAdapter(context = context)
    private val mTooltipLocationOptionAdapter =
        TooltipLocationOptionAdapter(
            context,
            mContext as TooltipLocationOptionAdapter.OnLocationOptionClickListener
        )
    private val mTooltipTemperatureAdapter = TooltipTemperatureAdapter(context)
    private val mTooltipMultipleInfoWidgetAdapter = TooltipMultipleInfoWidgetAdapter(
        context,
        mContext as TooltipMultipleInfoWidgetAdapter.OnTooltipMultiInfoWidgetClickListener
    )
    private val mTooltipFuelPriceWidgetAdapter = ToolTipFuelPriceWidgetAdapter(context)
    private val mTooltipHumidityWidgetAdapter = HumidityAdapter()
    private val mTooltipFuelWidgetAdapter = TooltipFuelInfoAdapter(mContext)
    /**
     * Created on first access only, which happens when a vehicle trip card is bound, so tooltips
     * without that category never build it.
     */
    private val mTooltipTripWidgetAdapter by lazy { TooltipTripAdapter() }
    /**
     * Card cache keyed by category id. A key is added exactly when that card's root is appended to
     * the panel, and removeAllWidgets drops both together. Insertion order matches the order in
     * which the cards were added to the panel.
     */
    private val htWidgets = linkedMapOf<Int, ViewBinding>()

    /**
     * Driver numbers taken from the header entries. The message and call listeners read these
     * fields at tap time, so they use the last setData; blank or the placeholder "--" counts as no
     * number. They are not reset between calls, so a number from an earlier setData stays if the
     * new data lacks that entry.
     */
    private var mobileNumber = ""
    private var alternativeMobileNumber = ""
    /**
     * Gates the live image request in getLive2g4gImages. While it is false, the camera card still
     * shows its image panel but fetches nothing. It is public, and the image observer receives
     * this instance.
     */
    var isLive2GAnd4GApiRequest = true
    /**
     * Last bean passed to setData. The elock listeners read it when tapped rather than capturing
     * it, so a later setData changes what those taps send.
     */
    private var mTooltipBean: TooltipBean? = null

    private val vehicleInfoViewBinding = mainViewBinding.panelVehicleInfo
    /**
     * The card container. Its child 0 is the vehicle info header, which removeAllWidgets keeps,
     * and every category card is appended after it.
     */
    private val view = mainViewBinding.panelTooltip
    /**
     * Data for the categories shown as rows of the shared multi-info card, keyed by category id.
     * The map keeps first-insertion order, so rows follow the arrangement order, and the OBD and
     * TPMS entries are put after the loop. Entries survive until removeAllWidgets, so a category
     * missing from a later setData still shows its old row.
     */
    private val htSubWidgetData = linkedMapOf<Int, WidgetTooltipData>()

    /**
     * Category order for the cards, parsed anew from JSON on each setData that has widget data; it
     * is public so the host can read it.
     */
    var alWidgetArrangement = arrayListOf<TooltipWidgetArrangementItem>()


    init {
        // Deferred with post so it runs after the root has been laid out and has a size. The root
        // is captured as a bitmap, blurred and set on panelBlurEffect as a one-time backdrop that
        // later setData calls do not refresh.
        mainViewBinding.root.post {
            mainViewBinding.panelBlurEffect.setImageBitmap(
                Utility.blurBackground(
                    context,
                    Utility.getBitmapFromView(mainViewBinding.root, context)
                )
            )
        }
        // Fetched through the activity's ViewModelProvider, so the tooltip shares the activity's
        // TooltipViewModel instance. The value is stored in the companion, so all CustomizeTooltip
        // instances share it. It must be set here before setData or setCameraInfo reads it.
        mTooltipViewModel = ViewModelProvider(mContext)[TooltipViewModel::class.java]
        mTooltipViewModel.updateWidgetJsonDataIntoWidgetRights()
        // The header lists get their adapters once here; setData only feeds them items.
        vehicleInfoViewBinding.rvDigitalPort.adapter = mTooltipDigitalPortAdapter
        vehicleInfoViewBinding.rvLocationOptions.adapter = mTooltipLocationOptionAdapter
    }

    /**
     * The cards are removed at once, together with the maps, so a setData call that follows adds
     * its cards again and they stay.
     */
    fun removeAllWidgets() {
        // With no children there is no header to keep, and the two maps are then left as they are.
        if (view.childCount > 0) {
            // keep only the first child (vehicle info panel)
            val firstChild = view.getChildAt(0)
            view.removeAllViews()
            view.addView(firstChild)
            // Asks for a new layout pass so the panel's height shrinks back to the header alone.
            view.requestLayout()
            htWidgets.clear()
            htSubWidgetData.clear()
        }
    }

    /**
     * Fills the panel from one tooltip bean and can be called repeatedly: existing cards are
     * refilled, not added again. Header parts (sensor ports, location options, driver and location
     * text) are updated first. Cards are then created or refilled in arrangement order, and
     * finally the shared multi-info list is rebuilt from htSubWidgetData. When widgetTooltipData
     * is null none of the card work runs, so the cards keep their previous content.
     */
    fun setData(tooltipBean: TooltipBean) {
        mTooltipBean = tooltipBean
        // The vehicle id goes into the companion field, where the timeline and expense intents
        // read it at tap time.
        tooltipBean.vehicleInfo?.apply {
            mVehicleId = vehicleId
        }
        tooltipBean.sensorData?.apply {
            // Sorts in place with SetDataSensorComparator, so the bean's own list is reordered; a
            // single entry needs no sort.
            if (size > 1) sortWith(SetDataSensorComparator())
            mTooltipDigitalPortAdapter.addItem(this)
        }

        // An option is listed only when its isShowable string is exactly "true". Ids 3 and 4, the
        // geofence and address constants below, also need isAddGeofence or isAddPOI. For example,
        // option 3 with isShowable "true" is dropped when isAddGeofence is false, and option 5
        // with "TRUE" is dropped because the match is case-sensitive.
        val alLocationOptions = ArrayList<Options>()
        tooltipBean.options.forEach {
            when (it.id) {
                3 -> if (isAddGeofence && it.isShowable == "true") alLocationOptions.add(it)
                4 -> if (isAddPOI && it.isShowable == "true") alLocationOptions.add(it)
                else -> if (it.isShowable == "true") alLocationOptions.add(it)
            }
        }
        mTooltipLocationOptionAdapter.addData(alLocationOptions)

        val alWidgets = tooltipBean.widgetTooltipData
        // Index of the received categories. When two entries share a categoryId, the later one
        // replaces the earlier, so at most one card per category is built.
        val hashMapAIWidget = Hashtable<Int, WidgetTooltipData>()
        alWidgets?.apply {
            val widgetArrangements = ArrayList<WidgetTooltipData>()
            this.forEach { widgetBean ->
                hashMapAIWidget[widgetBean.categoryId] = widgetBean
            }

            // Saved card order from the session, parsed with Gson into a list of arrangement
            // items.
            alWidgetArrangement = Gson().fromJson<ArrayList<TooltipWidgetArrangementItem>>(
                mContext.helper.tooltipConfigJson,
                object : TypeToken<ArrayList<TooltipWidgetArrangementItem>>() {}.type
            )

            // An empty saved order falls back to the first element of the view model's config
            // pair, so cards still appear when the session holds an empty list.
            if (alWidgetArrangement.size == 0) {
                alWidgetArrangement = Gson().fromJson<ArrayList<TooltipWidgetArrangementItem>>(
                    mTooltipViewModel.getConfigJsonAndWidgetSequence().first,
                    object : TypeToken<ArrayList<TooltipWidgetArrangementItem>>() {}.type
                )
            }

            // Keeps only the categories that are both received and listed in the arrangement, in
            // arrangement order. For example, arrangement [63, 60, 64] with received categories
            // {60, 62, 63} yields 63 then 60. Category 62 is dropped because the arrangement lacks
            // it, and 64 because no data came for it.
            alWidgetArrangement.forEach { item ->
                if (hashMapAIWidget.containsKey(item.categoryId)) {
                    hashMapAIWidget[item.categoryId].apply {
                        this?.let {
                            widgetArrangements.add(it)
                        }
                    }
                }
            }

            // Dispatch by category. Every card case follows the same pattern: on first sight,
            // inflate the binding, append it to the panel and cache it; otherwise reuse it from
            // htWidgets; then hand it to that category's setter. Cards are appended only when
            // first created, so their vertical order is fixed by the first setData that showed
            // them, until removeAllWidgets runs.
            widgetArrangements.forEach { widgetBean ->
                when (widgetBean.categoryId) {
                    CATEGORY_ID_VEHICLE_INFO, CATEGORY_ID_ADDRESS_INFO -> {
                        // The vehicle and address categories fill the fixed header rather than a
                        // card. Before the loop, driver info is hidden only for the vehicle
                        // category and the geofence group for both, so each group shows again only
                        // if its key is in this data.
                        widgetBean.widgets?.let { alWidgets ->
                            if (widgetBean.categoryId == CATEGORY_ID_VEHICLE_INFO) vehicleInfoViewBinding.groupDriverInfo.gone()
                            vehicleInfoViewBinding.groupGeofence.gone()
                            alWidgets.forEach { widgetData ->
                                when (widgetData.keyItem) {
                                    WIDGET_KEY_ITEM_VEHICLE_STATUS -> {}
                                    // Numbers are stored, not shown; the tap listeners below read
                                    // them.
                                    WIDGET_KEY_ITEM_DRIVER_MOBILE_NO_INFO -> mobileNumber =
                                        widgetData.value
                                    WIDGET_KEY_ITEM_DRIVER_MOBILE_NO_INFO_1 -> alternativeMobileNumber =
                                        widgetData.value
                                    WIDGET_KEY_ITEM_LOCATION -> vehicleInfoViewBinding.tvVehicleLocation.text =
                                        widgetData.value

                                    WIDGET_KEY_ITEM_DRIVER_INFO -> {
                                        vehicleInfoViewBinding.groupDriverInfo.visible()
                                        vehicleInfoViewBinding.tvDriverName.text = widgetData.value
                                        // The placeholder gets initials from at most the first two
                                        // words, since split with limit 2 leaves the rest in the
                                        // second part. For example, "Alpha Beta Gamma" splits into
                                        // "Alpha" and "Beta Gamma", giving "AB". An empty word,
                                        // such as one produced by a leading space, makes w[0]
                                        // throw; the catch then keeps the old placeholder text.
                                        // The "--" value is copied as is.
                                        if (widgetData.value != "--") {
                                            try {
                                                var temp = ""
                                                for (w in widgetData.value.split(" ", limit = 2)) {
                                                    temp += w[0]
                                                }
                                                vehicleInfoViewBinding.tvDriverPlaceHolder.text =
                                                    temp
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        } else {
                                            vehicleInfoViewBinding.tvDriverPlaceHolder.text =
                                                widgetData.value
                                        }

                                    }

                                    WIDGET_KEY_ITEM_GEOFENCE_NAME -> {
                                        vehicleInfoViewBinding.groupGeofence.visible()
                                        vehicleInfoViewBinding.tvGeofenceNameLabel.text = widgetData.label
                                        vehicleInfoViewBinding.tvGeofenceName.text = " - ${widgetData.value}"
                                    }
                                }
                            }
                            // These listeners are set again on every setData with the same
                            // behaviour. They read the number fields at tap time, so they follow
                            // the latest data.
                            vehicleInfoViewBinding.btnDriverMessage.setOnClickListener {
                                mContext.logFirebaseAppFeaturesEvent(
                                    "tooltip_driver_info",
                                    "tooltip_driver_message"
                                )
                                // Opens an sms: URI with the number. When no app handles it,
                                // ActivityNotFoundException is caught and a toast says the app is
                                // not available.
                                if (mobileNumber.isNotEmpty() && mobileNumber != "--") {
                                    try {
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("sms:$mobileNumber")
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        e.printStackTrace()
                                        Utility.makeToast(
                                            mContext,
                                            context.getString(R.string.support_app_not_available)
                                        )
                                    }
                                } else {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.mobile_number_not_available),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            // Passes a new empty Widgets rather than the location entry.
                            vehicleInfoViewBinding.ivCopyLocation.setOnClickListener {
                                onLocationCopy?.invoke(Widgets())

                            }
                            vehicleInfoViewBinding.btnDriverCall.setOnClickListener {
                                mContext.logFirebaseAppFeaturesEvent(
                                    "tooltip_driver_info",
                                    "tooltip_driver_call"
                                )
                                // Builds the choice list for the call sheet: id 1 for the main
                                // number and id 2 for the alternative, each only when it is not
                                // blank and not "--". If both are missing, a toast is shown
                                // instead of the sheet.
                                val mobileList = ArrayList<DefaultItem>()
                                if (mobileNumber.isNotBlank() && mobileNumber != "--") mobileList.add(
                                    DefaultItem(
                                        id = 1, name = mobileNumber
                                    )
                                )
                                if (alternativeMobileNumber.isNotBlank() && alternativeMobileNumber != "--") mobileList.add(
                                    DefaultItem(
                                        id = 2, name = alternativeMobileNumber
                                    )
                                )
                                if (mobileList.isEmpty()) {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.mobile_number_not_available),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val driverCallBottomSheetDialog = DriverCallBottomSheetDialog(
                                        mContext, mobileList
                                    )
                                    driverCallBottomSheetDialog.show()
                                }
                            }
                        }
                    }

                    // These ids get no card of their own in the dispatch. OBD and TPMS rows are
                    // added from obdData and tpmsData after this loop, and the shared card is
                    // created in the multi-info branch below.
                    CATEGORY_ID_SUB_CARD_WIDGET, CATEGORY_ID_OBD_PARAMETERS, CATEGORY_ID_TPMS -> {
                        // do nothing
                    }

                    CATEGORY_ID_TODAY_ACTIVITY -> {
                        val todayActivityBinding = if (!htWidgets.containsKey(CATEGORY_ID_TODAY_ACTIVITY)) {
                            LayTooltipTodayActivityBinding
                                .inflate(LayoutInflater.from(context))
                                .also { widget ->
                                    view.addView(widget.root)
                                    htWidgets[CATEGORY_ID_TODAY_ACTIVITY] = widget
                                }
                        } else {
                            htWidgets[CATEGORY_ID_TODAY_ACTIVITY] as LayTooltipTodayActivityBinding
                        }

                        // fill data
                        setTodayActivityData(widgetBean, todayActivityBinding)
                    }

                    // The fuel card gets the fuel adapter when it is created; setFuelData also
                    // sets the list's layout manager on every call.
                    CATEGORY_ID_FUEL_INFO -> {
                        val fuelInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_FUEL_INFO)) {
                                LayTooltipFuelInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        widget.rvFuelInfo.adapter = mTooltipFuelWidgetAdapter
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_FUEL_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_FUEL_INFO] as LayTooltipFuelInfoBinding
                            }

                        // fill data
                        setFuelData(widgetBean, fuelInfoBinding)
                    }

                    CATEGORY_ID_TEMPERATURE_INFO -> {
                        val temperatureInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_TEMPERATURE_INFO)) {
                                LayTooltipTemperatureInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_TEMPERATURE_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_TEMPERATURE_INFO] as LayTooltipTemperatureInfoBinding
                            }

                        // fill data
                        setTemperatureData(widgetBean, temperatureInfoBinding)
                    }

                    CATEGORY_ID_SPEED_INFO -> {
                        val speedInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_SPEED_INFO)) {
                                LayTooltipSpeedInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_SPEED_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_SPEED_INFO] as LayTooltipSpeedInfoBinding
                            }

                        // fill data
                        setSpeedData(widgetBean, speedInfoBinding)

                    }

                    CATEGORY_ID_BATTERY_LEVEL -> {
                        val batteryLevelBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_BATTERY_LEVEL)) {
                                LayTooltipBatteryLevelWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_BATTERY_LEVEL] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_BATTERY_LEVEL] as LayTooltipBatteryLevelWidgetBinding
                            }

                        // fill data
                        setBatteryLevel(widgetBean, batteryLevelBinding)
                    }

                    CATEGORY_ID_BATTERY_USAGE -> {
                        val batteryUsageBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_BATTERY_USAGE)) {
                                LayTooltipBatteryUsageWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_BATTERY_USAGE] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_BATTERY_USAGE] as LayTooltipBatteryUsageWidgetBinding
                            }

                        // fill data
                        setBatteryUsage(widgetBean, batteryUsageBinding)
                    }

                    // Fuel price rows go straight to the adapter. An empty list shows the no-data
                    // panel instead of the list, while a null list leaves the card as it was.
                    CATEGORY_ID_FUEL_PRICE -> {
                        val fuelPriceBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_FUEL_PRICE)) {
                                LayTooltipFuelPriceWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_FUEL_PRICE] = widget
                                        widget.rvFuelPrice.adapter = mTooltipFuelPriceWidgetAdapter
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_FUEL_PRICE] as LayTooltipFuelPriceWidgetBinding
                            }

                        // fill data
                        widgetBean.widgets?.run {
                            if (size > 0) {
                                fuelPriceBinding.rvFuelPrice.visible()
                                fuelPriceBinding.panelFuelNoData.gone()
                            } else {
                                fuelPriceBinding.rvFuelPrice.gone()
                                fuelPriceBinding.panelFuelNoData.visible()
                            }
                            mTooltipFuelPriceWidgetAdapter.addData(this)
                        }
                    }

                    CATEGORY_ID_NEAR_BY_LOCATION_INFO -> {
                        val multiLineInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_NEAR_BY_LOCATION_INFO)) {
                                LayTooltipMultiLineInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_NEAR_BY_LOCATION_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_NEAR_BY_LOCATION_INFO] as LayTooltipMultiLineInfoBinding
                            }

                        // fill data
                        setNearByLocationData(widgetBean, multiLineInfoBinding)
                    }

                    CATEGORY_ID_TANKER_DOOR -> {
                        val tankerDoorBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_TANKER_DOOR)) {
                                LayTooltipTankerDoorWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_TANKER_DOOR] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_TANKER_DOOR] as LayTooltipTankerDoorWidgetBinding
                            }

                        // fill data
                        setTankerDoor(widgetBean, tankerDoorBinding)
                    }

                    CATEGORY_ID_ELOCK_DETAIL -> {
                        val elockBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_ELOCK_DETAIL)) {
                                LayTooltipElockDetailBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_ELOCK_DETAIL] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_ELOCK_DETAIL] as LayTooltipElockDetailBinding
                            }

                        // fill data
                        setElockData(widgetBean, elockBinding)
                    }

                    CATEGORY_ID_IMMOBILIZE_INFO -> {
                        val immobilizeInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_IMMOBILIZE_INFO)) {
                                LayTooltipImmobilizeInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_IMMOBILIZE_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_IMMOBILIZE_INFO] as LayTooltipImmobilizeInfoBinding
                            }

                        // fill data
                        setImmobilizeData(widgetBean, immobilizeInfoBinding)
                    }

                    // The camera card is filled from the whole bean and the view model, not from
                    // widgetBean, because it needs vehicleInfo for the image request.
                    CATEGORY_ID_CAMERA_INFO -> {
                        val cameraInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_CAMERA_INFO)) {
                                LayTooltipCameraInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_CAMERA_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_CAMERA_INFO] as LayTooltipCameraInfoBinding
                            }

                        // fill data
                        setCameraInfo(tooltipBean, cameraInfoBinding)
                    }

                    CATEGORY_ID_EXPENSE_INFO -> {
                        val expenseInfoBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_EXPENSE_INFO)) {
                                LayTooltipExpenseInfoBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_EXPENSE_INFO] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_EXPENSE_INFO] as LayTooltipExpenseInfoBinding
                            }

                        // fill data
                        setExpenseData(widgetBean, expenseInfoBinding)
                    }

                    CATEGORY_ID_WORK_EFFICIENCY -> {
                        val workEfficiencyBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_WORK_EFFICIENCY)) {
                                LayTooltipWorkEfficiencyBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_WORK_EFFICIENCY] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_WORK_EFFICIENCY] as LayTooltipWorkEfficiencyBinding
                            }

                        // fill data
                        setWorkEfficiency(widgetBean, workEfficiencyBinding)
                    }

                    CATEGORY_ID_VEHICLE_TRIPS -> {
                        val vehicleTripWidgetBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_VEHICLE_TRIPS)) {
                                LayTooltipVehicleTripsWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_VEHICLE_TRIPS] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_VEHICLE_TRIPS] as LayTooltipVehicleTripsWidgetBinding
                            }

                        // fill data
                        setVehicleTripWidgetData(widgetBean, vehicleTripWidgetBinding)
                    }

                    CATEGORY_ID_STUDENT_ATTENDANCE -> {
                        val studentAttendanceWidgetBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_STUDENT_ATTENDANCE)) {
                                LayTooltipStudentAttendanceWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_STUDENT_ATTENDANCE] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_STUDENT_ATTENDANCE] as LayTooltipStudentAttendanceWidgetBinding
                            }

                        // fill data
                        setStudentAttendanceWidgetData(widgetBean, studentAttendanceWidgetBinding)
                    }

                    CATEGORY_ID_TRAILER -> {
                        val trailerWidgetBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_TRAILER)) {
                                LayTooltipTrailerItemBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_TRAILER] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_TRAILER] as LayTooltipTrailerItemBinding
                            }

                        // fill data
                        setTrailerWidgetData(widgetBean, trailerWidgetBinding)
                    }

                    CATEGORY_ID_FUEL_CONSUMPTION -> {
                        val fuelConsumptionWidgetBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_FUEL_CONSUMPTION)) {
                                LayTooltipFuelConsumptionItemBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_FUEL_CONSUMPTION] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_FUEL_CONSUMPTION] as LayTooltipFuelConsumptionItemBinding
                            }

                        // fill data
                        setFuelConsumptionWidgetData(widgetBean, fuelConsumptionWidgetBinding)
                    }

                    CATEGORY_ID_LOAD_SENSOR -> {
                        val loadWidgetBinding =
                            if (!htWidgets.containsKey(CATEGORY_ID_LOAD_SENSOR)) {
                                LayTooltipLoadWidgetBinding
                                    .inflate(LayoutInflater.from(context))
                                    .also { widget ->
                                        view.addView(widget.root)
                                        htWidgets[CATEGORY_ID_LOAD_SENSOR] = widget
                                    }
                            } else {
                                htWidgets[CATEGORY_ID_LOAD_SENSOR] as LayTooltipLoadWidgetBinding
                            }

                        // fill data
                        setLoadSensorWidgetData(widgetBean, loadWidgetBinding)
                    }

                    // these categories are shown as cards of the shared multiple info widget
                    CATEGORY_ID_DRIVING_BEHAVIOUR,
                    CATEGORY_ID_OBJECT_INFORMATION,
                    CATEGORY_ID_ALERT_INFO,
                    CATEGORY_ID_LIVE_JOB_SUMMARY,
                    CATEGORY_ID_GPS_DEVICE_PARAMETERS,
                    CATEGORY_ID_NETWORK_PARAMETER,
                    CATEGORY_ID_GPS_DEVICE_INFORMATION,
                    CATEGORY_ID_ADAS_EVENT,
                    CATEGORY_ID_DMS_EVENT,
                    CATEGORY_ID_TOLLTAXWIDGET,
                    CATEGORY_ID_DRIVER_INFORMATION,
                    CATEGORY_ID_EYE_BEACON,
                    CATEGORY_ID_EURO_SENSE,
                    CATEGORY_ID_EYE_SENSOR,
                    CATEGORY_ID_ATTENDANT_INFORMATION -> {
                        // All the listed categories share one card stored under
                        // CATEGORY_ID_SUB_CARD_WIDGET. It is inflated once, at the position of the
                        // first such category in arrangement order, and its adapter is attached
                        // when it is created.
                        if (!htWidgets.containsKey(CATEGORY_ID_SUB_CARD_WIDGET)) {
                            LayTooltipMultipleInfoBinding
                                .inflate(LayoutInflater.from(context))
                                .also { widget ->
                                    view.addView(widget.root)
                                    htWidgets[CATEGORY_ID_SUB_CARD_WIDGET] = widget
                                    widget.rvMultiInfoWidgetData.adapter = mTooltipMultipleInfoWidgetAdapter
                                }
                        }
                        // Only the data is collected here. The list is handed to the adapter after
                        // the loop, once every category and the OBD and TPMS rows are in.
                        htSubWidgetData[widgetBean.categoryId] = widgetBean
                    }

                    CATEGORY_ID_HUMIDITY_LEVEL -> {
                        // The humidity card follows the same cache pattern. The adapter receives
                        // the list whether or not it is empty, and the no-data panel takes the
                        // list's place when it is empty.
                        val tooltipHumidityLevelBinding = if (!htWidgets.containsKey(CATEGORY_ID_HUMIDITY_LEVEL)) {
                            LayTooltipHumidityLevelBinding
                                .inflate(LayoutInflater.from(context))
                                .also { widget ->
                                    widget.rvHumidity.adapter = mTooltipHumidityWidgetAdapter
                                    view.addView(widget.root)
                                    htWidgets[CATEGORY_ID_HUMIDITY_LEVEL] = widget
                                }
                        } else {
                            htWidgets[CATEGORY_ID_HUMIDITY_LEVEL] as LayTooltipHumidityLevelBinding
                        }

                        widgetBean.widgets?.run {
                            if (this.isNotEmpty()) {
                                tooltipHumidityLevelBinding.rvHumidity.visible()
                                tooltipHumidityLevelBinding.panelHumidityNoData.gone()
                            } else {
                                tooltipHumidityLevelBinding.rvHumidity.gone()
                                tooltipHumidityLevelBinding.panelHumidityNoData.visible()
                            }
                            mTooltipHumidityWidgetAdapter.addAll(this)
                        }
                    }
                }
            }

            //add sub card widget
            tooltipBean.obdData?.let {
                // OBD data becomes a sub-card entry that carries only its own id and label; a null
                // label becomes an empty string. If the key is already in the map, the entry keeps
                // its place and is overwritten.
                val widgetTooltipData = WidgetTooltipData().apply {
                    categoryId = it.id
                    label = it.label ?: ""
                }
                htSubWidgetData[widgetTooltipData.categoryId] = widgetTooltipData
            }
            //add tpms widget
            tooltipBean.tpmsData?.let {
                Log.e(
                    "TAG",
                    "setData: ${it.label}"
                )
                // TPMS data is added the same way after OBD, so its row follows the OBD row when
                // both are new.
                val widgetTooltipData = WidgetTooltipData().apply {
                    categoryId = it.id
                    label = it.label ?: ""
                }
                htSubWidgetData[widgetTooltipData.categoryId] = widgetTooltipData
            }
            // Hands the adapter a new list copied from the map's values in insertion order. This
            // runs whenever widgetTooltipData is non-null, even if no multi-info category was
            // received.
            mTooltipMultipleInfoWidgetAdapter.addData(ArrayList(htSubWidgetData.values))

        }
    }

    // =================================== Individual widget format ===============================

    private fun setTodayActivityData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipTodayActivityBinding
    ) {
        // Hides the optional parts first, so only those whose key arrives are shown again. The
        // work-hour panel appears if either the today or the total work-hour entry arrives.
        // Running, idle, inactive and stop entries are collected in arrival order for the activity
        // chart, and the chart and timeline link are set up only if at least one came.
        widgetBean.widgets?.run {
            binding.groupOdometer.gone()
            binding.panelFirstIgnition.gone()
            binding.panelLastIgnition.gone()
            binding.panelWorkHour.gone()
            binding.barChartTodayActivity.gone()

            val alDrivingBehaviour = arrayListOf<Widgets>()
            this.forEach {
                when (it.keyItem) {
                    WIDGET_KEY_ITEM_WORK_HOUR_LABEL -> binding.tvWorkHourLabel.text = it.label

                    WIDGET_KEY_ITEM_ODOMETER -> {
                        binding.groupOdometer.visible()
                        try {
                            // The odometer value must parse as a Long. Otherwise toLong throws,
                            // the catch logs it, and the odometer group stays visible with its
                            // previous digits.
                            setOdometerData(it.value.toLong(), binding)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    WIDGET_KEY_ITEM_RUNNING_DISTANCE -> {
                        binding.tvTodayActivityTotalDistance.text = it.value
                        binding.tvTodayActivityTotalDistanceUnit.text = it.unit
                    }

                    WIDGET_FIRST_IGNITION -> {
                        binding.panelFirstIgnition.visible()
                        binding.tvFirstIgnitionLabel.text = it.label
                        binding.tvFirstIgnitionTime.text = it.value
                        binding.tvFirstIgnitionValue.text = it.description
                    }

                    WIDGET_LAST_IGNITION -> {
                        binding.panelLastIgnition.visible()
                        binding.tvLastIgnitionLabel.text = it.label
                        binding.tvLastIgnitionTime.text = it.value
                        binding.tvLastIgnitionValue.text = it.description
                    }

                    WIDGET_KEY_ITEM_TODAY_WORK_HOUR -> {
                        binding.panelWorkHour.visible()
                        binding.tvTodayWorkHourLabel.text = it.label
                        binding.tvTodayWorkHourValue.text = it.value
                        binding.tvTodayWorkHourUnit.text = it.unit
                    }

                    WIDGET_KEY_ITEM_TOTAL_WORK_HOUR -> {
                        binding.panelWorkHour.visible()
                        binding.tvTotalWorkHourLabel.text = it.label
                        binding.tvTotalWorkHourValue.text = it.value
                        binding.tvTotalWorkHourUnit.text = it.unit
                    }

                    WIDGET_KEY_ITEM_RUNNING_DURATION -> {
                        alDrivingBehaviour.add(it)
                    }

                    WIDGET_KEY_ITEM_IDLE_DURATION -> alDrivingBehaviour.add(it)
                    WIDGET_KEY_ITEM_INACTIVE_DURATION -> alDrivingBehaviour.add(it)
                    WIDGET_KEY_ITEM_STOP_DURATION -> alDrivingBehaviour.add(it)
                }
            }

            if (alDrivingBehaviour.size > 0) {
                binding.barChartTodayActivity.visible()
                // A new chart helper is built on every call and given the collected entries.
                TooltipTodayActivityChartWidget(context, binding.barChartTodayActivity).setData(
                    alDrivingBehaviour
                )
                // The timeline tap passes the companion vehicle id as a String extra named
                // "vehicleId".
                binding.tvTimeline.setOnClickListener {
                    context.startActivity(
                        Intent(mContext, TimeLineWidgetActivity::class.java)
                            .putExtra("vehicleId", mVehicleId.toString())
                    )
                }
            }

        }
    }

    private fun setFuelData(widgetBean: WidgetTooltipData, binding: LayTooltipFuelInfoBinding) {
        // The blind-area group starts hidden and only the top entry shows it; the bottom entry
        // fills its views without changing visibility. Waste, drain and refill entries, plus the
        // entry with the consumed-fuel widget id, are gathered into the summary list in arrival
        // order.
        widgetBean.widgets?.run {
            binding.groupBlindArea.gone()
            val alFuelSummary = arrayListOf<Widgets>()
            var fuelWasteNote = ""
            this.forEach {
                when (it.keyItem) {
                    WIDGET_KEY_ITEM_FUEL_AVAILABLE -> {
                        // The indicator image is picked from the percentage by
                        // getFuelIndicatorImage.
                        binding.ivFuelIndicator.setImageResource(getFuelIndicatorImage(it.percentage))
                        binding.tvTotalFuelValue.text = it.value
                        binding.tvTotalFuelUnit.text = it.unit
                    }

                    WIDGET_KEY_ITEM_BLIND_AREA_LABEL -> {
                        // nothing
                    }

                    WIDGET_KEY_ITEM_BLIND_AREA_TOP -> {
                        binding.groupBlindArea.visible()
                        binding.tvTopBlindAreaLabel.text = it.label
                        binding.tvTopBlindAreaValue.text = it.value
                        binding.tvTopBlindAreaUnit.text = it.unit
                    }

                    WIDGET_KEY_ITEM_BLIND_AREA_BOTTOM -> {
                        binding.tvBottomBlindAreaLabel.text = it.label
                        binding.tvBottomBlindAreaValue.text = it.value
                        binding.tvBottomBlindAreaUnit.text = it.unit
                    }

                    WIDGET_KEY_ITEM_FUEL_WASTE -> {
                        alFuelSummary.add(it)
                    }

                    WIDGET_KEY_ITEM_FUEL_DRAIN -> {
                        alFuelSummary.add(it)
                    }

                    WIDGET_KEY_ITEM_FUEL_REFILL -> {
                        alFuelSummary.add(it)
                    }

                    WIDGET_KEY_ITEM_FUEL_NOTE -> {
                        // The note is wrapped as " (value)" and given to the adapter before the
                        // summary items.
                        fuelWasteNote = " (${it.value})"
                    }

                }
                // Checked by widgetId independently of keyItem, so one entry can match both whens.
                // The capacity value is rounded: "85.6" gives "86", and a non-numeric value gives
                // "0".
                when (it.widgetId) {
                    WIDGET_FUEL_TANK_CAPACITY_ID -> binding.tvTankCapacityValue.text =
                        (it.value.toDoubleOrNull() ?: 0.0).roundToInt().toString()
                }
                when (it.widgetId) {
                    WIDGET_FUEL_CONSUMED_ID -> {
                        alFuelSummary.add(it)
                    }
                }
            }
            // One column for up to two summary items and two columns above that; for example,
            // three items lay out as one row of two and one row of one. The layout manager is
            // replaced on every call.
            binding.rvFuelInfo.layoutManager =
                GridLayoutManager(context, if (alFuelSummary.size <= 2) 1 else 2)
            mTooltipFuelWidgetAdapter.serFuelWasteNote(fuelWasteNote)
            mTooltipFuelWidgetAdapter.addAll(alFuelSummary)
            // The summary panel is hidden when nothing was collected.
            binding.panelFuelSummary.visibility =
                if (alFuelSummary.size > 0) View.VISIBLE else View.GONE
        }
    }

    private fun setTemperatureData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipTemperatureInfoBinding
    ) {
        // A non-empty list hides the no-data group, then attaches and fills the temperature
        // adapter. An empty list shows the no-data group but leaves the adapter and the list as
        // they were.
        widgetBean.widgets?.apply {
            if (size > 0) {
                binding.groupNoDataTemperature.gone()
                binding.rvTemperature.adapter = mTooltipTemperatureAdapter
                mTooltipTemperatureAdapter.addData(this)
            } else {
                binding.groupNoDataTemperature.visible()
            }
        }
    }

    private fun setSpeedData(widgetBean: WidgetTooltipData, binding: LayTooltipSpeedInfoBinding) {
        // Only the average and max entries are used; a later entry with the same key overwrites
        // the earlier text.
        widgetBean.widgets?.apply {
            forEach {
                if (it.keyItem == WIDGET_KEY_ITEM_AVERAGE_SPEED) {
                    binding.tvAvgSpeedLabel.text = it.label
                    binding.tvAvgSpeedValue.text = it.value
                    binding.tvAvgSpeedUnit.text = it.unit
                } else if (it.keyItem == WIDGET_KEY_ITEM_MAX_SPEED) {
                    binding.tvMaxSpeedLabel.text = it.label
                    binding.tvMaxSpeedValue.text = it.value
                    binding.tvMaxSpeedUnit.text = it.unit
                }
            }
        }
    }

    private fun setTankerDoor(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipTankerDoorWidgetBinding
    ) {
        // Each of the three doors is matched by its key. A value equal to the "open" string
        // resource, ignoring case, gets the unlock icon and colours; any other value gets the lock
        // ones. A door whose key is absent keeps its earlier text and style.
        widgetBean.widgets?.run {
            binding.tvTankerDoorLabel.text = widgetBean.label
            this.forEach {
                if (it.keyItem == WIDGET_TANKER_DOOR1) {
                    binding.tvTankerDoor1.text = it.label
                    if (it.value.equals(mContext.getString(R.string.open), true)) {
                        binding.tvTankerDoor1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_unlock_status,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor1.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockLock
                            )
                        )
                        binding.tvTankerDoor1.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorUnlockBg
                                )
                            )

                    } else {
                        binding.tvTankerDoor1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_lock,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor1.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockUnLock
                            )
                        )
                        binding.tvTankerDoor1.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorLockBg
                                )
                            )
                    }
                }
                if (it.keyItem == WIDGET_TANKER_DOOR2) {
                    binding.tvTankerDoor2.text = it.label
                    if (it.value.equals(mContext.getString(R.string.open), true)) {
                        binding.tvTankerDoor2.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_unlock_status,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor2.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockLock
                            )
                        )
                        binding.tvTankerDoor2.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorUnlockBg
                                )
                            )
                    } else {
                        binding.tvTankerDoor2.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_lock,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor2.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockUnLock
                            )
                        )
                        binding.tvTankerDoor2.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorLockBg
                                )
                            )
                    }
                }
                if (it.keyItem == WIDGET_TANKER_DOOR3) {
                    binding.tvTankerDoor3.text = it.label
                    if (it.value.equals(mContext.getString(R.string.open), true)) {
                        binding.tvTankerDoor3.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_unlock_status,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor3.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockLock
                            )
                        )
                        binding.tvTankerDoor3.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorUnlockBg
                                )
                            )

                    } else {
                        binding.tvTankerDoor3.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_tanker_door_lock,
                            0,
                            0,
                            0
                        )
                        binding.tvTankerDoor3.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorTooltipElockUnLock
                            )
                        )
                        binding.tvTankerDoor3.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.tankerDoorLockBg
                                )
                            )
                    }
                }
            }
        }
    }

    private fun setBatteryLevel(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipBatteryLevelWidgetBinding
    ) {
        // The label comes from the category, and a panel click hands the whole category data to
        // onBatteryLevelClick.
        widgetBean.widgets?.run {
            binding.tvBatteryLevelLabel.text = widgetBean.label
            this.forEach {
                if (it.keyItem == WIDGET_BATTERY_PERCENTAGE) {
                    // Value and unit are joined with no space.
                    binding.tvBattery.text = it.value.plus(it.unit)
                    // Both the image and the text colour parse the part before the first "%" as a
                    // Double and truncate it. For example, "45.7%" gives 45, so ic_battery_3 and
                    // the normal colour; "8" gives 8, so ic_battery_1 and red. A value that does
                    // not start with a number throws, and nothing here catches it.
                    binding.ivBattery.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            getBatteryImage(it.value.split("%")[0].toDouble().toInt())
                        )
                    )
                    if (it.value.split("%")[0].toDouble().toInt() in 0..10) {
                        binding.tvBattery.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.red
                            )
                        )
                    } else {
                        binding.tvBattery.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.tooltipBattery
                            )
                        )
                    }
                }
                if (it.keyItem == WIDGET_BATTERY_RANGE) {
                    binding.tvRange.text = it.value
                    binding.tvUnitLabel.text = it.unit
                }
            }
            binding.panelBatteryLevel.setOnClickListener {
                onBatteryLevelClick?.invoke(widgetBean)
            }
        }
    }

    private fun setBatteryUsage(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipBatteryUsageWidgetBinding
    ) {
        // The chart axes are configured on every call, before the entries are read; a panel click
        // hands the whole category to onBatteryUsageClick.
        widgetBean.widgets?.run {
            binding.tvBatteryUsageLabel.text = widgetBean.label
            setUpBatteryUsageChart(binding)
            this.forEach {
                if (it.keyItem == WIDGET_BATTERY_RUNNING) {
                    binding.tvBatteryRunning.text = it.label
                    binding.tvRunning.text = it.value + " " + it.unit
                }
                if (it.keyItem == WIDGET_BATTERY_IDLE) {
                    binding.tvBatteryIdle.text = it.label
                    binding.tvIdle.text = it.value + " " + it.unit
                }
                if (it.keyItem == WIDGET_BATTERY_CHART) {
                    binding.tvChartYLabel.text = it.yLabel
                    // A chart entry with an empty chartData list hides the chart and shows the
                    // no-data text; otherwise the bars are rebuilt.
                    if (it.chartData.isNotEmpty()) {
                        setBatteryUsageChartData(it.chartData, binding)
                        binding.chartBatteryUsage.visible()
                        binding.tvNoData.gone()
                    } else {
                        binding.chartBatteryUsage.gone()
                        binding.tvNoData.visible()
                    }
                }
            }
            binding.panelBatteryUsage.setOnClickListener {
                onBatteryUsageClick?.invoke(widgetBean)
            }
        }
    }

    /**
     * Rebuilds the stacked bar chart: one bar per chartData point at x equal to its index, stacked
     * as running then idle, with x labels formatted from each point's millis.
     */
    private fun setBatteryUsageChartData(
        chartData: ArrayList<Widgets.ChartValue>,
        binding: LayTooltipBatteryUsageWidgetBinding
    ) {
        binding.chartBatteryUsage.setNoDataText(mContext.getString(R.string.no_data))
        binding.chartBatteryUsage.setExtraOffsets(0f, 0f, 0f, 4f)
        // Clears previous data so a refill does not keep old bars while the new set is built.
        binding.chartBatteryUsage.clear()
        // Labels are the millis values as strings, in the same index order as the bars, so
        // DateValueFormatter can map an x value back to a time.
        val alLabels = arrayListOf<String>()
        chartData.forEach {
            alLabels.add(it.millis.toString())
        }

        binding.chartBatteryUsage.axisRight.isEnabled = false
        binding.chartBatteryUsage.xAxis.valueFormatter =
            DateValueFormatter(alLabels, SessionHelper.getInstance(context))
        val values = arrayListOf<BarEntry>()
        // For example, two points give entries at x 0 and 1, each a two-part stack. The colour
        // list below pairs the first colour with running and the second with idle.
        for (i in 0 until chartData.size) {
            values.add(
                BarEntry(
                    i.toFloat(),
                    floatArrayOf(chartData[i].running.toFloat(), chartData[i].idle.toFloat())
                )
            )
        }
        binding.chartBatteryUsage.isDoubleTapToZoomEnabled = false
        binding.chartBatteryUsage.setPinchZoom(false)
        binding.chartBatteryUsage.setScaleYEnabled(false)
        binding.chartBatteryUsage.setScaleXEnabled(false)
        binding.chartBatteryUsage.setTouchEnabled(true)

        // The data set label is empty because the legend is disabled in setUpBatteryUsageChart.
        val set1 = BarDataSet(values, "")
        set1.highLightAlpha = 255
        set1.barShadowColor = ContextCompat.getColor(mContext, R.color.colorBarUnFill)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        // Bar width is measured in x units, so each bar fills 0.4 of the one-unit slot that each
        // point occupies.
        data.barWidth = 0.4f
        set1.colors = arrayOf(
            ContextCompat.getColor(mContext, R.color.tooltipBatteryRunning),
            ContextCompat.getColor(mContext, R.color.tooltipBatteryIdle)
        ).toMutableList()
        set1.valueTextColor = R.color.colorPrimary

        set1.isHighlightEnabled = true
        // The marker arrow drawable is drawn into an ARGB_8888 bitmap of its intrinsic size and
        // used by the custom marker view. When the drawable is missing, no marker is set.
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_dashboard_chart_marker_arrow_blank)
        val canvas = Canvas()
        if (drawable != null) {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            val mv = BatteryUsageActivity.CustomMarkerView(
                mContext,
                R.layout.lay_dashboard_log_widget_chart_marker_view,
                bitmap,
                R.drawable.bg_sms_log
            )
            mv.chartView = binding.chartBatteryUsage
            binding.chartBatteryUsage.marker = mv
        }

        // Values are not drawn on the bars; tapping highlights a bar and shows the marker instead.
        set1.setDrawValues(false)
        binding.chartBatteryUsage.setData(data)
        // Animates both axes over 2000 ms each time the data is set.
        binding.chartBatteryUsage.animateXY(2000, 2000)
        binding.chartBatteryUsage.invalidate()
    }

    /**
     * Sets the look of the usage chart. The x labels sit at the bottom without a grid, forced to
     * six centred labels. The left axis starts at zero and has two labels in English number
     * format. The right axis, legend and description are turned off.
     */
    private fun setUpBatteryUsageChart(binding: LayTooltipBatteryUsageWidgetBinding) {

        val xAxis = binding.chartBatteryUsage.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 8f
        xAxis.granularity = 1f
        // Forcing exactly six labels can place them at fractional x values; DateValueFormatter
        // rounds each to the nearest index, so x 2.4 shows the time of point 2.
        xAxis.setLabelCount(6, true)

        val leftAxis = binding.chartBatteryUsage.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineColor =
            ContextCompat.getColor(mContext, R.color.report_detail_divider_color)
        leftAxis.xOffset = 8f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = YAxisValueFormatterInEnglish()
        leftAxis.setLabelCount(2)

        binding.chartBatteryUsage.legend.isWordWrapEnabled = true
        binding.chartBatteryUsage.description.isEnabled = false
        binding.chartBatteryUsage.axisRight.isEnabled = false

        binding.chartBatteryUsage.axisLeft.axisMinimum = 0f
        binding.chartBatteryUsage.axisRight.axisMinimum = 0f
        binding.chartBatteryUsage.legend.isEnabled = false

        // Caps horizontal zoom at ten times.
        binding.chartBatteryUsage.viewPortHandler.setMaximumScaleX(10f)

        binding.chartBatteryUsage.xAxis.axisLineColor = ResourcesCompat.getColor(
            mContext.resources,
            R.color.colorTransparent,
            null
        )
        binding.chartBatteryUsage.xAxis.textColor = ResourcesCompat.getColor(
            mContext.resources,
            R.color.colorDashboardSubText,
            null
        )

        binding.chartBatteryUsage.axisLeft.axisLineColor = ResourcesCompat.getColor(
            mContext.resources,
            R.color.colorTransparent,
            null
        )
        binding.chartBatteryUsage.axisLeft.textColor = ResourcesCompat.getColor(
            mContext.resources,
            R.color.colorDashboardSubText,
            null
        )
        binding.chartBatteryUsage.axisLeft.minWidth = 40f
        binding.chartBatteryUsage.invalidate()
    }

    /**
     * Writes the toll-cost entry's value after a currency sign, together with its unit and label,
     * into the toll card. Other keys are ignored, and a repeated key overwrites the earlier text.
     */
    private fun setTollTaxData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltpWidgetTolltaxBinding
    ) {
        widgetBean.widgets?.run {
            this.forEachIndexed { _, data ->
                if (data.keyItem == WIDGET_KEY_ITEM_TOLL_TAX) {
                    binding.tvPrice.text = "\u20B9 ${data.value}"
                    binding.tvKms.text = data.unit
                    binding.tvLabel.text = data.label
                }
            }
        }
    }

    /**
     * Fills two parts. The image panel shows only when the view model's options contain
     * CAMERA_OPTION_ID, which also starts the image fetch. The three feature panels show according
     * to the camera features in videoData. All panels start hidden, so only matching features
     * appear.
     */
    private fun setCameraInfo(
        tooltipBean: TooltipBean,
        binding: LayTooltipCameraInfoBinding
    ) {
        // 2G and 4G camera image
        binding.panelCameraImageInfo.gone()
        mTooltipViewModel.singleVehicleOptionItem.options.firstOrNull {
            it.id == CAMERA_OPTION_ID
        }?.let {
            binding.panelCameraImageInfo.visible()
            // Without vehicleInfo the image panel is shown, but no fetch runs and no more-images
            // listener is set.
            tooltipBean.vehicleInfo?.let { vehicle ->
                getLive2g4gImages(vehicle, binding)
                binding.ivCameraMoreImages.setOnClickListener {
                    // Viewing more images needs connectivity; otherwise the activity's settings
                    // dialog opens. The IMEI is passed as a String extra.
                    if (mContext.isInternetAvailable()) {
                        mContext.logFirebaseAppFeaturesEvent(
                            "tooltip_camera_widget",
                            "tooltip_2g_4g_camera_image_widget"
                        )
                        context.startActivity(Intent(context, Live2g4gImagesActivity::class.java).also {
                            it.putExtra("vehicleId", vehicle.vehicleId)
                            it.putExtra("imeiNo", vehicle.imeiNo.toString())
                        })
                    } else mContext.openSettingDialog()
                }
            }
        }

        binding.panelLive.gone()
        binding.panelSnapshot.gone()
        binding.panelHistoryPlayback.gone()
        // These ids are chosen by the feature loop. When several features map to the same panel,
        // the last one sets the label and the id. A panel whose feature never appears stays
        // hidden, so its id of 0 is never sent.
        var liveCameraId = 0
        var snapshotCameraId = 0

        mTooltipViewModel.singleVehicleOptionItem.videoData?.apply {
            cameraFeature.forEach { feature ->
                when (feature.featureId) {
                    WIDGET_MDVR_CAMERA_LIVE_ID, WIDGET_DASH_CAM_LIVE_ID -> {
                        binding.panelLive.visible()
                        binding.tvLabelOne.text = feature.featureName
                        liveCameraId = feature.featureId
                    }

                    WIDGET_MDVR_CAMERA_SNAPSHOT_ID, WIDGET_DASH_CAM_SNAPSHOT_ID -> {
                        binding.panelSnapshot.visible()
                        binding.tvLabelTwo.text = feature.featureName
                        snapshotCameraId = feature.featureId
                    }

                    WIDGET_DASH_CAM_RECORDING_ID -> {
                        binding.panelHistoryPlayback.visible()
                        binding.tvLabelThree.text = feature.featureName
                    }
                }
            }
        }
        binding.panelLive.setOnClickListener {
            mContext.logFirebaseAppFeaturesEvent(
                "tooltip_camera_widget",
                "tooltip_streaming_widget"
            )
            onCameraWidgetClick?.invoke(liveCameraId)
        }

        binding.panelSnapshot.setOnClickListener {
            mContext.logFirebaseAppFeaturesEvent(
                "tooltip_camera_widget",
                "tooltip_snapshot_widget"
            )
            onCameraWidgetClick?.invoke(snapshotCameraId)
        }

        binding.panelHistoryPlayback.setOnClickListener {
            mContext.logFirebaseAppFeaturesEvent(
                "tooltip_camera_widget",
                "tooltip_history_playback_widget"
            )
            // The playback tap always sends the recording constant rather than a stored feature
            // id.
            onCameraWidgetClick?.invoke(WIDGET_DASH_CAM_RECORDING_ID)
        }
    }


    /**
     * Requests live images only when the flag allows it and the device is online, showing the
     * progress bar first. The request runs on the io scheduler, and results come back on the main
     * thread to Live2g4gImagesObserver, which receives this tooltip, the binding, the session
     * helper and the activity.
     */
    private fun getLive2g4gImages(
        vehicleInfo: VehicleInfo,
        binding: LayTooltipCameraInfoBinding
    ) {
        val helper = SessionHelper.getInstance(context)
        // A service is built on each call from the session's base URL, user and project.
        val service =
            MyRetrofit.getInstance(helper.baseUrl, helper.userId, helper.selectedProjectId)
                .create(VtsService::class.java)
        if (isLive2GAnd4GApiRequest && mContext.isInternetAvailable()) {
            binding.pbCameraMoreImages.visible()
            // The request body is a JSON object of user, project, vehicle id and IMEI, built by
            // BaseParameter.
            service.getLive2g4gImages(
                BaseParameter.getJsonProperty(
                    "user_id" to helper.userId,
                    "project_id" to helper.selectedProjectId,
                    "vehicle_id" to vehicleInfo.vehicleId,
                    "imei_no" to vehicleInfo.imeiNo
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Live2g4gImagesObserver(
                        this,
                        binding,
                        helper,
                        mContext
                    )
                )
        }
    }

    /**
     * Keeps the last entry for each of the immobilize, door, boot and buzzer keys. It then shows
     * one panel per found entry in a fixed order: immobilize first, door second, boot third and
     * buzzer fourth. Panels with no entry stay hidden.
     */
    private fun setImmobilizeData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        widgetBean.widgets?.run {
            var alImmobilizeWidget: Widgets? = null
            var alDoorWidget: Widgets? = null
            var alBootWidget: Widgets? = null
            var alBuzzerWidget: Widgets? = null

            this.forEach { widget ->
                when (widget.keyItem) {
                    WIDGET_KEY_ITEM_IMMOBILIZE -> {
                        // Called once per immobilize entry found, before the panels are filled.
                        onImmobilizeClick?.invoke(widget)
                        alImmobilizeWidget = widget
                    }

                    WIDGET_KEY_ITEM_DOOR -> {
                        alDoorWidget = widget
                    }

                    WIDGET_KEY_ITEM_BOOT -> {
                        alBootWidget = widget
                    }

                    WIDGET_KEY_ITEM_BUZZER -> {
                        alBuzzerWidget = widget
                    }
                }
            }

            // hide all the widgets
            binding.panelWidgetFirst.gone()
            binding.panelWidgetSecond.gone()
            binding.panelWidgetThird.gone()
            binding.panelWidgetFour.gone()

            // set first port data
            alImmobilizeWidget?.let {
                setFirstPortData(
                    R.color.colorImmobilize,
                    R.drawable.ic_tooltip_immobilize,
                    it.label,
                    it.value,
                    binding
                )
                // The callback value is passed in now, so these panels keep whichever callback was
                // set when setData ran.
                setFirstPortDataClick(it, onImmobilizeWidgetClick, binding)
                binding.panelWidgetFirst.visible()
            }

            // set second port data
            alDoorWidget?.let {
                binding.panelWidgetSecond.visible()
                setSecondPortData(
                    R.color.colorDoor,
                    R.drawable.ic_tooltip_door,
                    it.label,
                    it.value,
                    binding
                )
                setSecondPortDataClick(it, onDoorWidgetClick, binding)
            }

            // set third port data
            alBootWidget?.let {
                binding.panelWidgetThird.visible()
                setThirdPortData(
                    R.color.colorBoot, R.drawable.ic_tooltip_boot,
                    it.label,
                    it.value,
                    binding
                )
                setThirdPortDataClick(it, onBootWidgetClick, binding)
            }

            // set four port data
            alBuzzerWidget?.let {
                binding.panelWidgetFour.visible()
                setFourPortData(
                    R.color.colorBuzzer,
                    R.drawable.ic_buzzer,
                    it.label,
                    it.value,
                    binding
                )
                setFourPortDataClick(it, onBuzzerWidgetClick, binding)
            }
        }
    }

    /**
     * The header label comes from the category and the body from the address entry; other keys are
     * ignored.
     */
    private fun setNearByLocationData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipMultiLineInfoBinding
    ) {
        widgetBean.widgets?.run {
            binding.tvNearByLabel.text = widgetBean.label
            this.forEach {
                if (it.keyItem == WIDGET_KEY_ADDRESS) {
                    binding.tvNearByValue.text = it.value
                }
            }
        }
    }

    /**
     * Fills the elock card. The lock state comes from the since entry's valueId: locked shows the
     * unlock button and unlocked hides it, while other valueIds leave the status views as they
     * were. Violations, the OTP flag and the battery text are filled from their keys. The label is
     * set even when widgets is null.
     */
    private fun setElockData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipElockDetailBinding
    ) {
        binding.tvElockLabel.text = widgetBean.label
        widgetBean.widgets?.run {
            // The data group and the no-data text swap depending on whether the list is empty.
            binding.groupElock.visibility = if ((widgetBean.widgets?.size ?: 0) > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvElockNoData.visibility = if ((widgetBean.widgets?.size ?: 0) > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The OTP flag defaults to "false" when no entry carries it; widgetStatus records the
            // locked state for the detail screen.
            var widgetOTPStatus: String? = "false"
            var widgetStatus = false
            this.forEach {
                when (it.keyItem) {
                    WIDGET_KEY_ITEM_ELOCK_SINCE -> {
                        binding.tvLastUpdatedStatus.text = it.value
                        when (it.valueId) {
                            WIDGET_ELOCK_LOCKED -> {
                                widgetStatus = true
                                binding.ivElockStatus.setImageResource(R.drawable.ic_tooltip_elock_lock)
                                binding.panelElock.setBackgroundColor(
                                    ContextCompat.getColor(context, R.color.colorTooltipElockLockBackground)
                                )
                                binding.tvElockStatus.text = it.label
                                binding.tvElockStatus.setTextColor(ContextCompat.getColor(context, R.color.colorTooltipElockLock))
                                binding.tvElockUnLock.visibility = View.VISIBLE
                                binding.tvElockUnLock.text = "fli_elock_unlocked"
                            }
                            WIDGET_ELOCK_UNLOCKED -> {
                                widgetStatus = false
                                binding.ivElockStatus.setImageResource(R.drawable.ic_tooltip_elock_unlock)
                                binding.panelElock.setBackgroundColor(
                                    ContextCompat.getColor(context, R.color.colorTooltipElockUnLockBackground)
                                )
                                binding.tvElockStatus.text = it.label
                                binding.tvElockStatus.setTextColor(ContextCompat.getColor(context, R.color.colorTooltipElockUnLock))
                                binding.tvElockUnLock.visibility = View.GONE
                            }
                        }
                    }
                    WIDGET_KEY_ITEM_ELOCK_VIOLATION -> {
                        binding.tvElockViolationValue.text =
                            "${it.value} ${Utility.getLanguageWiseLabel("2032", it.label)}"
                    }
                    WIDGET_KEY_ITEM_ELOCK_UNLOCK_USING_OTP -> {
                        widgetOTPStatus = it.value
                    }
                    WIDGET_KEY_ITEM_ELOCK_BATTERY_STATUS -> {
                        binding.tvElockBatteryStatus.text =
                            "${it.value}${it.unit}"
                    }
                }
            }

            // The unlock tap copies the OTP flag into the stored bean. It calls back only when
            // vehicleInfo exists and its status is not "inactive".
            binding.tvElockUnLock.setOnClickListener {
                if (mTooltipBean != null) {
                    mTooltipBean?.isOtpVerify = widgetOTPStatus ?: "false"
                    if (mTooltipBean?.vehicleInfo != null && mTooltipBean?.vehicleInfo?.vehicleStatus != "inactive") {
                        this@CustomizeTooltip.onElockLockClick?.invoke(mTooltipBean!!)
                    }
                }
            }
            // The history tap needs only vehicleInfo to be present.
            binding.ivHistory.setOnClickListener {
                if (mTooltipBean != null) {
                    if (mTooltipBean?.vehicleInfo != null) {
                        this@CustomizeTooltip.onElockLockHistoryClick?.invoke(mTooltipBean!!)
                    }
                }
            }

            // A card tap replaces widgetBean.widgets with just the violation items, matched
            // ignoring case, and stores the lock state. It then opens the detail screen with the
            // bean only if any violation items remain. The filter runs over the list captured by
            // run, not the replaced one, so repeated taps give the same result.
            binding.panelElockCard.setOnClickListener {
                widgetBean.widgets = this.filter {
                    it.keyItem.equals(WIDGET_KEY_ITEM_ELOCK_VIOLATION_ITEM, true)
                } as ArrayList<Widgets>

                widgetBean.widgetStatusValue = widgetStatus

                if ((widgetBean.widgets?.size ?: 0) > 0) {
                    context.startActivity(
                        Intent(context, TooltipWidgetDetailActivity::class.java)
                            .putExtra("tooltipWidgetData", widgetBean as Serializable)
                    )
                }
            }
        }
    }


    /**
     * The expense value is shown as the currency symbol derived from the unit, a space and the
     * value. The add button opens ExpenseDetailActivity flagged as coming from the single-vehicle
     * screen, with the companion vehicle id.
     */
    private fun setExpenseData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipExpenseInfoBinding
    ) {
        widgetBean.widgets?.run {
            binding.tvExpenseLabel.text = widgetBean.label
            this.forEach {
                if (it.keyItem == WIDGET_KEY_EXPENSE_INFO) {
                    binding.tvExpenseValue.text =
                        it.unit.getCurrencySymbol() + " " + it.value
                    binding.tvLastSevenDaysLabel.text = it.label
                }
            }
            binding.btnAddExpense.setOnClickListener {
                mContext.logFirebaseAppFeaturesEvent(
                    "tooltip",
                    "tooltip_add_expense"
                )
                context.startActivity(
                    Intent(context, ExpenseDetailActivity::class.java)
                        .putExtra("isFromSingleVehicle", true)
                        .putExtra("vehicleId", mVehicleId)
                )
            }
        }
    }

    /**
     * Writes digits right to left, so the lowest digit goes into the seventh box. For example,
     * 12345 yields 5, 4, 3, 2, 1 into boxes seven down to three, leaving boxes two and one
     * unchanged. Digits beyond the seventh are ignored. Zero or a negative value writes nothing,
     * since the loop needs a positive remainder.
     */
    private fun setOdometerData(odometer: Long, binding: LayTooltipTodayActivityBinding) {
        // digits from least significant to most significant
        val alDigits = arrayListOf<String>()
        var remaining = odometer
        while (remaining > 0L) {
            alDigits.add((remaining % 10).toString())
            remaining /= 10
        }
        alDigits.forEachIndexed { index, digit ->
            when (index) {
                0 -> binding.tvOdometerDigitSeven.text = digit
                1 -> binding.tvOdometerDigitSix.text = digit
                2 -> binding.tvOdometerDigitFive.text = digit
                3 -> binding.tvOdometerDigitFour.text = digit
                4 -> binding.tvOdometerDigitThree.text = digit
                5 -> binding.tvOdometerDigitTwo.text = digit
                6 -> binding.tvOdometerDigitOne.text = digit
            }
        }
    }

    private fun setWorkEfficiency(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipWorkEfficiencyBinding
    ) {
        widgetBean.widgets?.run {
            this.forEach {
                if (it.keyItem == WIDGET_WORK_EFFICIENCY) {
                    binding.tvHrsValue.text = it.value
                    binding.tvProgressValue.text = it.unit
                    // Progress comes from the unit with "%" removed, so "75%" gives 75; text such
                    // as "75.5%" makes toInt throw.
                    binding.progressBar.setProgress(it.unit.replace("%", "").toInt())
                }
            }
        }
    }

    /**
     * Needs one entry with widgetId WIDGET_TODAY_TRIP_INFO_ID and one keyed trip_data; first
     * throws NoSuchElementException if either is missing. The trip entry's value is a JSON array
     * parsed into TripData items.
     */
    private fun setVehicleTripWidgetData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipVehicleTripsWidgetBinding
    ) {
        widgetBean.widgets?.run {
            val todayTrip = first { widget -> widget.widgetId == WIDGET_TODAY_TRIP_INFO_ID }
            val todayTripValue = todayTrip.value
            val vehicleTripString = first { widget -> widget.keyItem == WIDGET_KEY_ITEM_TRIP_DATA }.value
            val vehicleTripList = Gson().fromJson<ArrayList<TripData>>(vehicleTripString, VehicleTripTypeToken().type)

            binding.tvLabel.text = widgetBean.label
            binding.tvValue.text = todayTripValue
            // The divider shows only when at least one trip exists.
            binding.divider.isVisible = vehicleTripList.isNotEmpty()

            binding.rvTripList.adapter = mTooltipTripWidgetAdapter
            mTooltipTripWidgetAdapter.addAll(vehicleTripList)

            // The tap opens trips through onVehicleTripClick only when the parsed list has items;
            // otherwise it shows a no-record toast.
            binding.root.setOnClickListener {
                if (vehicleTripList.size > 0) onVehicleTripClick?.invoke(widgetBean)
                else Utility.makeToast(mContext, mContext.getString(R.string.no_record_found))
            }
        }

    }

    /**
     * Without a total entry, the no-record label shows and both bars are hidden. With one, the
     * present and absent entries must also exist or first throws, and every value must be an
     * integer string. For example, total 40, present 32 and absent 8 set both bar maxima to 40,
     * with progress 32 and 8.
     */
    private fun setStudentAttendanceWidgetData(widgetBean: WidgetTooltipData, binding: LayTooltipStudentAttendanceWidgetBinding) {
        widgetBean.widgets?.run {
            binding.tvLabel.text = widgetBean.label

            val totalStudentData = firstOrNull { widget -> widget.keyItem == WIDGET_KEY_ITEM_TOTAL_STUDENT }
            totalStudentData?.let {
                binding.lblNoRecord.gone()
                val totalStudent = it.value
                val totalPresentData = first { widget -> widget.keyItem == WIDGET_KEY_ITEM_TOTAL_PRESENT_STUDENT }
                val totalAbsentData = first { widget -> widget.keyItem == WIDGET_KEY_ITEM_TOTAL_ABSENT_STUDENT }
                val totalPresent = totalPresentData.value
                val totalAbsent = totalAbsentData.value
                binding.lblPresent.text = totalPresentData.label
                binding.lblAbsent.text = totalAbsentData.label
                binding.lblTotal.text = totalStudentData.label
                binding.tvTotal.text = totalStudent
                binding.tvAbsent.text = totalAbsent
                binding.tvPresent.text = totalPresent
                binding.pbAbsent.max = totalStudent.toInt()
                binding.pbPresent.max = totalStudent.toInt()
                binding.pbAbsent.progress = totalAbsent.toInt()
                binding.pbPresent.progress = totalPresent.toInt()
            } ?: binding.lblNoRecord.visible()

            // Bar visibility follows the no-record label, which each branch has just set.
            binding.pbAbsent.isVisible = binding.lblNoRecord.isVisible.not()
            binding.pbPresent.isVisible = binding.lblNoRecord.isVisible.not()
        }
    }

    /**
     * Name and image come from their keys; Glide loads the full image path and falls back to
     * ic_default_trailer on error. The tap listener is set even when widgets is null, and it opens
     * the detail screen only when the list has items.
     */
    private fun setTrailerWidgetData(widgetBean: WidgetTooltipData, binding: LayTooltipTrailerItemBinding) {
        val widgets = widgetBean.widgets
        widgets?.run {
            binding.tvLabel.text = widgetBean.label
            forEach {
                when (it.keyItem) {
                    WIDGET_TRAILER_NAME -> binding.tvTrailerName.text = it.value
                    WIDGET_TRAILER_IMAGE_FULL_PATH ->
                        Glide
                            .with(context)
                            .load(it.value)
                            .error(R.drawable.ic_default_trailer)
                            .into(binding.ivImage)
                }
            }
        }

        binding.root.setOnClickListener {
            if ((widgetBean.widgets?.size ?: 0) > 0) {
                context.startActivity(
                    Intent(
                        context,
                        TooltipTrailerWidgetDetailActivity::class.java
                    ).also { it.putExtra("tooltipWidgetData", widgetBean as Serializable) }
                )
            } else {
                Utility.makeToast(mContext, mContext.getString(R.string.no_record_found))
            }
        }
    }

    /**
     * Each consumption group is shown only when its key arrives, and this method never hides one.
     * The note is wrapped as " (value)" into the idle waste text, and the fuel type view appears
     * only with its entry.
     */
    private fun setFuelConsumptionWidgetData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipFuelConsumptionItemBinding
    ) {
        widgetBean.widgets?.run {
            binding.tvTitle.text = widgetBean.label
            forEach {
                when (it.keyItem) {
                    WIDGET_FUEL_CONSUMPTION_DURATION -> {
                        binding.groupDuration.visible()
                        binding.tvFuelConsumptionDurationLbl.text = it.label
                        binding.tvFuelConsumptionDuration.text = it.value
                        binding.tvUnitDuration.text = it.unit
                    }

                    WIDGET_FUEL_CONSUMPTION_DISTANCE -> {
                        binding.groupDistance.visible()
                        binding.tvFuelConsumptionDistanceLbl.text = it.label
                        binding.tvFuelConsumptionDistance.text = it.value
                        binding.tvUnitDistance.text = it.unit
                    }

                    WIDGET_FUEL_CONSUMPTION_WASTE -> {
                        binding.groupWaste.visible()
                        binding.tvFuelConsumptionWasteLbl.text = it.label
                        binding.tvFuelConsumptionWaste.text = it.value
                        binding.tvUnitWaste.text = it.unit
                    }

                    WIDGET_KEY_ITEM_FUEL_NOTE -> {
                        binding.tvFuelConsumptionWasteIdle.text = " (${it.value})"
                    }

                    WIDGET_FUEL_CONSUMPTION_FUEL_TYPE -> {
                        binding.tvFuelType.visible()
                        binding.tvFuelType.text = it.value
                    }
                }
            }
        }
    }

    /**
     * The load status comes from widgetTypeId: -1 means no port is attached and shows only the
     * no-port text, while 0 means under, 1 over and 2 okay. The defaults are the okay colours with
     * the underweight image, so 0 swaps only the colours and 2 swaps only the image. Any other id
     * keeps the defaults. The status text is widgetType as given.
     */
    private fun setLoadSensorWidgetData(
        widgetBean: WidgetTooltipData,
        binding: LayTooltipLoadWidgetBinding
    ) {
        binding.groupPortDetail.isVisible = widgetBean.widgetTypeId != -1
        binding.tvLoadNoPortAttached.isVisible = widgetBean.widgetTypeId == -1
        var backgroundColor = R.color.colorLoadOkayObjectBackground
        var textColor = R.color.colorLoadOkayObject
        var loadImage = R.drawable.ic_tooltip_under_weight
        when (widgetBean.widgetTypeId) {
            //0 = under, 1= over, 2=okay
            0 -> {
                textColor = R.color.colorUnderweightObject
                backgroundColor = R.color.colorUnderweightObjectBackground
            }

            1 -> {
                loadImage = R.drawable.ic_tooltip_over_weight
                textColor = R.color.colorOverweightObject
                backgroundColor = R.color.colorOverweightObjectBackground
            }

            2 -> {
                loadImage = R.drawable.ic_tooltip_load_okay
            }
        }
        binding.tvObjectLoadStatus.text = widgetBean.widgetType
        binding.tvObjectLoadStatus.background.setTint(ContextCompat.getColor(mContext, backgroundColor))
        binding.tvObjectLoadStatus.setTextColor(ContextCompat.getColor(mContext, textColor))
        binding.ivLoad.setImageResource(loadImage)


        widgetBean.widgets?.run {
            binding.tvLoadLabel.text = widgetBean.label
            this.forEach {
                when (it.keyItem) {
                    WIDGET_KEY_ITEM_LOAD_CAPACITY -> {
                        binding.tvCapacityLabel.text = it.label
                        binding.tvCapacityValue.text = it.value
                        binding.tvCapacityUnit.text = it.unit
                    }
                    WIDGET_KEY_ITEM_CURRENT_LOAD -> {
                        binding.tvCurrentLoadLabel.text = it.label
                        binding.tvCurrentLoadValue.text = it.value
                        binding.tvCurrentLoadUnit.text = it.unit
                    }
                    WIDGET_KEY_ITEM_LOAD_DIFFERENCE -> {
                        binding.tvDifferenceLabel.text = it.label
                        binding.tvDifferenceValue.text = it.value
                        binding.tvDifferenceUnit.text = it.unit
                    }
                }
            }
        }
    }


    // ============================== set data for my port =======================================

    private fun setFirstPortData(
        color: Int,
        portImageId: Int,
        portName: String,
        portStatus: String,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        // Each of the four port setters paints its own panel: card colour, icon, title and status
        // text, then the status checkbox through setPortStatus.
        binding.panelWidgetFirst.setCardBackgroundColor(ContextCompat.getColor(context, color))
        binding.ivFirstPortIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                portImageId
            )
        )
        binding.tvFirstPortTitle.text = portName
        binding.tvFirstPortStatus.text = portStatus
        binding.cbFirstPortStatus.setPortStatus(portStatus)
    }

    private fun setSecondPortData(
        color: Int,
        portImageId: Int,
        portName: String,
        portStatus: String,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetSecond.setCardBackgroundColor(ContextCompat.getColor(context, color))
        binding.ivSecondPortIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                portImageId
            )
        )
        binding.tvSecondPortTitle.text = portName
        binding.tvSecondPortStatus.text = portStatus
        binding.cbSecondPortStatus.setPortStatus(portStatus)
    }

    private fun setThirdPortData(
        color: Int,
        portImageId: Int,
        portName: String,
        portStatus: String,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetThird.setCardBackgroundColor(ContextCompat.getColor(context, color))
        binding.ivThirdPortIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                portImageId
            )
        )
        binding.tvThirdPortTitle.text = portName
        binding.tvThirdPortStatus.text = portStatus
        binding.cbThirdPortStatus.setPortStatus(portStatus)
    }

    private fun setFourPortData(
        color: Int,
        portImageId: Int,
        portName: String,
        portStatus: String,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetFour.setCardBackgroundColor(ContextCompat.getColor(context, color))
        binding.ivFourIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                portImageId
            )
        )
        binding.tvFourTitle.text = portName
        binding.tvFourPortStatus.text = portStatus
        binding.cbFourPortStatus.setPortStatus(portStatus)
    }

    // ========================= for my port Widget click action ===============================

    private fun setFirstPortDataClick(
        widgetData: Widgets,
        widgetClick: ((Widgets) -> Unit)?,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetFirst.setOnClickListener {
            // The tap is refused with a toast when the value is "na" in any case, the same marker
            // setPortStatus uses to hide the checkbox; otherwise the captured callback receives
            // the entry.
            if (widgetData.value.lowercase(Locale.ENGLISH) != "na") {
                widgetClick?.invoke(widgetData)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.msg_sensor_port_not_connected_on_object),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setSecondPortDataClick(
        widgetData: Widgets,
        widgetClick: ((Widgets) -> Unit)?,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetSecond.setOnClickListener {
            if (widgetData.value.lowercase(Locale.ENGLISH) != "na") {
                widgetClick?.invoke(widgetData)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.msg_sensor_port_not_connected_on_object),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setThirdPortDataClick(
        widgetData: Widgets,
        widgetClick: ((Widgets) -> Unit)?,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetThird.setOnClickListener {
            if (widgetData.value.lowercase(Locale.ENGLISH) != "na") {
                widgetClick?.invoke(widgetData)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.msg_sensor_port_not_connected_on_object),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun setFourPortDataClick(
        widgetData: Widgets,
        widgetClick: ((Widgets) -> Unit)?,
        binding: LayTooltipImmobilizeInfoBinding
    ) {
        binding.panelWidgetFour.setOnClickListener {
            if (widgetData.value.lowercase(Locale.ENGLISH) != "na") {
                widgetClick?.invoke(widgetData)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.msg_sensor_port_not_connected_on_object),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Shows the checkbox, then maps the lower-cased status: off unchecks it, on checks it and na
     * hides it again. Any other value leaves it visible with its previous checked state.
     */
    private fun AppCompatCheckBox.setPortStatus(portStatus: String) {
        this.visible()
        when (portStatus.lowercase(Locale.ENGLISH)) {
            PORT_STATUS_OFF -> this.isChecked = false
            PORT_STATUS_ON -> this.isChecked = true
            PORT_STATUS_NOT_ATTACH -> this.gone()
        }
    }

    // =========================================== common method ==================================
    private fun getBatteryImage(value: Int): Int {
        // Ranges are tried top down, so the shared bound 25 falls in the first one. A value of 25
        // gives ic_battery_1, 26 to 50 give ic_battery_3, and anything above 50 or below 0 gives
        // ic_battery_4.
        return when (value) {
            in 0..25 -> R.drawable.ic_battery_1
            in 25..50 -> R.drawable.ic_battery_3
            else -> R.drawable.ic_battery_4
        }
    }

    private fun getFuelIndicatorImage(percentage: Int): Int {
        // Nine images in steps of about 12.5 percent: 0 gives image 0, 1 to 12 give image 1, and
        // so on up to 76 to 87 for image 7. Values of 88 and above, and negative values, fall
        // through to image 8.
        return when(percentage) {
            0 -> R.drawable.ic_tooltip_fuel_indicator_0
            in 1..12 -> R.drawable.ic_tooltip_fuel_indicator_1
            in 13..25 -> R.drawable.ic_tooltip_fuel_indicator_2
            in 26..37 -> R.drawable.ic_tooltip_fuel_indicator_3
            in 38..50 -> R.drawable.ic_tooltip_fuel_indicator_4
            in 51..62 -> R.drawable.ic_tooltip_fuel_indicator_5
            in 63..75 -> R.drawable.ic_tooltip_fuel_indicator_6
            in 76..87 -> R.drawable.ic_tooltip_fuel_indicator_7
            else -> R.drawable.ic_tooltip_fuel_indicator_8
        }
    }

    /**
     * Row adapter for the humidity card; each row shows the label, and the value followed by a
     * space and the unit.
     */
    inner class HumidityAdapter :
        BaseRecyclerAdapter<Widgets, ItemHumidityTooltipBinding>(ItemHumidityTooltipBinding::inflate) {
        override fun populateItem(
            binding: ItemHumidityTooltipBinding,
            item: Widgets,
            position: Int
        ) {
            binding.tvHumidityLabel.text = item.label
            binding.tvHumidityValue.text = item.value + " " + item.unit
        }
    }

    /**
     * Turns a chart x value into a time label. The value is rounded to the nearest index, and that
     * index's millis string is formatted with the session's time format. Out-of-range indices give
     * an empty label; for example, with three points, x 2.6 rounds to 3 and shows nothing. A
     * non-numeric millis string would make toLong throw.
     */
    @Suppress("DEPRECATION")
    class DateValueFormatter(
        private val alLabels: ArrayList<String>,
        val helper: SessionHelper
    ) : IndexAxisValueFormatter() {

        private var lastDate = ""

        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val dataIndex = value.roundToInt()
            var mValue = ""
            if (dataIndex in 0 until alLabels.size && dataIndex == value.roundToInt()) {
                mValue =
                    SimpleDateFormat(DateUtility.getTimeFormat(helper)).format(Date(alLabels[dataIndex].toLong()))
            }
            return mValue
        }
    }

    /**
     * Companion state is shared by every CustomizeTooltip. Each init sets the view model, and each
     * setData with vehicleInfo sets the vehicle id, so the last tooltip to do so wins.
     */
    companion object {

        private lateinit var mTooltipViewModel: TooltipViewModel
        private var mVehicleId: Int = 0
        val MAIN_CARD_WIDGET_LIST = arrayListOf(
            CATEGORY_ID_VEHICLE_INFO, CATEGORY_ID_TODAY_ACTIVITY, CATEGORY_ID_FUEL_INFO,
            CATEGORY_ID_TEMPERATURE_INFO, CATEGORY_ID_SPEED_INFO, CATEGORY_ID_CAMERA_INFO,
            CATEGORY_ID_IMMOBILIZE_INFO, CATEGORY_ID_EXPENSE_INFO, CATEGORY_ID_NEAR_BY_LOCATION_INFO,
            CATEGORY_ID_HUMIDITY_LEVEL, CATEGORY_ID_FUEL_PRICE, CATEGORY_ID_ELOCK_DETAIL,
            CATEGORY_ID_WORK_EFFICIENCY, CATEGORY_ID_TANKER_DOOR, CATEGORY_ID_BATTERY_LEVEL,
            CATEGORY_ID_BATTERY_USAGE, CATEGORY_ID_LOAD_SENSOR, CATEGORY_ID_EYE_BEACON
        )
        /**
         * Option id that enables the 2G/4G image panel in setCameraInfo.
         */
        const val CAMERA_OPTION_ID = 18

        /**
         * Location option ids; setData gates 3 and 4 with isAddGeofence and isAddPOI.
         */
        const val LOCATION_OPTION_FIND_NEAR_BY = 1
        const val LOCATION_OPTION_STREET_VIEW = 2
        const val LOCATION_OPTION_GEOFENCE = 3
        const val LOCATION_OPTION_ADDRESS = 4
        const val LOCATION_OPTION_NAVIGATION = 5

        /**
         * Camera feature ids matched in setCameraInfo. Live and snapshot each have an MDVR id and
         * a dash-cam id that share one panel, and the playback tap sends the recording id
         * directly.
         */
        const val WIDGET_DASH_CAM_RECORDING_ID = 4111
        const val WIDGET_MDVR_CAMERA_SNAPSHOT_ID = 4110
        const val WIDGET_MDVR_CAMERA_LIVE_ID = 4109
        const val WIDGET_DASH_CAM_LIVE_ID = 4112
        const val WIDGET_DASH_CAM_SNAPSHOT_ID = 4113
        /**
         * valueIds of the elock since entry that select the locked and unlocked looks.
         */
        const val WIDGET_ELOCK_LOCKED = 4993
        const val WIDGET_ELOCK_UNLOCKED = 4994
        const val WIDGET_ELOCK_UNLOCKED_DEFAULT_LABEL = "fli_elock_unlocked"

        const val WIDGET_BATTERY_CHART = "battery_chart"
        const val WIDGET_BATTERY_RUNNING = "running"
        const val WIDGET_BATTERY_IDLE = "idle"
        const val WIDGET_FUEL_CONSUMPTION_DURATION = "duration_based_consumption"
        const val WIDGET_FUEL_CONSUMPTION_WASTE = "waste"
        const val WIDGET_FUEL_CONSUMPTION_DISTANCE = "distance_based_consumption"
        const val WIDGET_FUEL_CONSUMPTION_FUEL_TYPE = "fuel_type"

        /**
         * Negative ids that the category dispatch passes over in the same no-card branch as
         * CATEGORY_ID_SUB_CARD_WIDGET.
         */
        const val CATEGORY_ID_OBD_PARAMETERS = -1
        const val CATEGORY_ID_TPMS = -2

        const val WIDGET_BATTERY_RANGE = "range"
        const val WIDGET_BATTERY_PERCENTAGE = "battery_level"

        const val CATEGORY_ID_VEHICLE_INFO = 60
        const val CATEGORY_ID_TODAY_ACTIVITY = 62
        const val CATEGORY_ID_SPEED_INFO = 64
        const val CATEGORY_ID_NEAR_BY_LOCATION_INFO = 70
        const val CATEGORY_ID_FUEL_INFO = 63
        const val CATEGORY_ID_FUEL_PRICE = 84
        const val CATEGORY_ID_TEMPERATURE_INFO = 68
        const val CATEGORY_ID_HUMIDITY_LEVEL = 83
        const val CATEGORY_ID_ELOCK_DETAIL = 80
        const val CATEGORY_ID_WORK_EFFICIENCY = 93
        const val CATEGORY_ID_EXPENSE_INFO = 75
        const val CATEGORY_ID_IMMOBILIZE_INFO = 76
        const val CATEGORY_ID_ADDRESS_INFO = 61
        const val CATEGORY_ID_ADAS_EVENT = 96
        const val CATEGORY_ID_CAMERA_INFO = 78
        const val CATEGORY_ID_DMS_EVENT = 97
        const val CATEGORY_ID_LIVE_JOB_SUMMARY = 69
        const val CATEGORY_ID_ALERT_INFO = 67
        const val CATEGORY_ID_OBJECT_INFORMATION = 66
        const val CATEGORY_ID_DRIVING_BEHAVIOUR = 65
        const val CATEGORY_ID_DRIVER_INFORMATION = 103
        const val CATEGORY_ID_GPS_DEVICE_PARAMETERS = 71
        const val CATEGORY_ID_GPS_DEVICE_INFORMATION = 89
        const val CATEGORY_ID_NETWORK_PARAMETER = 72
        const val CATEGORY_ID_TANKER_DOOR = 102
        const val CATEGORY_ID_BATTERY_LEVEL = 104
        const val CATEGORY_ID_BATTERY_USAGE = 105
        const val CATEGORY_ID_TOLLTAXWIDGET = 100
        const val CATEGORY_ID_STUDENT_ATTENDANCE = 116
        const val CATEGORY_ID_EYE_BEACON = 117
        const val CATEGORY_ID_LOAD_SENSOR = 106
        const val CATEGORY_ID_VEHICLE_TRIPS = 119
        const val CATEGORY_ID_EURO_SENSE = 118
        const val CATEGORY_ID_EYE_SENSOR = 131
        const val CATEGORY_ID_EYE_SENSOR_ONE = 111
        const val CATEGORY_ID_EYE_SENSOR_TWO = 112
        const val CATEGORY_ID_EYE_SENSOR_THREE = 113
        const val CATEGORY_ID_EYE_SENSOR_FOUR = 114
        const val CATEGORY_ID_ATTENDANT_INFORMATION = 132
        /**
         * Key for the shared multi-info card in htWidgets; its value differs from every category
         * id listed here.
         */
        const val CATEGORY_ID_SUB_CARD_WIDGET = 100_000
        const val CATEGORY_ID_TRAILER = 126
        const val CATEGORY_ID_FUEL_CONSUMPTION = 125

        /**
         * Key items compared against Widgets.keyItem. Several share a string, such as "running"
         * and "waste", and are told apart only by which card's setter reads them.
         */
        const val WIDGET_KEY_ADDRESS = "address"
        const val WIDGET_ID_ADDRESS = 100
        const val WIDGET_ID_ODOMETER = 47
        const val WIDGET_KEY_EXPENSE_INFO = "expense_info"
        const val WIDGET_KEY_ALERT_TOTAL = "alert_total"
        const val WIDGET_KEY_DMS_TOTAL = "dms_total"
        const val WIDGET_KEY_ADAS_TOTAL = "adas_total"
        const val WIDGET_KEY_ITEM_LOCATION = "location"
        const val WIDGET_ID_WORK_HOUR = 46
        const val WIDGET_ID_NAVIGATE = 312
        const val WIDGET_ID_SHARE_LOCATION = 311
        const val WIDGET_ID_FOLLOW = 310
        const val WIDGET_ID_FIND_NEAR_BY = 313
        const val WIDGET_ID_MAINTENANCE = 314
        const val WIDGET_ID_STATUS = 1
        const val WIDGET_WORK_EFFICIENCY = "work_efficiency"
        const val WIDGET_EYE_BEACON_ID = 256
        const val WIDGET_KEY_ITEM_BLIND_AREA_LABEL = "blind_area"
        const val WIDGET_KEY_ITEM_DRIVER_INFORMATION = "driver_information"
        const val WIDGET_KEY_ITEM_DRIVER_INFO = "driver_name"
        const val WIDGET_KEY_ITEM_DRIVER_MOBILE_NO_INFO = "driver_mobile_number"
        const val WIDGET_KEY_ITEM_DRIVER_MOBILE_NO_INFO_1 = "driver_mobile_number_1"
        const val WIDGET_KEY_ITEM_LOAD_CAPACITY = "load_capacity"
        const val WIDGET_KEY_ITEM_CURRENT_LOAD = "current_load"
        const val WIDGET_KEY_ITEM_LOAD_DIFFERENCE = "difference"
        const val WIDGET_KEY_ITEM_AVERAGE_SPEED = "average"
        const val WIDGET_KEY_ITEM_MAX_SPEED = "max"
        const val WIDGET_KEY_ITEM_BLIND_AREA_TOP = "top"
        const val WIDGET_KEY_ITEM_BLIND_AREA_BOTTOM = "bottom"
        const val WIDGET_KEY_ITEM_FUEL_AVAILABLE = "fuel_available"
        const val WIDGET_KEY_ITEM_FUEL_DRAIN = "drain"
        const val WIDGET_KEY_ITEM_FUEL_REFILL = "refill"
        const val WIDGET_KEY_ITEM_FUEL_NOTE = "note"
        const val WIDGET_KEY_ITEM_FUEL_WASTE = "waste"
        const val WIDGET_KEY_ITEM_WORK_HOUR_LABEL = "workhour_label"
        const val WIDGET_KEY_ITEM_ODOMETER = "odometer"
        const val WIDGET_KEY_ITEM_IMMOBILIZE = "immobilize"
        const val WIDGET_KEY_ITEM_DOOR = "door"
        const val WIDGET_KEY_ITEM_BOOT = "boot"
        const val WIDGET_KEY_ITEM_BUZZER = "buzzer"
        const val WIDGET_KEY_ITEM_VEHICLE_STATUS = "status"
        const val WIDGET_KEY_ITEM_STATUS_SINCE = "status_since"
        const val WIDGET_KEY_ITEM_ELOCK_SINCE = "elock_since"
        const val WIDGET_KEY_ITEM_ELOCK_BATTERY_STATUS = "elock_battery"
        const val WIDGET_KEY_ITEM_ELOCK_VIOLATION = "elock_violations"
        const val WIDGET_KEY_ITEM_ELOCK_VIOLATION_ITEM = "elock_violations_item"
        const val WIDGET_KEY_ITEM_ELOCK_UNLOCK_USING_OTP = "elock_unlock_using_otp"
        const val WIDGET_KEY_ITEM_GPS_STATUS = "device_status_disconnected"
        const val WIDGET_KEY_ITEM_RUNNING_DURATION = "running"
        const val WIDGET_KEY_ITEM_IDLE_DURATION = "idle"
        const val WIDGET_KEY_ITEM_STOP_DURATION = "stop"
        const val WIDGET_KEY_ITEM_INACTIVE_DURATION = "inactive"
        const val WIDGET_KEY_ITEM_RUNNING_JOB = "running_job"
        const val WIDGET_KEY_ITEM_JOB_STATUS = "job_status"
        const val WIDGET_KEY_ITEM_RUNNING_DISTANCE = "distance"
        const val WIDGET_KEY_ITEM_TOLL_TAX = "total_toll_cost"
        const val WIDGET_KEY_ITEM_JOB_ID = "job_id"
        const val WIDGET_KEY_ITEM_JOB_SCHEDULE = "job_schedule"
        const val WIDGET_KEY_ITEM_GEOFENCE_NAME = "geofence_name"
        const val WIDGET_KEY_ITEM_TOTAL_STUDENT = "total"
        const val WIDGET_KEY_ITEM_TOTAL_PRESENT_STUDENT = "total_present_student"
        const val WIDGET_KEY_ITEM_TOTAL_ABSENT_STUDENT = "total_absent_student"
        const val WIDGET_KEY_ITEM_TRIP_DATA = "trip_data"

        const val WIDGET_KEY_ITEM_TODAY_WORK_HOUR = "today_workhour"
        const val WIDGET_KEY_ITEM_TOTAL_WORK_HOUR = "total_workhour"
        /**
         * Port status strings, compared after lower-casing with the English locale.
         */
        const val PORT_STATUS_ON = "on"
        const val PORT_STATUS_OFF = "off"
        const val PORT_STATUS_NOT_ATTACH = "na"

        const val WIDGET_EXTERNAL_BATTERY = "external_power"
        const val WIDGET_INTERNAL_BATTERY_2 = "Internal_Battery_2"

        /**
         * Compared against Widgets.widgetId, not against keyItem or category ids, so sharing
         * values with the eye sensor category ids causes no overlap.
         */
        const val WIDGET_FUEL_TANK_CAPACITY_ID = 111
        const val WIDGET_FUEL_CONSUMED_ID = 112

        /**
         * Key items of the three tanker doors.
         */
        const val WIDGET_TANKER_DOOR1 = "door1"
        const val WIDGET_TANKER_DOOR2 = "door2"
        const val WIDGET_TANKER_DOOR3 = "door3"

        /**
         * widgetId of the entry whose value is shown as today's trip figure on the vehicle trip
         * card.
         */
        const val WIDGET_TODAY_TRIP_INFO_ID = 275
        const val WIDGET_TRAILER_ID = "trailer_id"
        const val WIDGET_TRAILER_NAME = "trailer_name"
        const val WIDGET_TRAILER_IMAGE_PATH = "trailer_image_path"
        const val WIDGET_TRAILER_IMAGE_FULL_PATH = "trailer_image_full_path"
        const val WIDGET_TRAILER_IMAGE_NAME = "trailer_image_name"
        const val WIDGET_TRAILER_DOCUMENTS = "trailer_document"
        const val WIDGET_AC_LABEL = "ac"
        const val WIDGET_HEALTH_MONITOR_LABEL = "health_monitor"
        const val WIDGET_HUMIDITY_LEVEL = "humidity_level"
        const val WIDGET_FIRST_IGNITION = "first_ign"
        const val WIDGET_LAST_IGNITION = "last_ign_off"
    }
}
