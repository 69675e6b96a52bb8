/*
 * A detail screen that lists the check points of one job. It reads the row passed in under
 * "objectDetailLevel2" to get the entity, vehicle and job name. It requests the job's detail by
 * entity id. A clicked point is passed to the map screen under "objectDetailLevel3".
 */
package welratec.trakzee.reports.objectsummary

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.models.TodaysJobDetailItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of one job of an object detail row; a row shows the point on the map. */
class ObjectCheckPointActivity : BaseReportDetailActivity<TodaysJobDetailItem>() {

    /**
     * This stays empty when the intent has no usable detail row, and then the title is empty too.
     */
    private var jobName = ""

    /**
     * If the extra is missing or is not an ObjectDetailItem, the ids keep the values the base
     * class gave them.
     */
    override fun initViews() {
        (intent.getSerializableExtra("objectDetailLevel2") as? ObjectDetailItem)?.let {
            mEntityId = it.entityId
            mVehicleId = it.vehicleId
            jobName = it.jobName
        }
    }

    /**
     * Both screen ids come from the shared constants, not from literals.
     */
    override fun getSummaryScreenId() = ScreenRightsConstants.OBJECT_DETAIL_WASTE

    override fun getDetailScreenId() = ScreenRightsConstants.OBJECT_DETAIL_LEVEL3

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "object_check_point"

    /**
     * The job name is used where the base class expects a vehicle number, so it also becomes the
     * screen title.
     */
    override fun getVehicleNumber() = jobName

    override fun getReportTitle() = jobName

    override fun getTableViewCornerText() = getString(R.string.check_points)

    override fun getExportReportTitle() = getString(R.string.check_points_status)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TodaysJobDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<TodaysJobDetailItem> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returning null means this screen shows only the table.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<TodaysJobDetailItem, *>? = null

    /**
     * The whole row is passed on, so the map screen reads the point from that extra.
     */
    override fun onItemClick(item: TodaysJobDetailItem) {
        startActivity(Intent(this, ObjectDetailMapActivity::class.java).putExtra("objectDetailLevel3", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The request is keyed by the entity id taken from the detail row, not by the vehicle id.
        mBaseReportViewModel.getTodaysJobDetailData(mEntityId)
    }
}
