/*
 * Lists the idle events of one vehicle, reached from an idle summary row. initViews takes the
 * vehicle id, number and type from the summary item in the intent. The id and number then drive
 * the request and the title. The request sends both calendars as objects, the vehicle id, mAction
 * and the detail screen id. A tapped event opens its map with only the event item attached. Column
 * titles use the headers passed in.
 */
package welratec.trakzee.reports.idle

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The idle events of one vehicle from an idle summary row; an event opens its map. */
class IdleDetailActivity : BaseReportDetailActivity<IdleDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("idleSummaryData") as? IdleSummaryItem)?.let {
            mVehicleId = it.vehicleID
            mVehicleNumber = it.vehicleNo
            // Of the vehicle fields, only this one is set by no other detail screen shown here.
            mVehicleType = it.vehicleType
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.IDLE_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.IDLE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "idle_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    /**
     * The corner column shows the idle order.
     */
    override fun getTableViewCornerText() = getString(R.string.master_idle_order)
    override fun getExportReportTitle() = getString(R.string.drawer_1246)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        IdleDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<IdleDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<IdleDetailItem, *>? = null

    override fun onItemClick(item: IdleDetailItem) {
        // Only the event item is passed; the vehicle id and number are not added, unlike the other
        // detail screens.
        startActivity(getDetailScreenIntent(IdleMapActivity::class.java).putExtra("idleDetailItem", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The vehicle id goes as the field itself, not converted to text.
        mBaseReportViewModel.getIdleDetail(calFrom, calTo, mVehicleId, mAction, getDetailScreenId())
    }
}
