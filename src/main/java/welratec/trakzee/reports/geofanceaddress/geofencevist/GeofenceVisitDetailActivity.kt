/*
 * Shows the geofence visit detail table for one vehicle, opened from a GeoFenceVisitSummery row.
 * initViews copies the vehicle, date range and date selection from the intent extras into the base
 * activity's fields. getApiDataFromServer then uses that vehicle id and range to ask the shared
 * view model for the detail rows. The remaining overrides supply titles, screen ids and a plain
 * BaseTableAdapter to BaseReportDetailActivity.
 */
package welratec.trakzee.reports.geofanceaddress.geofencevist

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import androidx.core.content.ContextCompat

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter

import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityBaseReportDetailBinding
import welratec.trakzee.models.GeofenceVisitDetailItem
import welratec.trakzee.models.GeofenceVisitSummeryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class GeofenceVisitDetailActivity : BaseReportDetailActivity<GeofenceVisitDetailItem>() {

    override fun initViews() {
        // Without the summary extra, every field keeps its base value. The header colour below is
        // set either way.
        intent.getSerializableExtra("geofencevisitSummaryData")?.let {
            val data = (it as GeofenceVisitSummeryItem)
                mVehicleId = data.vehicleId
                mVehicleType = data.vehicleType
                mVehicleNumber = data.vehicleName
                // part of the speed unit before '/'
                mSpeedUnitFirst = if (mSpeedUnit.contains("/")) {
                    mSpeedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                } else {
                    ""
                }
                // Missing extras fall back to 0 milliseconds for both ends of the range and to
                // date position 1.
                calFrom.timeInMillis = intent.getLongExtra("from", 0L)
                calTo.timeInMillis = intent.getLongExtra("to", 0L)
                mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }
        binding.panelTableView.fixTableLayout.run {
                setVerticalHeaderTextColor(
                    ContextCompat.getColor(
                        this@GeofenceVisitDetailActivity,
                        R.color.colorThemeFont
                    )
                )

        }
    }
    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitle() = mVehicleNumber

    override fun getTableViewCornerText() = getString(R.string.geofence_label)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        GeofenceVisitDetailItem.getTitleItems(this, headers)

    override fun getExportReportTitle() = getString(R.string.geofence_visit_detail)

    /**
     * These are the same summary and detail screen ids that GeoFenceVisitSummery returns, so both
     * screens report the same pair.
     */
    override fun getSummaryScreenId() = "1432"

    override fun getDetailScreenId() = "1434"

    override fun getFirebaseScreenName() = "geofence_visit_detail"

    override fun getReportScreenType() = "Detail"

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // mVehicleId is the summary row's vehicle set in initViews. mAction is passed through as
        // the base activity holds it.
        mBaseReportViewModel.getGeofenceVisitDetail(mVehicleId, calFrom, calTo, mAction)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<GeofenceVisitDetailItem> =
        BaseTableAdapter<GeofenceVisitDetailItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun onItemClick(data: GeofenceVisitDetailItem) {

    }

    override fun onBackPressed() {
        // Finishes directly instead of going through the inherited back handling.
        finish()
    }

    override fun getCardAdapter(): Nothing? = null

}
