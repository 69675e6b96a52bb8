/*
 * Lists battery temperature readings for one vehicle over the date range and opens a map for a
 * tapped reading. initViews pulls the vehicle id and its display number from the summary row in
 * the launching intent. Every later step (title, vehicle number, request) reads those base fields.
 * Unlike the fault detail screen, the corner cell shows date and time, and the vehicle number is
 * read from the row's vehicle field.
 */
package welratec.trakzee.reports.batterytemperature

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.BatteryTemperatureDetailItem
import welratec.trakzee.models.BatteryTemperatureSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The battery temperature readings of one vehicle from a summary row; a reading opens its map. */
class BatteryTemperatureDetailActivity : BaseReportDetailActivity<BatteryTemperatureDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("batteryTemperatureSummaryData") as? BatteryTemperatureSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicle
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.BATTERY_TEMPERATURE_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.BATTERY_TEMPERATURE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "battery_temperature_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_date_time)
    override fun getExportReportTitle() = getString(R.string.drawer_3508)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        BatteryTemperatureDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<BatteryTemperatureDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<BatteryTemperatureDetailItem, *>? = null

    override fun onItemClick(item: BatteryTemperatureDetailItem) {
        startActivity(
            getDetailScreenIntent(BatteryTemperatureMapActivity::class.java)
                .putExtra("BatteryDetailData", item).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // This loader takes the vehicle id before the dates, the opposite order from the fault
        // detail call.
        mBaseReportViewModel.getBatteryTemperatureDetail(mVehicleId, calFrom, calTo, getDetailScreenId())
    }
}
