/*
 * Runs the waste job summary on BaseReportFragment, supplying titles, screen ids, title items and
 * a BaseTableAdapter. Unlike the vehicle-based summaries, it filters by company and branch:
 * onFilterApply stores those two id strings and reloads, and the request sends them with the date
 * range. A tapped job goes to JobDetailActivity as "jobSummaryWasteData", which starts the
 * drill-down to runs and check points.
 */
package welratec.trakzee.reports.jobwaste

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3263: rows for the filtered objects and date range through the generic table path. */
class JobSummaryWaste : BaseReportFragment<JobSummaryWasteItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Company and branch ids from the last filter apply; both are empty for a single-company
     * user's first request.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    override fun initViews() {
        // A null mFilterDialog means a multi-company user sees no dialog and gets no data.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.job_summary)
    override fun getExportReportTitle() = requireActivity().getString(R.string.job_summary)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3263"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "job_summary_waste"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        JobSummaryWasteItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<JobSummaryWasteItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: JobSummaryWasteItem) {
        startActivity(getDetailScreenIntent(JobDetailActivity::class.java).putExtra("jobSummaryWasteData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The company and branch ids come first, three fixed "0" strings follow, and the range
        // comes last; mAction is not sent with this request.
        mBaseReportViewModel.getJobWasteSummary(sCompanyIds, sBranchIds, "0", "0", "0", calFrom, calTo)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only the company and branch ids are kept from the apply; each apply overwrites both
        // before the reload.
        sCompanyIds = companyIds
        sBranchIds = branchIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
