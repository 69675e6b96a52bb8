/*
 * Shows the POI visit summary for a date range and a set of vehicles chosen in the shared
 * FilterDialog. The request passes the date range, the vehicle ids, poiTypeId and mAction to the
 * view model. A single-company user gets data at once, and any other user sees the filter dialog
 * first. Tapping a row opens PoiDetailActivity with the row and the current range, under the extra
 * keys that activity reads.
 */
package welratec.trakzee.reports.poisummary

import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.adapter.card.AddressSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class PoiSummary :
    BaseReportFragment<POISummaryItem>(),
    FilterDialog.FilterClickIntegration {

    /**
     * Null until a filter is applied, so a single-company user's first request carries no vehicle
     * ids.
     */
    private var sVehicleId: String? = null
    /**
     * Stays 0 in this class and is passed as the POI type on every request.
     */
    private var poiTypeId: Int = 0

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }


    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), this)
    }

    override fun getExportReportTitle(): String{
        return requireActivity().getString(R.string.poi_visits)
    }

    override fun getSummaryScreenId(): String = "2316"

    override fun getDetailScreenId(): String = "0"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> = POISummaryItem.getTitleItems(requireActivity(),headers)

    override fun getReportTitle(): String = resources.getString(R.string.poi_summary)

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.master_object)

   override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<POISummaryItem> = BaseTableAdapter(
        fixTableLayout,
        titleItems,
        bottomTextItems,
        cornerText
    )


    override fun getCardAdapter() = AddressSummaryCardAdapter()

    override fun getCardReportShimmerLayout():Pair<Int,Int> = Pair(R.layout.lay_address_summary_card_shimmer_item, 6)

    override fun onItemClick(item: POISummaryItem) {
        // The keys must match the ones PoiDetailActivity reads: "poiSummaryData", "from", "to" and
        // "datePosition". The times are sent as epoch milliseconds.
        startActivity(
            Intent(activity, PoiDetailActivity::class.java)
                .putExtra("poiSummaryData", item as Serializable)
                .putExtra("to", calTo.timeInMillis)
                .putExtra("from", calFrom.timeInMillis)
                .putExtra("datePosition", mSelectionPosition)
        )
        // The helper's sub-action is cleared after the detail screen is launched.
        helper.setSubAction("")
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getPOISummary(calFrom, calTo, sVehicleId, poiTypeId, mAction)
    }

    override fun getFirebaseScreenName(): String = "address_visit_summary"

    /**
     * Only the vehicle ids are kept; the company and branch ids go unused here.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        this.sVehicleId = vehicleIds
        // The activity rebuilds its options menu after a new filter is applied.
        requireActivity().invalidateOptionsMenu()
        // Set before the reload because mAction is one of the request arguments.
        mAction = "Filter"
        getApiDataFromServer()
        // The filter event is logged under this screen's name after the request has started.
        logFirebaseAppFeaturesEvent(
            "report_filter",
            getFirebaseScreenName()
        )
    }

    override fun getReportScreenType(): String =
        "Overview"
}
