/*
 * Fills the base detail screen with AC periods: initViews takes the vehicle id and number from the
 * summary row in the intent, and getApiDataFromServer asks getAcDetail for that vehicle and the
 * period the base read from the intent. Rows come back through the base's report data observer.
 * With no card adapter the screen always shows the table and offers no view switch. Clicking a row
 * or its icon opens AcDetailMapActivity with the period, the row and the vehicle id and number.
 */
package welratec.trakzee.reports.ac

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.masteradapter.AcDetailAdapter
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.models.CustomizedReportItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The AC on/off periods of one vehicle from an AC summary row; a period (or its path icon) opens its path. */
class AcDetailActivity : BaseReportDetailActivity<AcDetailItem>(), AcDetailAdapter.OnIconClickListener {

    override fun initViews() {
        (intent.getSerializableExtra(Constants.AC_SUMMARY_DATA) as? AcSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.AC_SUMMARY
    /**
     * Saved columns, mode and sort use this id when it parses to a positive number, else the
     * summary id.
     */
    override fun getDetailScreenId() = ScreenRightsConstants.AC_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "ac_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The vehicle number is the toolbar title; the base sets the title right after initViews has
     * filled it.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.status)
    override fun getExportReportTitle() = getString(R.string.drawer_1429)

    // The model names its columns with CustomizedReportItem headers.
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AcDetailItem.getTitleItems(this, headers.map { h -> CustomizedReportItem.Header().apply { name = h.name } })

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = AcDetailAdapter(fixTableLayout, titles, data, tableViewCornerText, this)

    override fun getCardAdapter(): BaseRecyclerAdapter<AcDetailItem, *>? = null

    /**
     * A row click and an icon click open the same map.
     */
    override fun onItemClick(item: AcDetailItem) = onIconClick(item)

    override fun onIconClick(item: AcDetailItem) {
        startActivity(
            getDetailScreenIntent(AcDetailMapActivity::class.java).putExtra(Constants.AC_DETAIL_DATA, item)
                .putExtra("vehicleId", mVehicleId).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // mAction stays "Open" on this screen.
        mBaseReportViewModel.getAcDetail(mVehicleId, calFrom, calTo, mAction, getDetailScreenId())
    }
}
