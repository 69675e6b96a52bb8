/*
 * Lists engine temperature per object for the filtered vehicles and dates, and opens
 * EngineTemperatureDetailActivity for a tapped row. onFilterApply stores the vehicle ids and sets
 * mAction before fetching. A single-company user fetches at once with empty ids. Each request
 * carries helper.userId, both range ends converted by getDateTimeForAPI, the ids, mAction and
 * helper.subAction.
 */
package welratec.trakzee.reports.enginetemperature

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2678: rows for the filtered objects and date range through the generic table path. */
class EngineTemperatureSummary : BaseReportFragment<EngineTempretureSummaryModel>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the filter dialog. They stay empty until onFilterApply runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // When the dialog is shown instead, the first fetch waits for onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2678)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2678)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2678"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "engine_temperature_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EngineTempretureSummaryModel.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<EngineTempretureSummaryModel>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: EngineTempretureSummaryModel) {
        // The row goes in the intent under "EngineTemperatureDetailData", the key that
        // EngineTemperatureDetailActivity.initViews reads. If it is not an
        // EngineTempretureSummaryModel there, the detail screen gets no vehicle.
        startActivity(getDetailScreenIntent(EngineTemperatureDetailActivity::class.java).putExtra("EngineTemperatureDetailData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Both range ends go through timeInMillis and getDateTimeForAPI, not as Calendar objects.
        mBaseReportViewModel.getEngineTemperaturesSummary(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sVehicleIds, mAction, helper.subAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // mAction is set before the fetch so that this request carries "Filter".
        mAction = "Filter"
        getApiDataFromServer()
    }
}
