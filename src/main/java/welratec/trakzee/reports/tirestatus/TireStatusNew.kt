/*
 * Shows tire status summary rows for the chosen companies and branches through the shared table,
 * with no action on row taps. Single company users load at once. Others apply the filter first,
 * which stores the company and branch ids, sets mAction to "Filter" and reloads. The request is
 * getTireStatus with the two id strings and two fixed zeros. Neither the date range nor mAction
 * reaches it.
 */
package welratec.trakzee.reports.tirestatus

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TireStatusNewItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3096: rows for the filtered objects and date range through the generic table path. */
class TireStatusNew : BaseReportFragment<TireStatusNewItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Both start empty and change only in onFilterApply, so a single company user's load sends
     * empty strings.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    override fun initViews() {
        // A null mFilterDialog means other users get no request here.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3096)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3096)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3096"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "tire_status_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TireStatusNewItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TireStatusNewItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TireStatusNewItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The two zeros are literals, and nothing in this class changes them.
        mBaseReportViewModel.getTireStatus(sCompanyIds, sBranchIds, 0, 0)
    }

    /**
     * vehicleIds is never stored, so choosing vehicles does not affect the result.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
