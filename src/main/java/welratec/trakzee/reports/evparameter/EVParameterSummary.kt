/*
 * Shows EV parameter rows per object for the picked vehicles and date range through the shared
 * table. Tapping a row does nothing. onFilterApply stores the vehicle ids and fetches again.
 * getApiDataFromServer passes the Calendar range, the ids and two fixed "0" arguments to
 * getEvParameterReport.
 */
package welratec.trakzee.reports.evparameter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.EVParameterSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3463: rows for the filtered objects and date range through the generic table path. */
class EVParameterSummary : BaseReportFragment<EVParameterSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the filter dialog. They stay empty until onFilterApply runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When the dialog is shown instead, nothing is fetched until onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3463)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3463)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3463"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    /**
     * The analytics name differs from the class name.
     */
    override fun getFirebaseScreenName() = "ev_parameter_status"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EVParameterSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<EVParameterSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: EVParameterSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The Calendar objects are passed as they are, and the two trailing arguments are always
        // "0".
        mBaseReportViewModel.getEvParameterReport(calFrom, calTo, sVehicleIds, "0", "0")
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
