/*
 * Holds the app-wide state for a vehicle tracking app and sets up the process when it starts.
 * attachBaseContext runs first and applies the saved language. onCreate then publishes the
 * singleton instance, starts the Maps SDK, fills the drawer maps, turns on crash collection and
 * applies the saved theme. After that, screens use the instance to store and read filter lists,
 * maintenance and tire-brand lists, rename labels, the activity list and one popup window. The
 * drawer maps pair string IDs with tag names in insertion order.
 */
package welratec.trakzee.extra

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welratec.report.detail.extra.BaseReportConstants
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone
import welratec.trakzee.roomdatabase.AppDatabase
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.RenameLabelModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.models.VehicleData
import welratec.trakzee.widget.PopUpWindow
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems as ReportFilterItems

/**
 * Open so subclasses can extend it; it is the single Application object the platform creates for
 * the process.
 */
open class VTSApplication : Application() {
    /**
     * Null until initPIP runs. It is then built from the first activity passed in and kept for the
     * life of the process.
     */
    var popUpWindow: PopUpWindow? = null

    /**
     * Replaced as a whole by setFilterData. getFilterCheckedList sets every flag in it back to
     * true before returning the same list object.
     */
    var alFilterData = ArrayList<FilterItems>()

    /**
     * Keyed by Int, with a list of report filter items for each key. Nothing in this class reads
     * or writes it.
     */
    var htFilter: Hashtable<Int, ArrayList<ReportFilterItems>> = Hashtable()

    /**
     * Stored and returned by reference, so a caller that changes the returned list changes the
     * stored one.
     */
    private var alMaintenanceData = ArrayList<SpinnerItem>()

    private var alTireBrandFilterData = ArrayList<TireBrandFilterItem>()

    /**
     * Grows with each setActivity call, and nothing here removes entries. The list keeps strong
     * references to every activity added, and adding the same activity twice stores it twice.
     */
    private var activityList = ArrayList<FragmentActivity>()

    /**
     * A LinkedHashMap so drawer order follows insertion order. Putting a key that is already
     * present keeps its first position and only replaces the value.
     */
    var reportsDrawerData = LinkedHashMap<String, String>()
        private set
    private var chartDrawerData = LinkedHashMap<String, String>()
    /**
     * The JvmName is needed because the default getter name, getChartsDrawerData, would clash on
     * the JVM with the function of that name at the end of the class.
     */
    @get:JvmName("chartsDrawerDataValue")
    val chartsDrawerData: LinkedHashMap<String, String> get() = chartDrawerData
    var settingsDrawerData = LinkedHashMap<String, String>()
        private set


    /**
     * Runs in the constructor, before attachBaseContext and onCreate. It lets AppCompat inflate
     * vector drawables from resources.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    companion object {
        /**
         * lateinit: calling getInstance before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mInstance: VTSApplication

        /**
         * The lock covers only this read. The assignment in onCreate does not take it.
         */
        @Synchronized
        fun getInstance(): VTSApplication {
            return mInstance
        }

