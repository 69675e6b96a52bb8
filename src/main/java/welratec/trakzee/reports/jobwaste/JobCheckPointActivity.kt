/*
 * Third level of the waste job drill-down, after JobSummaryWaste and JobDetailActivity, built on
 * BaseReportDetailActivity. initViews takes the entity id and vehicle from the
 * JobDetailSummaryItem that JobDetailActivity sends as "jobDetail2Item", and the request asks for
 * that entity's check points. Rows show in a BaseTableAdapter. A tapped check point goes to
 * JobDetailMapActivity as "jobDetail3Item".
 */
package welratec.trakzee.reports.jobwaste

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The check points of one run of a waste job; a check point opens its map. */
class JobCheckPointActivity : BaseReportDetailActivity<TodaysJobDetailItem>() {

    /**
     * Because of the safe cast, a missing or other-typed extra leaves mEntityId and mVehicleNumber
     * unchanged, and the request then uses that unchanged id.
     */
    override fun initViews() {
        (intent.getSerializableExtra("jobDetail2Item") as? JobDetailSummaryItem)?.let {
            mEntityId = it.entityId
            mVehicleNumber = it.vehicle
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.JOB_DETAIL_WASTE
    override fun getDetailScreenId() = ScreenRightsConstants.JOB_DETAIL_LEVEL3
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "job_check_point_waste"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle also serves as the title, so the title is only right once initViews has run.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.check_points)
    override fun getExportReportTitle() = getString(R.string.check_points_status)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TodaysJobDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<TodaysJobDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<TodaysJobDetailItem, *>? = null

    override fun onItemClick(item: TodaysJobDetailItem) {
        startActivity(getDetailScreenIntent(JobDetailMapActivity::class.java).putExtra("jobDetail3Item", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Only the entity id is sent; the date range plays no part in this request.
        mBaseReportViewModel.getTodaysJobDetailData(mEntityId)
    }
}
