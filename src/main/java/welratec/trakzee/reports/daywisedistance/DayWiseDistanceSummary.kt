/*
 * Shows the day-wise distance report as a table for a date range and a set of vehicles, with
 * BaseReportFragment calling these overrides for titles, the table adapter and the filter dialog.
 * When Utility.isSingleCompanyUser() is true, initViews fetches at once; otherwise FilterDialog
 * opens first, and its onFilterApply stores the chosen vehicle ids and fetches.
 * getApiDataFromServer reads calFrom, calTo and sVehicleIds, so ids stored by onFilterApply carry
 * into every later fetch from this fragment. There is no card view, and row taps do nothing.
 */
package welratec.trakzee.reports.daywisedistance

import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.masteradapter.DayWiseDistanceAdapter
import welratec.trakzee.models.DayWiseDistanceItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class DayWiseDistanceSummary : BaseReportFragment<DayWiseDistanceItem>(), FilterDialog.FilterClickIntegration {

    private var action = "Open"
    /**
     * Vehicle ids from the last applied filter, kept across fetches; the company and branch ids
     * the filter passes in are not stored.
     */
    private var sVehicleIds: String = ""
    /**
     * Both screen ids are the same value, and this report opens no detail screen from a row.
     */
    override fun getDetailScreenId(): String = "1936"
    override fun getSummaryScreenId(): String = "1936"
    override fun getFirebaseScreenName(): String = "day_wise_distance_summary"
    override fun getReportScreenType(): String = "Overview"

    override fun initViews() {
        // When this is false, nothing is fetched here; the first load comes from onFilterApply
        // after the user applies the dialog.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }

        // Left header cells use the theme font colour
        mTableAdapter?.setOnBindCellLeftHeaderView { _, textView, _, _ ->
            textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorThemeFont))
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_acmisuse_summary_card_shimmer_item, 6)
    }

    /**
     * Returning null means this report supplies no card adapter, only the table built by
     * getTableAdapter.
     */
    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.day_wise_distance)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.day_wise_distance_summary)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return DayWiseDistanceItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): DayWiseDistanceAdapter {
        return DayWiseDistanceAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: DayWiseDistanceItem) {

    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), this)
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Until a filter is applied sVehicleIds is empty, which asks for all objects.
        mBaseReportViewModel.getDayWiseDistance(calFrom, calTo, sVehicleIds)
    }

    /**
     * Only vehicleIds is kept. invalidateOptionsMenu asks the activity to rebuild its menu before
     * the refetch, and the analytics event is logged after the request has been started.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        getApiDataFromServer()

        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }

}
