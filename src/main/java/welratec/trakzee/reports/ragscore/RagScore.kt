/*
 * A report fragment that loads RAG score rows for the date range and the chosen company and branch
 * ids through the base report view model. Users with a single company get data at once. Other
 * users see the filter dialog first. The current mAction is sent with each request, so the first
 * load and filtered loads can send different actions.
 */
package welratec.trakzee.reports.ragscore

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2205: rows for the filtered objects and date range through the generic table path. */
class RagScore : BaseReportFragment<RagScoreItem>(), FilterDialog.FilterClickIntegration {

    /**
     * These ids are empty until a filter is applied.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    /**
     * The filter dialog comes first when the user has more than one company.
     */
    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2205)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2205)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2205"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "rag_score"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        RagScoreItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<RagScoreItem>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returning null means the report is shown only as a table. Clicking a row does nothing.
     */
    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: RagScoreItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The third argument is always "0" here. mAction is passed through as it stands, so after
        // any apply it is "Filter".
        mBaseReportViewModel.getRagScoreSummary(calFrom, calTo, "0", sCompanyIds, sBranchIds, mAction)
    }

    /**
     * Only the company and branch ids are kept from the filter.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
