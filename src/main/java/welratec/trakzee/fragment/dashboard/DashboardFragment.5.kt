package welratec.trakzee.fragment.dashboard

import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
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
 * Dashboard screen that holds one instance of every dashboard widget type. It also acts as the
 * filter callback for FilterDialog, FilterDialogVehicleRunningStatusWidget and
 * OpenFilterSelectionCallback, so widgets built with `this` can report filter actions back here.
 */
class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(), FilterDialog.FilterClickIntegration,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration, OpenFilterSelectionCallback {
    /**
     * Every widget field is lateinit. Reading any of them before refreshWidget() has run throws
     * UninitializedPropertyAccessException, so refreshWidget() must run before any code touches
     * these fields.
     */
    private lateinit var trailerAllocationWidget: TrailerAllocationWidget
    private lateinit var adasDmsEventDistributionWidget: AdasDmsEventDistributionWidget
    private lateinit var parentLoginStatusWidget: ParentLoginStatusWidget
    /**
     * Several fields share one widget class, and only the field name tells them apart:
     * ObjectLoadWidget, StatusWidget, LogWidget, UsageWidget, HorizontalBarChartWidget,
     * JobStatusWidget and similar. Each field is still a separate instance, so configuring one
     * never affects another of the same type.
     */
    private lateinit var emergencyTripWidget: ObjectLoadWidget
    private lateinit var pickupPointStatusWidget: StatusWidget
    private lateinit var runningTripStatusWidget: RunningTripStatusWidget
    private lateinit var unplannedTripWidget: ObjectLoadWidget
    private lateinit var vehicleStatusWidget: VehicleStatusAndAttendanceWidget
    private lateinit var attendanceWidget: VehicleStatusAndAttendanceWidget
    private lateinit var tripVsTimeWidget: LogWidget
    private lateinit var mAlertCountWidget: ObjectAlertCountWidget
    private lateinit var vehicleRunningStatusWidget: VehicleRuntimeWidget
    private lateinit var vehicleHaltAreaWidget: VehicleHaltAreaWidget
    private lateinit var unwantedFleetUsageWidgets: UnwantedFleetUsageWidget
    private lateinit var progressOfJobsMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var jobWithMostAlertsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var jobWithMostMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var checkPointStatusWidget: JobStatusWidget
    private lateinit var jobStartingStatusWidget: JobStatusWidget
    private lateinit var jobStatusWidget: JobStatusWidget
    private lateinit var loadInTransitWidget: LoadInTransitWidget
    private lateinit var objectWithLeastLoadWidget: HorizontalBarChartWidget
    private lateinit var objectWithMaxLoadWidget: HorizontalBarChartWidget
    private lateinit var underWeightObjectWidget: ObjectLoadWidget
    private lateinit var overWeightObjectWidget: ObjectLoadWidget
    private lateinit var topFiveFaultInBatteryWidgetData: HorizontalBarChartWidget
    private lateinit var fleetBatteryStatusWidgetData: HorizontalBarChartWidget
    private lateinit var stateOfHealthWidget: StatusWidget
    private lateinit var batteryTemperatureWidget: StatusWidget
    private lateinit var speedVsDistanceWidgetData: HorizontalBarChartWidget
    private lateinit var tollTaxWidget: TollTaxWidget
    private lateinit var fuelPriceWidget: FuelPriceWidget
    private lateinit var dmsEventWidget: AdasEventWidget
    private lateinit var adasEventWidget: AdasEventWidget
    private lateinit var workEfficiencyWidget: WorkEfficiencyWidget
    private lateinit var elockViolationWidget: ElockViolationWidget
    private lateinit var elockBatteryStatusWidget: ElockBatteryStatusWidget
    private lateinit var activeElockStatusWidget: ActiveElockWidget
    private lateinit var fuelVsDistanceWidget: FuelVsDistanceWidget
    private lateinit var costDistributionWidget: CostDistributionWidget
    private lateinit var fixedExpenseWidget: UsageWidget
    private lateinit var variableExpenseWidget: UsageWidget
    private lateinit var socWidget: SOCWidget
    private lateinit var fleetWorkLoadWidget: LogWidget
    private lateinit var scheduleReportStatusWidget: UsageWidget
    private lateinit var applicationUsageWidget: UsageWidget
    private lateinit var modelWiseDeviceWidget: MoreDashboardAlertWidgets
    private lateinit var faultyDeviceWidget: LogWidget
    private lateinit var objectTypeWidget: MoreDashboardAlertWidgets
    private lateinit var deviceVsProjectWidgets: InactiveDevicesWidgets
    private lateinit var inactiveDevicesWidgets: InactiveDevicesWidgets
    private lateinit var webMobileUsageWidget: UsageWidget
    private lateinit var dataFrequencyWidget: LogWidget
    private lateinit var violationLogWidget: LogWidget
    private lateinit var emailLogWidget: LogWidget
    private lateinit var smsLogWidget: LogWidget
    private lateinit var driverBehaviourWidget: DriverBehaviourWidget
    private lateinit var averageDriveTimeWidget: AverageDriveTimeWidget
    private lateinit var moreDriverAlertWidget: MoreDashboardAlertWidgets
    private lateinit var moreVehicleAlertWidget: MoreDashboardAlertWidgets
    private lateinit var objectModeWidget: MoreDashboardAlertWidgets
    private lateinit var distanceClassificationWidget: DistanceClassificationWidget
    private lateinit var fleetFuelWidget: FleetFuelWidget
    private lateinit var jobInformationWidget: JobInformationWidget
    private lateinit var alertDashboardWidget: AlertDashboardWidget
    private lateinit var reminderDashboardWidget: ReminderDashboardWidget
    private lateinit var fleetIdleDashboardWidget: FleetIdleWidget
    private lateinit var fleetUsageDashboardWidget: FleetUsageWidget

