/*
 * Lists the ignition on and off periods of one vehicle, reached from an ignition summary row.
 * initViews takes the vehicle id and number from that row. The table uses IgnitionDetailAdapter
 * with this activity as its icon listener, and both a row tap and an icon tap open the same map
 * screen. The request sends the vehicle id first, then both calendars, mAction and the detail
 * screen id. Column titles use the headers passed in.
 */
package welratec.trakzee.reports.ignition

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.masteradapter.IgnitionDetailAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The ignition on/off periods of one vehicle from an ignition summary row; a period (or its path icon) opens its path. */
class IgnitionDetailActivity : BaseReportDetailActivity<IgnitionDetailItem>(), IgnitionDetailAdapter.OnIconClickListener {

    override fun initViews() {
        (intent.getSerializableExtra("ignitionSummaryData") as? IgnitionSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.IGNITION_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.IGNITION_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "ignition_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    /**
     * The corner column holds each period's status.
     */
    override fun getTableViewCornerText() = getString(R.string.status)
    /**
     * The export title uses the ignition summary string, not a detail one.
     */
    override fun getExportReportTitle() = getString(R.string.IGNITION_SUMMARY)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        IgnitionDetailItem.getTitleItems(this, headers)

    /**
     * Passing this as the last argument makes icon taps call onIconClick below.
     */
    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = IgnitionDetailAdapter(fixTableLayout, titles, data, tableViewCornerText, this)

    override fun getCardAdapter(): BaseRecyclerAdapter<IgnitionDetailItem, *>? = null

    /**
     * A row tap and an icon tap lead to the same screen.
     */
    override fun onItemClick(item: IgnitionDetailItem) = onIconClick(item)

    override fun onIconClick(item: IgnitionDetailItem) {
        // The period item, vehicle id and vehicle number all go to the map screen as separate
        // extras.
        startActivity(
            getDetailScreenIntent(IgnitionDetailMapActivity::class.java).putExtra("ignitionDetailData", item)
                .putExtra("vehicleId", mVehicleId).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The vehicle id comes before the dates here, unlike the idle detail request.
        mBaseReportViewModel.getIgnitionDetail(mVehicleId, calFrom, calTo, mAction, getDetailScreenId())
    }
}
