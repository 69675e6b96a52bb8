/*
 * Lists eco driving ratings for the chosen companies, branches, drivers and rating as a table, and
 * opens the driver's detail screen when a row is tapped. Filter choices arrive through
 * onFilterApply, are kept in the four s fields, and are sent with calFrom and calTo on every
 * getEcoDrivingSummary request. A single-company user gets data at once. Other users first see the
 * filter dialog, so their first request waits for onFilterApply.
 */
package welratec.trakzee.reports.ecodriving

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.EcoDrivingSummaryItem.EcoDrivingSummary as EcoDrivingRow
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogEcoDriving

/** Eco driving report (2811): driver ratings for the chosen drivers and rating band. */
class EcoDrivingSummary : BaseReportFragment<EcoDrivingRow>(), FilterDialogEcoDriving.FilterClickIntegration {

    /**
     * Filter choices, all empty until onFilterApply runs. The single-company path therefore sends
     * empty strings on its first request.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sDriverIds: String = ""
    private var sRating: String = ""

    override fun initViews() {
        // When mFilterDialog is null, the safe call does nothing and no request starts from here.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2811)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2811)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.driver)
    override fun getSummaryScreenId() = "2811"
    /**
     * Empty because this screen has no detail id of its own. EcoDrivingDetailActivity reports its
     * own detail id.
     */
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "eco_driving_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EcoDrivingRow.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<EcoDrivingRow>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialogEcoDriving(requireActivity(), this)

    // The server wraps the rows in an EcoDrivingSummaryItem.
    override fun getDataList(data: Any) =
        (data as? EcoDrivingSummaryItem)?.ecoSummary ?: super.getDataList(data)

    override fun onItemClick(item: EcoDrivingRow) {
        // The whole summary row goes under ECO_DRIVING_SUMMARY. EcoDrivingDetailActivity.initViews
        // reads it back with the same key and type, so the two must change together.
        startActivity(getDetailScreenIntent(EcoDrivingDetailActivity::class.java).putExtra(Constants.ECO_DRIVING_SUMMARY, item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Sends the stored filters, the date range and mAction. After onFilterApply, mAction is
        // "Filter".
        mBaseReportViewModel.getEcoDrivingSummary(sCompanyIds, sBranchIds, sDriverIds, sRating, calFrom, calTo, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, driverIds: String, rating: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sDriverIds = driverIds
        sRating = rating
        // mAction is set before the fetch, so the request that follows already carries "Filter".
        mAction = "Filter"
        getApiDataFromServer()
    }
}
