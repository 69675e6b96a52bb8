/*
 * Runs the inactive summary report on BaseReportFragment, supplying titles, screen ids, title
 * items and a BaseTableAdapter. Single-company users load at once; others go through the
 * FilterDialog, whose onFilterApply keeps the vehicle ids and reloads. A tapped row travels as the
 * "inactiveSummaryData" extra to InactiveDetailActivity, which reads that same key to pick its
 * vehicle.
 */
package welratec.trakzee.reports.inactive

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1328: rows for the filtered objects and date range through the generic table path. */
class InactiveSummary : BaseReportFragment<InactiveSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last filter apply; empty until a filter is applied, and that empty
     * value is what a single-company user's first request carries.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // With a null mFilterDialog, a multi-company user gets neither a dialog nor a request.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1328)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1328)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1328"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "inactive_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        InactiveSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<InactiveSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: InactiveSummaryItem) {
        // InactiveDetailActivity reads "inactiveSummaryData", so renaming this key would leave
        // that screen without a vehicle.
        startActivity(getDetailScreenIntent(InactiveDetailActivity::class.java).putExtra("inactiveSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getInActiveSummary(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // "Filter" is set before the reload so that the request sends it as mAction.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
