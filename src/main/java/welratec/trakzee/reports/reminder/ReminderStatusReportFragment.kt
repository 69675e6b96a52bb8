/*
 * Shows the reminder status report as a table built by ReminderStatusReportAdapter, with no card
 * view. Three fields hold the vehicle, maintenance and status filters. FilterDialogReminderStatus
 * replaces them through onReminderStatusFilterApply, which then refetches with the new values.
 * Single-company users fetch at once with the defaults, while other users see the filter dialog
 * first. Returned rows are sorted by status before display. Tapping acknowledge on a row opens
 * ReminderStatusAcknowledgeActivity for a result, and an OK result reloads the report.
 */
package welratec.trakzee.reports.reminder

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.ReminderStatusReportAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.ReminderStatusReportItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogReminderStatus
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class ReminderStatusReportFragment :
    BaseReportFragment<ReminderStatusReportItem>(),
    FilterDialogReminderStatus.FilterClickIntegration,
    ReminderStatusReportAdapter.OnReminderAcknowledgeClickListener {


    /**
     * These defaults are sent on the first fetch for single-company users: "0" for vehicle and
     * maintenance ids and "All" for status. The filter callback overwrites all three.
     */
    private var sVehicleIds: String = "0"
    private var mMaintenanceIds: String = "0"
    private var mStatusIds: String = "All"

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // Users with more than one company choose filters first, and the fetch then runs from
            // onReminderStatusFilterApply. If mFilterDialog is null, nothing is fetched here.
            mFilterDialog?.show()
        }
        mIsShowDateSelection = false
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.REMINDER_STATUS)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.REMINDER_STATUS)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return ReminderStatusReportItem.getTitleItems(requireActivity(), headers)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: java.util.ArrayList<TitleItem>,
        bottomTextItems: java.util.ArrayList<TitleItem>,
        cornerText: String
    ): ReminderStatusReportAdapter {
        // This adapter gets the fragment as its listener, so acknowledge taps reach
        // onReminderAcknowledgeTextClick. bottomTextItems is not passed to it.
        return ReminderStatusReportAdapter(
            fixTableLayout,
            titleItems,
            cornerText,
            this@ReminderStatusReportFragment
        )
    }

    override fun getSummaryScreenId(): String {
        return "3026"
    }

    override fun getDetailScreenId(): String {
        return "3026"
    }

    override fun getFirebaseScreenName(): String {
        return "report_schedule"
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogReminderStatus(
            requireActivity(),
            this
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getReminderStateReportData(
            sVehicleIds,
            mMaintenanceIds,
            mStatusIds
        )
    }

    override fun getDataList(data: Any): ArrayList<ReminderStatusReportItem> {
        // Payloads that are not a list fall back to the base conversion.
        return if (data is ArrayList<*>) {
            // Order rows by status: overdue first, then due, then upcoming
            val sortedMap = mapOf("overdue" to 1, "due" to 2, "upcoming" to 3)
            val orig = data as ArrayList<ReminderStatusReportItem>
            val modified = ArrayList<ReminderStatusReportItem>()
            // sortedWith is stable, so rows with the same status keep the server's order. A status
            // missing from the map, including a different letter case such as "Overdue", maps to
            // null, and compareBy puts null before 1. For example, statuses upcoming, overdue, Due
            // come out as Due, overdue, upcoming.
            modified.addAll(orig.sortedWith(compareBy { sortedMap[it.status] }))
            helper.setSubAction("")
            modified
        } else {
            super.getDataList(data)
        }

    }

    override fun onReminderStatusFilterApply(
        companyIds: String,
        branchIds: String,
        vehicleIds: String,
        maintenanceIds: String,
        statusIds: String
    ) {
        sVehicleIds = vehicleIds
        mMaintenanceIds = maintenanceIds
        mStatusIds = statusIds
        // Makes the activity rebuild its options menu after the filters change.
        requireActivity().invalidateOptionsMenu()
        // Set before getApiDataFromServer, so this fetch runs with Filter as the current action.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    /**
     * Plain row taps do nothing; only the acknowledge text triggers an action.
     */
    override fun onItemClick(item: ReminderStatusReportItem) {}

    override fun onReminderAcknowledgeTextClick(item: ReminderStatusReportItem) {
        mActivityLauncher.launch(
            Intent(
                requireActivity(),
                ReminderStatusAcknowledgeActivity::class.java
            ).putExtra("reminderData", item)
        )
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed. registerForActivityResult has to be called before the fragment is created.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only an OK result refetches with the current filters. A cancelled result leaves the
        // table as it was.
        if (it.resultCode == RESULT_OK) {
            getApiDataFromServer()
        }
    }

}
