/*
 * Detail screen for one object summary row. initViews reads the vehicle number, entity id and date
 * position from the intent, and getApiDataFromServer asks the base report view model for that
 * entity's detail rows. The remaining overrides give the base report screen its titles, screen ids
 * and table and card adapters. Taps go two ways: an item tap opens ObjectCheckPointActivity, and
 * the play or icon action opens PlaybackActivity for the calFrom to calTo window.
 */
package welratec.trakzee.reports.objectsummary

import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.adapter.card.ObjectDetailCardAdapter
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.models.ObjectSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class ObjectDetailActivity : BaseReportDetailActivity<ObjectDetailItem>(), ObjectDetailTableAdapter.OnIconClickListener,
    ObjectDetailCardAdapter.OnIconClickListener {
    /**
     * Starts empty and is set only by initViews from the ObjectSummaryItem extra. getObjectDetail
     * receives whatever value it holds when the request is made.
     */
    var enitityId: String = ""


    /**
     * If "objectSummaryData" is absent, nothing is assigned and the base class values stay in
     * place. When it is present, "datePosition" falls back to 1 if that extra is missing.
     */
    override fun initViews() {
        intent.getSerializableExtra("objectSummaryData")?.let {
            (it as ObjectSummaryItem).let {
                mVehicleNumber = it.vehicle
                enitityId = it.entityId
                mSelectionPosition = intent.getIntExtra("datePosition", 1)
            }
        }
    }

    /**
     * Fixed identifiers returned to the base class, one for the summary level and one for the
     * detail level.
     */
    override fun getSummaryScreenId(): String {
        return "3240"
    }

    override fun getDetailScreenId(): String {
        return "3241"
    }

    override fun getFirebaseScreenName(): String {
        return "object_detail"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }

    /**
     * The same vehicle number serves as the vehicle, the screen title and the export title.
     */
    override fun getVehicleNumber(): String {
        return mVehicleNumber
    }

    override fun getReportTitle(): String {
        return mVehicleNumber
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.job_authenticity)
    }

    override fun getExportReportTitle(): String {
        return mVehicleNumber
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return ObjectDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomLayoutTitleItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<ObjectDetailItem> {
        // The activity is passed as the icon listener, so icon taps in table mode arrive at
        // onIconClick.
        return ObjectDetailTableAdapter(fixTableLayout, titleItems, bottomLayoutTitleItems, cornerText, this)
    }

    override fun getCardAdapter(): ObjectDetailCardAdapter {
        // The activity is passed for both arguments, as the context and as the
        // ObjectDetailCardAdapter.OnIconClickListener it implements.
        return ObjectDetailCardAdapter(this, this)
    }

    /**
     * The date position is forwarded so the next level keeps the same date selection. The row
     * travels under "objectDetailLevel2".
     */
    override fun onItemClick(item: ObjectDetailItem) {
        Intent(this, ObjectCheckPointActivity::class.java)
            .putExtra("datePosition", mSelectionPosition)
            .putExtra("objectDetailLevel2", item)
            .let { startActivity(it) }

    }

    override fun getApiDataFromServer() {
        // The base class observers are set up first, and then the detail request is made for the
        // entity read in initViews.
        super.observeApiData()

        mBaseReportViewModel.getObjectDetail(enitityId)
    }

    /**
     * The time window is sent as epoch milliseconds taken from calFrom and calTo, together with
     * the fromTripDetail flag.
     */
    override fun onPlayClick(item: ObjectDetailItem) {
        Intent(this, PlaybackActivity::class.java)
            .putExtra("vehicleId", item.vehicleId)
            .putExtra("vehicleNo", mVehicleNumber)
            .putExtra("imeiNo", item.imeiNo)
            .putExtra("vehicleType", item.vehicleType)
            .putExtra("speedUnit", item.speedUnit)
            .putExtra("fromTripDetail", true)
            .putExtra("from", calFrom.timeInMillis)
            .putExtra("to", calTo.timeInMillis)
            .let { startActivity(it) }
    }

    /**
     * Builds exactly the same extras as onPlayClick, so both actions open an identical playback
     * screen.
     */
    override fun onIconClick(item: ObjectDetailItem) {
        Intent(this, PlaybackActivity::class.java)
            .putExtra("vehicleNo", mVehicleNumber)
            .putExtra("vehicleId", item.vehicleId)
            .putExtra("imeiNo", item.imeiNo)
            .putExtra("vehicleType", item.vehicleType)
            .putExtra("speedUnit", item.speedUnit)
            .putExtra("fromTripDetail", true)
            .putExtra("from", calFrom.timeInMillis)
            .putExtra("to", calTo.timeInMillis)
            .let { startActivity(it) }
    }
}
