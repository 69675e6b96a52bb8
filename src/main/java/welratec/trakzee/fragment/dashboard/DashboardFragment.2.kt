package welratec.trakzee.fragment.dashboard

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.Calendar
import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetRightsItem
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.TollTaxWidget
import welratec.trakzee.widget.dashboard.AdasDmsEventDistributionWidget
import welratec.trakzee.widget.dashboard.CostDistributionWidget
import welratec.trakzee.widget.dashboard.DistanceClassificationWidget
import welratec.trakzee.widget.dashboard.DriverBehaviourWidget
import welratec.trakzee.widget.dashboard.ElockViolationWidget
import welratec.trakzee.widget.dashboard.FleetFuelWidget
import welratec.trakzee.widget.dashboard.FleetIdleWidget
import welratec.trakzee.widget.dashboard.FleetUsageWidget
import welratec.trakzee.widget.dashboard.FuelPriceWidget
import welratec.trakzee.widget.dashboard.FuelVsDistanceWidget
import welratec.trakzee.widget.dashboard.HorizontalBarChartWidget
import welratec.trakzee.widget.dashboard.JobInformationWidget
import welratec.trakzee.widget.dashboard.JobStatusWidget
import welratec.trakzee.widget.dashboard.JobWithMostMissedPointsWidgets
import welratec.trakzee.widget.dashboard.LogWidget
import welratec.trakzee.widget.dashboard.MoreDashboardAlertWidgets
import welratec.trakzee.widget.dashboard.ObjectLoadWidget
import welratec.trakzee.widget.dashboard.UnwantedFleetUsageWidget
import welratec.trakzee.widget.dashboard.UsageWidget
import welratec.trakzee.widget.dashboard.VehicleHaltAreaWidget
import welratec.trakzee.widget.dashboard.VehicleRuntimeWidget
import welratec.trakzee.widget.dashboard.VehicleStatusAndAttendanceWidget
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget

/**
 * Dashboard screen that owns one field per widget. Date-range picks for any widget come back
 * through mDateDialogFilterLauncher and are routed by widget id to the matching field and
 * view-model call. It also implements the filter callbacks for the report filter dialog and the
 * vehicle running status filter dialog.
 */
