/*
 * Detail report for a single job. initViews takes the JobSummaryItem sent by the summary screen
 * and uses its pid as the entity id and its job name as the title. getApiDataFromServer asks the
 * shared view model for that job's details. Rows are shown through JobDetailAdapter, which calls
 * onIconClick so a row can open playback. The remaining overrides give the base report its fixed
 * labels, screen ids and shimmer layout.
 */
package welratec.trakzee.reports.job

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import welratec.trakzee.R
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.JobDetailAdapter
import welratec.trakzee.models.JobSummaryDetailItem
import welratec.trakzee.models.JobSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class JobDetailActivity : BaseReportDetailActivity<JobSummaryDetailItem>(), JobDetailAdapter.OnIconClickListener {

    override fun initViews() {
        // If the extra is absent, mEntityId and mVehicleNumber keep whatever the base class holds,
        // and the detail request goes out with that id.
        intent.getSerializableExtra("jobSummaryData")?.let {
            val item = it as JobSummaryItem
            mEntityId = item.pid
            // The job name is stored in the vehicle-number field, so the title and the playback
            // "vehicleNo" extra both show the job name.
            mVehicleNumber = item.jobName
        }
    }

    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitle(): String = mVehicleNumber

    override fun getSummaryScreenId() = "2966"

    override fun getDetailScreenId() = "2967"

    override fun getTableViewCornerText(): String = getString(R.string.status)

    /**
     * The return type Nothing? admits only null, so this report has no card view and is
     * table-only.
     */
    override fun getCardAdapter(): Nothing? = null

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        Pair(R.layout.lay_stoppage_detail_card_shimmer_item, 4)

    override fun getFirebaseScreenName() = "job_detail"

    override fun getExportReportTitle(): String = getString(R.string.job_detail)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        JobSummaryDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<JobSummaryDetailItem> =
        JobDetailAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)

    override fun getApiDataFromServer() {
        // The id comes from initViews, so that method must run before this request is made.
        mBaseReportViewModel.getJobDetail(mEntityId)
    }

    /**
     * A row tap does nothing; this screen navigates only through the row icon.
     */
    override fun onItemClick(item: JobSummaryDetailItem) {

    }

    override fun onBackPressed() {
        // Back closes the activity directly instead of going through the superclass handling.
        finish()
    }

    /**
     * The vehicle id, speed unit and type come from the tapped row, while the label stays the job
     * name.
     */
    override fun onIconClick(item: JobSummaryDetailItem) {
        // The playback window is the item's start and end; the report range is left as it is.
        startActivity(
            Intent(this@JobDetailActivity, PlaybackActivity::class.java)
                .putExtra("vehicleNo", mVehicleNumber)
                .putExtra("vehicleId", item.vehicleId)
                .putExtra("speedUnit", item.speedUnit)
                .putExtra("vehicleType", item.vehicleType)
                .putExtra("fromTripDetail", true)
                .putExtra("from", item.startMillis)
                .putExtra("to", item.endMillis)
        )
    }

    override fun getReportScreenType() = "Detail"
}
