/*
 * Supplies the generic report fragment with a payment-history table for the chosen companies
 * between calFrom and calTo. On start, a single-company user's request goes out at once. Any other
 * user first gets the filter dialog, and that dialog's apply callback stores the company ids, sets
 * mAction to "Filter" and reruns the request. Titles, the table adapter, the screen ids and the
 * filter dialog reach the base fragment only through these overrides. The card adapter is null and
 * a row tap does nothing.
 */
package welratec.trakzee.reports.payment

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.PaymentHistoryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2818: payments of the filtered company and date range through the generic table path. */
class PaymentHistory : BaseReportFragment<PaymentHistoryItem>(), FilterDialog.FilterClickIntegration {

    // The companies applied in the filter dialog; "0" until then (the request has no branch or object field)
    private var sCompanyIds = "0"

    override fun initViews() {
        // A multi-company user sends no request until onFilterApply runs, so sCompanyIds is
        // already filled by then; the single-company path sends "0".
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2818)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2818)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2818"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "payment_history"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        PaymentHistoryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<PaymentHistoryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: PaymentHistoryItem) {}

    /**
     * The base class's own step runs before this request is issued. Both dates are sent as epoch
     * milliseconds taken from the calendars.
     */
    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getPaymentHistory(company_id = sCompanyIds, from_date = calFrom.timeInMillis, to_date = calTo.timeInMillis)
    }

    /**
     * Only companyIds is kept. mAction is set before the reload, so it already holds "Filter"
     * while that request runs.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
