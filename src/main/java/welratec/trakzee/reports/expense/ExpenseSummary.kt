/*
 * Shows expenses per object for the filtered vehicles and date range. It uses
 * ExpenseSummaryAdapter instead of the plain BaseTableAdapter, so how cells are shown is decided
 * in that adapter. onFilterApply stores the vehicle ids, sets mAction to "Filter" and fetches
 * again. A single-company user fetches at once with empty ids. Tapping a row does nothing.
 */
package welratec.trakzee.reports.expense

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.ExpenseSummaryAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ExpenseSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3030: rows for the filtered objects and date range through the generic table path. */
class ExpenseSummary : BaseReportFragment<ExpenseSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the filter dialog. They stay empty until onFilterApply runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When the dialog is shown instead, nothing is fetched until onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3030)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3030)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3030"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "expense_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ExpenseSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = ExpenseSummaryAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ExpenseSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Sends the Calendar range, the ids and mAction, after the base step.
        mBaseReportViewModel.getExpenseSummaryData(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
