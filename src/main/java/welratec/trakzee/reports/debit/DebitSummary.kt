/*
 * Fetches the signed-in user's debit summary for the date range from the remote service and hands
 * the rows to the table adapter. The first request is sent as soon as the views are set up,
 * without waiting for the filter. Work is subscribed on the IO scheduler and observed on the main
 * thread, so the adapter and shimmer are only touched from the main thread. The filter callback
 * discards all ids, sets the action to Filter and repeats the same request.
 */
package welratec.trakzee.reports.debit

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.models.DebitSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Billing report 2450 for the signed-in user over the date range. The view model has no loader for
 * it, so the request goes to the server directly.
 */
class DebitSummary : BaseReportFragment<DebitSummaryItem>(), FilterDialog.FilterClickIntegration {

    override fun initViews() {
        getApiDataFromServer()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2450)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2450)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.date)
    override fun getSummaryScreenId() = "2450"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "debit_report"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        DebitSummaryItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<DebitSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: DebitSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // User id and sub action come from helper; the two calendars are sent as API date-time
        // strings built from their millis.
        remote.getDebitSummary(
            helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(),
            mAction, helper.subAction, "2450", "Overview", 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showHideShimmerView(false)
                mTableAdapter?.addData(it.data ?: arrayListOf())
            }, {
                // On failure the stack trace is printed, no rows are added and the shimmer is
                // still hidden.
                showHideShimmerView(false)
                it.printStackTrace()
            })
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        mAction = "Filter"
        getApiDataFromServer()
    }
}
