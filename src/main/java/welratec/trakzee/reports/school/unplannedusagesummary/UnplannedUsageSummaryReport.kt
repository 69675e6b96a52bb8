/*
 * Plugs report 1998 into the shared report fragment, which owns the table, titles and export. This
 * class supplies identifiers and the request. The range from calFrom and calTo and the filtered
 * vehicle ids are the only request inputs. Single-company users load right away, while others see
 * the filter dialog first and get data after applying it.
 */
package welratec.trakzee.reports.school.unplannedusagesummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.UnplannedUsageSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1998: rows for the filtered objects and date range through the generic table path. */
class UnplannedUsageSummaryReport : BaseReportFragment<UnplannedUsageSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Empty until a filter is applied, which is what the first single-company request sends.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // If mFilterDialog is null the safe call is skipped, and neither dialog nor request
        // follows.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1998)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1998)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1998"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "unplanned_usage_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        UnplannedUsageSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<UnplannedUsageSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: UnplannedUsageSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Unlike the sibling school reports, this request takes no fixed extra arguments, only the
        // converted range and vehicle ids.
        mBaseReportViewModel.getUnplannedUsageSummary(calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // The company and branch arguments are ignored, and vehicle ids alone drive the request.
        sVehicleIds = vehicleIds
        // mAction is set to "Filter" before the reload and keeps that value afterwards.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
