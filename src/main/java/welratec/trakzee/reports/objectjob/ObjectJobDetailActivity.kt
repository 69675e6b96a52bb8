/*
 * Shows the job rows of one object that was picked on the summary screen. In initViews it reads
 * that row from the "objectSummaryData" extra and stores its pid, name and type in the base
 * class's vehicle fields. getApiDataFromServer then requests the detail rows for mEntityId. The
 * table adapter receives this activity as its icon listener. Tapping a row opens today's job
 * status detail for that row, and tapping its icon opens playback for the stored vehicle, limited
 * to the row's start and end times.
 */
package welratec.trakzee.reports.objectjob

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.masteradapter.ObjectJobDetailAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectJobDetailItem
import welratec.trakzee.models.ObjectJobSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.reports.todaysjobstatus.TodayJobStatusDetailActivity

class ObjectJobDetailActivity :
    BaseReportDetailActivity<ObjectJobDetailItem>(),
    ObjectJobDetailAdapter.OnIconClickListener {

    /**
     * These are the same screen ids as the summary fragment that opens this activity.
     */
    override fun getSummaryScreenId(): String = "2958"

    override fun getDetailScreenId(): String = "2957"

    override fun getExportReportTitle(): String = getString(R.string.object_job_detail)

    override fun initViews() {
        // With no extra, mEntityId, mVehicleId, mVehicleNumber and mVehicleType keep their previous
        // values.
        intent.getSerializableExtra("objectSummaryData")?.let {
            // The extra must be an ObjectJobSummaryItem; any other serializable type makes this
            // cast throw.
            it as ObjectJobSummaryItem
            mEntityId = it.pid
            // The summary row's id is the object's own, which playback takes as its vehicle id.
            mVehicleId = it.pid.toIntOrNull() ?: 0
            mVehicleNumber = it.objectName
            mVehicleType = it.objectType
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        R.layout.lay_stoppage_detail_card_shimmer_item to 4

    override fun getCardAdapter(): Nothing? = null

    override fun getVehicleNumber(): String = mVehicleNumber

    override fun getReportTitle(): String =
        getString(R.string.object_job_detail)

    override fun getTableViewCornerText() = getString(R.string.job_name)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectJobDetailItem.getTitleItems(this, headers)

    override fun getReportScreenType(): String = "Detail"

    override fun getFirebaseScreenName(): String = "object_detail"

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String,
    ): BaseTableAdapter<ObjectJobDetailItem> = ObjectJobDetailAdapter(
        fixTableLayout,
        titleItems,
        bottomTextItems,
        cornerText,
        this
    )

    /**
     * The whole row is passed on as "overviewScreenIntentData" for the job status screen to read.
     */
    override fun onItemClick(item: ObjectJobDetailItem) {
        startActivity(
            getDetailScreenIntent(TodayJobStatusDetailActivity::class.java)
                .putExtra("overviewScreenIntentData", item)
        )
    }

    override fun getApiDataFromServer() {
        // This calls the base observeApiData, not the base getApiDataFromServer, before making the
        // detail request for mEntityId.
        super.observeApiData()
        mBaseReportViewModel.getObjectJobDetail(mEntityId)
    }

    /**
     * Back finishes the activity directly, without calling the base onBackPressed.
     */
    override fun onBackPressed() = finish()

    override fun onIconClick(item: ObjectJobDetailItem) {
        // Playback covers only the window from the row's startMillis to its endMillis, and
        // fromTripDetail is set to true for it.
        val intent = Intent(this, PlaybackActivity::class.java)
            .putExtra("vehicleNo", mVehicleNumber)
            .putExtra("vehicleId", mVehicleId)
            .putExtra("speedUnit", item.speedUnit)
            .putExtra("vehicleType", mVehicleType)
            .putExtra("fromTripDetail", true)
            .putExtra("from", item.startMillis)
            .putExtra("to", item.endMillis)
        startActivity(intent)
    }

}
