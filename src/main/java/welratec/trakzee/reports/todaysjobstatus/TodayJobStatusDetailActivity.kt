/*
 * Shows a detail table of check-point status for one job, keyed by an entity id that the calling
 * screen supplies. initViews reads a serializable extra that may be any of three item types and
 * takes pId plus a label from it. getApiDataFromServer then requests the rows for that id. Row
 * taps and icon taps both go to onIconClick, which opens TodayStatusMapActivity for the chosen
 * check point.
 */
package welratec.trakzee.reports.todaysjobstatus

import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.masteradapter.TodaysJobStatusDetailAdapter
import welratec.trakzee.models.DriverJobDetailItem
import welratec.trakzee.models.ObjectJobDetailItem
import welratec.trakzee.models.TodayJobStatusDetailItem
import welratec.trakzee.models.TodaysJobSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class TodayJobStatusDetailActivity : BaseReportDetailActivity<TodayJobStatusDetailItem>(),
    TodaysJobStatusDetailAdapter.OnIconClickListener {

    override fun initViews() {
        // The calling screen passes one of several item types
        intent.getSerializableExtra("overviewScreenIntentData")?.let {
            // Summary items supply the vehicle as the label, and object and driver job items
            // supply jobName. Any other type, or a missing extra, leaves mEntityId and
            // mVehicleNumber at their earlier values.
            when (it) {
                is TodaysJobSummaryItem -> {
                    mEntityId = it.pId
                    mVehicleNumber = it.vehicle
                }

                is ObjectJobDetailItem -> {
                    mEntityId = it.pId
                    mVehicleNumber = it.jobName
                }

                is DriverJobDetailItem -> {
                    mEntityId = it.pId
                    mVehicleNumber = it.jobName
                }
            }
        }
    }

    override fun getReportTitle(): String = getString(R.string.check_points_status)
    override fun getTableViewCornerText(): String = getString(R.string.check_points)
    override fun getExportReportTitle(): String = getString(R.string.check_points_status)
    override fun getDetailScreenId(): String = "2956"
    override fun getFirebaseScreenName(): String = "today's_job_detail"
    override fun getSummaryScreenId(): String = "2971"
    override fun getReportScreenType(): String = "Detail"
    override fun getCardAdapter(): Nothing? = null
    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        Pair(R.layout.lay_stoppage_detail_card_shimmer_item, 4)

    /**
     * Depending on the source item type, this label may be a job name rather than a vehicle
     * number.
     */
    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TodayJobStatusDetailItem.getTitleItems(this, headers)

    /**
     * This activity is passed as the adapter's OnIconClickListener, so icon taps reach
     * onIconClick.
     */
    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): TodaysJobStatusDetailAdapter =
        TodaysJobStatusDetailAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText,
            this
        )

    override fun onItemClick(data: TodayJobStatusDetailItem) {
        // Row clicks reuse the icon handler, so a row tap and an icon tap open the same map.
        data?.let {
            onIconClick(it)
        }

    }

    override fun getApiDataFromServer() {
        // The request depends only on mEntityId, which initViews must have set first.
        mBaseReportViewModel
            .getTodaysJobStatusDetail(mEntityId)
    }

    /**
     * Back just closes this activity.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onIconClick(item: TodayJobStatusDetailItem) {
        // The map screen reads "todayJobDetailData" and "vehicleNo". The item is sent as a
        // Serializable extra, which the receiving cast depends on.
        startActivity(
            Intent(this, TodayStatusMapActivity::class.java)
                .putExtra("todayJobDetailData", item)
                .putExtra("vehicleId", mVehicleId)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }
}
