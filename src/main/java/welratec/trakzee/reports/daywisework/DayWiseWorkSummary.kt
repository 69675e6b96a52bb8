/*
 * Shows day-wise work hour rows for the chosen objects and dates in a table fed by the shared
 * report view model. A single-company user's first fetch goes out at once with no ids. Other users
 * choose objects in the filter dialog first, and its callback stores those ids and refetches. Rows
 * have no click action, and the summary and detail screen ids are both 3453.
 */
package welratec.trakzee.reports.daywisework

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DayWiseWorkHourItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3453: rows for the filtered objects and date range through the generic table path. */
class DayWiseWorkSummary : BaseReportFragment<DayWiseWorkHourItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Holds only the object ids from the latest filter; company and branch choices are dropped.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // Single-company users skip the dialog entirely.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3453)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3453)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3453"
    override fun getDetailScreenId() = "3453"
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "day_wise_work_hour_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        DayWiseWorkHourItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<DayWiseWorkHourItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: DayWiseWorkHourItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // This loader takes no report id or action argument, unlike the sibling summaries that
        // pass one.
        mBaseReportViewModel.getDayWiseWorkHour(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
