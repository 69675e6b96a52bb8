/*
 * Plugs the alert report into BaseReportFragment. The base drives loading and display, and this
 * class supplies the titles, screen ids, adapters and the request. A filter apply stores the
 * vehicle ids, switches the action and reloads. Tapping a row opens the alert detail map with a
 * detail item built from that row.
 */
package welratec.trakzee.reports.alert

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.ObjectAlertSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.models.AlertSummaryCardItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Alert report (2326). Opened from the dashboard or a push it loads at once for all objects;
 * from the drawer it waits for the filter like the other summaries.
 */
class AlertSummary : BaseReportFragment<AlertSummaryCardItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Null until a filter is applied, so a direct open requests without vehicle ids.
     */
    private var sVehicleIds: String? = null

    override fun initViews() {
        // Either flag counts; a missing argument bundle counts as neither.
        val isDirect = arguments?.getBoolean("isFromDashboard") == true ||
                arguments?.getBoolean("isFromNotification") == true
        // Single-company users also load at once, without the filter.
        if (isDirect || Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2326)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2326)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2326"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "alert_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AlertSummaryCardItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AlertSummaryCardItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = ObjectAlertSummaryCardAdapter()

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: AlertSummaryCardItem) {
        // Copies only the location, time, coordinates and alert text. lon goes into lng, and the
        // alert text is passed as the comment.
        startActivity(getDetailScreenIntent(AlertDetailMapActivity::class.java).putExtra("alertData", AlertDetailCardItem().apply {
            location = item.location
            eventStartDateTime = item.alertDate
            lat = item.lat
            lng = item.lon
            comment = item.alert
        }))
    }

    override fun getApiDataFromServer() {
        // Calls the base first, then requests calFrom to calTo with the current vehicle ids and
        // action.
        super.getApiDataFromServer()
        mBaseReportViewModel.getAlertSummaryData(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // From now on every request carries the action "Filter".
        mAction = "Filter"
        getApiDataFromServer()
    }
}
