/*
 * Plugs report 2002 into the shared report fragment, which owns the table, titles and export. This
 * class only names the screen and builds the request. The date range from calFrom and calTo and
 * the filtered vehicle ids go to the view model. Multi-company users start at the filter dialog,
 * while single-company users get data at once.
 */
package welratec.trakzee.reports.school.tripssummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TripsSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2002: rows for the filtered objects and date range through the generic table path. */
class TripsSummaryReport : BaseReportFragment<TripsSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Stays empty until a filter is applied, and the first single-company request sends it empty.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A null mFilterDialog skips the dialog, and no request is made.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2002)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2002)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2002"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "trips_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TripsSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TripsSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TripsSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Both range ends go through getDateTimeForAPI from epoch millis, and "all" is fixed on
        // every call.
        mBaseReportViewModel.getSmartSchoolTripsSummaryStartAndEndCode(calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, "all")
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Company and branch selections are dropped, and only vehicle ids are kept.
        sVehicleIds = vehicleIds
        // Setting mAction before the reload marks this and later requests as filter-driven.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
