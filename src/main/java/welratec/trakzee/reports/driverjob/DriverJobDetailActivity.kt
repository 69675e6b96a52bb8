/*
 * Shows the job list of one driver, opened from DriverJobSummary with the tapped summary row under
 * "driverSummaryData". initViews takes the driver name for the title and the row's pid as the
 * entity id, and getApiDataFromServer fetches by that id alone. The table adapter gets this
 * activity as its icon listener, so an icon tap opens PlaybackActivity for that job's time span. A
 * row tap opens TodayJobStatusDetailActivity with the row.
 */
package welratec.trakzee.reports.driverjob

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.DriverJobDetailAdapter
import welratec.trakzee.models.DriverJobDetailItem
import welratec.trakzee.models.DriverJobSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.reports.todaysjobstatus.TodayJobStatusDetailActivity

class DriverJobDetailActivity : BaseReportDetailActivity<DriverJobDetailItem>(),
    DriverJobDetailAdapter.OnIconClickListener {

    override fun getDetailScreenId(): String = "2970"
    override fun getSummaryScreenId(): String = "2969"
    override fun getFirebaseScreenName(): String = "driver_job_detail"
    override fun getReportScreenType(): String = "Detail"

    override fun initViews() {
        // If the extra is absent, mVehicleNumber and mEntityId keep the values the base class set,
        // and the title and request use those; a non-null extra of another type makes the cast
        // throw.
        val obj = intent.getSerializableExtra("driverSummaryData")
        if (obj != null) {
            val data = obj as DriverJobSummaryItem
            // The driver name fills mVehicleNumber, which getVehicleNumber and getReportTitle both
            // return.
            mVehicleNumber = data.driver
            mEntityId = data.pid
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_stoppage_detail_card_shimmer_item, 4)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getVehicleNumber(): String {
        return mVehicleNumber
    }

    override fun getReportTitle(): String {
        return mVehicleNumber
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.job_name)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.driver_job_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return DriverJobDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<DriverJobDetailItem> {
        // Passing this registers onIconClick as the adapter's icon callback.
        return DriverJobDetailAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText, this)
    }

    override fun onIconClick(item: DriverJobDetailItem) {
        // Playback covers just the job's own start and end; calFrom and calTo keep the report range.
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra("vehicleId", item.vehicleId)
                .putExtra("vehicleNo", mVehicleNumber)
                .putExtra("speedUnit", item.speedUnit)
                .putExtra("vehicleType", item.vehicleType)
                .putExtra("fromTripDetail", true)
                .putExtra("from", item.startMillis)
                .putExtra("to", item.endMillis)
        )
    }

    /**
     * The row goes to the detail intent built by the base class under "overviewScreenIntentData".
     */
    override fun onItemClick(item: DriverJobDetailItem) {
        startActivity(
            getDetailScreenIntent(TodayJobStatusDetailActivity::class.java).putExtra(
                "overviewScreenIntentData",
                item
            )
        )
    }

    override fun getApiDataFromServer() {
        // Only the entity id is sent: calFrom and calTo are not part of this request, and the base
        // implementation is not called first.
        mBaseReportViewModel.getDriverJobDetailData(mEntityId)
    }

    /**
     * finish() closes the activity directly instead of going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
