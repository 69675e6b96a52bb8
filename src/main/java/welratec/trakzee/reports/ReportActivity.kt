/*
 * Hosts the report screens. The launching intent carries a string screen id and a fragment tag,
 * and one lookup turns the id into a new report fragment that is handed to a transaction helper
 * for the container view. Launch extras are read only on first creation, so a recreated activity
 * keeps whatever the fragment manager restored. A later intent flagged as a violation reuses the
 * same lookup with a fixed id and a bundle of object ids to open the parking map. An
 * activity-scoped dialog view model lets shown screens close the whole activity by signalling
 * reportClose, and one id finishes this activity and opens the payment screen instead of showing a
 * fragment.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityReportBinding
import welratec.trakzee.main.PrivacyPolicy
import welratec.trakzee.main.expense.ExpenseOverViewFragment
import welratec.trakzee.main.parkingmode.ParkingMapFragment
import welratec.trakzee.main.payment.PaymentActivity
import welratec.trakzee.reports.ac.AcSummary
import welratec.trakzee.reports.acmisused.AcMisUsedSummary
import welratec.trakzee.reports.adas.ADASSummary
import welratec.trakzee.reports.adas.AdasDmsDriverSummary
import welratec.trakzee.reports.adas.AdasDmsObjectSummary
import welratec.trakzee.reports.addalert.AddAlertOverViewFragment
import welratec.trakzee.reports.addannouncement.AnnouncementOverViewFragment
import welratec.trakzee.reports.addannouncement.AnnouncementOverViewWasteFragment
import welratec.trakzee.reports.addgeofence.AddGeofenceSummary
import welratec.trakzee.reports.addobject.AddObjectOverviewFragment
import welratec.trakzee.reports.addpoi.AddPOISummary
import welratec.trakzee.reports.alert.AlertSummary
import welratec.trakzee.reports.alertstatus.AlertStatusSummary
import welratec.trakzee.reports.alternatorvoltage.AlternatorVoltageSummary
import welratec.trakzee.reports.analogdata.AnalogDataSummary
import welratec.trakzee.reports.batterychargedischarge.BatteryChargeDischargeSummary
import welratec.trakzee.reports.batteryfault.BatteryFaultSummary
import welratec.trakzee.reports.batterytemperature.BatteryTemperatureSummary
import welratec.trakzee.reports.chart.loadchart.LoadSensorChart
import welratec.trakzee.reports.chart.tirepressure.TirePressureChart
import welratec.trakzee.reports.credit.Credit
import welratec.trakzee.reports.daywisedistance.DayWiseDistanceSummary
import welratec.trakzee.reports.daywisework.DayWiseWorkSummary
import welratec.trakzee.reports.debit.DebitSummary
import welratec.trakzee.reports.digitalport.DigitalPortSummary
import welratec.trakzee.reports.digitalportfuel.DigitalPortFuelSummary
import welratec.trakzee.reports.driveralert.DriverAlertSummary
import welratec.trakzee.reports.driverjob.DriverJobSummary
import welratec.trakzee.reports.ecodriving.EcoDrivingSummary
import welratec.trakzee.reports.efficiency.EfficiencySummary
import welratec.trakzee.reports.elockstatus.ElockStatusSummary
import welratec.trakzee.reports.enginetemperature.EngineTemperatureSummary
import welratec.trakzee.reports.eventwisefuelusage.EventWiseFuelUsageSummary
import welratec.trakzee.reports.evparameter.EVParameterSummary
import welratec.trakzee.reports.expense.ExpenseSummary
import welratec.trakzee.reports.expense.VehicleCostSummary
import welratec.trakzee.reports.fuelabnormal.FuelAbnormalSummary
import welratec.trakzee.reports.fuelconsumption.FuelConsumptionSummary
import welratec.trakzee.reports.fueldashboard.FuelDashboardSummary
import welratec.trakzee.reports.fueleconomy.FuelEconomySummary
import welratec.trakzee.reports.fuelevent.FuelEventSummary
import welratec.trakzee.reports.fuelexpense.FuelExpenseSummary
import welratec.trakzee.reports.fuelfilldrain.FuelFillDrainSummary
import welratec.trakzee.reports.fuelstatus.FuelStatus
import welratec.trakzee.reports.fueltripcostsummary.FuelTripSummary
import welratec.trakzee.reports.fuelusage.FuelUsageSummary
import welratec.trakzee.reports.geofanceaddress.FenceInsideTravelSummery
import welratec.trakzee.reports.geofanceaddress.FenceOutSideTravelSummery
import welratec.trakzee.reports.geofanceaddress.GeofenceTripSummery
import welratec.trakzee.reports.geofanceaddress.addresswise.AddressWiseSummery
import welratec.trakzee.reports.geofanceaddress.baselocationtrip.BaseLocationTripSummery
import welratec.trakzee.reports.geofanceaddress.geofencetogeofence.GeoFenceToGeofenceSummery
import welratec.trakzee.reports.geofanceaddress.geofencevist.GeoFenceVisitSummery
import welratec.trakzee.reports.geofence.GeofenceSummary
import welratec.trakzee.reports.idle.IdleSummary
import welratec.trakzee.reports.ignition.IgnitionSummary
import welratec.trakzee.reports.immobilize.ImmobilizeSummary
import welratec.trakzee.reports.inactive.InactiveSummary
import welratec.trakzee.reports.job.JobSummary
import welratec.trakzee.reports.jobfuel.JobFuelSummary
import welratec.trakzee.reports.jobtemperaturesummary.JobTemperatureSummary
import welratec.trakzee.reports.jobwaste.JobSummaryWaste
import welratec.trakzee.reports.loadingunloading.LoadingUnLoadingSummary
import welratec.trakzee.reports.lockunlock.LockUnlockSummary
import welratec.trakzee.reports.maintenance.MaintenanceOverview
import welratec.trakzee.reports.maintenancehistory.MaintenanceHistory
import welratec.trakzee.reports.objectchargingpattern.ObjectChargingPatternSummary
import welratec.trakzee.reports.objectexpiry.ObjectExpirySummary
import welratec.trakzee.reports.objectjob.ObjectJobSummary
import welratec.trakzee.reports.objectsummary.ObjectSummary
import welratec.trakzee.reports.overspeed.OverSpeedSummary
import welratec.trakzee.reports.payment.PaymentHistory
import welratec.trakzee.reports.poisummary.PoiSummary
import welratec.trakzee.reports.ragscore.RagScore
import welratec.trakzee.reports.reminder.ReminderOverviewFragment
import welratec.trakzee.reports.reminder.ReminderStatusReportFragment
import welratec.trakzee.reports.reminderacknowledgementhistory.AcknowledgementHistory
import welratec.trakzee.reports.reminderstatus.ReminderStatus
import welratec.trakzee.reports.rfid.RFID
import welratec.trakzee.reports.rpm.RPMStatus
import welratec.trakzee.reports.rpm.RPMSummary
import welratec.trakzee.reports.schedulecommand.ScheduleCommandFragment
import welratec.trakzee.reports.school.tripattendance.TripAttendanceSummaryReport
import welratec.trakzee.reports.school.tripssummary.TripsSummaryReport
import welratec.trakzee.reports.school.tripstatus.TripStatusSummaryReport
import welratec.trakzee.reports.school.unplannedusagesummary.UnplannedUsageSummaryReport
import welratec.trakzee.reports.school.vehicleTrips.VehicleTripsSummaryReport
import welratec.trakzee.reports.sendcommand.SendCommandSummary
import welratec.trakzee.reports.smsemail.SMSEmailSummary
import welratec.trakzee.reports.speedvsdistance.SpeedVSDistance
import welratec.trakzee.reports.stoppage.StoppageSummary
import welratec.trakzee.reports.subtype.CategoryWiseExpenseSummaryNew
import welratec.trakzee.reports.systemlog.SystemLogSummary
import welratec.trakzee.reports.temperature.TemperatureSummary
import welratec.trakzee.reports.temperaturedaily.TemperatureDailySummary
import welratec.trakzee.reports.temperaturestatus.TemperatureStatusSummary
import welratec.trakzee.reports.tireevent.TireEventSummary
import welratec.trakzee.reports.tirepressure.ObjectTirePressureSummary
import welratec.trakzee.reports.tirestatus.TireStatus
import welratec.trakzee.reports.tirestatus.TireStatusNew
import welratec.trakzee.reports.todaysjobstatus.TodaysJobStatusSummary
import welratec.trakzee.reports.todaysjobsummary.TodaysJobSummary
import welratec.trakzee.reports.tolldistance.TollDistanceSummary
import welratec.trakzee.reports.trailer.TrailerActivitySummary
import welratec.trakzee.reports.travelsummary.TravelSummary
import welratec.trakzee.reports.tripev.TripEVSummary
import welratec.trakzee.reports.tripsummary.TripSummary
import welratec.trakzee.reports.utilization.UtilizationSummary
import welratec.trakzee.reports.vehicletireallocation.VehicleTireAllocationSummary
import welratec.trakzee.reports.violation.ViolationSummary
import welratec.trakzee.reports.workhoursummary.WorkHourSummary
import welratec.trakzee.reports.workhourvsfuel.WorkHourVsFuelMileageSummary
import welratec.trakzee.util.FragmentTransactionUtil
import welratec.trakzee.viewmodel.DialogViewModel
import welratec.trakzee.vor.reports.rentoverview.RentOverview
import welratec.trakzee.vor.reports.rentstatus.RentStatusSummary
import welratec.trakzee.vor.reports.rentsummary.RentSummary
import welratec.trakzee.vor.reports.vehicleutilization.VehicleUtilizationSummary
import welratec.trakzee.widget.BaseActivity

/**
 * Which screen appears depends entirely on the intent extras, so callers must pass a matching
 * screenId and a non-empty screenTag for anything to show. The view binding comes from the base
 * class through the inflate function reference passed to it.
 */