        /** Property form of getInstance(), as callers write it. */
        @get:JvmName("instanceValue")
        val instance: VTSApplication get() = getInstance()
        /**
         * Shared across the process through the companion object. Hashtable synchronizes each
         * single call, but not a sequence of calls.
         */
        var htLanguageWiseName = Hashtable<String, Hashtable<String, String>>()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the other startup steps so that any code they reach can already call
        // getInstance.
        mInstance = this
        // Requests the latest Maps renderer. The callback is empty, so the renderer that is
        // actually chosen is not acted on.
        MapsInitializer.initialize(
            applicationContext, MapsInitializer.Renderer.LATEST, object : OnMapsSdkInitializedCallback {
                override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
                }
            }
        )
        // Must run before any screen reads the drawer maps, since it replaces the report and
        // settings maps.
        initScreenIds()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Runs last in onCreate so the night mode follows the saved session setting from the first
        // activity on.
        updateSystemTheme()
    }

    /**
     * Every company and vehicle in alFilterData is first marked selected. For example, two
     * companies with three vehicles each and some flags false come back with all eight flags true.
     */
    fun getFilterCheckedList(): ArrayList<FilterItems> {
        resetFilterData()
        return alFilterData
    }

    /**
     * Builds a fresh table from name to value and replaces BaseReportConstants.htRenameLabels with
     * it. When two items share a name, the later one wins, and an empty list leaves an empty
     * table. A null name or value would throw, because Hashtable rejects nulls.
     */
    fun setLabels(alLabel: ArrayList<RenameLabelModel>) {
        val htLabel = Hashtable<String, String>()
        for (item in alLabel) {
            htLabel[item.name] = item.value
        }
        BaseReportConstants.htRenameLabels = htLabel
    }

    fun setMaintenanceData(alMaintenanceData: ArrayList<SpinnerItem>) {
        this.alMaintenanceData = alMaintenanceData
    }

    fun getAlMaintenanceData(): ArrayList<SpinnerItem> {
        return alMaintenanceData
    }


    fun setTireBrandData(alTireBrandFilterData: ArrayList<TireBrandFilterItem>) {
        this.alTireBrandFilterData = alTireBrandFilterData
    }

    fun getTireBrandData(): ArrayList<TireBrandFilterItem> {
        return alTireBrandFilterData
    }

    /**
     * Runs before onCreate, so SessionHelper gets the raw context passed in here. The new
     * Configuration overrides only the locale, built from the stored language tag, and the wrapped
     * context is what the application is attached to.
     */
    override fun attachBaseContext(context: Context) {
        val config = Configuration().apply {
            setLocale(Locale.forLanguageTag(SessionHelper.getInstance(context).appLanguage))
        }
        super.attachBaseContext(context.createConfigurationContext(config))
        // Called after super.attachBaseContext, because SplitCompat needs the base context to be
        // attached first.
        SplitCompat.install(this@VTSApplication)
    }

    /**
     * Public so a screen can re-apply the theme after the dark-mode setting changes. Changing the
     * default night mode can recreate running AppCompat activities.
     */
    fun updateSystemTheme() {
        if (SessionHelper.getInstance(this).isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Recreates the report and settings maps but reuses the existing chart map. Keys are compared
     * as exact strings, so "0000" and "008800" differ from "0" and "8800".
     */
    private fun initScreenIds() {
        reportsDrawerData = LinkedHashMap()
        settingsDrawerData = LinkedHashMap()
        reportsDrawerData = LinkedHashMap()
        // The comparison ignores case. Only the first branch changes Constants.PROJECT_DEFAULT,
        // and only the second fills the chart and settings maps.
        if ("trakzee".equals("vor", true)) {
            Constants.PROJECT_DEFAULT = 47
            reportsDrawerData["1228"] = "TravelTag"
            reportsDrawerData["1217"] = "StoppageTag"
            reportsDrawerData["2737"] = "rentOverviewTag"
            reportsDrawerData["2738"] = "rentTag"
            reportsDrawerData["2741"] = "vehicleUtilizationTag"
        } else {
            reportsDrawerData["2326"] = "ALertTag"
            reportsDrawerData["1228"] = "TravelTag"
            reportsDrawerData["1374"] = "TripTag"
            reportsDrawerData["3287"] = "FuelTripTag"
            reportsDrawerData["1217"] = "StoppageTag"
            reportsDrawerData["1611"] = "TemperatureTag"
            reportsDrawerData["1246"] = "IdleTag"
            reportsDrawerData["2891"] = "EfficiencyTag"
            reportsDrawerData["1328"] = "InactiveTag"
            reportsDrawerData["1285"] = "DigitalPortTag"
            reportsDrawerData["1288"] = "SystemLogTag"
            reportsDrawerData["1865"] = "RPMTag"
            reportsDrawerData["1864"] = "RPMStatusTag"
            reportsDrawerData["2316"] = "PoiTag"
            reportsDrawerData["2317"] = "GeofenceReportTag"
            reportsDrawerData["1259"] = "SpeedVsDistanceTag"
            reportsDrawerData["1785"] = "RFIDTag"
            reportsDrawerData["2205"] = "RagScoreTag"
            reportsDrawerData["1443"] = "FuelStatusTag"
            reportsDrawerData["1970"] = "FuelUsageTag"
            reportsDrawerData["2459"] = "CreditReportTag"
            reportsDrawerData["2450"] = "DebitReportTag"
            reportsDrawerData["2671"] = "TireEventReportTag"
            reportsDrawerData["1760"] = "TireStatusReportTag"
            reportsDrawerData["1427"] = "IgnitionReportTag"
            reportsDrawerData["1429"] = "AcReportTag"
            reportsDrawerData["1361"] = "AcMisusedReportTag"
            reportsDrawerData["1397"] = "AnalogDataReportTag"
            reportsDrawerData["2329"] = "DriverAlertReportTag"
            reportsDrawerData["1244"] = "SmsEmailReportTag"
            reportsDrawerData["1447"] = "FuelEventReportTag"
            reportsDrawerData["2576"] = "EventWiseFuelUsageReportTag"
            reportsDrawerData["2678"] = "EngineTemperatureReportTag"
            reportsDrawerData["2680"] = "AlternatorVoltageReportTag"
            reportsDrawerData["2811"] = "ecoDrivingSummaryTag"
            reportsDrawerData["2831"] = "adasReportTag"
            reportsDrawerData["2927"] = "vehicleTireTag"
            reportsDrawerData["3455"] = "FuelConsumptionSummaryTag"
            reportsDrawerData["2903"] = "FuelFillDrainSummaryTag"
            reportsDrawerData["3471"] = "WorkHourVsFuelMileage"
            reportsDrawerData["3030"] = "ExpenseSummaryTag"
            reportsDrawerData["3031"] = "VehicleCostSummaryTag"
            reportsDrawerData["3213"] = "SubTypeTag"
            reportsDrawerData["0000"] = "expiryObjectTag"
            reportsDrawerData["3230"] = "violationSummaryReportTag"
            reportsDrawerData["3229"] = "elockStatusSummaryReportTag"
            reportsDrawerData["3026"] = "reminderStatusReport"
            reportsDrawerData["3232"] = "lockUnlockTag"
            reportsDrawerData["2818"] = "Payment"
            //ADAS DMS
            reportsDrawerData["3363"] = "object_adas_dms_tag"
            reportsDrawerData["3366"] = "driver_adas_dms_tag"
            reportsDrawerData["2670"] = "alert_status"

            reportsDrawerData["3465"] = "toll_information"
            reportsDrawerData["3096"] = "TireStatusSummary"
            reportsDrawerData["3036"] = "fuel_economy_summery"
            reportsDrawerData["3459"] = "fuel_abnormal_summery"
            reportsDrawerData["2883"] = "utilization_summary"
            reportsDrawerData["3150"] = "work_hour_summary"
            reportsDrawerData["1936"] = "day_wise_distance_summary"
            reportsDrawerData["3453"] = "day_wise_work_hour_summary"
            reportsDrawerData["2655"] = "overspeed_summary_summary"

            reportsDrawerData["1613"] = "temperature_status"
            reportsDrawerData["3291"] = "temperature_daily_summary"
            reportsDrawerData["2966"] = "job_summary"
            reportsDrawerData["3699"] = "job_temperature_summary"
            reportsDrawerData["2971"] = "today_job_summary"
            reportsDrawerData["2958"] = "object_job_summary"
            reportsDrawerData["3307"] = "job_fuel_summary"
            reportsDrawerData["2969"] = "driver_job_summary"
            reportsDrawerData["2998"] = "tire_pressure_summary"

            reportsDrawerData["2686"] = "FenceInsideTravelTag"
            reportsDrawerData["2689"] = "FenceOutsideTravelTag"
            reportsDrawerData["2983"] = "GeofenceToGeoFenceTag"
            reportsDrawerData["1432"] = "geofencesummeryTag"
            reportsDrawerData["3009"] = "baselocationsummeryTag"
            reportsDrawerData["1230"] = "addresswisesummeryTag"
            reportsDrawerData["2749"] = "geofencetripsummeryTag"
            reportsDrawerData["2394"] = "immobilizesummeryTag"
            reportsDrawerData["3025"] = "acknowledgementhistoryTag"
            reportsDrawerData["2940"] = "maintenance_historytag"
            reportsDrawerData["3412"] = "digital_port_fuel_summarytag"
            reportsDrawerData["3700"] = "fuel_dashboard"
            // Chart entries go into chartDrawerData, which is exposed both through
            // chartsDrawerData and through getChartsDrawerData.
            chartDrawerData["3513"] = "tire_chart"
            chartDrawerData["3547"] = "load_sensor_chart"

            reportsDrawerData["3465"] = "toll_information"
            reportsDrawerData["3036"] = "fuel_economy_summery"
            reportsDrawerData["3459"] = "fuel_abnormal_summery"
            reportsDrawerData["3520"] = "fuel_expense_summery"

            reportsDrawerData["3508"] = "battery_temperature_tag"
            reportsDrawerData["3506"] = "TripEvSummaryData"
            reportsDrawerData["3512"] = "objectChargingPatternData"
            reportsDrawerData["3514"] = "batteryChargeDischargeData"
            reportsDrawerData["3516"] = "batteryFaultSummaryData"
            reportsDrawerData["3463"] = "evParameterStatus"
            reportsDrawerData["3539"] = "loadingUnloadingSummary"
            reportsDrawerData["3544"] = "sendCommandReport"
            reportsDrawerData["3236"] = "todaysJobSummaryTag"
            reportsDrawerData["3263"] = "job_summary"
            reportsDrawerData["3240"] = "objectSummaryData"
            // For these entries the tag value is the same text as the key.
            reportsDrawerData["1998"] = "1998"
            reportsDrawerData["1985"] = "1985"
            reportsDrawerData["1996"] = "1996"
            reportsDrawerData["2002"] = "2002"
            reportsDrawerData["1986"] = "1986"
            reportsDrawerData["3786"] = "3786"


            // Settings drawer entries, read in insertion order like the report entries.
            settingsDrawerData["2436"] = "Recharge"
            settingsDrawerData["2436"] = "Recharge"
            settingsDrawerData["2253"] = "addObjectTag"
            settingsDrawerData["3194"] = "GeoFenceTag"
            settingsDrawerData["3193"] = "AddPoiTag"
            settingsDrawerData["2258"] = "AddAlertTag"
            settingsDrawerData["3023"] = "addExpenseTag"
            settingsDrawerData["2745"] = "addScheduleCommandTag"
            settingsDrawerData["008800"] = "parkingTag"
            settingsDrawerData["001110"] = "maintenanceDetailTag"
            settingsDrawerData["2910"] = "announcementDetailTag"
            settingsDrawerData["3021"] = "reminderOverviewTag"
        }
    }

    /**
     * Changes the default time zone for the whole process, so every later date formatting that
     * uses the default zone follows it. TimeZone.getTimeZone falls back to GMT for an ID it does
     * not recognize.
     */
    fun setUserTimeZone() {
        TimeZone.setDefault(
            TimeZone.getTimeZone(
                SessionHelper.getInstance(getInstance()).userTimeZone
            )
        )
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes are visible here.
     */
    fun setFilterData(alFilterData: ArrayList<FilterItems>) {
        this.alFilterData = alFilterData
    }

    /**
     * Walks every company and every vehicle of each company and sets both flags to true. An empty
     * list is left unchanged.
     */
    private fun resetFilterData() {
        for (items in alFilterData) {
            items.company = true
            for (data in items.vehicleData) {
                data.vehicle = true
            }
        }
    }

    /**
     * Only the first call creates the window. Later calls with other activities are ignored, and
     * the window stays tied to the first activity's context.
     */
    fun initPIP(context: FragmentActivity) {
        if (popUpWindow == null) popUpWindow =
            PopUpWindow(context)
    }

    fun setActivity(activity: FragmentActivity) {
        activityList.add(activity)
    }

    /**
     * Reads the selected provider from a SessionHelper built on this application on each call.
     */
    fun getMapProvider(): MapProvider {
        return SessionHelper(this).selectedMapProvider
    }

    /**
     * Returns the live list, so callers see and can change the stored activities.
     */
    fun getActivity(): ArrayList<FragmentActivity> {
        return activityList
    }

    // Property forms of getMapProvider() and getActivity(), as callers write them.
    @get:JvmName("mapProviderValue")
    val mapProvider: MapProvider get() = getMapProvider()

    /**
     * The JvmName avoids a JVM signature clash with getActivity() above.
     */
    @get:JvmName("activityValue")
    val activity: ArrayList<FragmentActivity> get() = getActivity()

    /** The database ApiLogUtility writes the API call log to. */
    val apiLogDatabase: AppDatabase get() = AppDatabase.getDatabase(this)

    /**
     * Returns the same map object as chartsDrawerData.
     */
    fun getChartsDrawerData() = chartDrawerData

}
