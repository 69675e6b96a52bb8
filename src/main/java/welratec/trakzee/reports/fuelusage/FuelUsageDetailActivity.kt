/*
 * Lists the trips of one vehicle together with their fuel, reached from a fuel usage summary row.
 * initViews reads that row from the intent and sets the vehicle id and number. Those values feed
 * the title, the request and the map screen a tapped trip opens. The request sends the user id,
 * the vehicle id as text, both dates converted by getDateTimeForAPI, mAction, helper.subAction and
 * the detail screen id. Column titles ignore the headers passed in.
 */
package welratec.trakzee.reports.fuelusage

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The trips of one vehicle with their fuel from a fuel usage summary row; a trip opens its path on the map. */
class FuelUsageDetailActivity : BaseReportDetailActivity<FuelUsageDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("FuelUsageSummaryData") as? FuelUsageSummaryItem)?.let {
            // The summary holds the id as text: "1520" becomes 1520, while text that is not a
            // whole number, such as "15a", becomes 0.
            mVehicleId = it.vehicleId.toIntOrNull() ?: 0
            mVehicleNumber = it.vehicleNumber
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.FUEL_USAGE
    override fun getDetailScreenId() = ScreenRightsConstants.FUEL_USAGE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "fuel_usage_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    /**
     * The fixed corner column here is the trip start time.
     */
    override fun getTableViewCornerText() = getString(R.string.master_start_time)
    override fun getExportReportTitle() = getString(R.string.drawer_1970)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelUsageDetailItem.getTitleItems(this)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<FuelUsageDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<FuelUsageDetailItem, *>? = null

    override fun onItemClick(item: FuelUsageDetailItem) {
        // The map screen gets the trip item plus the vehicle id and number as separate extras.
        startActivity(
            getDetailScreenIntent(FuelUsageDetailMapActivity::class.java).putExtra("tripDetailData", item)
                .putExtra("vehicleId", mVehicleId).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Here the vehicle id comes before the dates, unlike the fuel event detail request.
        mBaseReportViewModel.getFuelUsageDetail(
            helper.userId, mVehicleId.toString(), calFrom.timeInMillis.getDateTimeForAPI(),
            calTo.timeInMillis.getDateTimeForAPI(), mAction, helper.subAction, getDetailScreenId()
        )
    }
}
