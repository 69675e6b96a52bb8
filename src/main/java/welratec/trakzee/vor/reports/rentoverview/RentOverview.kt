/*
 * Fills a table of rent overview rows for a date range and a set of companies. Loading starts in
 * initViews, either at once or after the filter dialog is applied. onFilterApply stores the
 * company ids and sets mAction to "Filter" before requesting again. Each request runs on the io
 * scheduler, and its rows are added to the table adapter on the main thread.
 */
package welratec.trakzee.vor.reports.rentoverview

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.vor.model.RentOverviewItem
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Vehicle-on-rent report 2737. The view model has no loader for it, so the request goes to the
 * server directly and the rows (wrapped in one RentOverviewItem) fill the table.
 */
class RentOverview : BaseReportFragment<RentOverviewItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Company ids from the filter dialog, sent unchanged. This stays empty until the first apply,
     * so a single-company user's first request sends an empty string.
     */
    private var sCompanyIds: String = ""

    override fun initViews() {
        // A single-company user has nothing to pick, so data loads at once. Other users see the
        // filter dialog first, and nothing loads until it is applied.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2737)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2737)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2737"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "rentoverview"

    /**
     * The server's headers are ignored; the column titles always come from RentOverviewItem.
     */
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        RentOverviewItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<RentOverviewItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    /**
     * Rows of this report lead nowhere, so a tap does nothing.
     */
    override fun onItemClick(item: RentOverviewItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The period is calFrom to calTo, each formatted by getDateTimeForAPI. Only companies
        // narrow this request; no branch or vehicle ids are sent.
        remote.getRentOverviewData(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sCompanyIds, mAction, "2737", "Overview", helper.subAction, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showHideShimmerView(false)
                // A reply with no data adds an empty list instead of failing on null.
                mTableAdapter?.addData(it.data?.rentOverView ?: arrayListOf())
            }, {
                // On error the shimmer still stops, and the table keeps whatever rows it already
                // had.
                showHideShimmerView(false)
                it.printStackTrace()
            })
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        // From now on requests carry the "Filter" action instead of the first one.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
