/*
 * Shows a table report of vehicle travel inside geofences, using FenceInsideTravel rows on top of
 * BaseReportFragment. Vehicle and geofence ids picked in a FilterDialogGeofence are kept in two
 * fields. Every fetch sends those ids, together with calFrom and calTo, to the view model's
 * getFenceInsideTravel. Single-company users load at once, while other users load only after
 * applying the filter. Tapping a row's map icon opens PlaybackActivity for that vehicle over the
 * report's date range.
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
import welratec.trakzee.masteradapter.FenceInsideTravelAdapter
import welratec.trakzee.models.FenceInsideTravel
import welratec.trakzee.models.TableHeader
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogGeofence

class FenceInsideTravelSummery : BaseReportFragment<FenceInsideTravel>(),
    FilterDialogGeofence.FilterClickIntegration, FenceInsideTravelAdapter.OnIconClickListener {

    /**
     * Both id strings start empty and change only in onFilterApply, so a fetch made before any
     * filter is applied sends empty strings.
     */
    private var sVehicleIds = ""
    private var sGeofenceIds = ""

    override fun initViews() {
        // Single-company users skip the filter and load straight away; for everyone else the
        // dialog is shown, and data arrives only when onFilterApply calls the fetch.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
        // The header colour is set in both branches, after the load or the dialog has been
        // started.
        binding.panelTableView.fixTableLayout
            .setVerticalHeaderTextColor(
            ContextCompat.getColor(requireActivity(), R.color.colorThemeFont)
        )
    }

    override fun getFilterDialog(): FilterDialogGeofence {
        // This fragment is handed to the dialog as its FilterClickIntegration.
        return FilterDialogGeofence(requireActivity(), this)
    }

    override fun getReportTitle() = requireActivity().getString(R.string.fence_inside_travel)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)

    override fun getExportReportTitle() = requireActivity().getString(R.string.fence_inside_travel)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FenceInsideTravel.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<FenceInsideTravel> {
        // This fragment is passed in as the adapter's OnIconClickListener.
        return FenceInsideTravelAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getApiDataFromServer() {
        // The superclass step runs first, then the request uses the current date range and id
        // fields.
        super.getApiDataFromServer()
        mBaseReportViewModel.getFenceInsideTravel(calFrom, calTo, sVehicleIds, sGeofenceIds)
    }

    override fun getFirebaseScreenName(): String {
        return "fence_inside_travel_summary"
    }

    /**
     * The fields are updated before getApiDataFromServer because it reads them; companyIds and
     * branchIds are not kept.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, sGeofenceIds: String) {
        sVehicleIds = vehicleIds
        this.sGeofenceIds = sGeofenceIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onItemClick(item: FenceInsideTravel) {
    }

    override fun onMapClick(item: FenceInsideTravel) {

        // The vehicle comes from the row, but the time window is calFrom and calTo as epoch
        // milliseconds, so playback spans the whole report range.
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
     * The detail and summary screen ids share one value.
     */
    override fun getDetailScreenId() = "2686"

    override fun getSummaryScreenId() = "2686"

    override fun getReportScreenType() = "Overview"

}
