/*
 * Lists the check points of one job, using BaseReportDetailActivity for loading and the table.
 * initViews reads the entity id, vehicle id, vehicle number and job name from the
 * JobTemperatureSummaryItem extra. The request then uses only the entity id. A tapped row opens
 * JobTemperatureMapActivity with the row and the vehicle number.
 */
package welratec.trakzee.reports.jobtemperaturesummary

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.JobTemperatureDetailItem
import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of one job with their load and temperature; a row shows the point on the map. */
class JobTemperatureDetailActivity : BaseReportDetailActivity<JobTemperatureDetailItem>() {

    /**
     * Job name from the summary row, used as the screen title; it stays empty if the extra was
     * missing.
     */
    private var jobName = ""

    /**
     * A missing or wrongly typed extra skips the block, which leaves the ids as they were and
     * jobName empty.
     */
    override fun initViews() {
        (intent.getSerializableExtra("jobTemperatureSummaryData") as? JobTemperatureSummaryItem)?.let {
            mEntityId = it.pid
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicle
            jobName = it.jobName
        }
    }

    override fun getSummaryScreenId() = "3699"

    override fun getDetailScreenId() = "3698"

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "job_temperature_detail"

    override fun getVehicleNumber() = mVehicleNumber

    override fun getReportTitle() = jobName

    override fun getTableViewCornerText() = getString(R.string.check_point)

    override fun getExportReportTitle() = getString(R.string.temperature_detail)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        JobTemperatureDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<JobTemperatureDetailItem> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<JobTemperatureDetailItem, *>? = null

    override fun onItemClick(item: JobTemperatureDetailItem) {
        // A plain Intent is built here instead of getDetailScreenIntent, and the vehicle number is
        // sent along as "vehicleNo".
        startActivity(
            Intent(this, JobTemperatureMapActivity::class.java)
                .putExtra("jobTemperatureDetailData", item)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Only mEntityId is sent; calFrom and calTo are not part of this request.
        mBaseReportViewModel.getJobTemperatureDetail(mEntityId)
    }
}
