/*
 * Shows an ADAS/DMS overview table with one row per driver, using BaseReportFragment's table path
 * and no card view. initViews loads at once for a single-company user; any other user sees the
 * driver filter first, and the load waits until the filter is applied. Applying the filter stores
 * the driver ids, sets the request action to "Filter" and reloads. Each load runs the base
 * fragment's step first and then asks the view model for the driver summary over calFrom to calTo.
 * Tapping a row opens AdasDmsDriverDetail with that row.
 */
package welratec.trakzee.reports.adas

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogAdasDmsDriver

/** ADAS/DMS events per driver (3366); rows share the object report's item type. */
class AdasDmsDriverSummary : BaseReportFragment<AdasDmsObjectSummaryItem>(),
    FilterDialogAdasDmsDriver.FilterClickIntegration {

    /**
     * Driver ids from the last filter apply, sent to the view model unchanged. This stays empty
     * until the filter is applied.
     */
    private var sDriverIds: String = ""

    override fun initViews() {
        // A single-company user loads with empty driver ids. For any other user mFilterDialog is
        // shown, and the request only follows from onFilterApply; if the dialog is null, nothing
        // loads.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3366)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3366)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.driver)
    override fun getSummaryScreenId() = "3366"
    override fun getDetailScreenId() = "3365"
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "driver_adas_dms"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AdasDmsObjectSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AdasDmsObjectSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialogAdasDmsDriver(requireActivity(), this)

    override fun onItemClick(item: AdasDmsObjectSummaryItem) {
        // The row goes under the "adas_dms_object_summary_data" key, the same key the object
        // report uses, because both reports share AdasDmsObjectSummaryItem.
        startActivity(getDetailScreenIntent(AdasDmsDriverDetail::class.java).putExtra("adas_dms_object_summary_data", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The base step runs first, then the request goes out with the current dates, driver ids
        // and mAction.
        mBaseReportViewModel.getAdasDmsDriverSummary(calFrom, calTo, sDriverIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, driverIds: String) {
        // companyIds and branchIds are dropped; only the driver ids reach the request.
        sDriverIds = driverIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
