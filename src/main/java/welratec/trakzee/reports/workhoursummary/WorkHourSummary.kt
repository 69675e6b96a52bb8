/*
 * Loads the work hour summary table for the selected vehicles over the base fragment's date
 * window, through the shared report fragment. Single-company users fetch immediately, and others
 * must apply the filter dialog, whose onFilterApply stores the vehicle ids and refetches. Tapping
 * a row opens WorkHourDetailActivity for that vehicle, which reads the row back from the
 * "workHourSummaryData" extra.
 */
package welratec.trakzee.reports.workhoursummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3150: rows for the filtered objects and date range through the generic table path. */
class WorkHourSummary : BaseReportFragment<WorkHourSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter. Empty until then, and that empty string is what a
     * single-company user's first fetch sends.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A multi-company user sees nothing until the filter is applied. A null mFilterDialog
        // means no load at all.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3150)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3150)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3150"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "work_hour_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        WorkHourSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<WorkHourSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: WorkHourSummaryItem) {
        // The key has to stay equal to the one WorkHourDetailActivity reads, or the detail screen
        // loses its vehicle id and number.
        startActivity(getDetailScreenIntent(WorkHourDetailActivity::class.java).putExtra("workHourSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request combines the base fragment's calFrom and calTo with the stored vehicle ids.
        mBaseReportViewModel.getWorkHourSummary(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only vehicleIds is kept from the dialog.
        sVehicleIds = vehicleIds
        // Set before fetching so this load counts as a filter action.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
