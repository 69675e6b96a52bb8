/*
 * Shows the battery charge and discharge summary as a plain table whose rows come from the shared
 * report view model. On open, a single-company user gets an immediate fetch with no object ids,
 * while other users first pick objects in the filter dialog. The dialog was given this fragment as
 * its listener, so it calls back into onFilterApply. That callback stores the chosen ids before it
 * refetches, so the ids field is already set when getApiDataFromServer reads it. Rows have no
 * click action.
 */
package welratec.trakzee.reports.batterychargedischarge

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.BatteryChargeDischargeSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3514: rows for the filtered objects and date range through the generic table path. */
class BatteryChargeDischargeSummary : BaseReportFragment<BatteryChargeDischargeSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Comma-joined object ids from the last filter; empty until a filter is applied, and an empty
     * value is what a single-company user's first request sends.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // If the filter dialog is null, nothing is shown and no request is made from here.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3514)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3514)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3514"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "battery_charge_discharge_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        BatteryChargeDischargeSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<BatteryChargeDischargeSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: BatteryChargeDischargeSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The base fetch runs first; the report id is passed as a literal here rather than read
        // from getSummaryScreenId.
        mBaseReportViewModel.getBatteryChargeDischargeSummary(calFrom, calTo, sVehicleIds, "3514")
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
