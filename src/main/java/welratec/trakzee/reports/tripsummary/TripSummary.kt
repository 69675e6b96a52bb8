/*
 * Trip summary report screen built on the generic report fragment: it supplies titles, table and
 * card adapters and a filter dialog, and loads rows through the shared report view model. Data
 * loads at once for single-company users, while other users first pick vehicles in the filter
 * dialog. onFilterApply then stores the vehicle ids, marks the action as Filter and reloads.
 * Tapping a row opens the trip detail screen with that item and the current date range.
 */
package welratec.trakzee.reports.tripsummary

import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.adapter.card.TripSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class TripSummary : BaseReportFragment<TripSummaryItem>(),
    FilterDialog.FilterClickIntegration {

    override fun initViews() {
        // Single-company users skip the filter, so sVehicleIds is still null on this first fetch;
        // other users get no data until onFilterApply runs.
        if (Utility.isSingleCompanyUser())
            getApiDataFromServer()
        else
            mFilterDialog?.show()
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        // The shimmer placeholder layout, and six copies of it shown while cards load.
        return Pair(R.layout.lay_trip_summary_card_shimmer_item, 6)
    }

    override fun getReportTitle() = requireActivity().getString(R.string.TRIP_SUMMARY)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getExportReportTitle() = requireActivity().getString(R.string.trip_summary)
    override fun getSummaryScreenId() = "1374"
    override fun getDetailScreenId() = "1362"
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return TripSummaryItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<TripSummaryItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): TripSummaryCardAdapter {
        return TripSummaryCardAdapter()
    }

    override fun getFirebaseScreenName(): String {
        return "trip_summary"
    }

    override fun getReportScreenType() = "Overview"

    override fun getFilterDialog() =
        FilterDialog(requireActivity(), this)

    /**
     * The date range travels as epoch milliseconds taken from calFrom and calTo, together with
     * mSelectionPosition, so the detail screen can show the same period.
     */
    override fun onItemClick(item: TripSummaryItem) {
        startActivity(
            Intent(activity, TripDetailActivity::class.java)
                .putExtra("tripSummaryData", item)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.subAction = ""
    }

    /**
     * The vehicle filter sent with every fetch; it stays null until a filter is applied.
     */
    private var sVehicleIds: String? = null
    override fun getApiDataFromServer() {
        // The superclass call runs first, then trip summary data is requested for the current
        // range, vehicles and action.
        super.getApiDataFromServer()
        mBaseReportViewModel.getTripSummaryData(calFrom, calTo, sVehicleIds, mAction)

    }

    /**
     * companyIds and branchIds are not used here; only the vehicle selection narrows this report.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // The options menu is rebuilt before the reload, and mAction is set before
        // getApiDataFromServer so the request carries Filter.
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

}
