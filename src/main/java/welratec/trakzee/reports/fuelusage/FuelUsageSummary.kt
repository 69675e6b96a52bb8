/*
 * Shows fuel usage per vehicle for a date range and vehicle selection, and a tap leads to that
 * vehicle's trip list. initViews fetches at once for a single-company user and otherwise opens the
 * filter dialog. Applying the filter keeps the vehicle ids, sets mAction to "Filter" and fetches
 * again. Requests carry the user id, both dates converted from milliseconds by getDateTimeForAPI,
 * the vehicle ids, mAction and helper.subAction. The tapped row is sent whole to
 * FuelUsageDetailActivity, which parses its vehicle id.
 */
package welratec.trakzee.reports.fuelusage

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1970: rows for the filtered objects and date range through the generic table path. */
class FuelUsageSummary : BaseReportFragment<FuelUsageSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter; company and branch ids are dropped.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1970)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1970)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1970"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "fuel_usage_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelUsageSummaryItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<FuelUsageSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: FuelUsageSummaryItem) {
        // The key "FuelUsageSummaryData", capital F included, must match the one the detail screen
        // reads.
        startActivity(getDetailScreenIntent(FuelUsageDetailActivity::class.java).putExtra("FuelUsageSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getFuelUsageSummary(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, mAction, helper.subAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Set before the refetch so the request uses the new selection.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