class ReportActivity : BaseActivity<ActivityReportBinding>(ActivityReportBinding::inflate) {

    /**
     * Copied from the launch intent and later passed to the alert report as an argument; false
     * when the extra is absent.
     */
    private var isFromDashBoard:Boolean = false
    /**
     * Same source and use as the dashboard flag, but for launches that come from a notification;
     * false when the extra is absent.
     */
    private var isFromNotification:Boolean = false
    /**
     * Holds the last fragment chosen by openFragmentByTag. It is not reset before each lookup, so
     * an id that matches no branch leaves the previous value in place, which is null on a fresh
     * instance.
     */
    private var fragment: Fragment? = null
    /**
     * Tab index from the tabPosition extra, 0 when the extra is missing; read only on first
     * creation.
     */
    private var iTabPosition = 0
    /**
     * Set only when the vehicleId extra is present, otherwise it stays null.
     */
    private var mVehicleIds: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()

        // Runs before any report fragment is created below, so map-based screens such as the
        // parking map are built only after this setup call.
        getUtility().setMapProvider()
        // The savedInstanceState check prevents a second transaction after rotation or process
        // restore, when the fragment manager has already put the old fragment back into the
        // container. On that path the fields above keep their defaults, because the extras are not
        // read again.
        if (intent != null && savedInstanceState == null) {
            // Missing extras become empty strings. An empty id matches no branch and an empty tag
            // skips the transaction, so the container stays blank rather than failing.
            val screenId = intent.getStringExtra("screenId") ?: ""
            val screenTag = intent.getStringExtra("screenTag") ?: ""
            iTabPosition = intent.getIntExtra("tabPosition", 0)
            isFromDashBoard = intent.getBooleanExtra("isFromDashboard",false)
            isFromNotification = intent.getBooleanExtra("isFromNotification",false)
            val vehicleId = intent.getStringExtra("vehicleId")
            if (vehicleId != null) {
                mVehicleIds = vehicleId
            }
            // The violation flag takes priority over screenId and screenTag. The object ids are
            // copied under the same key into a fresh bundle, and the parking map opens under a
            // fixed id and tag. If the int array extra is missing, the bundle holds null under
            // that key.
            if (intent.getBooleanExtra("isFromViolation", false)) {
                val objectIdArray = intent.getIntArrayExtra("violationObjectId")
                val viewStopBundle = Bundle()
                viewStopBundle.putIntArray("violationObjectId", objectIdArray)
                openFragmentByTag("008800","parkingTag",viewStopBundle)
            } else {
                openFragmentByTag(screenId,screenTag,null)
            }
        }

