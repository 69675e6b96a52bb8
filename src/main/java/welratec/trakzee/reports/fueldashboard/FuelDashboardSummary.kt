/*
 * Shows a fuel dashboard table for a date range and a company, branch and vehicle selection, on
 * top of the base report fragment. Control starts in initViews. A single-company user gets an
 * immediate request. Anyone else first sees the filter dialog, whose apply callback stores the
 * three id strings and requests again. Those stored ids are the only state this class adds, and
 * every request reads them, so they must be written before getApiDataFromServer runs. Rows open
 * nothing and there is no card view.
 */
package welratec.trakzee.reports.fueldashboard

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.FuelDashboardItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3700: rows for the filtered objects and date range through the generic table path. */
class FuelDashboardSummary : BaseReportFragment<FuelDashboardItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Company ids from the last applied filter. They keep their initial value until the filter is
     * applied, which is still the case for a single-company user's first request.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When mFilterDialog is null for a multi-company user, neither branch runs and nothing
        // loads.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3700)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3700)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3700"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "fuel_dashboard"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelDashboardItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<FuelDashboardItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: FuelDashboardItem) {}

    override fun getApiDataFromServer() {
        // The base call runs before the view model request.
        super.getApiDataFromServer()
        // Both dates go as the calendar objects themselves, followed by the three stored id
        // strings in company, branch, vehicle order.
        mBaseReportViewModel.getFuelDashboard(calFrom, calTo, sCompanyIds, sBranchIds, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // All three fields are overwritten together, each taking exactly what the dialog passed.
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
