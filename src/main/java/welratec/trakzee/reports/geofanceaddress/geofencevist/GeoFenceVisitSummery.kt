/*
 * Runs the geofence visit summary report as a table fragment, supplying the titles, screen ids and
 * table adapter that BaseReportFragment asks for. getApiDataFromServer sends the selected date
 * range and the filtered vehicle ids to the shared report view model. Single-company users load at
 * once. Other users go through the filter dialog, whose onFilterApply stores the vehicle ids and
 * reloads. Tapping a row opens GeofenceVisitDetailActivity with that row and the current date
 * range.
 */
package welratec.trakzee.reports.geofanceaddress.geofencevist

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class GeoFenceVisitSummery : BaseReportFragment<GeofenceVisitSummeryItem>(),
    FilterDialog.FilterClickIntegration {


    override fun getFilterDialog(): FilterDialog =
        FilterDialog(requireActivity(), this)

    override fun getReportTitle() =
        requireActivity().getString(R.string.geofence_visit_summery)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)


    override fun getExportReportTitle() = requireActivity().getString(R.string.geofence_visit_summery)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        GeofenceVisitSummeryItem.getTitleItems(requireActivity(), headers)

    override fun initViews() {
        // Single-company users skip the filter, so their first request goes out with sVehicleIds
        // still empty. Other users get no data until a filter is applied.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getCardAdapter(): Nothing? = null

    override fun getDetailScreenId() = "1434"

    override fun getSummaryScreenId() = "1432"

    override fun getFirebaseScreenName() = "geofence_visit_summary"

    // vehicle ids
    private var sVehicleIds = ""
    /**
     * The vehicle ids and the "Filter" action are set before the reload because
     * getApiDataFromServer reads sVehicleIds.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun getApiDataFromServer() {
        // The base request step runs first, then the view model is asked for this report with
        // calFrom, calTo and sVehicleIds.
        super.getApiDataFromServer()
        mBaseReportViewModel.getGeofenceVisitSummery(calFrom, calTo, sVehicleIds)
    }

    override fun getReportScreenType() = "Overview"

    override fun onItemClick(data: GeofenceVisitSummeryItem) {
        // The extra keys must match what GeofenceVisitDetailActivity.initViews reads. The
        // Serializable cast throws ClassCastException if the item does not implement it.
        startActivity(
            Intent(activity, GeofenceVisitDetailActivity::class.java)
                .putExtra("geofencevisitSummaryData", data as Serializable)
                .putExtra("from", calFrom.timeInMillis)
                .putExtra("to", calTo.timeInMillis)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.subAction = ""
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<GeofenceVisitSummeryItem> =
        BaseTableAdapter<GeofenceVisitSummeryItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)
}
