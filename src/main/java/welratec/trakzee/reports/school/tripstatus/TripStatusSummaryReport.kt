/*
 * Plugs report 1985 into the shared report fragment, which renders the table, titles and export.
 * This class names the screen and sends the request. The range from calFrom and calTo and the
 * chosen vehicle ids go to the view model. Single-company users load straight away, and others
 * must first choose objects in the filter dialog.
 */
package welratec.trakzee.reports.school.tripstatus

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TripStatusItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1985: rows for the filtered objects and date range through the generic table path. */
class TripStatusSummaryReport : BaseReportFragment<TripStatusItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Empty until the filter dialog answers, so a single-company user's first request carries an
     * empty string.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When mFilterDialog is null the safe call does nothing, so no data is loaded.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.trip_status)
    override fun getExportReportTitle() = requireActivity().getString(R.string.trip_status)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1985"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "trip_status"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TripStatusItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TripStatusItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TripStatusItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Range ends are converted from epoch millis, and the last three arguments "all", "0", "0"
        // never change.
        mBaseReportViewModel.getTripStatus(calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, "all", "0", "0")
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only vehicle ids are kept, and the company and branch ids are discarded.
        sVehicleIds = vehicleIds
        // mAction remains "Filter" for all reloads after the first filter.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