    /**
     * Replaces every widget with a brand-new instance, so any state the old instances held is
     * dropped, not reused. Each call therefore builds about seventy views. Any reference taken to
     * an earlier instance goes stale after this runs.
     */
    private fun refreshWidget() {
        // requireActivity() throws IllegalStateException when the fragment is not attached to an
        // activity. This method is only valid while attached, for example not after onDetach or
        // from a callback that fires late.
        fleetUsageDashboardWidget = FleetUsageWidget(requireActivity(), this)
        fleetIdleDashboardWidget = FleetIdleWidget(requireActivity(), this)
        // No fragment is passed here, so this widget cannot route filter actions back through this
        // fragment's callback interfaces. The same holds for every other widget built from the
        // activity alone.
        alertDashboardWidget = AlertDashboardWidget(requireActivity())
        reminderDashboardWidget = ReminderDashboardWidget(requireActivity())
        jobInformationWidget = JobInformationWidget(requireActivity(), this)
        fleetFuelWidget = FleetFuelWidget(requireActivity(), this)
        distanceClassificationWidget = DistanceClassificationWidget(requireActivity(), this)
        // objectModeWidget gets only the activity, while the other MoreDashboardAlertWidgets
        // fields also get `this`. Passing or dropping `this` decides whether the instance can call
        // back into this fragment.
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
        // topFiveFaultInBatteryWidgetData receives the fragment as callback, but
        // fleetBatteryStatusWidgetData below does not, even though both are
        // HorizontalBarChartWidget. Keep this difference when editing either line.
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
        // Among the JobWithMostMissedPointsWidgets instances, only
        // progressOfJobsMissedPointsWidgets gets the fragment callback. The missed-points and
        // most-alerts instances are built from the activity alone.
        jobWithMostMissedPointsWidgets = JobWithMostMissedPointsWidgets(requireActivity())
        jobWithMostAlertsWidgets = JobWithMostMissedPointsWidgets(requireActivity())
        progressOfJobsMissedPointsWidgets = JobWithMostMissedPointsWidgets(requireActivity(), this)
        unwantedFleetUsageWidgets = UnwantedFleetUsageWidget(requireActivity(), this)
        vehicleHaltAreaWidget = VehicleHaltAreaWidget(requireActivity())
        vehicleRunningStatusWidget = VehicleRuntimeWidget(requireActivity())
        mAlertCountWidget = ObjectAlertCountWidget(requireActivity())
        // tripVsTimeWidget is the only LogWidget created without the fragment, so it has no link
        // to this fragment's filter callbacks.
        tripVsTimeWidget = LogWidget(requireActivity())
        // Both attendanceWidget and vehicleStatusWidget are VehicleStatusAndAttendanceWidget with
        // the same arguments. Only the field each is stored in separates them.
        attendanceWidget = VehicleStatusAndAttendanceWidget(requireActivity(), this)
        vehicleStatusWidget = VehicleStatusAndAttendanceWidget(requireActivity(), this)
        unplannedTripWidget = ObjectLoadWidget(requireActivity(), this)
        runningTripStatusWidget = RunningTripStatusWidget(requireActivity())
        pickupPointStatusWidget = StatusWidget(requireActivity())
        emergencyTripWidget = ObjectLoadWidget(requireActivity(), this)
        parentLoginStatusWidget = ParentLoginStatusWidget(requireActivity(), this)
        adasDmsEventDistributionWidget = AdasDmsEventDistributionWidget(requireActivity(), this)
        // The order of these assignments is not tied to the field declaration order. A widget
        // added to the class needs both a lateinit field and an assignment here, or the first read
        // of that field throws.
        trailerAllocationWidget = TrailerAllocationWidget(requireActivity(), this)
    }
}
