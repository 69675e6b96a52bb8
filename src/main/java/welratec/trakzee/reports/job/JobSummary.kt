/*
 * Job summary report fragment that lists jobs in a table and opens JobDetailActivity for a tapped
 * row. Single-company users load data as soon as the views are set up. Other users first see the
 * filter dialog. Its apply callback stores the company, branch and job id strings, marks the
 * action as a filter and reloads. Each load runs the base implementation and then requests the
 * summary for calFrom to calTo with the stored ids. The ids stay empty until a filter is applied.
 */
package welratec.trakzee.reports.job

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.JobSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogJobSummary
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class JobSummary : BaseReportFragment<JobSummaryItem>(), FilterDialogJobSummary.FilterClickIntegration {

    /**
     * These three comma-free id holders start empty and are replaced only in onFilterApply; the
     * first load for a single-company user sends them empty.
     */
    private var sJobIds: String = ""
    private var scompanyIds: String = ""
    private var sbranchIds: String = ""
    private var action: String = "Open"

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // For multi-company users nothing is fetched here; data arrives only after the
            // dialog's apply calls onFilterApply. If the dialog is null, neither happens.
            mFilterDialog?.show()
        }
    }

    override fun getSummaryScreenId() = "2966"

    override fun getDetailScreenId() = "2967"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.job_name)

    override fun getCardAdapter(): Nothing? = null

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        Pair(R.layout.lay_acmisuse_summary_card_shimmer_item, 6)

    override fun getFirebaseScreenName() = "job_summary"
    override fun getReportTitle(): String = requireActivity().getString(R.string.job)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.job_summary)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        JobSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<JobSummaryItem> = BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    /**
     * Giving the dialog this fragment as its callback is what makes onFilterApply run here.
     */
    override fun getFilterDialog(): BaseFilterDialog = FilterDialogJobSummary(requireActivity(), this)

    override fun onItemClick(item: JobSummaryItem) {
        startActivity(
            Intent(activity, JobDetailActivity::class.java)
                .putExtra("jobSummaryData", item as Serializable?)
        )
    }

    override fun getApiDataFromServer() {
        // The base implementation runs before the summary request is issued.
        super.getApiDataFromServer()
        // The view model takes job ids first, then company and branch ids, which is a different
        // order from the filter callback's parameters.
        mBaseReportViewModel.getJobSummary(
            calFrom,
            calTo,
            sJobIds,
            scompanyIds,
            sbranchIds
        )
    }

    override fun onFilterApply(companyIds: String, branchIds: String, jobIds: String) {
        scompanyIds = companyIds
        sbranchIds = branchIds
        sJobIds = jobIds
        // Rebuilds the options menu so it reflects the newly applied filter.
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        // The analytics event is logged only after the reload has been started.
        logFirebaseAppFeaturesEvent("report_filter",firebaseScreenName)
    }

    override fun getReportScreenType() = "Overview"
}
