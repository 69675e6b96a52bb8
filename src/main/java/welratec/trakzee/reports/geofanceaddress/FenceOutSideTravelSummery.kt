/*
 * Shows a table report of vehicle travel outside geofences, with FenceOutsideTravel rows on top of
 * BaseReportFragment. Vehicle and geofence ids from a FilterDialogGeofence are stored in two
 * fields. Each fetch passes them, with calFrom and calTo, to the view model's
 * getFenceOutSideTravel. Users of a single company get data on opening, and others first go
 * through the filter dialog, whose apply callback triggers the fetch. The map icon on a row opens
 * PlaybackActivity for that vehicle.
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
import welratec.trakzee.masteradapter.FenceOutsideTravelAdapter
import welratec.trakzee.models.FenceOutsideTravel
import welratec.trakzee.models.TableHeader
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogGeofence
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class FenceOutSideTravelSummery : BaseReportFragment<FenceOutsideTravel>(),
    FilterDialogGeofence.FilterClickIntegration, FenceOutsideTravelAdapter.OnIconClickListener {

    /**
     * These stay empty strings until onFilterApply sets them, and any earlier fetch sends them
     * empty.
     */
    private var sVehicleIds = ""
    private var sGeofenceIds = ""

    override fun initViews() {
        // Only single-company users fetch here; for others the request waits until the filter is
        // applied.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
        binding.panelTableView.fixTableLayout.setVerticalHeaderTextColor(
            ContextCompat.getColor(requireActivity(), R.color.colorThemeFont)
        )
    }

    /**
     * The return type is the wider BaseFilterDialog, while the instance is a FilterDialogGeofence
     * that receives this fragment as its FilterClickIntegration.
     */
    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogGeofence(requireActivity(), this)
    }

    override fun getReportTitle() = requireActivity().getString(R.string.fence_outside_travel)

    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)

    override fun getExportReportTitle() = requireActivity().getString(R.string.fence_outside_travel)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return FenceOutsideTravel.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<FenceOutsideTravel> {
        // The fragment itself is the adapter's OnIconClickListener.
        return FenceOutsideTravelAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getApiDataFromServer() {
        // The superclass step comes before the view-model call.
        super.getApiDataFromServer()
        mBaseReportViewModel.getFenceOutSideTravel(calFrom, calTo, sVehicleIds, sGeofenceIds)
    }

    override fun getFirebaseScreenName(): String {
        return "fence_outside_travel_summary"
    }

    /**
     * Only the vehicle and geofence ids are stored, and this happens before the fetch that reads
     * them; mAction is set to "Filter" before the request goes out.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, sGeofenceIds: String) {
        sVehicleIds = vehicleIds
        this.sGeofenceIds = sGeofenceIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onItemClick(item: FenceOutsideTravel) {

    }

    override fun onMapClick(item: FenceOutsideTravel) {
        // Playback receives the row's vehicle details plus calFrom and calTo in epoch
        // milliseconds, so its window is the report range and not one drawn from the row.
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
     * The same id is returned for both the detail and the summary screen.
     */
    override fun getDetailScreenId() = "2689"

    override fun getSummaryScreenId() = "2689"

    override fun getReportScreenType() = "Overview"

}
