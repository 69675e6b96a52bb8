package welratec.trakzee.fragment.dashboard

import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.viewmodel.DashboardViewModel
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

class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(),
    FilterDialog.FilterClickIntegration,
    FilterDialogVehicleRunningStatusWidget.FilterClickIntegration,
    OpenFilterSelectionCallback {

    /**
     * Only the fleet status observer sets this back to true. Anything that reads it to decide
     * whether to repeat the request waits for a fleet status result of either kind, success or
     * error, before repeating.
     */
    private var isRepeatApiCall = true
    /**
     * Must be assigned before setDashboardApiObserver runs, because that method dereferences it on
     * its first observe call.
     */
    private lateinit var mDashboardViewModel: DashboardViewModel

    /**
     * Every widget field below is lateinit. Each must be assigned before its LiveData first emits,
     * or the observer throws UninitializedPropertyAccessException. The fields are only read inside
     * observers, so assigning them before the observers are registered is enough.
     */
    private lateinit var activeElockStatusWidget: ActiveElockWidget
    private lateinit var adasDmsEventDistributionWidget: AdasDmsEventDistributionWidget
    private lateinit var adasEventWidget: AdasEventWidget
    /**
     * Many different LiveData sources write into this one widget. It shows whichever of them
     * emitted most recently, not a combination of them.
     */
    private lateinit var alertDashboardWidget: AlertDashboardWidget
    private lateinit var applicationUsageWidget: UsageWidget
    private lateinit var attendanceWidget: VehicleStatusAndAttendanceWidget
    private lateinit var averageDriveTimeWidget: AverageDriveTimeWidget
    private lateinit var batteryTemperatureWidget: StatusWidget
    private lateinit var checkPointStatusWidget: JobStatusWidget
    private lateinit var costDistributionWidget: CostDistributionWidget
    /**
     * Several fields share the LogWidget type. Each instance is told which dashboard it represents
     * by the widgetType passed with its data, so swapping those numbers between observers swaps
     * what the widgets render.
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
     * These MoreDashboardAlertWidgets instances are also told apart only by the number passed
     * alongside their data.
     */
    private lateinit var modelWiseDeviceWidget: MoreDashboardAlertWidgets
    private lateinit var moreDriverAlertWidget: MoreDashboardAlertWidgets
    private lateinit var moreVehicleAlertWidget: MoreDashboardAlertWidgets
    private lateinit var objectModeWidget: MoreDashboardAlertWidgets
    private lateinit var objectTypeWidget: MoreDashboardAlertWidgets
    /**
     * The HorizontalBarChartWidget instances likewise depend on the numeric argument given in
     * their setData call.
     */
    private lateinit var objectWithLeastLoadWidget: HorizontalBarChartWidget
    private lateinit var objectWithMaxLoadWidget: HorizontalBarChartWidget
    private lateinit var overWeightObjectWidget: ObjectLoadWidget
    private lateinit var parentLoginStatusWidget: ParentLoginStatusWidget
    private lateinit var pickupPointStatusWidget: StatusWidget
    private lateinit var progressOfJobsMissedPointsWidgets: JobWithMostMissedPointsWidgets
    private lateinit var reminderDashboardWidget: ReminderDashboardWidget
    private lateinit var runningTripStatusWidget: RunningTripStatusWidget
    private lateinit var scheduleReportStatusWidget: UsageWidget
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

    // Passes each dashboard live data result to its widget; errors show a server error toast.
    private fun setDashboardApiObserver() {
        // This runs before any observer is attached, so whatever it starts cannot be delivered to
        // a missing observer. LiveData keeps the latest value and hands it to an observer when
        // that observer becomes active, so results that arrive early are still applied.
        reloadWidgets(true)

        // Observing with viewLifecycleOwner ties each subscription to the fragment's view.
        // Observers are removed when the view is destroyed, and they are only called while the
        // view is at least STARTED. Calling this method again for a new view re-delivers each
        // source's last value.
        mDashboardViewModel.mFleetStatus.observe(viewLifecycleOwner) {
            // This is set before the result is inspected, so an error re-arms repeating just as a
            // success does.
            isRepeatApiCall = true
            // Only Success and Error are handled. Any other Result value falls through this
            // statement with no effect, leaving the widget showing its previous data.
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

        // From here through the temperature source, every alert-type LiveData writes to
        // alertDashboardWidget. If two of these are active at once, they overwrite each other in
        // arrival order.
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

        // Maintenance and renewal reminders both feed reminderDashboardWidget, so the later
        // emission replaces the earlier one.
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


        // The second argument is a fixed widget type number that the widget uses to choose its
        // presentation. It must stay in step with the value the widget and the request side expect
        // for this dashboard.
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

        // Driving, stay and zone alerts join the other alert sources in the single
        // alertDashboardWidget.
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
        // SMS, email, violation and data frequency logs all use LogWidget. Only the widgetType
        // value keeps their rendering apart.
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
        // The color array is read from resources on every success instead of once. This is
        // possible because the observer only runs while the view is active, when the fragment is
        // attached and resources is available.
        mDashboardViewModel.mWebMobileUserData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val colorArray = resources.getIntArray(R.array.WebVsMobile)
                    // The number of colors in R.array.WebVsMobile needs to cover the entries in
                    // the data for each slice to get a distinct color. That relation is decided
                    // inside the widget.
                    webMobileUsageWidget.setData(it.data, colorArray, 37)
                }

                is Result.Error -> serverErrorToast()
            }
        }

        // Inactive devices and devices versus project share the InactiveDevicesWidgets type and
        // differ only by the number passed with the data.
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

        // ADAS and DMS events use two AdasEventWidget instances, distinguished by the numbers
        // passed with their data.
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

        // The same per-emission resource lookup as the web and mobile usage widget applies here,
        // using this widget's own color array.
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

        // Application usage follows the same pattern: its own color array, read at delivery time,
        // plus a fixed widget type.
        mDashboardViewModel.mApplicationUsageData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    val colorArray = resources.getIntArray(R.array.ApplicationUsage)
                    applicationUsageWidget.setData(it.data, colorArray, 38)
                }

                is Result.Error -> serverErrorToast()
            }
        }

        // The boolean is passed positionally between the data and the widget type. Reordering the
        // arguments would change the call's meaning without changing its types.
        mDashboardViewModel.mWorkLoadData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> fleetWorkLoadWidget.setData(it.data, true, 15)
                is Result.Error -> serverErrorToast()
            }
        }

        // The state of charge widget takes its widget type as a second positional argument, with
        // no name to show what it is.
        mDashboardViewModel.mSOCdData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> socWidget.setData(it.data,87)
                is Result.Error -> serverErrorToast()
            }
        }


        // Variable and fixed expense each read a separate color array resource. Pointing both at
        // one array would make them look alike while leaving the data unchanged.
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

        // Cost distribution takes no color array here and receives only the data and a widget
        // type.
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
        // The top battery faults, fleet battery status and speed versus distance widgets are all
        // HorizontalBarChartWidget instances. Each gets its own widget type number.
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
        // Faulty battery and overstay results also land in alertDashboardWidget, alongside the
        // earlier alert sources.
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

        // Overweight and underweight objects are both ObjectLoadWidget instances, distinguished by
        // the numbers passed to setData.
        mDashboardViewModel.mOverWeightObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    overWeightObjectWidget.setData(
                        it.data,
                        163
                    )
                }
                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mUnderWeightObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    underWeightObjectWidget.setData(it.data, 164)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        // Objects with the most load and with the least load are two HorizontalBarChartWidget
        // instances separated only by their widget type numbers.
        mDashboardViewModel.mObjectWithMaxLoadData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    objectWithMaxLoadWidget.setData(
                        it.data,
                        165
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
                        166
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

        // Unlike the job status and job starting status widgets, which share its type, this check
        // point widget also gets a true flag.
        mDashboardViewModel.mCheckPointStatus.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    checkPointStatusWidget.setData(it.data, true)
                }
                is Result.Error -> serverErrorToast()
            }
        }

        // The widgets for jobs with the most missed points, jobs with the most alerts, and
        // progress of jobs' missed points share one type. They receive no distinguishing argument,
        // so each one's output depends only on its data source.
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

        // This is the only observer that hides the loading indicator. A spinner shown for the
        // dashboard stays up until the vehicle runtime result arrives, even if every other widget
        // has already loaded. If this source never emits, the indicator never hides.
        mDashboardViewModel.mVehicleRuntimeStatusData.observe(viewLifecycleOwner) {
            // The indicator is hidden before the result is checked, so it goes away on errors as
            // well as on success.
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

        // The alert count widget receives its widget type as a plain positional number.
        mDashboardViewModel.mAlertCountObjectData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> mAlertCountWidget.setData(
                    it.data,
                    255
                )

                is Result.Error -> serverErrorToast()
            }
        }
        // Trip versus time is another LogWidget, and it is kept apart from the other log widgets
        // by its widget type.
        mDashboardViewModel.mTripVsTimeData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> tripVsTimeWidget.setData(
                    it.data,
                    widgetType = 168
                )

                is Result.Error -> serverErrorToast()
            }
        }

        // Attendance and vehicle status are both VehicleStatusAndAttendanceWidget instances, and
        // each is set with its own widget type.
        mDashboardViewModel.mAttendanceWidgetData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> attendanceWidget.setData(
                    it.data,
                    134
                )

                is Result.Error -> serverErrorToast()
            }
        }
        mDashboardViewModel.mVehicleStatusData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> vehicleStatusWidget.setData(
                    it.data,
                    138
                )

                is Result.Error -> serverErrorToast()
            }
        }

        // Unplanned and emergency trips reuse ObjectLoadWidget, the same type as the weight
        // widgets, so the widget type number is what separates all four.
        mDashboardViewModel.mUnPlannedTripData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> unplannedTripWidget.setData(
                    it.data,
                    135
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
                    133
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

        // Only the response argument is named here. No widget type is passed, so this widget
        // decides its presentation from the response alone.
        mDashboardViewModel.mAdasDmsEventDistributionData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> adasDmsEventDistributionWidget.setData(
                    response = it.data,
                )

                is Result.Error -> serverErrorToast()
            }
        }

        // Trailer allocation passes its widget type positionally after the data, as most of the
        // typed widgets above do.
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

}
