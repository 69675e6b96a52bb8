/*
 * Builds a configurable dashboard from a saved widget layout stored as JSON in
 * helper.dashboardWidgetData, which decides which widget views go on dashboardPanel, in what
 * order, and which view-model request fills each one. Every widget view is held in a field.
 * setWidgetArrangement pairs each widget id with that field and a loader lambda. The observers in
 * setDashboardApiObserver push each LiveData result into whatever instance the field holds when
 * the result arrives. Per-widget date filters live in Constants.widgetDateFilterHash and
 * alWidgetDateFilter, and picking a range re-requests just that widget. A timer re-requests fleet
 * status every thirty seconds, while swipe refresh, the widget editor and the company filter
 * rebuild and reload the whole panel.
 */
package welratec.trakzee.fragment.dashboard

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import java.util.ArrayList
import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetRightsItem
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.TollTaxWidget
import welratec.trakzee.widget.TrailerAllocationWidget
import welratec.trakzee.widget.WorkEfficiencyWidget
import welratec.trakzee.widget.dashboard.ActiveElockWidget
import welratec.trakzee.widget.dashboard.AdasDmsEventDistributionWidget
import welratec.trakzee.widget.dashboard.AdasEventWidget
import welratec.trakzee.widget.dashboard.AlertDashboardWidget
import welratec.trakzee.widget.dashboard.AverageDriveTimeWidget
import welratec.trakzee.widget.dashboard.CostDistributionWidget
import welratec.trakzee.widget.dashboard.DistanceClassificationWidget
import welratec.trakzee.widget.dashboard.DriverBehaviourWidget
import welratec.trakzee.widget.dashboard.ElockBatteryStatusWidget
import welratec.trakzee.widget.dashboard.ElockViolationWidget
import welratec.trakzee.widget.dashboard.FleetFuelWidget
import welratec.trakzee.widget.dashboard.FleetIdleWidget
import welratec.trakzee.widget.dashboard.FleetStatusWidget
import welratec.trakzee.widget.dashboard.FleetUsageWidget
import welratec.trakzee.widget.dashboard.FuelPriceWidget
import welratec.trakzee.widget.dashboard.FuelVsDistanceWidget
import welratec.trakzee.widget.dashboard.HorizontalBarChartWidget
import welratec.trakzee.widget.dashboard.InactiveDevicesWidgets
import welratec.trakzee.widget.dashboard.JobInformationWidget
import welratec.trakzee.widget.dashboard.JobStatusWidget
import welratec.trakzee.widget.dashboard.JobWithMostMissedPointsWidgets
import welratec.trakzee.widget.dashboard.LoadInTransitWidget
import welratec.trakzee.widget.dashboard.LogWidget
import welratec.trakzee.widget.dashboard.MoreDashboardAlertWidgets
import welratec.trakzee.widget.dashboard.ObjectAlertCountWidget
import welratec.trakzee.widget.dashboard.ObjectLoadWidget
import welratec.trakzee.widget.dashboard.ParentLoginStatusWidget
import welratec.trakzee.widget.dashboard.ReminderDashboardWidget
import welratec.trakzee.widget.dashboard.RunningTripStatusWidget
import welratec.trakzee.widget.dashboard.SOCWidget
import welratec.trakzee.widget.dashboard.StatusWidget
import welratec.trakzee.widget.dashboard.UnwantedFleetUsageWidget
import welratec.trakzee.widget.dashboard.UsageWidget
import welratec.trakzee.widget.dashboard.VehicleHaltAreaWidget
import welratec.trakzee.widget.dashboard.VehicleRuntimeWidget
import welratec.trakzee.widget.dashboard.VehicleStatusAndAttendanceWidget
import welratec.trakzee.widget.dashboard.feedback.DashboardFeedback
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import java.util.Calendar
import welratec.trakzee.extra.Constants
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import welratec.trakzee.base.BaseDashboardGraphWidget
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.AnnouncementsActivity
import welratec.trakzee.main.DashboardWidgetEditActivity
import welratec.trakzee.R
import welratec.trakzee.base.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter

/**
 * Implements three callback interfaces: the report filter dialog, OpenFilterSelectionCallback for
 * the widgets' date buttons, and the vehicle running status filter. The two onFilterApply
 * overloads are told apart only by their parameter lists: three strings for company, branch and
 * vehicle, and four strings for town, zone, ward and status.
 */
