/*
 * Shows expense subtype summary rows for the selected objects and dates in a fixed table; tapping
 * a row does nothing. Single company users load at once. Others pick objects in the filter dialog
 * first, and each apply stores the vehicle ids, sets mAction to "Filter" and reloads. The request
 * differs from most reports here. It gets the range as epoch milliseconds read from calFrom and
 * calTo, along with three fixed zeros, and it does not get mAction.
 */
package welratec.trakzee.reports.subtype

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ExpenseSubtypeSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3213: rows for the filtered objects and date range through the generic table path. */
class CategoryWiseExpenseSummaryNew : BaseReportFragment<ExpenseSubtypeSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Holds the vehicle ids from the last apply; it starts empty, so an early load sends an empty
     * string.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // Only Utility.isSingleCompanyUser() picks the path. A null mFilterDialog means nothing
        // loads until something else calls getApiDataFromServer.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3213)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3213)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3213"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "category_wise_expense_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ExpenseSubtypeSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ExpenseSubtypeSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ExpenseSubtypeSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // timeInMillis turns each Calendar into milliseconds since the epoch, so for example
        // midnight UTC on the epoch day would be sent as 0. The three zeros are fixed, and nothing
        // in this class changes them.
        mBaseReportViewModel.getExpenseSubTypeSummary(sVehicleIds, 0, 0, 0, calFrom.timeInMillis, calTo.timeInMillis)
    }

    /**
     * Company and branch ids are ignored; only the vehicle ids are kept.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
