/*
 * Fills the base detail screen with AC misuse events: initViews reads the vehicle id and number
 * from the summary row in the intent, and getApiDataFromServer asks getAcMisusedDetail for that
 * vehicle and the period the base read. Rows come back through the base's report data observer
 * into a plain BaseTableAdapter. With no card adapter the screen always shows the table. A row
 * click opens AcMisusedMapActivity with the row, the vehicle number and the period; the vehicle id
 * is not passed on.
 */
package welratec.trakzee.reports.acmisused

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.CustomizedReportItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The AC misuse events of one vehicle from an AC misused summary row; an event opens its map. */
class AcMisusedDetailActivity : BaseReportDetailActivity<AcMisusedDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra(Constants.ACMISUSED_SUMMARY_DATA) as? AcMisusedSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.AC_MISUSED_SUMMARY
    /**
     * Saved columns, mode and sort use this id when it parses to a positive number, else the
     * summary id.
     */
    override fun getDetailScreenId() = ScreenRightsConstants.AC_MISUSED_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "ac_misused_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle number is the toolbar title; the base sets the title right after initViews has
     * filled it.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_object)
    override fun getExportReportTitle() = getString(R.string.drawer_1361)

    // The model names its columns with CustomizedReportItem headers.
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AcMisusedDetailItem.getTitleItems(this, headers.map { h -> CustomizedReportItem.Header().apply { name = h.name } })

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<AcMisusedDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * No card adapter, so the table is always shown and the view switch is hidden.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<AcMisusedDetailItem, *>? = null

    /**
     * The map screen gets the vehicle number for its title along with the row and the period.
     */
    override fun onItemClick(item: AcMisusedDetailItem) {
        startActivity(
            getDetailScreenIntent(AcMisusedMapActivity::class.java).putExtra(Constants.ACMISUSED_DETAIL_DATA, item)
                .putExtra("vehicleNo", mVehicleNumber)
        )
    }

    // The summary asks with no misuse criteria (null, null); the detail asks the same way.
    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getAcMisusedDetail(mVehicleId, calFrom, calTo, mAction, null, null, getDetailScreenId())
    }
}
