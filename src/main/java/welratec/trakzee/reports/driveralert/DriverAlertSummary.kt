/*
 * Shows the driver alert summary as both cards and a table for a date range, with
 * BaseReportFragment calling these overrides to build its views. Data loads as soon as initViews
 * runs, while sVehicleIds is still null; applying FilterDialog stores the vehicle ids, sets
 * mAction to "Filter" and fetches again. Tapping a row opens DriverAlertDetailActivity with the
 * row, the current date range and the date-selection position.
 */
package welratec.trakzee.reports.driveralert

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.DriverSummaryCardAdapter
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class DriverAlertSummary : BaseReportFragment<DriverAlertSummaryModel>(), FilterDialog.FilterClickIntegration {
    /**
     * Null until a filter is applied, so the first request passes null for the vehicle ids.
     */
    private var sVehicleIds: String? = null
    override fun getDetailScreenId() = "2333"
    override fun getSummaryScreenId() = "2329"
    override fun getFirebaseScreenName(): String = "driver_alert_summary"
    override fun getReportScreenType(): String = "Overview"

    override fun initViews() {
        getApiDataFromServer()
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_object_alert_summary_card_shimmer_item, 4)
    }

    override fun getCardAdapter(): DriverSummaryCardAdapter {
        return DriverSummaryCardAdapter()
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.DRIVER_ALERT)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.driver)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.driver_alert_summary)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return DriverAlertSummaryModel.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<DriverAlertSummaryModel> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: DriverAlertSummaryModel) {
        // The "from" and "to" extras are epoch milliseconds: calFrom.time gives a Date, and its
        // time is milliseconds since 1970 UTC.
        startActivity(
            Intent(
                activity,
                DriverAlertDetailActivity::class.java
            ).putExtra("DriverAlertSummaryData", item)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
        // startActivity returns at once, so subAction is cleared before the detail screen appears.
        helper.subAction = ""
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), this)
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // mAction comes from the base class and becomes "Filter" once a filter is applied, so the
        // request carries whether it follows a filter.
        mBaseReportViewModel.getDriverAlertSummary(
            calFrom, calTo, sVehicleIds, mAction
        )
    }

    /**
     * Company and branch ids are ignored; only vehicle ids reach the next request.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()

        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }

}
