/*
 * Lists geofence-to-geofence trip summaries for the chosen vehicles and report range, and opens
 * GeofenceToGeofenceDetailActivity when a row is tapped. initViews either loads at once for
 * single-company users or shows the filter dialog. The dialog's apply callback stores the vehicle
 * ids and reloads through the shared view model. The tapped row, the range in milliseconds and the
 * date position are passed under keys that the detail activity's initViews reads back.
 */
package welratec.trakzee.reports.geofanceaddress.geofencetogeofence

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import java.util.ArrayList
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class GeoFenceToGeofenceSummery : BaseReportFragment<GeofenceToGeofenceSummery>(), FilterDialog.FilterClickIntegration {
    /**
     * Empty until a filter is applied, so single-company users request with an empty vehicle id
     * string.
     */
    private var sVehicleIds = ""
    private var sGeofenceIds = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // If mFilterDialog is null, nothing is shown and no request is made.
            mFilterDialog?.show()
        }
    }

    override fun getFilterDialog(): FilterDialog {
        // This fragment is the callback, so applying the filter lands in onFilterApply.
        return FilterDialog(
            requireActivity(), this
        )
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.geofence_to_geofence_trip_summery)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.geofence_to_geofence_trip_summery)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return GeofenceToGeofenceSummery.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout, titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>, cornerText: String
    ): BaseTableAdapter<GeofenceToGeofenceSummery> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }


    override fun getCardAdapter(): Nothing? {
        return null
    }

    /**
     * These are the same two screen ids that GeofenceToGeofenceDetailActivity returns.
     */
    override fun getDetailScreenId(): String = "2984"
    override fun getSummaryScreenId(): String = "2983"
    override fun getFirebaseScreenName(): String = "geofence_to_geofence_summary"
    override fun getReportScreenType(): String = "Overview"


    override fun onItemClick(item: GeofenceToGeofenceSummery) {
        // Any key changed here must also change in GeofenceToGeofenceDetailActivity.initViews.
        startActivity(
            Intent(getActivity(), GeofenceToGeofenceDetailActivity::class.java)
                .putExtra("geofenceToGeofenceSummaryData", item)
                .putExtra("from", calFrom.timeInMillis)
                .putExtra("to", calTo.timeInMillis)
                .putExtra("datePosition", mSelectionPosition)
        )
        // Clears the sub-action once the detail screen has been started.
        helper.setSubAction("")
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getGeofenceToGeofenceSummery(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only vehicleIds is stored; the company and branch ids are not used. The ids and mAction
        // are set before the reload so the request carries the new selection.
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent(
            "report_filter",
            firebaseScreenName
        )
    }
}
