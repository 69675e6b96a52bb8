/*
 * Shows the check point rows of one job picked on TodaysJobSummary, passed in as the
 * "todaysJobSummaryData" extra. initViews takes the entity id and job name from that row. The job
 * name goes into mVehicleNumber so that the shared title and vehicle number getters show it.
 * getApiDataFromServer requests the detail by that entity id alone, with no dates or mAction. A
 * tapped row opens TodaysJobDetailMapActivity carrying the row as "todaysJobDetailItem".
 */
package welratec.trakzee.reports.todaysjobsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.models.TodaysJobWasteSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of one of today's jobs from a today's job summary row; a point opens its map. */
class TodaysJobDetailActivity : BaseReportDetailActivity<TodaysJobDetailItem>() {

    /**
     * A missing or wrong-type extra makes the as? cast yield null, which leaves mEntityId and
     * mVehicleNumber unchanged, and the request then uses those values.
     */
    override fun initViews() {
        (intent.getSerializableExtra("todaysJobSummaryData") as? TodaysJobWasteSummaryItem)?.let {
            mEntityId = it.entityID
            // The job name is stored in mVehicleNumber because getVehicleNumber and getReportTitle
            // both read that field.
            mVehicleNumber = it.jobName
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.TODAYS_JOB_SUMMARY_WASTE
    override fun getDetailScreenId() = ScreenRightsConstants.TODAYS_JOB_DETAIL_WASTE
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "todays_job_detail"
    override fun getVehicleNumber() = mVehicleNumber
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
        startActivity(getDetailScreenIntent(TodaysJobDetailMapActivity::class.java).putExtra("todaysJobDetailItem", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Only the entity id goes out; calFrom, calTo and mAction do not change this request.
        mBaseReportViewModel.getTodaysJobDetailData(mEntityId)
    }
}
