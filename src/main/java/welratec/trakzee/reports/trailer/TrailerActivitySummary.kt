/*
 * Shows trailer activity rows for the date range and the chosen companies, branches and vehicles,
 * through the shared table with no row action. Single company users load at once, with all three
 * id strings still empty. Others wait for the filter apply, which stores each list, sets mAction
 * to "Filter" and reloads. The request passes calFrom and calTo, then the vehicle, company and
 * branch ids, and a fixed "0" last. mAction is not sent.
 */
package welratec.trakzee.reports.trailer

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TrailerActivitySummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3786: rows for the filtered objects and date range through the generic table path. */
class TrailerActivitySummary : BaseReportFragment<TrailerActivitySummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * All three are replaced together on every apply, so a later apply with an empty list clears
     * the earlier choice for that level.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A null mFilterDialog means no request starts for users who are not single company users.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3786)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3786)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3786"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "trailer_activity_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TrailerActivitySummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TrailerActivitySummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TrailerActivitySummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The argument order differs from the order the fields are declared in: vehicles come
        // first, then companies, then branches. Swapping them would send the ids to the wrong
        // filter.
        mBaseReportViewModel.getTrailerActivitySummaryData(calFrom, calTo, sVehicleIds, sCompanyIds, sBranchIds, "0")
    }

    /**
     * All three dialog lists are kept, and each apply triggers a fresh request.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
