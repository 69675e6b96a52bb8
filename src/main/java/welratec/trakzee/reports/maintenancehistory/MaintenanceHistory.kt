/*
 * A report fragment that loads its rows through the base report view model and filters them by
 * company, branch and vehicle ids. Users with a single company get data at once. Other users see
 * the filter dialog first, and the load starts from onFilterApply. The base class supplies the
 * date range and turns the response into table rows, using the title items and the table adapter
 * defined here.
 */
package welratec.trakzee.reports.maintenancehistory

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.MaintenanceHistoryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2940: rows for the filtered objects and date range through the generic table path. */
class MaintenanceHistory : BaseReportFragment<MaintenanceHistoryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * These fields start empty and are set only by onFilterApply. A load made before any filter is
     * applied sends empty strings.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    /**
     * When the user has more than one company, no request is made here. The first load waits for
     * the filter dialog's apply.
     */
    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2940)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2940)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    /**
     * This is the screen id for the summary. The empty detail id goes with rows that open nothing.
     */
    override fun getSummaryScreenId() = "2940"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "maintenance_history"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        MaintenanceHistoryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<MaintenanceHistoryItem>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returning null means the report is shown only as a table.
     */
    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    /**
     * Clicking a row does nothing.
     */
    override fun onItemClick(item: MaintenanceHistoryItem) {}

    /**
     * The base step runs first, and then the request is sent with the current date range and the
     * filter ids.
     */
    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getMaintenanceHistory(calFrom, calTo, sCompanyIds, sBranchIds, sVehicleIds)
    }

    /**
     * All three ids are stored before the reload, so the request sees the new filter. mAction is
     * set to "Filter" for the base class.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
