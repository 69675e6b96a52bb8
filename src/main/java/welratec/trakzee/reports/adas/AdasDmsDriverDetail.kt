/*
 * Lists ADAS/DMS events for one entry picked on a summary screen, using the shared report detail
 * base. `initViews` copies the summary item and date range from the intent and starts observing
 * the view model's detail data. `getApiDataFromServer` requests the data for that range and
 * selection and empties both the table and card adapters. The observer then appends successful
 * results to both views or shows a toast for errors. Icon callbacks from the table adapter open
 * the map detail screen, download the event video or play it.
 */
package welratec.trakzee.reports.adas

import android.content.Intent
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.adapter.card.AdasDmsObjectDetailsCardAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.livecamera.VideoPlayerActivity
import welratec.trakzee.masteradapter.ADASDmsObjectDetailAdapter
import welratec.trakzee.models.AdasDmsObjectDetailItem
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity

class AdasDmsDriverDetail : BaseReportDetailActivity<AdasDmsObjectDetailItem>(),
    ADASDmsObjectDetailAdapter.OnIconClickListener {
    /**
     * These hold the selection read in `initViews`; if the summary extra is missing they keep
     * these defaults.
     */
    private var driverId = 0
    private var entityId = ""
    private var driverName = ""
    private var vehicleIds = ""

    companion object {
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
    }

    override fun initViews() {
        // The whole block, date range included, is skipped when the extra is absent.
        intent.getSerializableExtra("adas_dms_object_summary_data")?.let {
            it as AdasDmsObjectSummaryItem
            driverName = it.vehicleNo
            entityId = it.entityId
            driverId = it.vehicleID
            vehicleIds = it.vehicleIds
            // A missing "from" or "to" extra leaves the calendars at 0L, the epoch, and a missing
            // position falls back to 1.
            calFrom.timeInMillis = intent.getLongExtra("from", 0L)
            calTo.timeInMillis = intent.getLongExtra("to", 0L)
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }

        // Recolors only the left header cells of the table, using the theme font color.
        mTableAdapter?.setOnBindCellLeftHeaderView { _, textView, _, _ ->
            textView.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorThemeFont
                )
            )
        }

        // The observer is registered once here; later reloads only call `getApiDataFromServer`,
        // and results arrive through this same observer.
        observeApiData()
    }

    override fun getDetailScreenId(): String {
        return "3365"
    }

    override fun getSummaryScreenId(): String {
        return "3366"
    }

    override fun getFirebaseScreenName(): String {
        return "adas_dms_driver_detail"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_adas_dms_detail_card_shimmer_item, 5)
    }

    /**
     * `driverName` is filled from the summary item's `vehicleNo`, so the vehicle number and the
     * report title both show that value.
     */
    override fun getVehicleNumber() = driverName

    override fun getReportTitle() = driverName

    override fun getTableViewCornerText(): String {
        return getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.adas_dms_driver)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AdasDmsObjectDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String,
    ): BaseTableAdapter<AdasDmsObjectDetailItem> {
        // Passing `this` as the icon listener is what routes row clicks to `onMapClick` and
        // `onImageVideoClick` below.
        return ADASDmsObjectDetailAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText,
            this
        )
    }

    override fun getCardAdapter(): AdasDmsObjectDetailsCardAdapter {
        return AdasDmsObjectDetailsCardAdapter(this)
    }

    /**
     * The request uses `entityId` and `vehicleIds` together with the current `mAction`; `driverId`
     * is not sent.
     */
    override fun getApiDataFromServer() {
        mBaseReportViewModel.getAdasDmsDriverDetailsSummary(
                calFrom,
                calTo,
                entityId,
                action = mAction,
                sVehicleIds = vehicleIds
            )
        // Emptying both adapters means the observer's append calls start from an empty list rather
        // than adding to the previous load's rows.
        mTableAdapter?.clear()
        mCardAdapter?.clear()
    }

    override fun observeApiData() {
        // Every emission hides the loader, whether it is a success or an error.
        mBaseReportViewModel.mAdasDmsDriverDetailData.observe(this) {
            hideLoading()
            when (it) {
                is Result.Success -> {
                    // The same result list feeds both the table and the card adapter, so both
                    // views show the same events.
                    mTableAdapter?.addData(it.data)
                    mCardAdapter?.addAll(it.data)
                }

                is Result.Error -> makeToastForServerException(it, this)
            }
        }
    }

    override fun onItemClick(item: AdasDmsObjectDetailItem) {

    }

    /**
     * Finishes this screen directly and does not call the superclass handler.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onMapClick(item: AdasDmsObjectDetailItem) {
        // The key matches the one `ADASDMSDetailActivity.init` reads back with a cast.
        startActivity(
            Intent(this, ADASDMSDetailActivity::class.java)
                .putExtra("adasDetailData", item as Serializable)
        )
    }

    /**
     * A "download" type downloads `videoUrl`; any other type opens the player, but only when
     * `URLUtil` accepts the URL, so an invalid URL does nothing.
     */
    override fun onImageVideoClick(item: AdasDmsObjectDetailItem, type: String) {
        if (type == "download") {
            Utility.downloadFile(this, item.videoUrl)
        } else {
            if (URLUtil.isValidUrl(item.videoUrl)) {
                startActivity(
                    Intent(this, VideoPlayerActivity::class.java)
                        .putExtra(
                            "videoUrl", item.videoUrl
                        )
                )
            }
        }
    }
}
