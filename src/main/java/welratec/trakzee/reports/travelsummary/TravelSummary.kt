/*
 * Travel summary report screen that fills in the hooks of BaseReportFragment: its titles, table
 * and card adapters, filter dialog and the request for travel summary data. The data request
 * covers calFrom to calTo and uses the chosen vehicle ids. A single-company user gets data as soon
 * as the views are set up. Other users only get data after applying the filter dialog, which
 * stores the vehicle ids, sets mAction to "Filter" and fetches again. Tapping a row opens
 * TravelDetailActivity with that item and the current date range.
 */
package welratec.trakzee.reports.travelsummary

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.TravelSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class TravelSummary : BaseReportFragment<TravelAndStopSummaryItem>(),
    FilterDialog.FilterClickIntegration {

    /**
     * Stays null until onFilterApply runs, so an unfiltered first load passes null vehicle ids to
     * the view model.
     */
    private var sVehicleIds: String? = null

    override fun initViews() {
        // If mFilterDialog is null for a user who is not single-company, nothing is shown and no
        // data is fetched from here.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
        // Show the item's own max and average speed text in their columns
        mTableAdapter?.setOnBindCellView { rowIndex: Int, tvList: ArrayList<TextView>, ivList: ArrayList<ImageView> ->
            val keyMax = mTableAdapter?.getKeyItemIndex("max_speed") ?: -1
            val keyAvg = mTableAdapter?.getKeyItemIndex("avg_spped") ?: -1
            // Both keys fall back to -1 when the adapter is null. Because the checks need an index
            // above 0, a column at index 0 or a key that isn't found leaves that cell as the
            // adapter bound it.
            if (keyMax > 0)
                tvList[keyMax].text = mTableAdapter?.getItemAtPosition(rowIndex)?.maxSpeed
            if (keyAvg > 0)
                tvList[keyAvg].text = mTableAdapter?.getItemAtPosition(rowIndex)?.avgSpeed

        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_travel_summary_card_shimmer_item, 3)
    }

    override fun getReportTitle() = requireActivity().getString(R.string.TRAVEL_SUMMARY)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)

    override fun getExportReportTitle() = requireActivity().getString(R.string.travel_summary)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return TravelAndStopSummaryItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<TravelAndStopSummaryItem> {
        return BaseTableAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText
        )
    }

    override fun getCardAdapter(): TravelSummaryCardAdapter {
        return TravelSummaryCardAdapter()
    }

    override fun getDetailScreenId(): String {
        return "1229"
    }

    override fun getSummaryScreenId(): String {
        return "1228"
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), this)
    }

    /**
     * TravelDetailActivity reads these extra keys. from and to are epoch milliseconds taken from
     * calFrom and calTo, and datePosition carries the selected date option.
     */
    override fun onItemClick(item: TravelAndStopSummaryItem) {
        startActivity(
            Intent(activity, TravelDetailActivity::class.java)
                .putExtra("travelSummaryData", item)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.setSubAction("")
    }

    override fun getApiDataFromServer() {
        // The base fetch runs first, then the travel summary request uses the range, vehicle ids
        // and mAction as they are at that moment.
        super.getApiDataFromServer()
        mBaseReportViewModel.getTravelSummaryData(calFrom,calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // The activity is asked to rebuild its options menu before the reload starts.
        requireActivity().invalidateOptionsMenu()
        // This must be set before getApiDataFromServer so the request is sent with the "Filter"
        // action.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun getFirebaseScreenName(): String {
        return "travel_summary"
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }
}
