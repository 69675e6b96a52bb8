/*
 * Lists job fuel summary rows for the `calFrom` to `calTo` range, narrowed by the job ids held in
 * `sJobIds`. Single-company users get data as soon as `initViews` runs. Other users see the filter
 * dialog first, and its `onFilterApply` callback stores the chosen job ids and then fetches.
 * Tapping a row opens `JobFuelDetailActivity`, passing the row under the `jobFuelSummaryData` key
 * that the detail screen reads back.
 */
package welratec.trakzee.reports.jobfuel

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData

import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.JobFuelSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogJobSummary
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class JobFuelSummary : BaseReportFragment<JobFuelSummaryItem>(), FilterDialogJobSummary.FilterClickIntegration {
    /**
     * Starts as "0" and is sent as-is until a filter is applied; afterwards it holds whatever job
     * ids the last apply passed in.
     */
    private var sJobIds = "0"

    override fun getReportScreenType(): String {
        return "Overview"
    }

    override fun getDetailScreenId(): String {
        return "3308"
    }

    override fun getSummaryScreenId(): String {
        return "3307"
    }

    override fun getFirebaseScreenName(): String {
        return "job_fuel_summary"
    }

    override fun getCardAdapter(): Nothing? = null

    override fun getCardReportShimmerLayout(): Pair<Int, Int> = Pair(R.layout.lay_acmisuse_summary_card_shimmer_item, 6)

    override fun getReportTitle(): String = requireActivity().getString(R.string.job_fuel_summary)

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.job_name)

    /**
     * Every fetch for non-single-company users waits on the filter dialog. If `mFilterDialog` is
     * null, nothing is loaded here.
     */
    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.job_fuel_summary)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return JobFuelSummaryItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<JobFuelSummaryItem> {
        // Uses the plain base adapter, so unlike the detail screen there is no icon-click hook.
        return BaseTableAdapter<JobFuelSummaryItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogJobSummary(requireActivity(), this)
    }

    override fun onItemClick(item: JobFuelSummaryItem) {
        // The extra key must stay `jobFuelSummaryData` to match the read in
        // `JobFuelDetailActivity.initViews`.
        startActivity(getDetailScreenIntent(JobFuelDetailActivity::class.java).putExtra("jobFuelSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getJobFuelSummary(calFrom, calTo, sJobIds)
    }

    /**
     * The company and branch ids are ignored; only the job ids are kept. Each apply triggers a
     * fresh request using the current calendars.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, jobIds: String) {
        sJobIds = jobIds
        getApiDataFromServer()
    }
}
