/*
 * Loads the utilization summary table for the selected vehicles and the base fragment's date
 * window, through the shared report fragment. Single-company users fetch immediately. Others must
 * apply the filter dialog first, and onFilterApply stores the vehicle ids and refetches. The table
 * uses the generic adapter with no card adapter. Tapping a row opens UtilizationMapActivity with
 * that row, so rows here lead on to a map screen.
 */
package welratec.trakzee.reports.utilization

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.UtilizationSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2883: rows for the filtered objects and date range through the generic table path. */
class UtilizationSummary : BaseReportFragment<UtilizationSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter. Empty until then, which is what a single-company
     * user's first fetch sends.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A multi-company user sees no data until the dialog is applied. If mFilterDialog is null,
        // neither branch loads.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2883)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2883)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2883"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "utilization_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        UtilizationSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<UtilizationSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: UtilizationSummaryItem) {
        // The whole row goes under "utilizationSummaryData", with its vehicle number also under
        // "vehicleNo". These keys are the contract with the map screen.
        startActivity(
            getDetailScreenIntent(UtilizationMapActivity::class.java)
                .putExtra("utilizationSummaryData", item)
                .putExtra("vehicleNo", item.vehicleNo)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request carries the base fragment's calFrom and calTo plus the stored vehicle ids.
        mBaseReportViewModel.getUtilizationSummary(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Company and branch ids from the dialog are ignored here.
        sVehicleIds = vehicleIds
        // Marked before fetching, so code reading mAction during this load sees "Filter".
        mAction = "Filter"
        getApiDataFromServer()
    }
}
