/*
 * Shows the detail table for the one job chosen on the job fuel summary screen. `initViews` reads
 * that summary row from the intent, keeping its `pid` as `mEntityId` for `getJobFuelDetail` and
 * its `jobName` as `mVehicleNumber`, which serves as both title and vehicle number. The screen ids
 * match those `JobFuelSummary` returns. Rows go into a `JobFuelDetailAdapter` that reports icon
 * taps back here, and each icon tap opens playback for that row's time span.
 */
package welratec.trakzee.reports.jobfuel

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import androidx.core.content.ContextCompat

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData

import welratec.trakzee.R
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.JobFuelDetailAdapter
import welratec.trakzee.models.JobFuelDetailItem
import welratec.trakzee.models.JobFuelSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class JobFuelDetailActivity : BaseReportDetailActivity<JobFuelDetailItem>(), JobFuelDetailAdapter.OnIconClickListener {
    override fun getDetailScreenId(): String {
        return "3308"
    }

    override fun getSummaryScreenId(): String {
        return "3307"
    }

    override fun getFirebaseScreenName(): String {
        return "job_fuel_detail"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }

    /**
     * When the extra is missing, `mEntityId` and `mVehicleNumber` keep whatever values they
     * already had. The null-safe call skips the header colouring when no table adapter exists yet.
     */
    override fun initViews() {
        (intent.getSerializableExtra("jobFuelSummaryData") as JobFuelSummaryItem?)?.let { data ->
            mEntityId = data.pid
            mVehicleNumber = data.jobName
        }
        mTableAdapter?.setOnBindCellLeftHeaderView { _, textView, _, _ ->
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorThemeFont))
        }
    }

    /**
     * With a `Nothing?` return type, only null can be returned, so this report never has a card
     * adapter.
     */
    override fun getCardAdapter(): Nothing? = null

    override fun getCardReportShimmerLayout(): Pair<Int, Int> = Pair(R.layout.lay_stoppage_detail_card_shimmer_item, 4)

    /**
     * Both the vehicle number and the title return the job name taken from the summary row.
     */
    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitle(): String = mVehicleNumber

    override fun getTableViewCornerText(): String = getString(R.string.status)

    override fun getExportReportTitle(): String {
        return getString(R.string.job_fuel_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return JobFuelDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<JobFuelDetailItem> {
        // Passing `this` as the listener is what routes the adapter's icon taps to `onIconClick`.
        return JobFuelDetailAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)
    }

    override fun getApiDataFromServer() {
        // Runs the base step first, then requests detail rows for the summary row's `pid`.
        super.getApiDataFromServer()
        mBaseReportViewModel.getJobFuelDetail(mEntityId)
    }

    /**
     * Finishes directly rather than running the superclass back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Playback covers the row's start and end times; the shared calendars keep the report range.
     */
    override fun onIconClick(item: JobFuelDetailItem) {
        // The `vehicleNo` extra carries the job name, and the `from` and `to` extras are the row's
        // start and end epoch millis.
        startActivity(Intent(this, PlaybackActivity::class.java).putExtra("vehicleNo", mVehicleNumber)
            .putExtra("vehicleId", item.vehicleId).putExtra("speedUnit", item.speedUnit)
            .putExtra("vehicleType", item.vehicleType).putExtra("fromTripDetail", true)
            .putExtra("from", item.startMillis).putExtra("to", item.endMillis)
        )
    }

    /**
     * Row taps do nothing; only the icon opens another screen.
     */
    override fun onItemClick(item: JobFuelDetailItem) {}
}
