/*
 * Shows toll information rows per object for the selected range in a fixed table without row
 * actions. Single company users load at once. Others apply the filter first, which keeps the
 * company and vehicle ids, sets mAction to "Filter" and reloads. The request takes the company
 * ids, vehicle ids, calFrom and calTo, in that order. Branch ids and mAction are not sent, so the
 * "Filter" value does not reach the view model from here.
 */
package welratec.trakzee.reports.tolldistance

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TollDistanceItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3465: rows for the filtered objects and date range through the generic table path. */
class TollDistanceSummary : BaseReportFragment<TollDistanceItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Both are empty until the first apply, so a single company user's load sends two empty
     * strings.
     */
    private var sCompanyIds: String = ""
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A null mFilterDialog means no request starts for other users.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.toll_information)
    override fun getExportReportTitle() = requireActivity().getString(R.string.toll_information)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3465"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "toll_information"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TollDistanceItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TollDistanceItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TollDistanceItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Company ids come before vehicle ids here. Swapping the two would send each list to the
        // wrong filter.
        mBaseReportViewModel.getTollDistanceSummary(sCompanyIds, sVehicleIds, calFrom, calTo)
    }

    /**
     * branchIds is discarded; only companies and vehicles are stored.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
