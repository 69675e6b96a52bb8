/*
 * Shows tire event summary rows filtered by company and branch, not by vehicle, in a fixed table
 * with no row action. onFilterApply keeps the company and branch ids, sets mAction to "Filter" and
 * reloads. Single company users skip the dialog and load with both ids still empty. The request
 * passes the two id strings, a zero and mAction, and no dates, so calFrom and calTo have no effect
 * on it.
 */
package welratec.trakzee.reports.tireevent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2671: rows for the filtered objects and date range through the generic table path. */
class TireEventSummary : BaseReportFragment<TireEventSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Both hold the last values from onFilterApply and start as empty strings.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    override fun initViews() {
        // Without a filter dialog (null), nothing loads for users who are not single company
        // users.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2671)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2671)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2671"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "tire_event_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TireEventSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TireEventSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TireEventSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The zero argument is fixed; nothing in this class changes it.
        mBaseReportViewModel.getTireEventSummaryData(sCompanyIds, sBranchIds, 0, mAction)
    }

    /**
     * vehicleIds is ignored, so picking vehicles in the dialog does not change the rows.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
