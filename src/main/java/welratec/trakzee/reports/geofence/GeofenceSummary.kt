/*
 * Lists geofence visit summaries for a date range and a set of vehicles. Single-company users load
 * at once, while other users must first apply the filter dialog. onFilterApply stores the chosen
 * vehicle ids and reloads through the shared view model. Tapping a row opens
 * GeofenceReportDetailActivity with the row, the range as epoch milliseconds and the date
 * position, using the keys that screen reads back.
 */
package welratec.trakzee.reports.geofence

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.GeofenceCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class GeofenceSummary :
    BaseReportFragment<GeofenceSummaryReportItem>(),
    FilterDialog.FilterClickIntegration {

    /**
     * Stays null until a filter is applied; the company and branch ids from the dialog are not
     * kept.
     */
    private var sVehicleIds: String? = null

    override fun getReportScreenType(): String = "Overview"

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // With no dialog built, nothing is requested here.
            mFilterDialog?.show()
        }
    }

    override fun getFirebaseScreenName(): String = "geofence_history_summary"

    override fun getSummaryScreenId(): String = "2317"

    override fun getDetailScreenId(): String = "2318"

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        R.layout.lay_address_summary_card_shimmer_item to 6

    override fun getFilterDialog(): BaseFilterDialog = FilterDialog(requireActivity(), this)

    override fun getReportTitle(): String = requireActivity().getString(R.string.geofence_history)

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.master_object)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.GEOFENCE_REPORT)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        GeofenceSummaryReportItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<GeofenceSummaryReportItem> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun getCardAdapter(): GeofenceCardAdapter =
        GeofenceCardAdapter()

    override fun onItemClick(item: GeofenceSummaryReportItem) {
        startActivity(
            Intent(requireActivity(), GeofenceReportDetailActivity::class.java)
                .putExtra("geofenceReportData", item)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.setSubAction("")
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getGeofenceSummary(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        // Redraws the options menu after a filter change.
        requireActivity().invalidateOptionsMenu()
        // Marks the next request as a filter action for the view model, then reloads with the new
        // vehicle ids.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

}
