/*
 * A detail screen that lists one vehicle's overspeed events. It reads the vehicle from the summary
 * row passed in, and the speed limit values from plain string extras. It requests the detail for
 * the date range with those limits. A row opens the path map, but only when the device is online
 * and the event has both a start time and an end time.
 */
package welratec.trakzee.reports.overspeed

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.OverSpeedDetailItem
import welratec.trakzee.models.OverSpeedSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Every overspeed event of one vehicle, with the summary's speed limit; a row opens its path. */
class OverSpeedDetailActivity : BaseReportDetailActivity<OverSpeedDetailItem>() {

    /**
     * Both limits stay at "0" when the intent has no matching extras.
     */
    private var speedLimit = "0"
    private var speedLimitValue = "0"

    /**
     * If the summary extra is missing, the vehicle id, number and unit keep their base class
     * values.
     */
    override fun initViews() {
        (intent.getSerializableExtra("overspeedSummaryData") as? OverSpeedSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
            // The speed unit is taken from the summary row, so the detail uses the same unit.
            mSpeedUnit = it.speedUnit
        }
        speedLimit = intent.getStringExtra("speedLimit") ?: "0"
        speedLimitValue = intent.getStringExtra("speedLimitValue") ?: "0"
    }

    override fun getSummaryScreenId() = "2655"

    override fun getDetailScreenId() = "2656"

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "overspeed_detail"

    override fun getVehicleNumber() = mVehicleNumber

    /**
     * The vehicle number is both the title and the vehicle label used by the base class.
     */
    override fun getReportTitle() = mVehicleNumber

    override fun getTableViewCornerText() = getString(R.string.master_no)

    override fun getExportReportTitle() = getString(R.string.over_speed_report)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        OverSpeedDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<OverSpeedDetailItem> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returning null means this screen shows only the table.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<OverSpeedDetailItem, *>? = null

    /**
     * The internet check comes first. When offline, the settings dialog opens and the map is never
     * started.
     */
    override fun onItemClick(item: OverSpeedDetailItem) {
        if (!isInternetAvailable()) {
            openSettingDialog()
            return
        }
        // The map draws the path between the event's start and end; without both there is none.
        if (item.startMillis <= 0 || item.endMillis <= 0) return
        // The row, the vehicle id and the vehicle number are passed so that the map can request
        // and label the path.
        startActivity(
            Intent(this, OverSpeedDetailMapActivity::class.java)
                .putExtra("overspeedDetailData", item)
                .putExtra("vehicleId", mVehicleId)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request sends the date range, the vehicle and both speed limit values.
        mBaseReportViewModel.getOverSpeedDetail(calFrom, calTo, mVehicleId, speedLimit, speedLimitValue)
    }
}
