package welratec.trakzee.fragment.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.main.AnnouncementsActivity
import welratec.trakzee.main.DashboardWidgetEditActivity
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
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget

/**
 * This dashboard screen builds every dashboard widget up front and holds one nullable reference to
 * each. It acts as the filter callback for FilterDialog, FilterDialogVehicleRunningStatusWidget
 * and the widgets that open a filter selection.
 */
class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(),
    FilterDialog.FilterClickIntegration,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration,
    OpenFilterSelectionCallback {

    private lateinit var mMainViewModel: MainViewModel
    private lateinit var mDashboardViewModel: DashboardViewModel
    private lateinit var mTimerViewModel: TimerViewModel
    private var filterDialog: FilterDialog? = null

    /**
     * This stores the wall-clock time in milliseconds of the last reload that passed the 30-second
     * pull-to-refresh guard. Zero means no reload has happened yet.
     */
    private var refreshTime: Long = 0L

    private lateinit var mActivityLauncher: ActivityResultLauncher<Intent>

    private var socWidget: SOCWidget? = null
    private var statusDashboardWidget: FleetStatusWidget? = null
    private var alertDashboardWidget: AlertDashboardWidget? = null
    private var reminderDashboardWidget: ReminderDashboardWidget? = null
    private var fleetUsageDashboardWidget: FleetUsageWidget? = null
    private var fleetIdleDashboardWidget: FleetIdleWidget? = null
    private var jobInformationWidget: JobInformationWidget? = null
    private var fleetFuelWidget: FleetFuelWidget? = null
    private var distanceClassificationWidget: DistanceClassificationWidget? = null
    private var objectModeWidget: MoreDashboardAlertWidgets? = null
    private var moreVehicleAlertWidget: MoreDashboardAlertWidgets? = null
    private var moreDriverAlertWidget: MoreDashboardAlertWidgets? = null
    private var averageDriveTimeWidget: AverageDriveTimeWidget? = null
    private var driverBehaviourWidget: DriverBehaviourWidget? = null
    private var smsLogWidget: LogWidget? = null
    private var emailLogWidget: LogWidget? = null
    private var violationLogWidget: LogWidget? = null
    private var dataFrequencyWidget: LogWidget? = null
    private var webMobileUsageWidget: UsageWidget? = null
    private var inactiveDevicesWidgets: InactiveDevicesWidgets? = null

    private var deviceVsProjectWidgets: InactiveDevicesWidgets? = null
    private var objectTypeWidget: MoreDashboardAlertWidgets? = null
    private var faultyDeviceWidget: LogWidget? = null
    private var modelWiseDeviceWidget: MoreDashboardAlertWidgets? = null
    private var applicationUsageWidget: UsageWidget? = null
    private var scheduleReportStatusWidget: UsageWidget? = null
    private var fleetWorkLoadWidget: LogWidget? = null
    private var variableExpenseWidget: UsageWidget? = null
    private var fixedExpenseWidget: UsageWidget? = null
    private var costDistributionWidget: CostDistributionWidget? = null
    private var fuelVsDistanceWidget: FuelVsDistanceWidget? = null
    private var activeElockStatusWidget: ActiveElockWidget? = null
    private var elockBatteryStatusWidget: ElockBatteryStatusWidget? = null
    private var elockViolationWidget: ElockViolationWidget? = null
    private var workEfficiencyWidget: WorkEfficiencyWidget? = null
    private var adasEventWidget: AdasEventWidget? = null
    private var fuelPriceWidget: FuelPriceWidget? = null
    private var tollTaxWidget: TollTaxWidget? = null
    private var stateOfHealthWidget: StatusWidget? = null
    private var batteryTemperatureWidget: StatusWidget? = null
    private var topFiveFaultInBatteryWidgetData: HorizontalBarChartWidget? = null
    private var fleetBatteryStatusWidgetData: HorizontalBarChartWidget? = null
    private var speedVsDistanceWidgetData: HorizontalBarChartWidget? = null
    private var overWeightObjectWidget: ObjectLoadWidget? = null
    private var underWeightObjectWidget: ObjectLoadWidget? = null
    private var objectWithMaxLoadWidget: HorizontalBarChartWidget? = null
    private var objectWithLeastLoadWidget: HorizontalBarChartWidget? = null
    private var loadInTransitWidget: LoadInTransitWidget? = null

    private var jobStatusWidget: JobStatusWidget? = null
    private var jobStartingStatusWidget: JobStatusWidget? = null
    private var checkPointStatusWidget: JobStatusWidget? = null
    private var jobWithMostMissedPointsWidgets: JobWithMostMissedPointsWidgets? = null
    private var jobWithMostAlertsWidgets: JobWithMostMissedPointsWidgets? = null
    private var progressOfJobsMissedPointsWidgets: JobWithMostMissedPointsWidgets? = null
    private var unwantedFleetUsageWidgets: UnwantedFleetUsageWidget? = null
    private var vehicleHaltAreaWidget: VehicleHaltAreaWidget? = null
    private var vehicleRunningStatusWidget: VehicleRuntimeWidget? = null
    private var tripVsTimeWidget: LogWidget? = null
    private var attendanceWidget: VehicleStatusAndAttendanceWidget? = null
    private var vehicleStatusWidget: VehicleStatusAndAttendanceWidget? = null
    private var unplannedTripWidget: ObjectLoadWidget? = null
    private var runningTripStatusWidget: RunningTripStatusWidget? = null
    private var pickupPointStatusWidget: StatusWidget? = null
    private var emergencyTripWidget: ObjectLoadWidget? = null
    private var parentLoginStatusWidget: ParentLoginStatusWidget? = null
    private var trailerAllocationWidget: TrailerAllocationWidget? = null
    private var mAlertCountWidget: ObjectAlertCountWidget? = null
    private var dmsEventWidget: AdasEventWidget? = null
    private var adasDmsEventDistributionWidget: AdasDmsEventDistributionWidget? = null

    /**
     * This holds the per-widget date filter options. It is replaced from the helper on first setup
     * and again on each allowed refresh, and is never appended to in place.
     */
    private var alWidgetDateFilter: ArrayList<WidgetRightsItem.WidgetDateFilter> = arrayListOf()

    companion object

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // The shared date-filter cache is cleared before any widget is built, so a recreated view
        // does not inherit filter choices left over from an earlier instance of this screen.
        Constants.widgetDateFilterHash.clear()
        // MainViewModel is scoped to the host activity and shared with it. The dashboard and timer
        // view models are scoped to this fragment, so they are recreated along with it.
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mDashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)
        mTimerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)

        // Every widget is built with the activity as its context. Widgets that are also passed
        // this fragment can call back into it through the filter-click and filter-selection
        // interfaces it implements. Widgets built without it get no such callback.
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
        // objectModeWidget is built without the fragment, unlike the other
        // MoreDashboardAlertWidgets instances, so it receives no callback into this screen.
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
        // fleetBatteryStatusWidgetData is the only HorizontalBarChartWidget built without the
        // fragment callback.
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
        // tripVsTimeWidget is the only LogWidget built without the fragment callback.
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

        // Observers are attached before any listener can fire a refresh, so results from the first
        // reload are delivered to widgets that already exist.
        setDashboardApiObserver()

        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh reloads at most once every 30 seconds, measured from the last
            // successful reload. refreshTime starts at 0, so the first pull always passes. A pull
            // inside the window reloads nothing but still falls through to clear the spinner.
            // Example: a reload at 10:00:00 followed by a pull at 10:00:20 gives a difference of
            // 20,000 ms, which is not over 30,000, so that pull is skipped.
            if (System.currentTimeMillis() - refreshTime > 30_000) {
                // The cached per-widget date filters are dropped and the filter list is read again
                // from the helper, so widgets rebuilt in refreshWidget() start from the stored
                // filters rather than from earlier in-session selections.
                Constants.widgetDateFilterHash.clear()
                alWidgetDateFilter = helper.widgetDateFilter
                refreshWidget()
                // The timestamp is taken only after a reload passes the guard, so repeated pulls
                // inside the window do not push the next allowed reload further out.
                refreshTime = System.currentTimeMillis()
                // The elapsed-time counter is reset to zero so it counts from this reload.
                mTimerViewModel.mElapsedTime.value = 0
                reloadWidgets(true)
            }
            // This runs on every pull, including throttled ones. Without it the swipe spinner
            // would stay visible whenever the guard blocks a reload.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.btnEditWidget.setOnClickListener {
            val intent = Intent(requireActivity(), DashboardWidgetEditActivity::class.java)
            // The editor is opened through the registered result launcher rather than
            // startActivity, so this screen is told when the user returns from editing widgets.
            // mActivityLauncher is lateinit and must be registered before this click can happen.
            mActivityLauncher.launch(intent)
        }

        binding.btnFilter.setOnClickListener {
            Utility.hideKeyboard(requireActivity(), binding.root)
            // The filter dialog may not be built yet, in which case the tap does nothing. The
            // feature event below is still logged either way.
            filterDialog?.show()
            logFirebaseAppFeaturesEvent("dashboard", "dashboard_filter")
        }
        binding.btnAnnouncement.setOnClickListener {
            startActivity(Intent(requireActivity(), AnnouncementsActivity::class.java))
        }
        // The fleet status widget is filled once the setup above has completed.
        updateFleetStatusWidgetData()
    }

}
