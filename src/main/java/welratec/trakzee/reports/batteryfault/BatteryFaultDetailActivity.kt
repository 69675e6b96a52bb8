/*
 * Lists the battery faults of a single vehicle for the chosen date range and hands a tapped fault
 * on to a map screen. The vehicle comes from the summary row passed in the launching intent.
 * initViews copies that row's id and number into the base fields. The title, the vehicle number
 * and the detail request all read those fields. Each fetch asks the view model for that vehicle's
 * faults under the detail screen id.
 */
package welratec.trakzee.reports.batteryfault

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.BatteryFaultDetailItem
import welratec.trakzee.models.BatteryFaultSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The battery faults of one vehicle from a battery fault summary row; a fault opens its map. */
class BatteryFaultDetailActivity : BaseReportDetailActivity<BatteryFaultDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("batteryFaultSummaryData") as? BatteryFaultSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.BATTERY_FAULT_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.BATTERY_FAULT_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "battery_fault_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.date)
    override fun getExportReportTitle() = getString(R.string.drawer_3516)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        BatteryFaultDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<BatteryFaultDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<BatteryFaultDetailItem, *>? = null

    override fun onItemClick(item: BatteryFaultDetailItem) {
        // The map screen gets the fault row and the vehicle number as extras, so it must read the
        // same keys; the intent itself comes from the base helper for detail screens.
        startActivity(
            getDetailScreenIntent(BatteryFaultMapActivity::class.java)
                .putExtra("batteryFaultDetailData", item).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getBatteryFaultDetail(calFrom, calTo, mVehicleId, getDetailScreenId())
    }
}