class DashboardFragment :
    BaseFragment<FragmentDashboardCustomizeBinding>(FragmentDashboardCustomizeBinding::inflate),
    FilterDialog.FilterClickIntegration,
    OpenFilterSelectionCallback,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration {

    companion object

    /**
     * Id of the widget whose date filter is being edited. It must be set before
     * mDateDialogFilterLauncher is launched, because the result callback uses it as the lookup key
     * and the dispatch value. It starts at 0.
     */
    private var selectedWidgetId: Int = 0

    /**
     * List copy of the per-widget date filters. After each date pick, the entry with the same
     * widgetId is replaced. This must be kept in step with Constants.widgetDateFilterHash.
     */
    private var alWidgetDateFilter: ArrayList<WidgetRightsItem.WidgetDateFilter> = ArrayList()
    private lateinit var mDashboardViewModel: DashboardViewModel
    private lateinit var fleetUsageDashboardWidget: FleetUsageWidget
    private lateinit var fleetIdleDashboardWidget: FleetIdleWidget
    private lateinit var jobInformationWidget: JobInformationWidget
    private lateinit var fleetFuelWidget: FleetFuelWidget
    private lateinit var driverBehaviourWidget: DriverBehaviourWidget
    private lateinit var dataFrequencyWidget: LogWidget
    private lateinit var fuelVsDistanceWidget: FuelVsDistanceWidget
    private lateinit var moreDriverAlertWidget: MoreDashboardAlertWidgets
    private lateinit var moreVehicleAlertWidget: MoreDashboardAlertWidgets
    private lateinit var progressOfJobsMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var jobWithMostAlertsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var unwantedFleetUsageWidgets: UnwantedFleetUsageWidget
    private lateinit var fleetWorkLoadWidget: LogWidget
    private lateinit var distanceClassificationWidget: DistanceClassificationWidget
    private lateinit var smsLogWidget: LogWidget
    private lateinit var violationLogWidget: LogWidget
    private lateinit var emailLogWidget: LogWidget
    private lateinit var variableExpenseWidget: UsageWidget
    private lateinit var fixedExpenseWidget: UsageWidget
    private lateinit var costDistributionWidget: CostDistributionWidget
    private lateinit var objectWithMaxLoadWidget: HorizontalBarChartWidget
    private lateinit var objectWithLeastLoadWidget: HorizontalBarChartWidget
    private lateinit var jobStatusWidget: JobStatusWidget
    private lateinit var checkPointStatusWidget: JobStatusWidget
    private lateinit var elockViolationWidget: ElockViolationWidget
    private lateinit var fuelPriceWidget: FuelPriceWidget
    private lateinit var speedVsDistanceWidgetData: HorizontalBarChartWidget
    private lateinit var topFiveFaultInBatteryWidgetData: HorizontalBarChartWidget
    private lateinit var vehicleRunningStatusWidget: VehicleRuntimeWidget
    private lateinit var vehicleHaltAreaWidget: VehicleHaltAreaWidget
    private lateinit var jobStartingStatusWidget: JobStatusWidget
    private lateinit var unplannedTripWidget: ObjectLoadWidget
    private lateinit var emergencyTripWidget: ObjectLoadWidget
    private lateinit var tollTaxWidget: TollTaxWidget
    private lateinit var attendanceWidget: VehicleStatusAndAttendanceWidget
    private lateinit var adasDmsEventDistributionWidget: AdasDmsEventDistributionWidget

    /**
     * Launcher for screens that may ask the dashboard to rebuild. Only RESULT_OK is acted on, and
     * a missing "isReloadWidget" flag counts as false.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result is assumed to carry an Intent. A null one throws here instead
                // of being ignored.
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
                // A missing "from" or "to" extra falls back to the current time, so a result
                // without extras gives a range of zero length ending now. calFrom and calTo are
                // updated in place rather than replaced, so every branch below reads the new range
                // from them.
                calFrom.timeInMillis = result.data!!.getLongExtra(
                    "from",
                    Calendar.getInstance().timeInMillis,
                )
                calTo.timeInMillis = result.data!!.getLongExtra(
                    "to",
                    Calendar.getInstance().timeInMillis,
                )
                // A missing "datePosition" extra falls back to 1.
                val datePosition = result.data!!.getIntExtra("datePosition", 1)
                // Every widget id that can open the date dialog must have an entry in
                // widgetDateFilterHash, or this throws. The entry is changed in place, so the map
                // holds the new selection without being written back.
                val objectWidgetDateFilter = Constants.widgetDateFilterHash[selectedWidgetId]!!
                // The filter fields are stored before the dispatch below, so each branch's
                // defaultDateFilter already equals datePosition. The label and the analytics value
                // therefore match the request.
                objectWidgetDateFilter.defaultDateFilter = datePosition
                objectWidgetDateFilter.startDateTime = calFrom.timeInMillis
                objectWidgetDateFilter.endDateTime = calTo.timeInMillis

                // Each branch follows the same order: request data for the new range, show the
                // loading state, then refresh the date label. The last argument of the label call
                // is true only when the widget has a non-empty dateFilter list. An id with no
                // branch still gets its stored filter updated; it is only not reloaded.
                when (selectedWidgetId) {
                    // Widget 36 maps to dataFrequencyWidget.
                    36 -> {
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
                        // The analytics value is the readable day name for the chosen position,
                        // not the raw timestamps.
                        logFirebaseAppFeaturesEvent(
                            "dashboard_data_frequency",
                            getSelectedDayName(datePosition)
                        )
                    }

                    // Fuel price also passes the raw datePosition to the widget so it can switch
                    // between graph and paging display. No analytics event is logged for this
                    // widget.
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
                        // This runs after the label update and uses the same position that was
                        // stored in defaultDateFilter.
                        fuelPriceWidget.updateGraphOrPagingView(datePosition)
                    }

                    // Variable, fixed and cost distribution expense widgets (40, 41, 42) share
                    // getDashboardExpenseWidgetData. Only the last argument tells them apart: 0
                    // for variable, 1 for fixed, 2 for cost distribution.
                    40 -> {
                        // Expense type 0 is the variable expense feed.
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

                    // Unplanned trip (135), attendance (134) and emergency trip (133) follow the
                    // standard pattern, each with its own analytics event name.
                    135 -> {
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

                    134 -> {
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

                    133 -> {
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

                    // Driver alerts (17) and vehicle alerts (18) use two fields of the same widget
                    // type backed by separate view-model calls.
                    17 -> {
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

                    // Missed-points progress (117) and jobs with most alerts (118) also share one
                    // widget type but have different view-model calls.
                    117 -> {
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
                        // Expense type 2 feeds the cost distribution widget from the same expense
                        // request.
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

                    // This call passes its arguments with a trailing comma; the arguments are the
                    // same as in the other branches.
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

                    // Fleet fuel is only refetched, and only shows loading, when defaultFilter is
                    // 0. For any other defaultFilter value, only the date label is refreshed and
                    // the analytics event logged, so the widget keeps showing its current data.
                    13 -> {
                        // defaultFilter is a separate selection from defaultDateFilter, and this
                        // date callback never changes it.
                        if (objectWidgetDateFilter.defaultFilter == 0) {
                            // Both the date position and defaultFilter are passed, so the request
                            // matches the filter that caused it to run.
                            mDashboardViewModel.getFuelWidgetData(
                                objectWidgetDateFilter.defaultDateFilter,
                                objectWidgetDateFilter.defaultFilter, calFrom, calTo
                            )
                            fleetFuelWidget.showLoading()
                        }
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

                    // Violation (34), SMS (32) and email (33) logs, along with data frequency and
                    // fleet workload, all use LogWidget fields. Each one still has its own
                    // view-model call and its own analytics name.
                    34 -> {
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
                        // Expense type 1 is the fixed expense feed.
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

                    // Max load (165) and least load (166) are both HorizontalBarChartWidget
                    // fields, with separate requests for each.
                    165 -> {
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

                    166 -> {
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

                    // Battery faults (160) and speed vs distance (159) also use
                    // HorizontalBarChartWidget fields.
                    160 -> {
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

                    // Vehicle running status is refetched without the date range. Its date label
                    // is not refreshed and no analytics event is logged. The picked range is still
                    // stored in the filter entry above.
                    130 -> {
                        mDashboardViewModel.getVehicleRunningStatusWidgetData()
                        vehicleRunningStatusWidget.showLoading()
                    }

                    // Vehicle halt area works like running status: it reloads without range
                    // arguments, with no label refresh and no analytics event.
                    131 -> {
                        mDashboardViewModel.getVehicleHaltAreaWidgetData()
                        vehicleHaltAreaWidget.showLoading()
                    }

                    // Toll tax sends the range and updates the label but logs no analytics event.
                    132 -> {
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

                    // Checkpoint status (119) and job status (115) share the JobStatusWidget type
                    // with job starting status (503).
                    119 -> {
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


                    // Job starting status reloads without the date range, yet its label is still
                    // refreshed and the analytics event logged with the picked position. The label
                    // can therefore name a range the data was not requested for.
                    503 -> {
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

                    // E-lock violation sends the range and updates the label but logs no analytics
                    // event.
                    102 -> {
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

                    // This is the only request that also takes the hosting activity.
                    // requireActivity() needs the fragment to be attached when the result arrives.
                    307 -> {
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
                // Find the list entry with the same widgetId so the list copy matches the updated
                // map entry. This is a linear scan that stops at the first match.
                var pos = 0
                var alIndex = -1

                while (pos < alWidgetDateFilter.size) {
                    if (alWidgetDateFilter[pos].widgetId == (objectWidgetDateFilter.widgetId)) {
                        alIndex = pos
                        break
                    }
                    pos++
                }
                // The list must already contain an entry for this widget. If there is no match,
                // alIndex stays -1 and the assignment throws. The whole object is stored, so the
                // list and the map end up sharing the same instance.
                alWidgetDateFilter[alIndex] = objectWidgetDateFilter
            }
        }
}
