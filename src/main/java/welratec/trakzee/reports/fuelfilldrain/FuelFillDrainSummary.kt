/*
 * Shows fuel fill and drain totals per vehicle for a date range and a company, branch and vehicle
 * selection, and opens a graph for a tapped vehicle. initViews requests right away for a
 * single-company user and otherwise shows the filter dialog. The apply callback stores all three
 * id strings, sets mAction to "Filter" and requests again. Every request reads those three fields
 * together with the two calendars, so the filter must write them before the refetch. No card view
 * is offered.
 */
package welratec.trakzee.reports.fuelfilldrain

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2903: rows for the filtered objects and date range through the generic table path. */
class FuelFillDrainSummary : BaseReportFragment<FuelFillDrainSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Company, branch and vehicle ids from the last applied filter, sent in that order after the
     * dates.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2903)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2903)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2903"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "fuel_fill_drain_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelFillDrainSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<FuelFillDrainSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: FuelFillDrainSummaryItem) {
        // Only the vehicle id and number go to the graph screen, as two separate extras, not the
        // whole row.
        startActivity(
            getDetailScreenIntent(FuelFillDrainGraphActivity::class.java)
                .putExtra("vehicleId", item.vehicleId)
                .putExtra("vehicleNumber", item.vehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Both calendars pass as objects, followed by the three stored id strings.
        mBaseReportViewModel.getFuelFillDrainSummaryData(calFrom, calTo, sCompanyIds, sBranchIds, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // All three are overwritten together, each taking exactly what the dialog passed.
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
