/*
 * Defines the efficiency summary report as a BaseReportFragment and supplies its screen ids,
 * titles, shimmer placeholder, table and card adapters. Users with a single company get the data
 * at once. Other users get a filter dialog first, and its apply callback stores the chosen vehicle
 * ids and reloads. Each load asks the view model for the summary over the base class's
 * calFrom/calTo range and the stored ids. Tapping a row opens the per-object detail screen with
 * that row and the same range.
 */
package welratec.trakzee.reports.efficiency

import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.adapter.card.EfficiencySummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogEfficiency
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class EfficiencySummary : BaseReportFragment<EfficiencySummaryItem>(), FilterDialogEfficiency.FilterClickIntegration {
    override fun getDetailScreenId(): String {
        return "3339"
    }
    override fun getReportScreenType(): String {
        return "Overview"
    }
    override fun getSummaryScreenId(): String {
        return "2891"
    }
    override fun getFirebaseScreenName(): String {
        return "Efficiency_summary"
    }
    override fun initViews() {
        // Single-company users skip the filter and load straight away with the empty vehicle id
        // string.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // Here the first request only happens when the dialog's apply callback runs. If
            // mFilterDialog is null, neither the dialog nor a request appears.
            mFilterDialog?.show()
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        // Pairs the card placeholder layout with the count 4, which the base class uses while data
        // loads.
        return Pair(R.layout.lay_object_efficiency_summary_card_shimmer_item, 4)
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogEfficiency(requireActivity(), this)
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.efficiency)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.efficiency_summary)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        // The headers are copied into a mutable list before the item builds the column titles from
        // them.
        return EfficiencySummaryItem.getTitleItems(requireActivity(), headers.toMutableList())
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<EfficiencySummaryItem> {
        return BaseTableAdapter<EfficiencySummaryItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): EfficiencySummaryCardAdapter {
        return EfficiencySummaryCardAdapter()
    }

    override fun onItemClick(item: EfficiencySummaryItem) {
        // The detail screen must read these same keys. "from" and "to" are the range bounds as
        // epoch milliseconds, taken from Calendar.getTime(). "datePosition" passes on the selected
        // range index.
        startActivity(
            Intent(activity, ObjectEfficiencyDetailActivity::class.java).putExtra(
                "objectEfficiencySummaryData",
                item
            ).putExtra("from", calFrom.time.time).putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.setSubAction("")
    }

    /**
     * Stays empty until a filter is applied. After that, every reload sends the last chosen ids.
     */
    private var sVehicleIds = ""
    override fun getApiDataFromServer() {
        // The base behaviour runs first, then the summary request is made with the current range
        // and ids.
        super.getApiDataFromServer()
        mBaseReportViewModel.getEfficiencySummary(calFrom, calTo, sVehicleIds)
    }

    override fun onVehicleCategoryFilterApply(
        companyIds: String,
        branchIds: String,
        vehicleIds: String,
        vehicleCategory: Int
    ) {
        // Only the vehicle ids are kept. companyIds, branchIds and vehicleCategory are not used by
        // this report.
        this.sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        // The action is set before the reload, so the request that follows is made with it marked
        // as Filter.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }
}
