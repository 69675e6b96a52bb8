/*
 * Shows fuel event totals per vehicle for a date range, and a tap leads to that vehicle's event
 * list. initViews fetches directly for a single-company user and otherwise opens the filter
 * dialog. Applying the filter keeps the vehicle ids, sets mAction to "Filter" and fetches again.
 * Requests carry the user id, both dates converted from milliseconds by getDateTimeForAPI, the
 * vehicle ids, mAction and helper.subAction. A tapped row travels whole to
 * FuelEventDetailActivity, which takes the vehicle id and number from it.
 */
package welratec.trakzee.reports.fuelevent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1447: rows for the filtered objects and date range through the generic table path. */
class FuelEventSummary : BaseReportFragment<FuelEventSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last applied filter; company and branch ids are not kept.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1447)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1447)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1447"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "fuel_event_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelEventSummaryItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<FuelEventSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: FuelEventSummaryItem) {
        // The "fuelEventSummaryData" key must equal the one FuelEventDetailActivity reads, or the
        // detail screen gets no vehicle.
        startActivity(getDetailScreenIntent(FuelEventDetailActivity::class.java).putExtra("fuelEventSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getFuelEventSummaryData(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, mAction, helper.subAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Stored before the refetch so the new request uses the new selection.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
