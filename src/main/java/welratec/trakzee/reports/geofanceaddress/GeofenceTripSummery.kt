/*
 * Shows a table report of geofence trips for vehicles, using FenceTripSummery rows on
 * BaseReportFragment. Unlike the fence travel reports, it uses the plain FilterDialog, and only
 * vehicle ids are kept. Each fetch sends the vehicle ids with calFrom and calTo to the view
 * model's getGeofenceTrip. Single-company users load on opening; others load once the filter is
 * applied. A row's map icon opens PlaybackActivity for that vehicle over the report range.
 */
package welratec.trakzee.reports.geofanceaddress

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.GeoFenceTripAdapter
import welratec.trakzee.models.FenceTripSummery
import welratec.trakzee.models.TableHeader
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class GeofenceTripSummery : BaseReportFragment<FenceTripSummery>(),
    FilterDialog.FilterClickIntegration, GeoFenceTripAdapter.OnIconClickListener {

    /**
     * This is empty until onFilterApply runs, so a first load by a single-company user sends an
     * empty string.
     */
    private var sVehicleIds = ""

    override fun initViews() {
        // Other users see the filter dialog instead, and their first fetch comes from
        // onFilterApply.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
        binding.panelTableView.fixTableLayout.setVerticalHeaderTextColor(
            ContextCompat.getColor(requireActivity(), R.color.colorThemeFont)
        )
    }

    override fun getFilterDialog(): FilterDialog {
        // FilterDialog's callback takes no geofence ids, which matches the three-argument
        // onFilterApply below.
        return FilterDialog(requireActivity(), this)
    }

    override fun getReportTitle() = requireActivity().getString(R.string.geofence_trip_summery)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)

    override fun getExportReportTitle() = requireActivity().getString(R.string.geofence_trip_summery)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return FenceTripSummery.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<FenceTripSummery> {
        // This fragment is passed as the adapter's OnIconClickListener.
        return GeoFenceTripAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The date range and vehicle ids are the only filters sent for this report.
        mBaseReportViewModel.getGeofenceTrip(calFrom, calTo, sVehicleIds)
    }

    override fun getFirebaseScreenName(): String {
        return "geofence_trip_summery"
    }

    /**
     * sVehicleIds must be set before getApiDataFromServer, since that call reads it; the company
     * and branch ids are not stored.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onItemClick(item: FenceTripSummery) {
    }

    override fun onMapClick(item: FenceTripSummery) {
        // The time window comes from calFrom and calTo as epoch milliseconds rather than from the
        // row, so playback covers the full report range.
        var intent = Intent(activity, PlaybackActivity::class.java)
            .putExtra("vehicleId", item.vehicleId)
            .putExtra("vehicleNo", item.vehicleName)
            .putExtra("vehicleType", item.vehicleType)
            .putExtra("fromTripDetail", true)
            .putExtra("from", calFrom.timeInMillis)
            .putExtra("to", calTo.timeInMillis)
        startActivity(intent)
    }

    /**
     * Detail and summary screens use the same id here.
     */
    override fun getDetailScreenId() = "2749"

    override fun getSummaryScreenId() = "2749"

    override fun getReportScreenType() = "Overview"

}
