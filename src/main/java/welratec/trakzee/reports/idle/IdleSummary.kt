/*
 * Shows idle totals per vehicle for a date range and vehicle selection, and a tap leads to that
 * vehicle's idle events. initViews requests at once for a single-company user and otherwise shows
 * the filter dialog. Applying the filter stores the vehicle ids, sets mAction to "Filter" and
 * requests again. Each request sends both calendar objects, the vehicle ids and mAction. The
 * tapped row goes whole to IdleDetailActivity under "idleSummaryData".
 */
package welratec.trakzee.reports.idle

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1246: rows for the filtered objects and date range through the generic table path. */
class IdleSummary : BaseReportFragment<IdleSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter; company and branch ids are not kept.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1246)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1246)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1246"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "idle_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        IdleSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<IdleSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: IdleSummaryItem) {
        // The key must equal the one IdleDetailActivity reads, or the detail screen gets no
        // vehicle.
        startActivity(getDetailScreenIntent(IdleDetailActivity::class.java).putExtra("idleSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getIdleSummary(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Stored before the refetch, which reads it.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
