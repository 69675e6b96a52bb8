/*
 * Shows the battery fault summary as a table fed by the shared report view model, and leads to
 * BatteryFaultDetailActivity. Single-company users are fetched at once with no object ids; others
 * start at the filter dialog, whose apply callback saves the ids and refetches. Tapping a row
 * opens the per-vehicle detail screen with that row attached.
 */
package welratec.trakzee.reports.batteryfault

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.BatteryFaultSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3516: rows for the filtered objects and date range through the generic table path. */
class BatteryFaultSummary : BaseReportFragment<BatteryFaultSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Object ids from the filter callback as one comma-joined string; empty until onFilterApply
     * runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3516)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3516)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3516"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "battery_fault_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        BatteryFaultSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<BatteryFaultSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: BatteryFaultSummaryItem) {
        // The row travels as a serializable extra under the key BatteryFaultDetailActivity reads,
        // so renaming either side breaks the hand-off without any error.
        startActivity(getDetailScreenIntent(BatteryFaultDetailActivity::class.java).putExtra("batteryFaultSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getBatteryFaultSummary(calFrom, calTo, sVehicleIds, "3516")
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Company and branch ids are ignored; only the object ids reach the request.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
