/*
 * Shows the detail table for one entry chosen on the daily temperature summary, and opens a map
 * for a tapped row. initViews reads the summary item from the intent to set mEntityId,
 * mVehicleNumber and mSelectionPosition. getApiDataFromServer then uses mEntityId to request the
 * detail rows, so initViews must run before the request. The TemperatureDailyDetailAdapter reports
 * icon taps back through onIconClick, and both icon and row taps open TemperatureDetailMapActivity
 * with the tapped item.
 */
package welratec.trakzee.reports.temperaturedaily

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.PrimaryTitleItem

import welratec.trakzee.R
import welratec.trakzee.masteradapter.TemperatureDailyDetailAdapter
import welratec.trakzee.models.TemperatureDailyDetailItem
import welratec.trakzee.models.TemperatureDailySummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class TemperatureDailyDetailActivity : BaseReportDetailActivity<TemperatureDailyDetailItem>(),
    TemperatureDailyDetailAdapter.OnIconClickListener {

    override fun initViews() {
        // If the extra is absent, the block is skipped and the three fields keep whatever the base
        // class holds; an extra of another type makes the cast throw.
        intent.getSerializableExtra("temperatureDailySummaryData")?.let {
            val data = it as TemperatureDailySummaryItem
            mEntityId = data.entityId
            mVehicleNumber = data.vehicleNo
            // Falls back to position 1 when the summary screen sent no datePosition.
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> = Pair(R.layout.lay_stoppage_detail_card_shimmer_item, 4)


    override fun getFirebaseScreenName(): String = "work_hour_detail"

    override fun getReportScreenType(): String = "Detail"
    override fun getSummaryScreenId(): String = "3291"

    override fun getDetailScreenId(): String = "3290"

    override fun getVehicleNumber(): String {
        return mVehicleNumber
    }

    /**
     * The vehicle number read in initViews doubles as the screen title.
     */
    override fun getReportTitle(): String {
        return mVehicleNumber
    }

    override fun getCardAdapter(): Nothing? = null

    override fun getTableViewCornerText(): String =
        this@TemperatureDailyDetailActivity.getString(R.string.start_date_time)

    override fun getExportReportTitle(): String {
        return this@TemperatureDailyDetailActivity.getString(R.string.temperature_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> = TemperatureDailyDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<TemperatureDailyDetailItem> {
        // Passing this registers the activity as the adapter's icon listener, which routes icon
        // taps to onIconClick.
        return TemperatureDailyDetailAdapter(
            fixTableLayout, titleItems, bottomTextItems,
            cornerText, this
        )
    }

    /**
     * Only this path adds a vehicleId extra, taken from mVehicleId, which initViews does not set.
     */
    override fun onIconClick(item: TemperatureDailyDetailItem) {
        startActivity(
            Intent(this, TemperatureDetailMapActivity::class.java)
                .putExtra("temperatureDailyDetialData", item)
                .putExtra("vehicleId", mVehicleId)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun onItemClick(item: TemperatureDailyDetailItem) {
        startActivity(
            Intent(this, TemperatureDetailMapActivity::class.java)
                .putExtra("temperatureDailyDetialData", item)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        // The request is keyed by mEntityId and the detail screen id alone; no date range is
        // passed.
        mBaseReportViewModel.getTemperatureDailyDetail(
            helper.userId,
            helper.selectedProjectId,
            mEntityId,
            "3290"
        )
    }

    /**
     * Closes the activity directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
