/*
 * Lists the work periods of one vehicle over the base class's date window, opened from a work hour
 * summary row. initViews takes the vehicle id and number from that row, and they then drive the
 * screen title, the detail request and the extras sent on to WorkHourDetailMapActivity. The
 * generic table adapter shows the rows, with the start date and time as the corner label. There is
 * no card adapter.
 */
package welratec.trakzee.reports.workhoursummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.WorkHourDetailItem
import welratec.trakzee.models.WorkHourSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The work periods of one vehicle from a work hour summary row; a period opens its path on the map. */
class WorkHourDetailActivity : BaseReportDetailActivity<WorkHourDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("workHourSummaryData") as? WorkHourSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.WORK_HOUR_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.WORK_HOUR_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "work_hour_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle number is both the title and the vehicle number reported to the base class. The
     * export title is the report name shared with WorkHourSummary.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.start_date_time)
    override fun getExportReportTitle() = getString(R.string.drawer_3150)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        WorkHourDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<WorkHourDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<WorkHourDetailItem, *>? = null

    override fun onItemClick(item: WorkHourDetailItem) {
        // The map screen receives the tapped period together with the vehicle id and number taken
        // from the summary row in initViews.
        startActivity(
            getDetailScreenIntent(WorkHourDetailMapActivity::class.java).putExtra("workHourDetailData", item)
                .putExtra("vehicleId", mVehicleId).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // mVehicleId must already be set by initViews. Otherwise the request goes out with the
        // base class's default id.
        mBaseReportViewModel.getWorkHourDetail(calFrom, calTo, mVehicleId)
    }
}
