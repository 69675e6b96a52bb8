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
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget

/**
 * One fragment receives the results of both filter dialogs and the open-filter callback for every
 * widget. Each callback must therefore use the selected widget id to send the result to the right
 * widget.
 */
class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(),
    FilterDialog.FilterClickIntegration,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration,
    OpenFilterSelectionCallback {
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
     * Several fields share one widget class, such as LogWidget, UsageWidget, StatusWidget and
     * MoreDashboardAlertWidgets. Being the same type does not make them the same widget, so each
     * field must be matched to its own view and data source.
     */
    private lateinit var dataFrequencyWidget: LogWidget
    private lateinit var deviceVsProjectWidgets: InactiveDevicesWidgets
    private lateinit var distanceClassificationWidget: DistanceClassificationWidget
    private lateinit var dmsEventWidget: AdasEventWidget
    private lateinit var driverBehaviourWidget: DriverBehaviourWidget
    private lateinit var elockBatteryStatusWidget: ElockBatteryStatusWidget
    private lateinit var elockViolationWidget: ElockViolationWidget
    private lateinit var emailLogWidget: LogWidget
    private lateinit var emergencyTripWidget: ObjectLoadWidget
    private lateinit var faultyDeviceWidget: LogWidget
    /**
     * The two dialogs are kept as fields so they can be reused between openings. Touching either
     * one before it is assigned throws UninitializedPropertyAccessException, like every lateinit
     * field here.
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
    private lateinit var jobStatusWidget: JobStatusWidget
    private lateinit var jobWithMostAlertsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var jobWithMostMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var loadInTransitWidget: LoadInTransitWidget
    private lateinit var mAlertCountWidget: ObjectAlertCountWidget
    /**
     * The view models are lateinit, so they must be assigned before any widget or observer that
     * uses them runs.
     */
    private lateinit var mDashboardViewModel: DashboardViewModel
    private lateinit var mMainViewModel: MainViewModel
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
     * Zero means no refresh time has been recorded yet. Any code that measures elapsed time from
     * this field has to treat zero as "never refreshed" and not as a real point in time.
     */
    private var refreshTime: Long = 0
    private lateinit var reminderDashboardWidget: ReminderDashboardWidget
    private lateinit var runningTripStatusWidget: RunningTripStatusWidget
    private lateinit var scheduleReportStatusWidget: UsageWidget
    /**
     * Zero means no widget has been picked yet. This id tells the shared filter dialogs which
     * widget the chosen filter result belongs to.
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
     * These are the date filter options for the widget being filtered. The list starts empty, so
     * code reading it must handle the case where no option exists.
     */
    private var alWidgetDateFilter: ArrayList<WidgetRightsItem.WidgetDateFilter> = arrayListOf()
    /**
     * This flag starts as true, so repeated requests are allowed by default. Clearing it should
     * stop the next repeat without tearing down the widgets.
     */
    private var isRepeatApiCall = true

    /**
     * Both launchers are read-only and have no initializer here, so they must be assigned while
     * the fragment is constructed. The activity-result API requires a launcher to be registered
     * before the fragment reaches STARTED; registering one later, such as inside a click handler,
     * fails at runtime.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent>
    private val mDateDialogFilterLauncher: ActivityResultLauncher<Intent>

    companion object {
        // Fleet status data repeats on this interval: 30000 ms is 30 seconds, so a screen left
        // open for 5 minutes makes about 10 such requests.
        private const val FLEET_STATUS_DATA_INTERVAL = 30000L // 30 seconds
        // A zero start delay makes the first request run at once instead of waiting one full
        // interval. An empty dashboard then does not sit blank for 30 seconds.
        private const val INITIAL_DELAY_INTERVAL = 0L
    }
}
