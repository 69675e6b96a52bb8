/*
 * Loads the vehicle tire allocation summary for the companies, branches and vehicles chosen in the
 * filter dialog. Unlike the neighbouring summaries, the request carries no date window. It also
 * supplies a card adapter, so the rows can be shown as cards as well as in the generic table.
 * Single-company users fetch immediately, and the rest fetch only after onFilterApply has stored
 * all three id strings.
 */
package welratec.trakzee.reports.vehicletireallocation

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.VehicleTireAllocationSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2927: rows for the filtered objects and date range through the generic table path. */
class VehicleTireAllocationSummary : BaseReportFragment<VehicleTireAllocationTireSummaryModel>(), FilterDialog.FilterClickIntegration {

    /**
     * All three id strings start empty and are replaced together on each filter apply. A
     * single-company user's first fetch therefore sends three empty strings.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    override fun initViews() {
        // With no filter dialog, a multi-company user gets no load at all.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2927)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2927)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2927"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "vehicle_tire_allocation"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        VehicleTireAllocationTireSummaryModel.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<VehicleTireAllocationTireSummaryModel>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * A new card adapter instance is created on each call.
     */
    override fun getCardAdapter() = VehicleTireAllocationSummaryCardAdapter()

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    /**
     * Rows are not clickable into a detail screen.
     */
    override fun onItemClick(item: VehicleTireAllocationTireSummaryModel) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // calFrom and calTo are not passed, so changing the date range alone does not change what
        // this request asks for.
        mBaseReportViewModel.getVehicleTierSummaryData(sCompanyIds, sBranchIds, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // All three fields are written before the fetch, so the request always sends one
        // consistent selection.
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
