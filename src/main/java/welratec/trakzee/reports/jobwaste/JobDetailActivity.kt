/*
 * Second level of the waste job drill-down, on BaseReportDetailActivity. initViews takes the
 * entity id and job name from the JobSummaryWasteItem that JobSummaryWaste sends as
 * "jobSummaryWasteData". The request lists that job's runs. A tapped run goes to
 * JobCheckPointActivity under "jobDetail2Item", the key that screen reads.
 */
package welratec.trakzee.reports.jobwaste

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.JobDetailSummaryItem
import welratec.trakzee.models.JobSummaryWasteItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The runs of one job from a waste job summary row; a run opens its check points. */
class JobDetailActivity : BaseReportDetailActivity<JobDetailSummaryItem>() {

    /**
     * A missing or other-typed extra skips the block, and the ids keep their earlier values.
     */
    override fun initViews() {
        (intent.getSerializableExtra("jobSummaryWasteData") as? JobSummaryWasteItem)?.let {
            mEntityId = it.entityId
            // The job name is stored in mVehicleNumber, so getVehicleNumber and the title both
            // return the job name on this screen.
            mVehicleNumber = it.jobName
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.JOB_SUMMARY_WASTE
    override fun getDetailScreenId() = ScreenRightsConstants.JOB_DETAIL_WASTE
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "job_detail_waste"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.status)
    override fun getExportReportTitle() = getString(R.string.job_detail)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        JobDetailSummaryItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<JobDetailSummaryItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<JobDetailSummaryItem, *>? = null

    override fun onItemClick(item: JobDetailSummaryItem) {
        startActivity(getDetailScreenIntent(JobCheckPointActivity::class.java).putExtra("jobDetail2Item", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request carries only mEntityId; calFrom and calTo are not passed.
        mBaseReportViewModel.getJobWasteDetailItem(mEntityId)
    }
}
