/*
 * Shows the ADAS/DMS object detail report for one vehicle. initViews reads the summary row, date
 * range and event type from the launching intent, then registers the result observer. When the
 * base activity asks for data, getApiDataFromServer sends the query through the shared view model
 * and empties both adapters. The observer then fills the table and card adapters with the same
 * rows. Row icons open a detail screen, download the clip, or play it in the video player.
 */
package welratec.trakzee.reports.adas

import android.content.Intent
import android.webkit.URLUtil

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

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

class AdasDmsObjectDetail : BaseReportDetailActivity<AdasDmsObjectDetailItem>(),
    ADASDmsObjectDetailAdapter.OnIconClickListener {

    companion object {
        private const val GOOGLE_CHROME_PACKAGE_NAME = "com.android.chrome"
    }

    /**
     * Stays empty unless the summary extra is present; it is sent with every detail request.
     */
    private var entityId = ""
    /**
     * Defaults to "ALL" and is replaced only when the intent carries "event_type".
     */
    var mEventType = "ALL"

    override fun initViews() {
        // Without this extra, the vehicle and calendar fields keep their base-class values. When
        // the extra is present but "from" or "to" is missing, the calendar is set to 0 millis, and
        // the date position falls back to 1.
        intent.getSerializableExtra("adas_dms_object_summary_data")?.let {
            val data = it as AdasDmsObjectSummaryItem
            mVehicleId = data.vehicleID
            mVehicleNumber = data.vehicleNo
            entityId = data.entityId
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }

        if (intent.getBooleanExtra("from_tooltip", false)) {
            reportMode = 1
        }

        intent.getStringExtra("event_type")?.let {
            mEventType = it
        }

        mTableAdapter?.apply {
            // Only the text colour of the left header cells is changed; the other lambda arguments
            // are ignored.
            setOnBindCellLeftHeaderView { titleItem, textView, imageView, view ->
                textView.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorThemeFont
                    )
                )
            }
        }
        // The observer is registered once here, so results from later refreshes reach the same
        // callback.
        observeApiData()
    }

    override fun getVehicleNumber() = mVehicleNumber

    override fun getReportTitle() = mVehicleNumber

    override fun getDetailScreenId() = "3364"

    override fun getSummaryScreenId() = "3363"

    override fun getTableViewCornerText() = getString(R.string.master_driver)

    override fun getExportReportTitle() = getString(R.string.adas_dms_object)

    override fun getFirebaseScreenName(): String = "adas_dms_object_detail"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AdasDmsObjectDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AdasDmsObjectDetailItem> {
        // Passing this activity as the listener routes the adapter's icon clicks to onMapClick and
        // onImageVideoClick below.
        return ADASDmsObjectDetailAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText,
            this
        )
    }

    override fun getCardAdapter() = AdasDmsObjectDetailsCardAdapter(this)

    override fun onBackPressed() = finish()

    override fun getReportScreenType() = "Detail"

    override fun getApiDataFromServer() {
        mBaseReportViewModel.getAdasDmsObjectDetail(
            calFrom, calTo, mVehicleId, mEventType, entityId
        )
        // The adapters are emptied after the request is issued; the observer appends the new rows
        // when the result arrives.
        mTableAdapter?.clear()
        mCardAdapter?.clear()
    }

    override fun observeApiData() {
        mBaseReportViewModel.mAdasDmsObjectDetailData.observe(this, Observer { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    // Both adapters receive the same list, so switching between table and card
                    // views shows identical rows.
                    mTableAdapter?.addData(result.data)
                    mCardAdapter?.addAll(result.data)
                }
                is Result.Error -> {
                    result.makeToastForServerException(this)
                }
                else -> {}
            }
        })
    }

    /**
     * Tapping a row does nothing; only the icons react.
     */
    override fun onItemClick(item: AdasDmsObjectDetailItem) {}

    override fun onMapClick(item: AdasDmsObjectDetailItem) {
        startActivity(
            Intent(
                this,
                ADASDMSDetailActivity::class.java
            ).putExtra("adasDetailData", item)
        )
    }

    override fun onImageVideoClick(item: AdasDmsObjectDetailItem, type: String) {
        // Only the exact type "download" saves the file; any other type tries playback.
        if (type == "download") {
            Utility.downloadFile(this, item.videoUrl)
        } else {
            // A video URL that fails validation is ignored without any message to the user.
            if (!URLUtil.isValidUrl(item.videoUrl)) {
                return
            }
            val videoPlayerIntent = Intent(this@AdasDmsObjectDetail, VideoPlayerActivity::class.java)
            videoPlayerIntent.putExtra("videoUrl", item.videoUrl)
            startActivity(videoPlayerIntent)
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        // The pair is the card shimmer layout and the number of placeholder items (5) shown while
        // loading.
        return Pair(R.layout.lay_adas_dms_detail_card_shimmer_item, 5)
    }
}
