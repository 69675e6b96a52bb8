/*
 * Implements the ADAS event summary on BaseReportFragment. A single-company user gets the report
 * at once; anyone else first picks in FilterDialogAdasDmsDriver, whose callback stores the
 * company, branch and driver ids, switches the action to "Filter" and reloads. Each request sends
 * the user id, those ids, a fixed "0", the range as API date-time strings, the action and
 * helper.subAction. The reply's data is an ADASSummaryModel, so getDataList unwraps its rows. A
 * row click opens ADASDetailActivity with the row and the period; that screen reads pId and the
 * driver from it.
 */
package welratec.trakzee.reports.adas

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogAdasDmsDriver

/** ADAS event report (2831): event counts per driver; the server wraps the rows in ADASSummaryModel. */
class ADASSummary : BaseReportFragment<ADASSummaryModel.AdasEventSummary>(),
    FilterDialogAdasDmsDriver.FilterClickIntegration {

    /**
     * All three id strings stay empty until a filter is applied, and are sent empty until then.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sDriverIds: String = ""

    override fun initViews() {
        // The dialog is shown only when the fragment holds one.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2831)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2831)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.driver)
    override fun getSummaryScreenId() = "2831"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "adas_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ADASSummaryModel.AdasEventSummary.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ADASSummaryModel.AdasEventSummary>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * No card layout is supplied for this report.
     */
    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialogAdasDmsDriver(requireActivity(), this)

    override fun getDataList(data: Any) =
        (data as? ADASSummaryModel)?.adasEventSummary ?: super.getDataList(data)

    override fun onItemClick(item: ADASSummaryModel.AdasEventSummary) {
        startActivity(getDetailScreenIntent(ADASDetailActivity::class.java).putExtra(Constants.ADAS_SUMMARY_DATA, item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getADASEventSummary(
            helper.userId, sCompanyIds, sBranchIds, sDriverIds, "0",
            calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(),
            mAction, helper.subAction
        )
    }

    override fun onFilterApply(companyIds: String, branchIds: String, driverIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sDriverIds = driverIds
        // Every load after a filter is sent with the "Filter" action.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
