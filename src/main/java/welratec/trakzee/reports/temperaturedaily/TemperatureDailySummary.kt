/*
 * Shows the daily temperature summary table for the chosen companies, branches and vehicles, and
 * opens TemperatureDailyDetailActivity for a tapped row. initViews loads at once for
 * single-company users and otherwise waits on the filter dialog. The dialog's onFilterApply
 * callback stores the ids, sets mAction to "Filter" and reloads. getApiDataFromServer combines
 * those ids with the calFrom to calTo range. The tapped item and mSelectionPosition go to the
 * detail screen, which reads them back under the same extra keys.
 */
package welratec.trakzee.reports.temperaturedaily

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.PrimaryTitleItem

import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TemperatureDailySummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class TemperatureDailySummary : BaseReportFragment<TemperatureDailySummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Only onFilterApply changes these ids, so a single-company user's requests always send "0"
     * for each.
     */
    private var companyId: String = "0"
    private var branchId: String = "0"
    private var vehicleId: String = "0"

    override fun initViews() {
        // A multi-company user sees no rows until the filter dialog is applied, since showing it
        // requests nothing.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> = Pair(R.layout.lay_fuel_consumption_summary_card_shimmer_item, 4)

    override fun getFilterDialog(): BaseFilterDialog = FilterDialog(requireActivity(), this)

    override fun getReportTitle(): String = requireActivity().getString(R.string.temperature_daily)
    override fun getTableViewCornerText(): String =
        requireActivity().getString(R.string.`object`)


    override fun getFirebaseScreenName(): String = "work_hour_vs_fuel_mileage"

    override fun getReportScreenType(): String = "Overview"
    override fun getExportReportTitle(): String =
        requireActivity().getString(R.string.temperature_daily_summary)

    /**
     * These two ids are the same ones TemperatureDailyDetailActivity returns, and "3291" is also
     * sent as the request's screen id.
     */
    override fun getSummaryScreenId(): String = "3291"
    override fun getDetailScreenId(): String = "3290"
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TemperatureDailySummaryItem.getTitleItems(requireActivity(), headers)

    override fun getCardAdapter(): Nothing? = null

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<TemperatureDailySummaryItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: TemperatureDailySummaryItem) {
        // The keys temperatureDailySummaryData and datePosition must match what
        // TemperatureDailyDetailActivity.initViews reads, or the detail screen gets no entity id
        // to request.
        val intent = Intent(activity, TemperatureDailyDetailActivity::class.java)
            .putExtra("temperatureDailySummaryData", item)
            .putExtra("datePosition", mSelectionPosition)
        startActivity(intent)
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Here vehicleId is passed before branchId, so the argument order must follow the view
        // model's parameter list, not the order of the filter callback.
        mBaseReportViewModel.getTemperatureDailySummary(
            helper.userId,
            helper.selectedProjectId,
            "3291",
            companyId,
            vehicleId,
            branchId,
            calFrom.timeInMillis.getDateTimeForAPI(),
            calTo.timeInMillis.getDateTimeForAPI(),
        )
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        this.companyId = companyIds
        this.branchId = branchIds
        this.vehicleId = vehicleIds
        requireActivity().invalidateOptionsMenu()
        // mAction belongs to the base fragment and is set before the reload starts.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }
}
