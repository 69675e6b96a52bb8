/*
 * Loads the violation summary table for the selected vehicles over the base fragment's date
 * window, using the shared report fragment and the generic table adapter. Single-company users
 * fetch at once, and others go through the filter dialog, whose onFilterApply saves the vehicle
 * ids and refetches. There is no card adapter, and tapping a row does nothing.
 */
package welratec.trakzee.reports.violation

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.ViolationSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3230: rows for the filtered objects and date range through the generic table path. */
class ViolationSummary : BaseReportFragment<ViolationSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter. Empty until then, so a single-company user's first
     * fetch sends an empty string.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // If mFilterDialog is null for a multi-company user, nothing is shown or loaded.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3230)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3230)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3230"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "violation_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ViolationSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ViolationSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ViolationSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request combines the base fragment's calFrom and calTo with the stored vehicle ids.
        mBaseReportViewModel.getViolationSummaryData(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only vehicleIds is kept; the company and branch ids are dropped.
        sVehicleIds = vehicleIds
        // Set before fetching so this load is marked as a filter action.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
