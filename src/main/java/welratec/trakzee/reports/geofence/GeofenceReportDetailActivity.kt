/*
 * Shows the visits of one geofence for one vehicle, opened from a row of the geofence summary
 * report. initViews reads the summary row and date range that GeofenceSummary put in the intent,
 * fills the geofence header and keeps the vehicle and geofence ids. getApiDataFromServer sends
 * those ids and the range to the shared report view model. getDataList labels each returned row
 * before the base class shows it. A tapped row opens the map screen with the same ids, so both
 * calls rely on initViews having stored them first.
 */
package welratec.trakzee.reports.geofence

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.GeofenceSummaryCardAdapter
import welratec.trakzee.extension.setVisible
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity

class GeofenceReportDetailActivity : BaseReportDetailActivity<GeofenceReportDetailItem>() {

    /**
     * Set only from the intent in initViews; they keep 0 and an empty name when the summary extra
     * is absent.
     */
    private var geofenceId: Int = 0
    private var geofenceName: String = ""

    override fun getReportScreenType(): String = "Overview"

    override fun initViews() {
        // The geofence header is only shown in report mode 1
        binding.geofence.root.setVisible(mReportViewMode.reportMode == 1)

        // When the summary row is missing, the ids and range keep their defaults and the header
        // text stays unset.
        if (intent.getSerializableExtra("geofenceReportData") != null) {
            val reportItem =
                intent.getSerializableExtra("geofenceReportData") as GeofenceSummaryReportItem
            mVehicleNumber = reportItem.vehicleNo
            mVehicleId = reportItem.vehicleId
            // The summary screen sends the range as epoch milliseconds, so it is restored straight
            // into the calendars.
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            geofenceId = reportItem.geofenceId
            // Falls back to position 1 when the summary screen sent no date position.
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
            geofenceName = reportItem.geofenceName

            binding.geofence.tvArea.text = reportItem.geofenceName
            binding.geofence.tvVisitCount.text = reportItem.getTotalVisit()
            // Any other geofence type leaves the layout's default icon in place.
            when (reportItem.geofenceType) {
                "Rectangle" -> binding.geofence.ivArea.setImageResource(R.drawable.ic_rectangle)
                "Circle" -> binding.geofence.ivArea.setImageResource(R.drawable.ic_circle)
                "Polygon" -> binding.geofence.ivArea.setImageResource(R.drawable.ic_polygon)
            }
        }
    }

    override fun getFirebaseScreenName(): String = "geofence_history_detail"


    override fun getSummaryScreenId(): String = "2317"

    override fun getDetailScreenId(): String = "2318"

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        R.layout.lay_geofence_detail_card_shimmer_item to 4

    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitle(): String = getString(R.string.geofence_detail)

    override fun getTableViewCornerText(): String = getString(R.string.master_no)

    override fun getExportReportTitle(): String = getString(R.string.geofence_detail)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        GeofenceReportDetailItem.getTitleItems(this@GeofenceReportDetailActivity, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<GeofenceReportDetailItem> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun getCardAdapter(): GeofenceSummaryCardAdapter =
        GeofenceSummaryCardAdapter(this)

    /**
     * Passes the row plus the vehicle id, geofence id and name stored in initViews, because the
     * row alone does not carry them.
     */
    override fun onItemClick(item: GeofenceReportDetailItem) {
        startActivity(
            Intent(applicationContext, GeoFenceMapActivity::class.java)
                .putExtra("geofenceDetailData", item)
                .putExtra("vehicle_id", mVehicleId)
                .putExtra("geofence_id", geofenceId)
                .putExtra("geofenceName", geofenceName)
        )
    }

    override fun getApiDataFromServer() {
        // The base request step runs first, then the detail request goes out with the ids and
        // range from the intent.
        super.getApiDataFromServer()
        mBaseReportViewModel.getGeofenceDetail(
            calFrom,
            calTo,
            mVehicleId,
            geofenceId,
            mAction
        )
    }

    /**
     * Numbers rows in list order starting at 1, so the second row becomes the visit label, then 2,
     * then its driver name.
     */
    override fun getDataList(data: Any): ArrayList<GeofenceReportDetailItem> {
        var i = 1
        val list = (data as? ArrayList<GeofenceReportDetailItem>)?.onEach {
            it.geofenceNo = "${getString(R.string.master_visit)} $i ${it.driver_name}"
            i++
        }

        // Data that is not an ArrayList goes to the base class conversion unchanged.
        return list ?: super.getDataList(data)
    }
}
