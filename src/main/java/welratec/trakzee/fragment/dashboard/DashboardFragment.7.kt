package welratec.trakzee.fragment.dashboard

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Calendar
import welratec.trakzee.R
import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.apilog.TimerViewModel
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.models.WidgetRightsItem
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.dashboard.FleetStatusWidget
import welratec.trakzee.widget.dashboard.VehicleRuntimeWidget
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget

class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(),
    FilterDialog.FilterClickIntegration, FilterDialogVehicleRunningStatusWidget.FilterClickIntegration,
    OpenFilterSelectionCallback {
    private lateinit var mDashboardViewModel: DashboardViewModel
    private lateinit var mTimerViewModel: TimerViewModel
    private var selectedWidgetId: Int = 0
    private lateinit var statusDashboardWidget: FleetStatusWidget
    private var vehicleRunningStatusWidget: VehicleRuntimeWidget? = null
    private var isRepeatApiCall = true
    private val mActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            reloadWidgets()
        }
    }

    private val mDateDialogFilterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            val mDateRangeFilterType = data?.getIntExtra("filterType", 0)
            val mFromDate = data?.getLongExtra("filterFromDate", -1L)
            val mToDate = data?.getLongExtra("filterToDate", -1L)
            // The -1L defaults are passed straight into the stored filter when an extra is
            // missing. The !! calls throw only when the result carries no Intent at all. The
            // filter is keyed by the widget id saved in openDateFilterSelection.
            Constants.widgetDateFilterHash[selectedWidgetId] = WidgetRightsItem.WidgetDateFilter(mDateRangeFilterType!!, selectDay = selectedDay, mFromDate!!, mToDate!!)
            reloadWidgets(true)
        }
    }

    private fun reloadWidgets(isRefresh: Boolean = false) {
        // Nothing is redrawn unless isRefresh is true and layout JSON is saved. A RESULT_OK from
        // mActivityLauncher calls this without the flag, so there it does nothing.
        if (isRefresh && helper.dashboardWidgetData.isNotEmpty()) {
            binding.dashboardPanel.removeAllViews()
            var grid: ArrayList<WidgetArrangementItem> = Gson().fromJson(helper.dashboardWidgetData, object : TypeToken<ArrayList<WidgetArrangementItem>>() {}.type)
            // Order the widgets by their saved position
            grid.sortBy { it.position }
            // The unchecked cast assumes filter returns an ArrayList. Only widgets that are both
            // permitted and ticked get placed, in saved position order.
            grid = grid.filter { it.isRights && it.isCheck } as ArrayList<WidgetArrangementItem>
            grid.forEach { setWidgetArrangement(it) }
        }
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        mDashboardViewModel.mCompanyId = companyIds
        mDashboardViewModel.mBranchId = branchIds
        mDashboardViewModel.mVehicleId = vehicleIds
        refreshWidget()
        reloadWidgets(true)
        // Resetting the elapsed time sends a value to the observer, so the fleet status check runs
        // again under the new company, branch and vehicle filter.
        mTimerViewModel.mElapsedTime.value = 0L
    }

    private fun updateFleetStatusWidgetData() {
        mTimerViewModel.mElapsedTime.observe(viewLifecycleOwner) { elapsedTime ->
            elapsedTime?.let {
                if (isInternetAvailable()) {
                    if (isRepeatApiCall) {
                        mDashboardViewModel.getFleetStatusWidgetData()
                        statusDashboardWidget.showLoading()
                        isRepeatApiCall = false
                    }
                    // Clearing the value after each tick keeps a stale elapsed time from replaying
                    // to a new observer. The fleet status request goes out only once, while
                    // isRepeatApiCall is true, and nothing here sets it back.
                    mTimerViewModel.mElapsedTime.value = null
                }
            }
        }
        // The timer starts at 0 ms and ticks every 30000 ms, which is 30 seconds.
        mTimerViewModel.startTimer(0, 30000)
    }

    override fun openDateFilterSelection(widgetId: Int) {
        selectedWidgetId = widgetId
        val intent = Intent(context, ReportDateDialogFilter::class.java)
        intent.putExtra("from", calFrom.time.time)
        intent.putExtra("to", calTo.time.time)
        intent.putExtra("showTime", false)
        intent.putExtra("showInterval", false)
        intent.putExtra("playbackDateRange", false)
        // This requires a saved date filter for the widget, or !! throws. The id is stored first
        // so the result callback can write back to the same entry.
        intent.putExtra("dashboardDateRange", Constants.widgetDateFilterHash[selectedWidgetId]!!.dateFilter)
        intent.putExtra("isFromSingleVehicle", false)
        intent.putExtra("datePosition", Constants.widgetDateFilterHash[selectedWidgetId]!!.defaultDateFilter)
        mDateDialogFilterLauncher.launch(intent)
    }

    private fun getSelectDayCalendar(selectDay: Int): ArrayList<Calendar> {
        // Unknown codes fall back to "lastMonth". Code 6 has no case of its own and gets that
        // default too.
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
        return DateUtility.getDateRangeDashboardCalendar(mDateRangeType)
    }

    /**
     * Code 0 is named custom here but has no case in getSelectDayCalendar, which maps it to
     * lastMonth.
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

    override fun onDestroy() {
        super.onDestroy()
        // Launchers are unregistered only when the fragment itself is destroyed, not when its view
        // is.
        mActivityLauncher.unregister()
        mDateDialogFilterLauncher.unregister()
    }

    override fun onFilterApply(townIds: String, zoneIds: String, wardIds: String, statusIds: String) {
        mDashboardViewModel.mTownId = townIds
        mDashboardViewModel.mZoneId = zoneIds
        mDashboardViewModel.mWardId = wardIds
        // A new widget instance replaces any earlier one each time this town, zone and ward filter
        // is applied.
        vehicleRunningStatusWidget = VehicleRuntimeWidget(requireActivity())
        mDashboardViewModel.getVehicleRunningStatusWidgetData()
        showLoading()
    }

    private fun getSelectedFilter(selectFilter: Int): String {
        return when (selectFilter) {
            0 -> getString(R.string.alert)
            1 -> getString(R.string.report)
            else -> getString(R.string.last_month)
        }
    }

    override fun getFirebaseScreenName(): String {
        return "dashboard"
    }

    companion object

}
