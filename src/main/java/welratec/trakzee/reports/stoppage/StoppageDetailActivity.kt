/*
 * Shows, as a fixed table, the stops one vehicle made in the chosen date range. The vehicle comes
 * from a summary row passed in the intent. initViews copies the vehicle fields out of that row,
 * and getApiDataFromServer then asks the view model for the detail using them, the date range and
 * mAction. Returned rows get a running number in getDataList before they are shown. Tapping a row
 * starts StoppageMapActivity with that row as its extra. There is no card view, so getCardAdapter
 * returns null.
 */
package welratec.trakzee.reports.stoppage

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The stops of one vehicle from a stoppage summary row; a stop opens its map. */
class StoppageDetailActivity : BaseReportDetailActivity<StoppageDetailItem>() {

    /**
     * The extra key must match the "stoppageSummaryData" key that StoppageSummary writes. If the
     * extra is missing or is not a StopSummaryItem, the as? cast yields null and the vehicle
     * fields keep their earlier values.
     */
    override fun initViews() {
        (intent.getSerializableExtra("stoppageSummaryData") as? StopSummaryItem)?.let {
            mVehicleId = it.vehicleID
            mVehicleNumber = it.vehicleNumber
            mVehicleType = it.vehicleType
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.STOPPAGE_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.STOPPAGE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "stoppage_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The title and the vehicle number both show mVehicleNumber as set from the summary row.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_stop_no)
    override fun getExportReportTitle() = getString(R.string.drawer_1217)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        StoppageDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<StoppageDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<StoppageDetailItem, *>? = null

    /**
     * Rows are numbered from 1 in the order the base list returns them, so the third item gets
     * stopNoTemp 3. onEachIndexed changes the items in place and returns the same list, and an
     * empty list stays empty.
     */
    override fun getDataList(data: Any): ArrayList<StoppageDetailItem> =
        super.getDataList(data).onEachIndexed { index, item -> item.stopNoTemp = index + 1 }

    override fun onItemClick(item: StoppageDetailItem) {
        startActivity(getDetailScreenIntent(StoppageMapActivity::class.java).putExtra("stoppageDetailData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The vehicle id set in initViews and this screen's detail id go out with the range and
        // mAction.
        mBaseReportViewModel.getStoppageDetail(calFrom, calTo, mVehicleId, mAction, getDetailScreenId())
    }
}