class DashboardFragment :
    BaseFragment<FragmentDashboardCustomizeBinding>(FragmentDashboardCustomizeBinding::inflate),
    FilterDialog.FilterClickIntegration,
    OpenFilterSelectionCallback,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration {
    /**
     * Each widget field is lateinit and first assigned in populateUI, before anything reads it.
     * refreshWidget later swaps in a new instance for every widget field except
     * statusDashboardWidget. The observers read the field at the moment a result arrives, so
     * results always go to the current instance rather than to one captured earlier.
     */
    private lateinit var activeElockStatusWidget: ActiveElockWidget
    private lateinit var adasDmsEventDistributionWidget: AdasDmsEventDistributionWidget
    private lateinit var adasEventWidget: AdasEventWidget
    private lateinit var alertDashboardWidget: AlertDashboardWidget
    private lateinit var applicationUsageWidget: UsageWidget
    private lateinit var attendanceWidget: VehicleStatusAndAttendanceWidget
    private lateinit var averageDriveTimeWidget: AverageDriveTimeWidget
    private lateinit var batteryTemperatureWidget: StatusWidget
    private lateinit var checkPointStatusWidget: JobStatusWidget
    private lateinit var costDistributionWidget: CostDistributionWidget
    /**
     * dataFrequencyWidget, emailLogWidget, faultyDeviceWidget, fleetWorkLoadWidget, smsLogWidget,
     * tripVsTimeWidget and violationLogWidget all share LogWidget. Their observers tell them apart
     * by the widgetType passed to setData: 36, 33, 31, 15, 32, Constants.TRIP_VS_TIME_WIDGET_ID
     * and 34.
     */
    private lateinit var dataFrequencyWidget: LogWidget
    private lateinit var deviceVsProjectWidgets: InactiveDevicesWidgets
    private lateinit var distanceClassificationWidget: DistanceClassificationWidget
    /**
     * dmsEventWidget and adasEventWidget are both AdasEventWidget instances. They differ only in
     * the id each observer passes to setData (122 or 121) and the matching key in
     * setWidgetArrangement.
     */
    private lateinit var dmsEventWidget: AdasEventWidget
    private lateinit var driverBehaviourWidget: DriverBehaviourWidget
    private lateinit var elockBatteryStatusWidget: ElockBatteryStatusWidget
    private lateinit var elockViolationWidget: ElockViolationWidget
    private lateinit var emailLogWidget: LogWidget
    private lateinit var emergencyTripWidget: ObjectLoadWidget
    private lateinit var faultyDeviceWidget: LogWidget
    /**
     * Built anew in every onResume, which runs before the user can press any button. The btnFilter
     * click handler therefore finds it assigned, and its company, branch and vehicle selection
     * comes from the view model at that time.
     */
    private lateinit var filterDialog: FilterDialog
    private lateinit var filterDialogVehicleRunningStatus: FilterDialogVehicleRunningStatusWidget
    private lateinit var fixedExpenseWidget: UsageWidget
    private lateinit var fleetBatteryStatusWidgetData: HorizontalBarChartWidget
    private lateinit var fleetFuelWidget: FleetFuelWidget
    private lateinit var fleetIdleDashboardWidget: FleetIdleWidget
    private lateinit var fleetUsageDashboardWidget: FleetUsageWidget
    private lateinit var fleetWorkLoadWidget: LogWidget
    private lateinit var fuelPriceWidget: FuelPriceWidget
    private lateinit var fuelVsDistanceWidget: FuelVsDistanceWidget
    private lateinit var inactiveDevicesWidgets: InactiveDevicesWidgets
    private lateinit var jobInformationWidget: JobInformationWidget
    private lateinit var jobStartingStatusWidget: JobStatusWidget
    /**
     * Three JobStatusWidget fields share one type: jobStatusWidget (id 115),
     * jobStartingStatusWidget (503) and checkPointStatusWidget (119). Only the checkpoint observer
     * passes the extra true argument to setData.
     */
    private lateinit var jobStatusWidget: JobStatusWidget
    private lateinit var jobWithMostAlertsWidgets: JobWithMostMissedPointsWidgets
    /**
     * Three JobWithMostMissedPointsWidgets fields share one type. Only
     * progressOfJobsMissedPointsWidgets is built with the fragment as its second argument, in both
     * populateUI and refreshWidget.
     */
    private lateinit var jobWithMostMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var loadInTransitWidget: LoadInTransitWidget
    private lateinit var mAlertCountWidget: ObjectAlertCountWidget
    /**
     * The view models are lateinit, so they must be assigned before any widget or observer that
     * uses them runs.
     *
   * Must be initialised before onResume runs, or reading its ids throws.
   *
     * Must be assigned before setDashboardApiObserver runs, because that method dereferences it on
     * its first observe call.
     */
    private lateinit var mDashboardViewModel: DashboardViewModel
    /**
     * Obtained from the activity's ViewModelProvider, so it is scoped to the host activity. The
     * dashboard and timer view models below are scoped to this fragment instead.
     */
    private lateinit var mMainViewModel: MainViewModel
    /**
     * Its mElapsedTime LiveData is both written and observed by this fragment. Swipe refresh and
     * the company filter write a non-null value to force an immediate fleet status check. The
     * observer in updateFleetStatusWidgetData writes null back after handling each value.
     */
    private lateinit var mTimerViewModel: TimerViewModel
    private lateinit var modelWiseDeviceWidget: MoreDashboardAlertWidgets
    private lateinit var moreDriverAlertWidget: MoreDashboardAlertWidgets
    private lateinit var moreVehicleAlertWidget: MoreDashboardAlertWidgets
    private lateinit var objectModeWidget: MoreDashboardAlertWidgets
    private lateinit var objectTypeWidget: MoreDashboardAlertWidgets
    private lateinit var objectWithLeastLoadWidget: HorizontalBarChartWidget
    private lateinit var objectWithMaxLoadWidget: HorizontalBarChartWidget
    private lateinit var overWeightObjectWidget: ObjectLoadWidget
    private lateinit var parentLoginStatusWidget: ParentLoginStatusWidget
    private lateinit var pickupPointStatusWidget: StatusWidget
    private lateinit var progressOfJobsMissedPointsWidgets: JobWithMostMissedPointsWidgets
    /**
     * Wall-clock time in milliseconds of the last accepted swipe refresh. Because it starts at 0,
     * the first swipe always passes the 30_000 ms gate: any current time minus 0 is far above it.
     */
    private var refreshTime: Long = 0
    private lateinit var reminderDashboardWidget: ReminderDashboardWidget
    private lateinit var runningTripStatusWidget: RunningTripStatusWidget
    private lateinit var scheduleReportStatusWidget: UsageWidget
    /**
     * Zero means no widget has been picked yet. This id tells the shared filter dialogs which
     * widget the chosen filter result belongs to.
     *
     * Id of the widget whose date filter is being edited. It must be set before
     * mDateDialogFilterLauncher is launched, because the result callback uses it as the lookup key
     * and the dispatch value. It starts at 0.
     */
    private var selectedWidgetId: Int = 0
    private lateinit var smsLogWidget: LogWidget
    private lateinit var socWidget: SOCWidget
    private lateinit var speedVsDistanceWidgetData: HorizontalBarChartWidget
    private lateinit var stateOfHealthWidget: StatusWidget
    private lateinit var statusDashboardWidget: FleetStatusWidget
    private lateinit var tollTaxWidget: TollTaxWidget
    private lateinit var topFiveFaultInBatteryWidgetData: HorizontalBarChartWidget
    private lateinit var trailerAllocationWidget: TrailerAllocationWidget
    private lateinit var tripVsTimeWidget: LogWidget
    private lateinit var underWeightObjectWidget: ObjectLoadWidget
    private lateinit var unplannedTripWidget: ObjectLoadWidget
    private lateinit var unwantedFleetUsageWidgets: UnwantedFleetUsageWidget
    private lateinit var variableExpenseWidget: UsageWidget
    private lateinit var vehicleHaltAreaWidget: VehicleHaltAreaWidget
    private lateinit var vehicleRunningStatusWidget: VehicleRuntimeWidget
    private lateinit var vehicleStatusWidget: VehicleStatusAndAttendanceWidget
    private lateinit var violationLogWidget: LogWidget
    private lateinit var webMobileUsageWidget: UsageWidget
    private lateinit var workEfficiencyWidget: WorkEfficiencyWidget
    /**
     * Per-widget date filter entries, loaded from helper.widgetDateFilter in populateUI and again
     * on an accepted swipe refresh. setWidgetArrangement seeds the hash from this list by
     * widgetId. The date dialog callback writes the edited entry back into the slot with the same
     * widgetId.
     */
    private var alWidgetDateFilter: ArrayList<WidgetRightsItem.WidgetDateFilter> = arrayListOf()
    /**
     * This flag starts as true, so repeated requests are allowed by default. Clearing it should
     * stop the next repeat without tearing down the widgets.
     *
     * Only the fleet status observer sets this back to true. Anything that reads it to decide
     * whether to repeat the request waits for a fleet status result of either kind, success or
     * error, before repeating.
     */
    private var isRepeatApiCall = true

    /**
     * Handles the result from DashboardWidgetEditActivity. Only RESULT_OK is acted on, so a
     * cancelled editor leaves the panel as it is. The boolean "isReloadWidget" extra defaults to
     * false when absent and is passed straight to reloadWidgets, which redraws only when it is
     * true.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                reloadWidgets(data.getBooleanExtra("isReloadWidget", false))
            }
        }
    // Applies the picked date range to the selected widget and reloads its data.
    private val mDateDialogFilterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // A missing "from" or "to" extra falls back to the current time. calFrom and calTo
                // are overwritten in place, and openDateFilterSelection later sends this same pair
                // back to the dialog, whichever widget is opened next. The dialog therefore starts
                // from the last range picked for any widget.
                calFrom.timeInMillis = result.data!!.getLongExtra(
                    "from",
                    Calendar.getInstance().timeInMillis,
                )
                calTo.timeInMillis = result.data!!.getLongExtra(
                    "to",
                    Calendar.getInstance().timeInMillis,
                )
                // A missing "datePosition" defaults to 1, which getSelectedDayName maps to the
                // today label and getSelectDayCalendar maps to the "today" range.
                val datePosition = result.data!!.getIntExtra("datePosition", 1)
                // The !! needs an entry under selectedWidgetId. setWidgetArrangement creates one
                // with getOrPut for every widget it places, and openDateFilterSelection reads the
                // same key before launching. The entry is changed in place, so every holder of
                // this object sees the new position and range without re-inserting it.
                val objectWidgetDateFilter = Constants.widgetDateFilterHash[selectedWidgetId]!!
                objectWidgetDateFilter.defaultDateFilter = datePosition
                objectWidgetDateFilter.startDateTime = calFrom.timeInMillis
                objectWidgetDateFilter.endDateTime = calTo.timeInMillis

                // Dispatches on the edited widget. Each branch re-requests only that widget's
                // data, using the stored position and the new range, then shows its spinner,
                // rewrites its date label and, in most branches, logs an analytics event. An id
                // with no branch here keeps its updated entry but sends no request until the next
                // full reload.
                when (selectedWidgetId) {
                    36 -> {
                        // defaultDateFilter was set to datePosition just above, so the label text
                        // and the logged value come from the same position. For example, position
                        // 7 gives the last_7_days string in both. The third argument reports
                        // whether the entry's dateFilter is non-empty.
                        mDashboardViewModel.getDataFrequencyDataData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        dataFrequencyWidget.showLoading()
                        dataFrequencyWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_data_frequency",
                            getSelectedDayName(datePosition)
                        )
                    }

                    103 -> {
                        mDashboardViewModel.getFuelPriceWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        fuelPriceWidget.showLoading()
                        fuelPriceWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        // Fuel price also passes the raw datePosition to updateGraphOrPagingView.
                        // Unlike most branches, it logs no analytics event.
                        fuelPriceWidget.updateGraphOrPagingView(datePosition)
                    }

                    40 -> {
                        // Variable expense (40), fixed expense (41) and cost distribution (42)
                        // share getDashboardExpenseWidgetData and differ only in the last
                        // argument: 0, 1 or 2. setWidgetArrangement uses the same id-to-argument
                        // pairing, so a reload and a date change send the same request for a given
                        // widget.
                        mDashboardViewModel.getDashboardExpenseWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo, 0
                        )
                        variableExpenseWidget.showLoading()
                        variableExpenseWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_variable_expense",
                            getSelectedDayName(datePosition)
                        )
                    }

                    // Ids defined in Constants match here the same way literal ids do.
                    // setWidgetArrangement and the setData calls in the observers use these same
                    // constants for these widgets, so all three places agree on the key.
                    Constants.UNPLANNED_TRIP_WIDGET_ID -> {
                        mDashboardViewModel.getUnplannedTripWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        unplannedTripWidget.showLoading()
                        unplannedTripWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_unplanned_trip",
                            getSelectedDayName(datePosition)
                        )
                    }

                    Constants.ATTENDANCE_WIDGET_ID -> {
                        mDashboardViewModel.getAttendanceWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        attendanceWidget.showLoading()
                        attendanceWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_attendance",
                            getSelectedDayName(datePosition)
                        )
                    }

                    Constants.EMERGENCY_TRIP_WIDGET_ID -> {
                        mDashboardViewModel.getEmergencyTripWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        emergencyTripWidget.showLoading()
                        emergencyTripWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_emergency_trip",
                            getSelectedDayName(datePosition)
                        )
                    }

                    17 -> {
                        // moreDriverAlertWidget and moreVehicleAlertWidget are both
                        // MoreDashboardAlertWidgets. Which one reloads depends only on id 17 or
                        // 18, and their observers pass those same ids to setData.
                        mDashboardViewModel.getMoreDriverAlertData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        moreDriverAlertWidget.showLoading()
                        moreDriverAlertWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_driver_with_more_alerts",
                            getSelectedDayName(datePosition)
                        )
                    }

                    18 -> {
                        mDashboardViewModel.getMoreVehicleAlertData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        moreVehicleAlertWidget.showLoading()
                        moreVehicleAlertWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_object_with_more_alerts",
                            getSelectedDayName(datePosition)
                        )
                    }

                    117 -> {
                        // Progress of jobs missed points (117) and today's job with most alerts
                        // (118) are separate instances of one widget type, each with its own
                        // request and its own LiveData observer.
                        mDashboardViewModel.getProgressOfJobsMissedPoint(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        progressOfJobsMissedPointsWidgets.showLoading()
                        progressOfJobsMissedPointsWidgets.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_progress_of_jobs_missed_point",
                            getSelectedDayName(datePosition)
                        )
                    }

                    118 -> {
                        mDashboardViewModel.getTodayJobWithMostAlertData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        jobWithMostAlertsWidgets.showLoading()
                        jobWithMostAlertsWidgets.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_today_job_with_most_alert",
                            getSelectedDayName(datePosition)
                        )
                    }

                    42 -> {
                        mDashboardViewModel.getDashboardExpenseWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo, 2
                        )
                        costDistributionWidget.showLoading()
                        costDistributionWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_cost_distribution",
                            getSelectedDayName(datePosition)
                        )
                    }

                    120 -> {
                        // Unwanted fleet usage sends the same three arguments here as in its
                        // setWidgetArrangement loader, so the only change is the range and the
                        // position just stored.
                        mDashboardViewModel.getUnwantedFleetUsageData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        unwantedFleetUsageWidgets.showLoading()
                        unwantedFleetUsageWidgets.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_unwanted_usage",
                            getSelectedDayName(datePosition)
                        )
                    }

                    16 -> {
                        mDashboardViewModel.getDistanceClassification(
                            objectWidgetDateFilter.defaultDateFilter, calFrom, calTo,
                        )
                        distanceClassificationWidget.showLoading()
                        distanceClassificationWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_distance_classification",
                            getSelectedDayName(datePosition)
                        )
                    }

                    28 -> {
                        // Driver behaviour re-requests with the stored position and the new range.
                        // Its observer passes the response to setData without a widget id.
                        mDashboardViewModel.getDriverBehaviorWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        driverBehaviourWidget.showLoading()
                        driverBehaviourWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_driving_behavior",
                            getSelectedDayName(datePosition)
                        )
                    }

                    89 -> {
                        mDashboardViewModel.getFuelVsDistanceWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        fuelVsDistanceWidget.showLoading()
                        fuelVsDistanceWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fuel_vs_distance",
                            getSelectedDayName(datePosition)
                        )
                    }

                    4 -> {
                        // Job information is id 4 here and in setWidgetArrangement. Its observer
                        // reads mJobInformationData.
                        mDashboardViewModel.getJobWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        jobInformationWidget.showLoading()
                        jobInformationWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_job_information",
                            getSelectedDayName(datePosition)
                        )
                    }

                    2 -> {
                        // Fleet usage (2) and fleet idle (3) each get their own request and
                        // spinner. The other widgets on the panel keep their current data while
                        // one is reloading.
                        mDashboardViewModel.getFleetUsagesWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        fleetUsageDashboardWidget.showLoading()
                        fleetUsageDashboardWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fleet_usage",
                            getSelectedDayName(datePosition)
                        )
                    }

                    3 -> {
                        mDashboardViewModel.getIdleWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        fleetIdleDashboardWidget.showLoading()
                        fleetIdleDashboardWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fleet_idle",
                            getSelectedDayName(datePosition)
                        )
                    }

                    // Fleet fuel is refetched for the new range whatever its defaultFilter value,
                    // then the date label is refreshed and the analytics event logged.
                    13 -> {
                        // defaultFilter is a separate selection from defaultDateFilter, and this
                        // date callback never changes it.
                        // Both the date position and defaultFilter are passed, so the request
                        // matches the filter that caused it to run.
                        mDashboardViewModel.getFuelWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            objectWidgetDateFilter.defaultFilter, calFrom, calTo
                        )
                        // The spinner is raised after the request is issued. The LiveData observer
                        // calls setData on the same field when the response arrives.
                        fleetFuelWidget.showLoading()
                        fleetFuelWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fleet_fuel",
                            getSelectedDayName(datePosition)
                        )
                    }

                    15 -> {
                        // Fleet work load re-requests here. Its observer calls setData with true
                        // before its id 15, unlike the other LogWidget observers, which name
                        // widgetType.
                        mDashboardViewModel.getFleetWorkLoadWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        fleetWorkLoadWidget.showLoading()
                        fleetWorkLoadWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fleet_workload",
                            getSelectedDayName(datePosition)
                        )
                    }

                    34 -> {
                        // The three log widgets for violation (34), SMS (32) and email (33) follow
                        // the same pattern. Each has its own view-model call and its own LogWidget
                        // instance.
                        mDashboardViewModel.getViolationLogData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        violationLogWidget.showLoading()
                        violationLogWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_violation_log",
                            getSelectedDayName(datePosition)
                        )
                    }

                    32 -> {
                        mDashboardViewModel.getSMSLogData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        smsLogWidget.showLoading()
                        smsLogWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_sms_log",
                            getSelectedDayName(datePosition)
                        )
                    }

                    33 -> {
                        mDashboardViewModel.getEmailLogData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        emailLogWidget.showLoading()
                        emailLogWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_email_log",
                            getSelectedDayName(datePosition)
                        )
                    }

                    41 -> {
                        mDashboardViewModel.getDashboardExpenseWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo, 1
                        )
                        fixedExpenseWidget.showLoading()
                        fixedExpenseWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_fixed_expense",
                            getSelectedDayName(datePosition)
                        )
                    }

                    Constants.OBJECT_WITH_MAX_LOAD_WIDGET_ID -> {
                        // Object with max load and object with least load use Constants ids as
                        // keys. Both are HorizontalBarChartWidget instances, and their observers
                        // pass the same constants to setData.
                        mDashboardViewModel.getObjectWithMaxLoad(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        objectWithMaxLoadWidget.showLoading()
                        objectWithMaxLoadWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_object_with_max_load",
                            getSelectedDayName(datePosition)
                        )
                    }

                    Constants.OBJECT_WITH_LEAST_LOAD_WIDGET_ID -> {
                        mDashboardViewModel.getObjectWithLeastLoad(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        objectWithLeastLoadWidget.showLoading()
                        objectWithLeastLoadWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_object_with_least_load",
                            getSelectedDayName(datePosition)
                        )
                    }

                    160 -> {
                        // Top five fault in battery is id 160 and speed vs distance is id 159.
                        // Both are HorizontalBarChartWidget instances built with the fragment as
                        // second argument, unlike fleetBatteryStatusWidgetData (158).
                        mDashboardViewModel.getTopFaultInBatteryData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        topFiveFaultInBatteryWidgetData.showLoading()
                        topFiveFaultInBatteryWidgetData.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_top_five_fault_in_battery_widget_id",
                            getSelectedDayName(datePosition)
                        )
                    }

                    159 -> {
                        mDashboardViewModel.getSpeedVsDistanceWidget(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        speedVsDistanceWidgetData.showLoading()
                        speedVsDistanceWidgetData.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_speed_vs_distance",
                            getSelectedDayName(datePosition)
                        )
                    }

                    130 -> {
                        // Vehicle running status and vehicle halt area take no date arguments, so
                        // the picked range is only stored in the entry. Neither branch rewrites
                        // the date label or logs an event.
                        mDashboardViewModel.getVehicleRunningStatusWidgetData()
                        vehicleRunningStatusWidget.showLoading()
                    }

                    131 -> {
                        mDashboardViewModel.getVehicleHaltAreaWidgetData()
                        vehicleHaltAreaWidget.showLoading()
                    }

                    132 -> {
                        // Toll tax reloads with the new range and rewrites its label, but logs no
                        // analytics event.
                        mDashboardViewModel.getTollTaxWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        tollTaxWidget.showLoading()
                        tollTaxWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                    }

                    119 -> {
                        // Checkpoint status re-requests with the new range. Its observer calls
                        // setData with an extra true flag.
                        mDashboardViewModel.getCheckpointStatus(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        checkPointStatusWidget.showLoading()
                        checkPointStatusWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_job_checkpoint_status",
                            getSelectedDayName(datePosition)
                        )
                    }

                    115 -> {
                        mDashboardViewModel.getJobStatusWidgetData(
                            objectWidgetDateFilter.defaultDateFilter,
                            calFrom, calTo
                        )
                        jobStatusWidget.showLoading()
                        jobStatusWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_job_status",
                            getSelectedDayName(datePosition)
                        )
                    }

                    503 -> {
                        // getJobStartingStatusWidgetData takes no range, so the new dates only
                        // change the stored entry and the label text. The event is still logged
                        // with the picked day name.
                        mDashboardViewModel.getJobStartingStatusWidgetData()
                        jobStartingStatusWidget.showLoading()
                        jobStartingStatusWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(
                                objectWidgetDateFilter.defaultDateFilter
                            ), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_job_starting_status",
                            getSelectedDayName(datePosition)
                        )
                    }

                    102 -> {
                        // E-lock violation reloads with the new range and label, but logs no
                        // analytics event.
                        mDashboardViewModel.getElockViolationWidgetData(
                            objectWidgetDateFilter.defaultDateFilter, calFrom, calTo
                        )
                        elockViolationWidget.showLoading()
                        elockViolationWidget.updateDateFilterValue(
                            selectedWidgetId,
                            getSelectedDayName(objectWidgetDateFilter.defaultDateFilter),
                            objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                    }

                    307 -> {
                        // This request alone also takes requireActivity(), the same fourth
                        // argument setWidgetArrangement passes for id 307.
                        mDashboardViewModel.getAdasDmsEventDistributionWidgetData(
                            objectWidgetDateFilter.defaultDateFilter, calFrom, calTo, requireActivity()
                        )
                        adasDmsEventDistributionWidget.showLoading()
                        adasDmsEventDistributionWidget.updateDateFilterValue(
                            selectedWidgetId, getSelectedDayName(objectWidgetDateFilter.defaultDateFilter), objectWidgetDateFilter.dateFilter.isNotEmpty()
                        )
                        logFirebaseAppFeaturesEvent(
                            "dashboard_adas_dms_event_distribution",
                            getSelectedDayName(datePosition)
                        )
                    }
                }
                // Searches alWidgetDateFilter for the slot whose widgetId matches the edited
                // entry, then stores the hash's object in that slot. This keeps the list in step
                // with the hash. alIndex starts at -1, and only a match changes it, so the store
                // below relies on the list already holding an entry for this widget.
                var pos = 0
                var alIndex = -1

                while (pos < alWidgetDateFilter.size) {
                    if (alWidgetDateFilter[pos].widgetId == (objectWidgetDateFilter.widgetId)) {
                        alIndex = pos
                        break
                    }
                    pos++
                }
                alWidgetDateFilter[alIndex] = objectWidgetDateFilter
            }
        }

    companion object {
        /**
         * Thirty-second period and zero start delay. They equal the two literals passed to
         * mTimerViewModel.startTimer in updateFleetStatusWidgetData.
         */
        private const val FLEET_STATUS_DATA_INTERVAL = 30000L // 30 seconds
        private const val INITIAL_DELAY_INTERVAL = 0L
    }



    /**
     * Clearing the hash first means every widget's date filter is rebuilt during this setup. Date
     * choices left in Constants.widgetDateFilterHash from an earlier view of the dashboard do not
     * carry over.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        Constants.widgetDateFilterHash.clear()
        // MainViewModel comes from the activity's ViewModelProvider, while DashboardViewModel and
        // TimerViewModel come from this fragment's. The dashboard view model, with its company,
        // branch and vehicle ids, lives as long as this fragment.
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mDashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)
        mTimerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

        // Every widget is built here before setDashboardApiObserver runs, because that method
        // starts with reloadWidgets(true), which reads these fields and adds them to the panel.
        // Widgets given this as second argument receive the fragment, which implements
        // OpenFilterSelectionCallback and the two filter interfaces.
        statusDashboardWidget =
            FleetStatusWidget(requireActivity())
        fleetUsageDashboardWidget =
            FleetUsageWidget(requireActivity(), this)
        fleetIdleDashboardWidget =
            FleetIdleWidget(requireActivity(), this)
        alertDashboardWidget =
            AlertDashboardWidget(requireActivity())
        reminderDashboardWidget =
            ReminderDashboardWidget(requireActivity())
        jobInformationWidget =
            JobInformationWidget(requireActivity(), this)
        fleetFuelWidget =
            FleetFuelWidget(requireActivity(), this)
        distanceClassificationWidget =
            DistanceClassificationWidget(requireActivity(), this)
        objectModeWidget =
            MoreDashboardAlertWidgets(requireActivity())
        moreVehicleAlertWidget =
            MoreDashboardAlertWidgets(requireActivity(), this)
        moreDriverAlertWidget =
            MoreDashboardAlertWidgets(requireActivity(), this)
        averageDriveTimeWidget =
            AverageDriveTimeWidget(requireActivity())
        driverBehaviourWidget =
            DriverBehaviourWidget(requireActivity(), this)
        smsLogWidget =
            LogWidget(requireActivity(), this)
        emailLogWidget =
            LogWidget(requireActivity(), this)
        violationLogWidget =
            LogWidget(requireActivity(), this)
        dataFrequencyWidget =
            LogWidget(requireActivity(), this)
        webMobileUsageWidget =
            UsageWidget(requireActivity(), this)
        inactiveDevicesWidgets =
            InactiveDevicesWidgets(requireActivity())

        deviceVsProjectWidgets =
            InactiveDevicesWidgets(requireActivity())
        objectTypeWidget =
            MoreDashboardAlertWidgets(requireActivity(), this)
        faultyDeviceWidget =
            LogWidget(requireActivity(), this)
        modelWiseDeviceWidget =
            MoreDashboardAlertWidgets(requireActivity(), this)
        applicationUsageWidget =
            UsageWidget(requireActivity(), this)
        scheduleReportStatusWidget =
            UsageWidget(requireActivity(), this)
        fleetWorkLoadWidget =
            LogWidget(requireActivity(), this)
        socWidget =
            SOCWidget(requireActivity())
        variableExpenseWidget =
            UsageWidget(requireActivity(), this)
        fixedExpenseWidget =
            UsageWidget(requireActivity(), this)
        costDistributionWidget =
            CostDistributionWidget(requireActivity(), this)
        fuelVsDistanceWidget =
            FuelVsDistanceWidget(requireActivity(), this)
        activeElockStatusWidget =
            ActiveElockWidget(requireActivity())
        elockBatteryStatusWidget =
            ElockBatteryStatusWidget(requireActivity())
        elockViolationWidget =
            ElockViolationWidget(requireActivity())
        workEfficiencyWidget =
            WorkEfficiencyWidget(requireActivity())
        adasEventWidget =
            AdasEventWidget(requireActivity())
        dmsEventWidget =
            AdasEventWidget(requireActivity())
        fuelPriceWidget =
            FuelPriceWidget(requireActivity(), this)
        tollTaxWidget =
            TollTaxWidget(requireActivity())
        stateOfHealthWidget =
            StatusWidget(requireActivity())
        batteryTemperatureWidget =
            StatusWidget(requireActivity())
        topFiveFaultInBatteryWidgetData =
            HorizontalBarChartWidget(requireActivity(), this)
        fleetBatteryStatusWidgetData =
            HorizontalBarChartWidget(requireActivity())
        speedVsDistanceWidgetData =
            HorizontalBarChartWidget(requireActivity(), this)
        overWeightObjectWidget =
            ObjectLoadWidget(requireActivity())
        underWeightObjectWidget =
            ObjectLoadWidget(requireActivity())
        objectWithMaxLoadWidget =
            HorizontalBarChartWidget(requireActivity(), this)
        objectWithLeastLoadWidget =
            HorizontalBarChartWidget(requireActivity(), this)
        loadInTransitWidget =
            LoadInTransitWidget(requireActivity())
        jobStatusWidget =
            JobStatusWidget(requireActivity())
        jobStartingStatusWidget =
            JobStatusWidget(requireActivity())
        checkPointStatusWidget =
            JobStatusWidget(requireActivity())
        jobWithMostMissedPointsWidgets =
            JobWithMostMissedPointsWidgets(requireActivity())
        jobWithMostAlertsWidgets =
            JobWithMostMissedPointsWidgets(requireActivity())
        progressOfJobsMissedPointsWidgets =
            JobWithMostMissedPointsWidgets(requireActivity(), this)
        unwantedFleetUsageWidgets =
            UnwantedFleetUsageWidget(requireActivity(), this)
        vehicleHaltAreaWidget =
            VehicleHaltAreaWidget(requireActivity())
        vehicleRunningStatusWidget =
            VehicleRuntimeWidget(requireActivity())
        tripVsTimeWidget =
            LogWidget(requireActivity())
        attendanceWidget =
            VehicleStatusAndAttendanceWidget(requireActivity(), this)
        vehicleStatusWidget =
            VehicleStatusAndAttendanceWidget(requireActivity(), this)
        unplannedTripWidget =
            ObjectLoadWidget(requireActivity(), this)
        runningTripStatusWidget =
            RunningTripStatusWidget(requireActivity())
        pickupPointStatusWidget =
            StatusWidget(requireActivity())
        emergencyTripWidget =
            ObjectLoadWidget(requireActivity(), this)
        parentLoginStatusWidget =
            ParentLoginStatusWidget(requireActivity(), this)
        trailerAllocationWidget =
            TrailerAllocationWidget(requireActivity(), this)
        mAlertCountWidget =
            ObjectAlertCountWidget(requireActivity())
        adasDmsEventDistributionWidget =
            AdasDmsEventDistributionWidget(requireActivity(), this)

        // get date filter list
        alWidgetDateFilter = helper.widgetDateFilter

        // Must follow the widget construction and the alWidgetDateFilter assignment. It places the
        // saved layout immediately, seeding each widget's date entry from that list, and then
        // registers one observer per LiveData.
        setDashboardApiObserver()

        // Swipe refresh is throttled to one accepted refresh per 30 seconds. An accepted refresh
        // clears the date hash and reloads the filter list from helper. It rebuilds every widget
        // except fleet status, stamps refreshTime, forces a fleet status tick and redraws the
        // panel.
        binding.swipeRefresh.setOnRefreshListener {
            // For example, if the last accepted refresh was at 100_000 ms, a swipe at 120_000
            // gives 20_000, which is not above 30_000, so it is ignored. A swipe at 131_000 gives
            // 31_000 and passes.
            if (System.currentTimeMillis() - refreshTime > 30_000) {
                Constants.widgetDateFilterHash.clear()
                alWidgetDateFilter = helper.widgetDateFilter
                refreshWidget()
                refreshTime = System.currentTimeMillis()
                // Writing 0 to mElapsedTime triggers the timer observer at once. The observer
                // requests fleet status if isRepeatApiCall is set and the network is available.
                mTimerViewModel.mElapsedTime.value = 0
                reloadWidgets(true)
            }
            // Runs whether the refresh was accepted or throttled, so the pull-to-refresh spinner
            // never stays visible. Each widget shows its own loading state instead.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.btnEditWidget.setOnClickListener {
            val intent = Intent(requireActivity(), DashboardWidgetEditActivity::class.java)
            // The editor is opened through the registered result launcher rather than
            // startActivity, so this screen is told when the user returns from editing widgets.
            // mActivityLauncher is registered as a property initializer, before this click can
            // happen.
            mActivityLauncher.launch(intent)
        }

        // Hides the soft keyboard before showing the company, branch and vehicle filter dialog
        // that onResume built. The dialog reports back through the three-string onFilterApply.
        binding.btnFilter.setOnClickListener {
            Utility.hideKeyboard(requireActivity(), binding.root)
            filterDialog?.show()
            logFirebaseAppFeaturesEvent("dashboard", "dashboard_filter")
        }
        // Announcements and feedback are opened with plain startActivity because nothing on this
        // screen depends on their results.
        binding.btnAnnouncement.setOnClickListener {
            startActivity(Intent(requireActivity(), AnnouncementsActivity::class.java))
        }
        binding.btnFeedback.setOnClickListener {
            startActivity(Intent(requireActivity(), DashboardFeedback::class.java))
        }
        // Starts fleet status polling last, after the widgets exist and the observers are
        // registered, so the first tick has a widget to show its spinner on.
        updateFleetStatusWidgetData()
    }

  /**
   * Disables pull-to-refresh while the fragment is paused, so a swipe cannot start a refresh in
   * that state. onResume turns it back on.
   */
  override fun onPause() {
    super.onPause()
    binding.swipeRefresh.isEnabled = false
  }

  override fun onResume() {
    super.onResume()
    // Rebuild the report filter dialog with the current company, branch and vehicle selection
    filterDialog = FilterDialog(requireActivity(), this)
    // The ids come from mDashboardViewModel, which keeps the last selection applied through
    // onFilterApply. Each new dialog therefore opens with the current company, branch and vehicle
    // filter.
    filterDialog!!.updateFilterData(
      mDashboardViewModel.mCompanyId, mDashboardViewModel.mBranchId, mDashboardViewModel.mVehicleId
    )

    binding.swipeRefresh.isEnabled = true
  }


    /**
     * Replaces each widget field except statusDashboardWidget with a fresh instance, dropping any
     * data and loading state shown so far. It does not touch the panel itself. Both callers follow
     * it with reloadWidgets(true), whose removeAllViews drops the old views before the new
     * instances are placed and loaded.
     */
    private fun refreshWidget() {
        fleetUsageDashboardWidget = FleetUsageWidget(requireActivity(), this)
        fleetIdleDashboardWidget = FleetIdleWidget(requireActivity(), this)
        alertDashboardWidget = AlertDashboardWidget(requireActivity())
        reminderDashboardWidget = ReminderDashboardWidget(requireActivity())
        jobInformationWidget = JobInformationWidget(requireActivity(), this)
        fleetFuelWidget = FleetFuelWidget(requireActivity(), this)
        distanceClassificationWidget = DistanceClassificationWidget(requireActivity(), this)
        objectModeWidget = MoreDashboardAlertWidgets(requireActivity())
        moreVehicleAlertWidget = MoreDashboardAlertWidgets(requireActivity(), this)
        moreDriverAlertWidget = MoreDashboardAlertWidgets(requireActivity(), this)
        averageDriveTimeWidget = AverageDriveTimeWidget(requireActivity())
        driverBehaviourWidget = DriverBehaviourWidget(requireActivity(), this)
        smsLogWidget = LogWidget(requireActivity(), this)
        emailLogWidget = LogWidget(requireActivity(), this)
        violationLogWidget = LogWidget(requireActivity(), this)
        dataFrequencyWidget = LogWidget(requireActivity(), this)
        webMobileUsageWidget = UsageWidget(requireActivity(), this)
        inactiveDevicesWidgets = InactiveDevicesWidgets(requireActivity())
        deviceVsProjectWidgets = InactiveDevicesWidgets(requireActivity())
        objectTypeWidget = MoreDashboardAlertWidgets(requireActivity(), this)
        faultyDeviceWidget = LogWidget(requireActivity(), this)
        modelWiseDeviceWidget = MoreDashboardAlertWidgets(requireActivity(), this)
        applicationUsageWidget = UsageWidget(requireActivity(), this)
        scheduleReportStatusWidget = UsageWidget(requireActivity(), this)
        fleetWorkLoadWidget = LogWidget(requireActivity(), this)
        socWidget = SOCWidget(requireActivity())
        variableExpenseWidget = UsageWidget(requireActivity(), this)
        fixedExpenseWidget = UsageWidget(requireActivity(), this)
        costDistributionWidget = CostDistributionWidget(requireActivity(), this)
        fuelVsDistanceWidget = FuelVsDistanceWidget(requireActivity(), this)
        activeElockStatusWidget = ActiveElockWidget(requireActivity())
        elockBatteryStatusWidget = ElockBatteryStatusWidget(requireActivity())
        elockViolationWidget = ElockViolationWidget(requireActivity())
        workEfficiencyWidget = WorkEfficiencyWidget(requireActivity())
        adasEventWidget = AdasEventWidget(requireActivity())
        dmsEventWidget = AdasEventWidget(requireActivity())
        fuelPriceWidget = FuelPriceWidget(requireActivity(), this)
        tollTaxWidget = TollTaxWidget(requireActivity())
        stateOfHealthWidget = StatusWidget(requireActivity())
        batteryTemperatureWidget = StatusWidget(requireActivity())
        topFiveFaultInBatteryWidgetData = HorizontalBarChartWidget(requireActivity(), this)
        fleetBatteryStatusWidgetData = HorizontalBarChartWidget(requireActivity())
        speedVsDistanceWidgetData = HorizontalBarChartWidget(requireActivity(), this)
        overWeightObjectWidget = ObjectLoadWidget(requireActivity())
        underWeightObjectWidget = ObjectLoadWidget(requireActivity())
        objectWithMaxLoadWidget = HorizontalBarChartWidget(requireActivity(), this)
        objectWithLeastLoadWidget = HorizontalBarChartWidget(requireActivity(), this)
        loadInTransitWidget = LoadInTransitWidget(requireActivity())
        jobStatusWidget = JobStatusWidget(requireActivity())
        jobStartingStatusWidget = JobStatusWidget(requireActivity())
        checkPointStatusWidget = JobStatusWidget(requireActivity())
        jobWithMostMissedPointsWidgets = JobWithMostMissedPointsWidgets(requireActivity())
        jobWithMostAlertsWidgets = JobWithMostMissedPointsWidgets(requireActivity())
        progressOfJobsMissedPointsWidgets = JobWithMostMissedPointsWidgets(requireActivity(), this)
        unwantedFleetUsageWidgets = UnwantedFleetUsageWidget(requireActivity(), this)
        vehicleHaltAreaWidget = VehicleHaltAreaWidget(requireActivity())
        vehicleRunningStatusWidget = VehicleRuntimeWidget(requireActivity())
        mAlertCountWidget = ObjectAlertCountWidget(requireActivity())
        tripVsTimeWidget = LogWidget(requireActivity())
        attendanceWidget = VehicleStatusAndAttendanceWidget(requireActivity(), this)
        vehicleStatusWidget = VehicleStatusAndAttendanceWidget(requireActivity(), this)
        unplannedTripWidget = ObjectLoadWidget(requireActivity(), this)
        runningTripStatusWidget = RunningTripStatusWidget(requireActivity())
        pickupPointStatusWidget = StatusWidget(requireActivity())
        emergencyTripWidget = ObjectLoadWidget(requireActivity(), this)
        parentLoginStatusWidget = ParentLoginStatusWidget(requireActivity(), this)
        adasDmsEventDistributionWidget = AdasDmsEventDistributionWidget(requireActivity(), this)
        trailerAllocationWidget = TrailerAllocationWidget(requireActivity(), this)
    }

    // Passes each dashboard live data result to its widget; errors show a server error toast.
    private fun setDashboardApiObserver() {
        // Requests start before the observers below are registered. A LiveData passes its latest
        // set value to an observer when that observer becomes active, so a response that arrives
        // first is still delivered.
        reloadWidgets(true)

        mDashboardViewModel.mFleetStatus.observe(viewLifecycleOwner) {
            // The timer observer clears the gate right after it requests fleet status. Reopening
            // it here on success or error means the timer has at most one fleet status request of
            // its own outstanding; ticks that arrive in between do nothing.
            isRepeatApiCall = true
            when (it) {
                is Result.Success -> statusDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFleetUsage.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> fleetUsageDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFleetIdleData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> fleetIdleDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mJobInformationData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> jobInformationWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        // The over speed, fence overstay, AC misuse, stay away, stay in zone, temperature, night
        // driving, non-stop driving, POI overstay, seat belt, SOS, zone over speeding, faulty
        // battery and overstay LiveData all feed the same alertDashboardWidget. Each response
        // reaches it through a separate setData call.
        mDashboardViewModel.mOverSpeedData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFenceOverstayData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mAcMisuseData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mStayAwayData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mStayInZoneData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mTemperatureData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        // Maintenance and renewal reminders both go to reminderDashboardWidget, each through its
        // own setData call.
        mDashboardViewModel.mMaintenanceReminderData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> reminderDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mRenewalReminderData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> reminderDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFleetFuelData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> fleetFuelWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mDistanceClassificationData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> distanceClassificationWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        // The integer after the data is the widget id, the same value used as the key in
        // setWidgetArrangement: 19 for object mode, 18 for more vehicle alerts, 17 for more driver
        // alerts.
        mDashboardViewModel.mObjectModeData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> objectModeWidget.setData(it.data , 19)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mMoreVehicleAlertData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> moreVehicleAlertWidget.setData(it.data , 18)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mMoreDriverAlertData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> moreDriverAlertWidget.setData(it.data , 17)
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mNightDrivingData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mNonStopDrivingData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mPOIOverStayData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mSeatBeltData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mSOSData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mZoneOverSpeedingData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mAverageDriveTimeData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> averageDriveTimeWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mDriverBehaviourData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> driverBehaviourWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        // The log widgets are told which log they show through the named widgetType argument,
        // which matches each widget's key in setWidgetArrangement.
        mDashboardViewModel.mSMSLogData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> smsLogWidget.setData(it.data, widgetType = 32)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mEmailLogData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> emailLogWidget.setData(it.data, widgetType = 33)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mViolationLogData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> violationLogWidget.setData(
                    it.data,
                    widgetType = 34
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mDataFrequencyData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> dataFrequencyWidget.setData(
                    it.data,
                    widgetType = 36
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mWebMobileUserData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    // The colour array is read from resources on every success. This happens only
                    // while the view lifecycle owner is active, so the fragment is attached when
                    // resources is accessed.
                    val colorArray = resources.getIntArray(R.array.WebVsMobile)
                    webMobileUsageWidget.setData(it.data, colorArray, 37)
                }

                is Result.Error -> serverErrorToast()
            }
        }

        // Inactive devices (30) and devices vs project (39) share InactiveDevicesWidgets and are
        // told apart by the id passed with the data.
        mDashboardViewModel.mInactiveDeviceData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> inactiveDevicesWidgets.setData(
                    it.data,
                    30
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mDevicesVsProjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> deviceVsProjectWidgets.setData(
                    it.data,
                    39
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mObjectTypeWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> objectTypeWidget.setData(
                    it.data,
                    29
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mFaultyDeviceWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> faultyDeviceWidget.setData(
                    it.data,
                    widgetType = 31
                )

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mModelWiseDeviceWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> modelWiseDeviceWidget.setData(
                    it.data,
                    27
                )

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mAdasEventWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> adasEventWidget.setData(
                    it.data,
                    121
                )
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mDmsEventWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> dmsEventWidget.setData(
                    it.data,
                    122
                )
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mScheduleReportStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val colorArray = resources.getIntArray(R.array.ScheduleReportStatus)
                    scheduleReportStatusWidget.setData(
                        it.data,
                        colorArray,
                        35
                    )
                }

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mApplicationUsageData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val colorArray = resources.getIntArray(R.array.ApplicationUsage)
                    applicationUsageWidget.setData(it.data, colorArray, 38)
                }

                is Result.Error -> serverErrorToast()
            }
        }

        // The work load LogWidget receives a positional true before its id 15, instead of the
        // named widgetType used by the other log observers.
        mDashboardViewModel.mWorkLoadData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> fleetWorkLoadWidget.setData(it.data, true, 15)
                is Result.Error -> serverErrorToast()
            }
        }

        // SOC data is passed with id 87, which is also its key in setWidgetArrangement, where the
        // request takes no date range.
        mDashboardViewModel.mSOCdData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> socWidget.setData(it.data,87)
                is Result.Error -> serverErrorToast()
            }
        }

        // Variable and fixed expense get their own colour arrays, VariableExpense and
        // FixedExpense, with ids 40 and 41. Cost distribution (42) below gets no colour array.
        mDashboardViewModel.mVariableExpenseData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val  colorArray = resources.getIntArray(R.array.VariableExpense)
                    variableExpenseWidget.setData(it.data,colorArray, 40)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mFixedExpenseData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val  colorArray = resources.getIntArray(R.array.FixedExpense)
                    fixedExpenseWidget.setData(it.data,colorArray,41)
                }

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mCostDistributionData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    costDistributionWidget.setData(it.data,42)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFuelVsDistanceData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    fuelVsDistanceWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        // The e-lock active status and battery status widgets are observed here. Neither has a key
        // in setWidgetArrangement.
        mDashboardViewModel.mActiveElockStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    activeElockStatusWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mElockBatteryStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    elockBatteryStatusWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mElockViolation.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    elockViolationWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mWorkEfficiency.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    workEfficiencyWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mFuelPriceData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    fuelPriceWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mTollTaxData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    tollTaxWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mStateOfHealthData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    stateOfHealthWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mBatteryTemperatureData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    batteryTemperatureWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mTopFaultInBatteryData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    topFiveFaultInBatteryWidgetData.setData(
                        it.data,
                        160
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        // Fleet battery status is id 158. Its widget was built without the fragment as second
        // argument.
        mDashboardViewModel.mFleetBatteryStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    fleetBatteryStatusWidgetData.setData(
                        it.data,
                        158
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mSpeedVsDistanceData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    speedVsDistanceWidgetData.setData(
                        it.data,
                        159
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        // Faulty battery and overstay results also go to the shared alertDashboardWidget,
        // alongside the other alert LiveData observed above.
        mDashboardViewModel.mFaultyBatteryData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mOverStayData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> alertDashboardWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        // The over and under weight widgets take their ids from Constants, the same constants used
        // as their keys in setWidgetArrangement.
        mDashboardViewModel.mOverWeightObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    overWeightObjectWidget.setData(
                        it.data,
                        Constants.OVER_WEIGHT_OBJECT_WIDGET_ID
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mUnderWeightObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    underWeightObjectWidget.setData(it.data, Constants.UNDER_WEIGHT_OBJECT_WIDGET_ID)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mObjectWithMaxLoadData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    objectWithMaxLoadWidget.setData(
                        it.data,
                        Constants.OBJECT_WITH_MAX_LOAD_WIDGET_ID
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mObjectWithLeastLoadData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    objectWithLeastLoadWidget.setData(
                        it.data,
                        Constants.OBJECT_WITH_LEAST_LOAD_WIDGET_ID
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mLoadInTransitData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    loadInTransitWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mJobStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    jobStatusWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mJobStartingStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    jobStartingStatusWidget.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mCheckPointStatus.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    // Only this JobStatusWidget instance receives the extra true argument. Job
                    // status and job starting status call setData with the data alone.
                    checkPointStatusWidget.setData(it.data, true)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mJobWithMostMissedPointsData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    jobWithMostMissedPointsWidgets.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mJobWithMostAlertsData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    jobWithMostAlertsWidgets.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mProgressOfJobsMissedPointData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    progressOfJobsMissedPointsWidgets.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mUnwantedUsageWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    unwantedFleetUsageWidgets.setData(it.data)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mVehicleRuntimeStatusData.observe(viewLifecycleOwner) {
            // Hides the fragment-level loading indicator shown by the four-string onFilterApply.
            // It runs before the result is checked, so it clears on both success and error.
            hideLoading()
            when (it) {
                is Result.Success -> vehicleRunningStatusWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mVehicleHaltAreaWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> vehicleHaltAreaWidget.setData(it.data)
                is Result.Error -> serverErrorToast()
            }
        }

        // The alert count widget is id 255 here and in setWidgetArrangement, where it is requested
        // with the stored position and range.
        mDashboardViewModel.mAlertCountObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> mAlertCountWidget.setData(
                    it.data,
                    255
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mTripVsTimeData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> tripVsTimeWidget.setData(
                    it.data,
                    widgetType = Constants.TRIP_VS_TIME_WIDGET_ID
                )

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mAttendanceWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> attendanceWidget.setData(
                    it.data,
                    Constants.ATTENDANCE_WIDGET_ID
                )

                is Result.Error -> serverErrorToast()
            }
        }
        // vehicleStatusWidget (138) and attendanceWidget (Constants.ATTENDANCE_WIDGET_ID) share
        // VehicleStatusAndAttendanceWidget and are told apart by the id passed to setData.
        mDashboardViewModel.mVehicleStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> vehicleStatusWidget.setData(
                    it.data,
                    138
                )

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mUnPlannedTripData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> unplannedTripWidget.setData(
                    it.data,
                    Constants.UNPLANNED_TRIP_WIDGET_ID
                )

                is Result.Error -> serverErrorToast()
            }
        }

        mDashboardViewModel.mRunningTripStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> runningTripStatusWidget.setData(it.data)

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mPickuPointStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> pickupPointStatusWidget.setData(it.data)

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mEmergencyTripData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> emergencyTripWidget.setData(
                    it.data,
                    Constants.EMERGENCY_TRIP_WIDGET_ID
                )
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mParentLoginStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> parentLoginStatusWidget.setData(
                    it.data,
                     297
                )
                is Result.Error -> serverErrorToast()
            }
        }

        // The ADAS/DMS distribution widget takes the response through the named response argument
        // with no id.
        mDashboardViewModel.mAdasDmsEventDistributionData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> adasDmsEventDistributionWidget.setData(
                    response = it.data,
                )

                is Result.Error -> serverErrorToast()
            }
        }

        // Trailer allocation is id 324 here and in setWidgetArrangement.
        mDashboardViewModel.mTrailerAllocationData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> trailerAllocationWidget.setData(
                    it.data,
                    324
                )
                is Result.Error -> serverErrorToast()
            }
        }

    }

    /**
     * Redraws only when isRefresh is true and a saved layout exists. An empty layout string leaves
     * the current panel untouched instead of clearing it. The default false lets callers ask for
     * no redraw.
     */
    private fun reloadWidgets(isRefresh: Boolean = false) {
        // Nothing is redrawn unless isRefresh is true and layout JSON is saved. A RESULT_OK from
        // mActivityLauncher passes the editor's "isReloadWidget" flag, so discarded edits redraw
        // nothing.
        if (isRefresh && helper.dashboardWidgetData.isNotEmpty()) {
            // Clears the panel first, so widgets unchecked or removed in the editor disappear.
            // Without this, each reload would leave earlier views in place next to the new ones.
            binding.dashboardPanel.removeAllViews()
            // The anonymous TypeToken subclass gives Gson the generic element type, so each JSON
            // element becomes a WidgetArrangementItem instead of a generic map.
            var grid: ArrayList<WidgetArrangementItem> = Gson().fromJson(helper.dashboardWidgetData, object : TypeToken<ArrayList<WidgetArrangementItem>>() {}.type)
            // Order the widgets by their saved position
            grid.sortBy { it.position }
            // Keeps only top-level items that have both isRights and isCheck. For example,
            // positions 3, 1, 2 sort to 1, 2, 3, and if the item at position 2 has isCheck false,
            // widgets are placed in the order 1, 3.
            grid = grid.filter { it.isRights && it.isCheck } as ArrayList<WidgetArrangementItem>
            // Each item is placed in turn, so panel order follows the sorted list.
            grid.forEach { setWidgetArrangement(it) }
        }
    }

    /** Places one arranged widget (or the widgets of a category) on the panel and loads its data. */
    private fun setWidgetArrangement(item: WidgetArrangementItem) {
        // A category adds no view of its own. Its children are filtered with the same isRights and
        // isCheck rule and placed in their stored order, without sorting by position. A child that
        // is itself a category recurses again.
        if (item.isSubCategory) {
            item.subWidget.filter { it.isRights && it.isCheck }.forEach { setWidgetArrangement(it) }
            return
        }
        val id = item.widgetId
        // getOrPut keeps an existing hash entry. Date choices made since the hash was last cleared
        // therefore survive reloads from the editor and the company filter, because only
        // populateUI and swipe refresh clear the hash. An id not in alWidgetDateFilter gets a
        // fresh default WidgetDateFilter.
        val filter = Constants.widgetDateFilterHash.getOrPut(id) {
            alWidgetDateFilter.firstOrNull { it.widgetId == id } ?: WidgetRightsItem.WidgetDateFilter(widgetId = id)
        }
        val type = filter.defaultDateFilter
        // Position 0 is the custom range, so the stored start and end millis are used as they are.
        // Any other position is turned into a named range now. For example, 5 becomes
        // getSelectDayCalendar(5), the "thisMonth" range from DateUtility.
        val range = if (type == 0) arrayListOf(Calendar.getInstance().apply { timeInMillis = filter.startDateTime },
            Calendar.getInstance().apply { timeInMillis = filter.endDateTime }) else getSelectDayCalendar(type)
        val from = range[0]
        val to = range[1]
        val vm = mDashboardViewModel
        // Each id maps to its widget field and a loader lambda that captures vm, type, from and
        // to. An id with no branch returns at once, so that widget is never added to the panel.
        val entry: Pair<BaseDashboardGraphWidget, () -> Unit> = when (id) {
            // Fleet status takes no range. The timer in updateFleetStatusWidgetData also requests
            // it periodically.
            1 -> statusDashboardWidget to { vm.getFleetStatusWidgetData() }
            2 -> fleetUsageDashboardWidget to { vm.getFleetUsagesWidgetData(type, from, to) }
            3 -> fleetIdleDashboardWidget to { vm.getIdleWidgetData(type, from, to) }
            4 -> jobInformationWidget to { vm.getJobWidgetData(type, from, to) }
            // Id 5 places the shared alert widget, but this loader requests only over speed data
            // with the range and no position.
            5 -> alertDashboardWidget to { vm.getOverSpeedWidgetData(from, to) }
            13 -> fleetFuelWidget to { vm.getFuelWidgetData(type, filter.defaultFilter, from, to) }
            15 -> fleetWorkLoadWidget to { vm.getFleetWorkLoadWidgetData(type, from, to) }
            16 -> distanceClassificationWidget to { vm.getDistanceClassification(type, from, to) }
            17 -> moreDriverAlertWidget to { vm.getMoreDriverAlertData(type, from, to) }
            18 -> moreVehicleAlertWidget to { vm.getMoreVehicleAlertData(type, from, to) }
            19 -> objectModeWidget to { vm.getObjectModeData() }
            27 -> modelWiseDeviceWidget to { vm.getModelWiseDeviceWidgetData(from, to) }
            28 -> driverBehaviourWidget to { vm.getDriverBehaviorWidgetData(type, from, to) }
            29 -> objectTypeWidget to { vm.getObjectTypeWidgetData(from, to) }
            30 -> inactiveDevicesWidgets to { vm.getInactiveDeviceData(from, to) }
            32 -> smsLogWidget to { vm.getSMSLogData(type, from, to) }
            33 -> emailLogWidget to { vm.getEmailLogData(type, from, to) }
            34 -> violationLogWidget to { vm.getViolationLogData(type, from, to) }
            35 -> scheduleReportStatusWidget to { vm.getScheduleReportStatusWidgetData() }
            36 -> dataFrequencyWidget to { vm.getDataFrequencyDataData(type, from, to) }
            37 -> webMobileUsageWidget to { vm.getWebVsMobileUsersWidgetData(from, to) }
            38 -> applicationUsageWidget to { vm.getApplicationUsageWidgetData(from, to) }
            39 -> deviceVsProjectWidgets to { vm.getDevicesVsProjectWidgetData(from, to) }
            // The expense widgets pass 0, 1 and 2 as the last argument, the same values the
            // date-result callback uses for ids 40, 41 and 42.
            40 -> variableExpenseWidget to { vm.getDashboardExpenseWidgetData(type, from, to, 0) }
            41 -> fixedExpenseWidget to { vm.getDashboardExpenseWidgetData(type, from, to, 1) }
            42 -> costDistributionWidget to { vm.getDashboardExpenseWidgetData(type, from, to, 2) }
            87 -> socWidget to { vm.getSOCWidgetData() }
            89 -> fuelVsDistanceWidget to { vm.getFuelVsDistanceWidgetData(type, from, to) }
            102 -> elockViolationWidget to { vm.getElockViolationWidgetData(type, from, to) }
            103 -> fuelPriceWidget to { vm.getFuelPriceWidgetData(type, from, to) }
            115 -> jobStatusWidget to { vm.getJobStatusWidgetData(type, from, to) }
            117 -> progressOfJobsMissedPointsWidgets to { vm.getProgressOfJobsMissedPoint(type, from, to) }
            118 -> jobWithMostAlertsWidgets to { vm.getTodayJobWithMostAlertData(type, from, to) }
            119 -> checkPointStatusWidget to { vm.getCheckpointStatus(type, from, to) }
            120 -> unwantedFleetUsageWidgets to { vm.getUnwantedFleetUsageData(type, from, to) }
            121 -> adasEventWidget to { vm.getAdasEventWidgetData(from, to) }
            122 -> dmsEventWidget to { vm.getDMSEventWidgetData(from, to) }
            130 -> vehicleRunningStatusWidget to { vm.getVehicleRunningStatusWidgetData() }
            131 -> vehicleHaltAreaWidget to { vm.getVehicleHaltAreaWidgetData() }
            132 -> tollTaxWidget to { vm.getTollTaxWidgetData(type, from, to) }
            Constants.EMERGENCY_TRIP_WIDGET_ID -> emergencyTripWidget to { vm.getEmergencyTripWidgetData(type, from, to) }
            Constants.ATTENDANCE_WIDGET_ID -> attendanceWidget to { vm.getAttendanceWidgetData(type, from, to) }
            Constants.UNPLANNED_TRIP_WIDGET_ID -> unplannedTripWidget to { vm.getUnplannedTripWidgetData(type, from, to) }
            138 -> vehicleStatusWidget to { vm.getVehicleStatusWidgetData(type, from, to) }
            158 -> fleetBatteryStatusWidgetData to { vm.getFleetBatteryStatusWidget(type, from, to) }
            159 -> speedVsDistanceWidgetData to { vm.getSpeedVsDistanceWidget(type, from, to) }
            160 -> topFiveFaultInBatteryWidgetData to { vm.getTopFaultInBatteryData(type, from, to) }
            Constants.OVER_WEIGHT_OBJECT_WIDGET_ID -> overWeightObjectWidget to { vm.getOverWeightWidgetData(type, from, to) }
            Constants.UNDER_WEIGHT_OBJECT_WIDGET_ID -> underWeightObjectWidget to { vm.getUnderWeightWidgetData(type, from, to) }
            Constants.OBJECT_WITH_MAX_LOAD_WIDGET_ID -> objectWithMaxLoadWidget to { vm.getObjectWithMaxLoad(type, from, to) }
            Constants.OBJECT_WITH_LEAST_LOAD_WIDGET_ID -> objectWithLeastLoadWidget to { vm.getObjectWithLeastLoad(type, from, to) }
            255 -> mAlertCountWidget to { vm.getAlertCountWidgetData(type, from, to) }
            297 -> parentLoginStatusWidget to { vm.getParentLoginStatusWidgetData(type, from, to) }
            307 -> adasDmsEventDistributionWidget to { vm.getAdasDmsEventDistributionWidgetData(type, from, to, requireActivity()) }
            324 -> trailerAllocationWidget to { vm.getTrailerAllocationWidgetData(type, from, to) }
            503 -> jobStartingStatusWidget to { vm.getJobStartingStatusWidgetData() }
            else -> return
        }
        val (widget, load) = entry
        // Retry repeats exactly this request, with the Calendar objects computed here. The lambda
        // is replaced the next time this widget is placed.
        widget.onRetryClick = load
        widget.updateDateFilterValue(id, getSelectedDayName(type), filter.dateFilter.isNotEmpty())
        (widget.parent as? ViewGroup)?.removeView(widget)
        // A View can have only one parent, and addView throws if the child is still attached
        // elsewhere. Removing it first lets a layout that lists the same id twice move the widget
        // to the later spot instead of failing.
        binding.dashboardPanel.addView(widget)
        // The spinner is shown before load runs, so it is already up when the observer's setData
        // arrives.
        widget.showLoading()
        load()
    }

    /**
     * Stores the new company, branch and vehicle ids in the view model, where the loaders and
     * onResume read them. It then rebuilds and reloads every widget. The date hash is not cleared,
     * so each widget's picked range is kept.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        mDashboardViewModel.mCompanyId = companyIds
        mDashboardViewModel.mBranchId = branchIds
        mDashboardViewModel.mVehicleId = vehicleIds
        refreshWidget()
        reloadWidgets(true)
        // Resetting the elapsed time triggers the timer observer, so fleet status is re-requested
        // under the new filter without waiting for the next tick.
        mTimerViewModel.mElapsedTime.value = 0L
    }

    /**
     * Fleet status polling: each non-null mElapsedTime value, whether from the timer or a manual
     * write of 0, is treated as a tick. With network available, a tick requests fleet status only
     * if isRepeatApiCall is set, then clears the flag until the fleet status observer sets it
     * again.
     */
    private fun updateFleetStatusWidgetData() {
        mTimerViewModel.mElapsedTime.observe(viewLifecycleOwner) { elapsedTime ->
            elapsedTime?.let {
                if (isInternetAvailable()) {
                    if (isRepeatApiCall) {
                        mDashboardViewModel.getFleetStatusWidgetData()
                        statusDashboardWidget.showLoading()
                        isRepeatApiCall = false
                    }
                    // Writing null from inside the observer fires it once more with null, which
                    // let skips. The next non-null value then counts as a new tick. When the
                    // network is unavailable, the value is left as it is.
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        // The two arguments equal INITIAL_DELAY_INTERVAL and FLEET_STATUS_DATA_INTERVAL in the
        // companion object.
        mTimerViewModel.startTimer(0, 30000)
    }

    /**
     * Called by a widget's date button with its id. The id is stored first because
     * mDateDialogFilterLauncher's callback uses selectedWidgetId both to look up the entry and to
     * choose which widget to reload.
     */
    override fun openDateFilterSelection(widgetId: Int) {
        selectedWidgetId = widgetId
        val intent = Intent(context, ReportDateDialogFilter::class.java)
        // Both widgets send the shared calFrom and calTo as epoch millis. These hold the last
        // range picked for any widget, not necessarily this one.
        intent.putExtra("from", calFrom.time.time)
        intent.putExtra("to", calTo.time.time)
        intent.putExtra("showTime", false)
        intent.putExtra("showInterval", false)
        intent.putExtra("playbackDateRange", false)
        // The !! needs the hash entry that setWidgetArrangement created when this widget was
        // placed. The entry supplies the widget's dateFilter choices and its current position for
        // the dialog.
        intent.putExtra("dashboardDateRange", Constants.widgetDateFilterHash[selectedWidgetId]!!.dateFilter)
        intent.putExtra("isFromSingleVehicle", false)
        intent.putExtra("datePosition", Constants.widgetDateFilterHash[selectedWidgetId]!!.defaultDateFilter)
        mDateDialogFilterLauncher.launch(intent)
    }

    /**
     * Turns a position into a named range for DateUtility: 1 today, 2 yesterday, 3 this week from
     * Sunday to today, 4 last week Monday to Sunday, 5 this month, 7 last seven days. Any other
     * value, 6 included, becomes last month. setWidgetArrangement never calls this with 0, which
     * is the custom range.
     */
    private fun getSelectDayCalendar(selectDay: Int): ArrayList<Calendar> {
        val mDateRangeType: String = when(selectDay){
            1 -> "today"
            2 -> "yesterday"
            3 -> "thisWeekSunToday"
            4 -> "lastWeekMonSun"
            5 -> "thisMonth"
            7 -> "lastSevenDays"
            else -> {
                "lastMonth"
            }
        }
        // The result is used as a two-element list: index 0 is the start and index 1 is the end of
        // the range.
        return DateUtility.getDateRangeDashboardCalendar(mDateRangeType)
    }

    /**
     * Label for a position, matching getSelectDayCalendar except that 0 shows the custom string.
     * Unknown values, including 6, show last month in both places.
     */
    private fun getSelectedDayName(selectDay: Int): String {
        return when (selectDay) {
            1 -> getString(R.string.today)
            2 -> getString(R.string.yestrd)
            3 -> getString(R.string.this_week_sun_today)
            4 -> getString(R.string.last_week_mon_sunday)
            5 -> getString(R.string.this_month)
            0 -> getString(R.string.custom)
            7 -> getString(R.string.last_7_days)
            else -> getString(R.string.last_month)
        }
    }

    /**
     * Unregisters both result launchers when the fragment is destroyed, so no result is delivered
     * to them after that.
     */
    override fun onDestroy() {
        super.onDestroy()
        mActivityLauncher.unregister()
        mDateDialogFilterLauncher.unregister()
    }

    /**
     * Callback from the vehicle running status filter. It stores town, zone and ward ids in the
     * view model and re-requests only the vehicle running status widget, with no date range.
     */
    override fun onFilterApply(townIds: String, zoneIds: String, wardIds: String, statusIds: String) {
        mDashboardViewModel.mTownId = townIds
        mDashboardViewModel.mZoneId = zoneIds
        mDashboardViewModel.mWardId = wardIds
        // The shown widget is kept and takes the data requested for this town, zone and ward
        // filter.
        mDashboardViewModel.getVehicleRunningStatusWidgetData()
        // Shows the fragment-level loading indicator, which the mVehicleRuntimeStatusData observer
        // hides on success or error.
        showLoading()
    }

    /**
     * Maps 0 to the alert string, 1 to the report string, and any other value to the last month
     * string.
     */
    private fun getSelectedFilter(selectFilter: Int): String {
        return when (selectFilter) {
            0 -> getString(R.string.alert)
            1 -> getString(R.string.report)
            else -> getString(R.string.last_month)
        }
    }

    /**
     * Returns the fixed screen name "dashboard".
     */
    override fun getFirebaseScreenName(): String {
        return "dashboard"
    }
}
