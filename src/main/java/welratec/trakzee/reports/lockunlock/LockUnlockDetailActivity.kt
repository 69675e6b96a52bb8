/*
 * Lists the lock and unlock events of one vehicle on BaseReportDetailActivity. initViews reads the
 * entity id and vehicle from the LockUnlockSummaryItem that LockUnlockSummary sends as
 * "lockUnlockData". The request then asks for that entity's events. A tapped event opens
 * LockUnlockMapActivity with the row as "lockUnlockDetailItem".
 */
package welratec.trakzee.reports.lockunlock

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.LockUnlockDetailItem
import welratec.trakzee.models.LockUnlockSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The lock and unlock events of one vehicle from a lock/unlock summary row; an event opens its map. */
class LockUnlockDetailActivity : BaseReportDetailActivity<LockUnlockDetailItem>() {

    /**
     * The safe cast skips the block when the extra is missing or of another type, and mEntityId
     * then keeps its earlier value for the request.
     */
    override fun initViews() {
        (intent.getSerializableExtra("lockUnlockData") as? LockUnlockSummaryItem)?.let {
            mEntityId = it.entityId
            mVehicleNumber = it.vehicle
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.LOCK_UNLOCK_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.LOCK_UNLOCK_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "lock_unlock_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle also serves as the title, so the title is only correct once initViews has run.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_date_time)
    override fun getExportReportTitle() = getString(R.string.drawer_3232)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        LockUnlockDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<LockUnlockDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<LockUnlockDetailItem, *>? = null

    override fun onItemClick(item: LockUnlockDetailItem) {
        startActivity(getDetailScreenIntent(LockUnlockMapActivity::class.java).putExtra("lockUnlockDetailItem", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Only mEntityId is sent; calFrom and calTo are not part of this request, so the rows
        // depend on the summary row alone.
        mBaseReportViewModel.getLockUnlockDetailData(mEntityId)
    }
}
