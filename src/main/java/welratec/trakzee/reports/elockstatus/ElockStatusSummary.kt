/*
 * Builds a table of e-lock status rows for the objects picked in the filter dialog over calFrom to
 * calTo. onFilterApply stores the vehicle ids, sets mAction to "Filter" and fetches. A
 * single-company user fetches at once with an empty id string. Tapping a row does nothing.
 */
package welratec.trakzee.reports.elockstatus

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ElockStatusItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3229: rows for the filtered objects and date range through the generic table path. */
class ElockStatusSummary : BaseReportFragment<ElockStatusItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids as handed over by the filter dialog. They stay empty until onFilterApply runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When the dialog is shown instead, nothing is fetched until onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3229)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3229)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3229"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "elock_status_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ElockStatusItem.getTitleItems(requireActivity(), headers.toMutableList())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ElockStatusItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ElockStatusItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Sends the ids, the Calendar range and mAction, after the base step.
        mBaseReportViewModel.getElockStatusSummaryData(sVehicleIds, calFrom, calTo, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Company and branch ids are not stored; only the vehicle ids reach the request.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
