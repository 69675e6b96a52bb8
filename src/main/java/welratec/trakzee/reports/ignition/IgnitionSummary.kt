/*
 * Runs the ignition summary report on BaseReportFragment: this class supplies titles, screen ids,
 * title items and the table adapter, and the base class drives loading and display. A request goes
 * out at start only for single-company users. Everyone else first picks objects in the
 * FilterDialog, whose onFilterApply stores the vehicle ids and requests again. A tapped row is
 * passed whole to IgnitionDetailActivity as the "ignitionSummaryData" extra.
 */
package welratec.trakzee.reports.ignition

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.masteradapter.IgnitionSummaryAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1427: rows for the filtered objects and date range through the generic table path. */
class IgnitionSummary : BaseReportFragment<IgnitionSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the latest filter apply, passed to the request as they are; empty until the
     * filter is first applied.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // For single-company users the request goes out with sVehicleIds still empty. Because of
        // the safe call, a null mFilterDialog means no dialog is shown and no request is made.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.IGNITION_SUMMARY)
    override fun getExportReportTitle() = requireActivity().getString(R.string.IGNITION_SUMMARY)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1427"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "ignition_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        IgnitionSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = IgnitionSummaryAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: IgnitionSummaryItem) {
        startActivity(getDetailScreenIntent(IgnitionDetailActivity::class.java).putExtra("ignitionSummaryData", item))
    }

    override fun getApiDataFromServer() {
        // The base call comes first, then this report's request with the current range, the
        // vehicle ids and mAction.
        super.getApiDataFromServer()
        mBaseReportViewModel.getIgnitionSummaryData(calFrom, calTo, sVehicleIds, mAction, 0)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // Each apply replaces the stored ids rather than adding to them, and sets the action to
        // "Filter" before the reload, so a later apply with fewer objects narrows the report.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
