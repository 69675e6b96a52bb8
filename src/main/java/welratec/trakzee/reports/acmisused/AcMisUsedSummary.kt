/*
 * Implements the AC misused summary on BaseReportFragment. A single-company user gets the report
 * at once; anyone else first picks objects in FilterDialog, whose apply callback stores the
 * vehicle ids, switches the action to "Filter" and reloads. Each request sends the date range,
 * those ids, the action and two trailing nulls. A row click opens AcMisusedDetailActivity with the
 * row and the period, where the vehicle id and number are read back.
 */
package welratec.trakzee.reports.acmisused

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 1361: rows for the filtered objects and date range through the generic table path. */
class AcMisUsedSummary : BaseReportFragment<AcMisusedSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Empty until a filter is applied, and sent empty until then.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // The dialog is shown only when the fragment holds one.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1361)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1361)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1361"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "ac_misused_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AcMisusedSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AcMisusedSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * No card layout is supplied for this report.
     */
    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: AcMisusedSummaryItem) {
        startActivity(getDetailScreenIntent(AcMisusedDetailActivity::class.java).putExtra(Constants.ACMISUSED_SUMMARY_DATA, item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The two trailing arguments are null, the same as the detail screen sends.
        mBaseReportViewModel.getAcMisusedSummaryData(calFrom, calTo, sVehicleIds, mAction, null, null)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // Every load after a filter is sent with the "Filter" action.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