        // ViewModelProvider scoped to this activity returns one shared instance, so any code that
        // uses the same activity scope can post to reportClose. Observing with this activity as
        // the owner ties the subscription to its lifecycle.
        val mDialogViewModel: DialogViewModel = ViewModelProvider(this)[DialogViewModel::class.java]
        mDialogViewModel.reportClose.observe(this) { isClose ->
            if (isClose) {
                finish()
            }
        }


    }

    /**
     * Handles a new intent delivered to an instance that already exists. Only the violation flag
     * is checked here, so the screenId, screenTag and other flags in the new intent are ignored
     * and the current screen stays as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.getBooleanExtra("isFromViolation", false)) {
            val objectIdArray = intent.getIntArrayExtra("violationObjectId")
            val viewStopBundle = Bundle()
            viewStopBundle.putIntArray("violationObjectId", objectIdArray)
            // These are the same steps as the violation branch in onCreate, so the map that opens
            // uses the object ids from this newer intent.
            openFragmentByTag("008800","parkingTag",viewStopBundle)
        }

    }

    /**
     * Maps a string screen id to a new fragment instance through a single when block that has no
     * else branch, then passes it to the transaction helper for R.id.container under the given
     * tag. Each call builds a fresh fragment, so no report state carries over between calls. For
     * example, id 2326 with a non-empty tag on a notification launch gives an AlertSummary whose
     * arguments hold isFromDashboard=false and isFromNotification=true.
     */
    private fun openFragmentByTag(screenId:String,tag:String,bundle:Bundle?){
        when(screenId){
            
            "1985" -> fragment = TripStatusSummaryReport()
            "2002" -> fragment = TripsSummaryReport()
            "1986" -> fragment = TripAttendanceSummaryReport()
            "1998" -> fragment = UnplannedUsageSummaryReport()
            "1996" -> fragment = VehicleTripsSummaryReport()
            
            "2205" -> fragment = RagScore()
            "2811" -> fragment = EcoDrivingSummary()
            "3036" -> fragment = FuelEconomySummary()
            "0000" -> fragment = ObjectExpirySummary()
            "2831" -> fragment = ADASSummary()
            "2818" -> fragment = PaymentHistory()
            "2436" -> {
                // Clearing fragment turns the let block below into a no-op, so nothing is attached
                // while this activity finishes and the payment activity starts in its place.
                // finish only marks the activity to close, so the startActivity call after it
                // still runs.
                fragment = null
                finish()
                val i = Intent(this, PaymentActivity::class.java)
                startActivity(i)
            }
            "2737" -> fragment = RentOverview()
            "2738" -> fragment = RentSummary()
            "3240" -> fragment = ObjectSummary()
            "1374" -> fragment = TripSummary()
            "3506" -> fragment = TripEVSummary()
            "1228" -> fragment = TravelSummary()
            "1785" -> fragment = RFID()
            "1246" -> fragment = IdleSummary()
            "1217" -> fragment = StoppageSummary()
            "3230" -> fragment = ViolationSummary()
            "2655" -> fragment = OverSpeedSummary()
            "2966" -> fragment = JobSummary()
            "2316" -> fragment = PoiSummary()
            "2317" -> fragment = GeofenceSummary()
            "008800" -> {
                // The bundle is attached only when one was passed. Both violation paths always
                // pass one, so on those paths the map receives the violationObjectId array.
                fragment = ParkingMapFragment().apply {
                    if (bundle != null) {
                        arguments = bundle
                    }
                }
            }
            "3236" -> fragment = TodaysJobSummary()
            "2326" -> {
                // The alert report gets the launch flags as fragment arguments instead of reading
                // the intent, so it sees the values captured in onCreate. onNewIntent never
                // refreshes these flags.
                val bundle1 = Bundle()
                fragment = AlertSummary()
                bundle1.putBoolean("isFromDashboard",isFromDashBoard)
                bundle1.putBoolean("isFromNotification",isFromNotification)
                fragment?.arguments = bundle1
            }
            "1328" -> fragment = InactiveSummary()
            "3786" -> fragment = TrailerActivitySummary()
            "2910" -> fragment = if ("trakzee".equals(
                    "Waste",
                    true
                )
            ) {
                AnnouncementOverViewWasteFragment()
            } else {
                AnnouncementOverViewFragment()
            }
            "3544" -> fragment = SendCommandSummary()
            "1244" -> fragment = SMSEmailSummary()
            "1432" -> fragment = GeoFenceVisitSummery()
            "2686" -> fragment = FenceInsideTravelSummery()
            "2689" -> fragment = FenceOutSideTravelSummery()
            "1447" -> fragment = FuelEventSummary()
            "1443" -> fragment = FuelStatus()
            "3287" -> fragment = FuelTripSummary()
            "1427" -> fragment = IgnitionSummary()

            "2576" -> fragment = EventWiseFuelUsageSummary()
            "3463" -> fragment = EVParameterSummary()
            "3453" -> fragment = DayWiseWorkSummary()
            "3471" -> fragment = WorkHourVsFuelMileageSummary()
            "2958" -> fragment = ObjectJobSummary()

            "2741" -> fragment = VehicleUtilizationSummary()
            "2743" -> fragment = RentStatusSummary()

            "3232" -> fragment = LockUnlockSummary()
            "1288" -> fragment = SystemLogSummary()
            "3539" -> fragment = LoadingUnLoadingSummary()
            "2745" -> fragment = ScheduleCommandFragment()
            "3263" -> fragment = JobSummaryWaste()
            "2258" -> fragment = AddAlertOverViewFragment()
            "2253" -> fragment = AddObjectOverviewFragment()
            "3025" -> fragment = AcknowledgementHistory()
            "2940" -> fragment = MaintenanceHistory()

            "2983" -> fragment = GeoFenceToGeofenceSummery()
            "3229" -> fragment = ElockStatusSummary()
            "2450" -> fragment = DebitSummary()
            "2459" -> fragment = Credit()
            "3030" -> fragment = ExpenseSummary()
            "3023" -> fragment = ExpenseOverViewFragment()
            "2969" -> fragment = DriverJobSummary()
            "3213" -> fragment = CategoryWiseExpenseSummaryNew()
            "3031" -> fragment = VehicleCostSummary()
            "3009" -> fragment = BaseLocationTripSummery()
            "2749" -> fragment = GeofenceTripSummery()
            "2971" -> fragment = TodaysJobStatusSummary()
            "3193" -> fragment = AddPOISummary()
            "3194" -> fragment = AddGeofenceSummary()
            "3021" -> fragment = ReminderOverviewFragment()
            "2055" -> fragment = ReminderStatus()
            "3026" -> fragment = ReminderStatusReportFragment()

            "1230" -> fragment = AddressWiseSummery()

            "1970" -> fragment = FuelUsageSummary()
            "1397" -> fragment = AnalogDataSummary()
            "1285" -> fragment = DigitalPortSummary()
            "1611" -> fragment = TemperatureSummary()
            "1259" -> fragment = SpeedVSDistance()
            "1936" -> fragment = DayWiseDistanceSummary()
            "1760" -> fragment = TireStatus()
            "2680" -> fragment = AlternatorVoltageSummary()
            "1864" -> fragment = RPMStatus()
            "1865" -> fragment = RPMSummary()
            "2678" -> fragment = EngineTemperatureSummary()
            "1429" -> fragment = AcSummary()
            "1361" -> fragment = AcMisUsedSummary()
            "2671" -> fragment = TireEventSummary()
            "1613" -> fragment = TemperatureStatusSummary()
            "9999" -> fragment = PrivacyPolicy()
            "2670" -> fragment = AlertStatusSummary()
            "2329" -> fragment = DriverAlertSummary()
            "2394" -> fragment = ImmobilizeSummary()

            "2998" -> fragment = ObjectTirePressureSummary()

            "3700" -> fragment = FuelDashboardSummary()
            "3699" -> fragment = JobTemperatureSummary()

            "3412" -> fragment = DigitalPortFuelSummary()

            "3508" -> fragment = BatteryTemperatureSummary()
            "3512" -> fragment = ObjectChargingPatternSummary()

            "3096" -> fragment = TireStatusNew()
            "001110" -> fragment = MaintenanceOverview()

            "2891" -> fragment = EfficiencySummary()
            "2883" -> fragment = UtilizationSummary()
            "3465" -> fragment = TollDistanceSummary()

            "3513" -> fragment = TirePressureChart()
            "3547" -> fragment = LoadSensorChart()
            "3514" -> fragment = BatteryChargeDischargeSummary()

            "3516" -> fragment = BatteryFaultSummary()

            "2927" -> fragment = VehicleTireAllocationSummary()
            "2903" -> fragment = FuelFillDrainSummary()

            "3520" -> fragment = FuelExpenseSummary()

            "3363" -> fragment = AdasDmsObjectSummary()
            "3366" -> fragment = AdasDmsDriverSummary()

            "3150" -> fragment = WorkHourSummary()
            "3291" -> fragment = TemperatureDailySummary()
            "3307" -> fragment = JobFuelSummary()
            "3455" -> fragment = FuelConsumptionSummary()
            "3459" -> fragment = FuelAbnormalSummary()
        }
        // Runs only when a fragment was chosen. With an empty tag, the chosen fragment is built
        // but never shown.
        fragment?.let {
            if (!tag.equals("", ignoreCase = true)) {
                // Hands the fragment, container id and tag to the shared transaction helper. The
                // case-insensitive comparison above still matches only the empty string, so any
                // non-empty tag reaches this call, including the fixed parking tag used on
                // violation launches.
                FragmentTransactionUtil.replaceWithoutAnimationFragment(
                    supportFragmentManager,
                    it,
                    R.id.container,
                    tag, false
                )
            }
        }
    }

}
