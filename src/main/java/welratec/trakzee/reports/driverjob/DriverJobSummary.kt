/*
 * Shows the driver job summary table for a date range and a set of drivers, with
 * BaseReportFragment calling these overrides. When Utility.isSingleCompanyUser() is true, data
 * loads at once; otherwise FilterDialogDriverSummary opens first, and its onFilterApply stores the
 * driver ids and fetches. Tapping a row opens DriverJobDetailActivity with the row under
 * "driverSummaryData", the key that activity reads back in its initViews.
 */
package welratec.trakzee.reports.driverjob

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DriverJobSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogDriverSummary
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class DriverJobSummary : BaseReportFragment<DriverJobSummaryItem>(), FilterDialogDriverSummary.FilterClickIntegration {
    /**
     * Starts as "0" and is sent unchanged until a filter replaces it with the chosen driver ids.
     */
    private var sDriverIds = "0"
    private var action = "Open"
    /**
     * These ids match DriverJobDetailActivity's, so both screens report the same pair.
     */
    override fun getDetailScreenId(): String = "2970"
    override fun getSummaryScreenId(): String = "2969"
    override fun getFirebaseScreenName(): String = "driver_job_summary"
    override fun getReportScreenType(): String = "Overview"

    override fun initViews() {
        // When this is false, nothing is fetched here; the first load waits for onFilterApply.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_acmisuse_summary_card_shimmer_item, 6)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.driver_job_summary)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.driver)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.driver_job_summary)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return DriverJobSummaryItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<DriverJobSummaryItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: DriverJobSummaryItem) {
        startActivity(
            getDetailScreenIntent(DriverJobDetailActivity::class.java).putExtra(
                "driverSummaryData",
                item
            )
        )
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogDriverSummary(requireActivity(), this)
    }

    /**
     * calFrom and calTo come from the base class, so each refetch uses the range currently
     * selected there.
     */
    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getDriverJobSummary(
            calFrom, calTo, sDriverIds
        )
    }

    /**
     * Only the driver ids are kept. Company and branch ids are dropped, and the next fetch pairs
     * the new ids with the current calFrom and calTo.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, driverIds: String) {
        sDriverIds = driverIds
        getApiDataFromServer()
    }
}
