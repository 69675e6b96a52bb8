/*
 * Shows event-wise fuel usage per object for the filtered vehicles over calFrom to calTo. Tapping
 * a row does nothing. onFilterApply stores the vehicle ids, sets mAction and fetches again. Each
 * request sends helper.userId, both range ends converted by getDateTimeForAPI, the ids, mAction
 * and helper.subAction.
 */
package welratec.trakzee.reports.eventwisefuelusage

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2576: rows for the filtered objects and date range through the generic table path. */
class EventWiseFuelUsageSummary : BaseReportFragment<EventWiseFuelUsageSummaryModel>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the filter dialog. They stay empty until onFilterApply runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When the dialog is shown instead, nothing is fetched until onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2576)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2576)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2576"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "event_wise_fuel_usage_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EventWiseFuelUsageSummaryModel.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<EventWiseFuelUsageSummaryModel>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: EventWiseFuelUsageSummaryModel) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The range ends are sent as strings made by getDateTimeForAPI from epoch milliseconds.
        mBaseReportViewModel.getEventWiseFuelUsageSummary(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, mAction, helper.subAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // mAction is set before the fetch so that this request carries "Filter".
        mAction = "Filter"
        getApiDataFromServer()
    }
}
