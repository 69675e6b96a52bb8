/*
 * Lists today's waste jobs with their checkpoint status, and offers no date picker because
 * enableDateSelection returns false. Rows arrive on mTodaysJobSummaryData. initViews attaches one
 * observer per view, guarded by isObserving and cleared in onDestroyView, and then always loads,
 * with no filter dialog first, whatever the company setup. Each emission hides the shimmer and
 * either adds Success rows to the table or shows a toast for an Error. A tapped row opens
 * TodaysJobDetailActivity with the row as "todaysJobSummaryData", the key that activity reads.
 */
package welratec.trakzee.reports.todaysjobsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.models.Header
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Today's job summary (3236, waste): checkpoint status of today's jobs, on its own stream. */
class TodaysJobSummary : BaseReportFragment<TodaysJobWasteSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * True while an observer is attached to the current view. Without it, a second initViews would
     * add another observer, and each result would be added to the table twice.
     */
    private var isObserving = false

    override fun enableDateSelection() = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the next view created for this fragment attaches a new observer to its
        // own lifecycle owner.
        isObserving = false
    }

    override fun initViews() {
        if (!isObserving) {
            isObserving = true
            // The observer is tied to viewLifecycleOwner, so it stops with the view, and the
            // isObserving reset lets the next view subscribe again.
            mBaseReportViewModel.mTodaysJobSummaryData.observe(viewLifecycleOwner) {
                showHideShimmerView(false)
                // A null mTableAdapter drops Success rows. Other Result states change nothing but
                // the shimmer.
                when (it) {
                    is Result.Success -> mTableAdapter?.addData(it.data)
                    is Result.Error -> it.makeToastForServerException(requireActivity())
                    else -> {}
                }
            }
        }
        // Runs on every initViews, after the observer is in place, so the first result is caught.
        getApiDataFromServer()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3236)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3236)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3236"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "todays_job_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TodaysJobWasteSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TodaysJobWasteSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TodaysJobWasteSummaryItem) {
        startActivity(getDetailScreenIntent(TodaysJobDetailActivity::class.java).putExtra("todaysJobSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // "0" for town, zone, ward and status asks for every job.
        mBaseReportViewModel.getTodaysJobSummary("0", "0", "0", "0")
    }

    /**
     * Apply ignores the company, branch and vehicle ids and sends the same request again.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        getApiDataFromServer()
    }
}
