/*
 * Shows the inactive periods of a single vehicle, driven by BaseReportDetailActivity. initViews
 * takes the vehicle from the InactiveSummaryItem extra, and getApiDataFromServer asks for that
 * vehicle's details from calFrom to calTo. Rows go to a plain BaseTableAdapter with no card
 * adapter. A tapped row opens InactiveMapActivity with the row as a Serializable extra.
 */
package welratec.trakzee.reports.inactive

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.Header
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The inactive periods of one vehicle from an inactive summary row; a period opens its map. */
class InactiveDetailActivity : BaseReportDetailActivity<InactiveDetailItem>() {

    /**
     * The key "inactiveSummaryData" is the one InactiveSummary writes. Because of the safe cast, a
     * missing or other-typed extra skips the block, and mVehicleId, mVehicleNumber and
     * mVehicleType keep their earlier values.
     */
    override fun initViews() {
        (intent.getSerializableExtra("inactiveSummaryData") as? InactiveSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
            mVehicleType = it.vehcileType
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.INACTIVE_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.INACTIVE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "inactive_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle number also serves as the screen title, so the title is only right after
     * initViews has read the extra.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_inactive_order)
    override fun getExportReportTitle() = getString(R.string.drawer_1328)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        InactiveDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<InactiveDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<InactiveDetailItem, *>? = null

    override fun onItemClick(item: InactiveDetailItem) {
        startActivity(getDetailScreenIntent(InactiveMapActivity::class.java).putExtra("inactiveDetailItem", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The detail screen id is sent with the request, along with the range, the vehicle id and
        // mAction.
        mBaseReportViewModel.getInActiveDetail(calFrom, calTo, mVehicleId, mAction, getDetailScreenId())
    }
}
