/*
 * Shows, for one driver taken from an eco driving summary row, a table of that driver's detail
 * rows, and opens a map screen for a tapped row. initViews reads the row passed in the intent into
 * pId and mVehicleNumber. getApiDataFromServer later sends pId, so initViews has to run before the
 * first request. getDataList unwraps the server answer, and the base class then builds the table
 * from getReportTitleItems and getTableAdapter.
 */
package welratec.trakzee.reports.ecodriving

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.EcoDrivingDetailItem
import welratec.trakzee.models.EcoDrivingDetailItem.EcoDrivingDetail
import welratec.trakzee.models.EcoDrivingSummaryItem.EcoDrivingSummary as EcoDrivingRow
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The violations of one driver from an eco driving report row (getEcoDrivingDetail); a violation opens its map. */
class EcoDrivingDetailActivity : BaseReportDetailActivity<EcoDrivingDetail>() {

    /**
     * Driver key of the summary row. It stays empty when the extra is missing or of another type,
     * and the empty value is then sent to the server as it is.
     */
    private var pId: String = ""

    override fun initViews() {
        (intent.getSerializableExtra(Constants.ECO_DRIVING_SUMMARY) as? EcoDrivingRow)?.let {
            pId = it.pId
            // The driver name fills the vehicle-number slot, so getVehicleNumber and
            // getReportTitle both show the driver.
            mVehicleNumber = it.driverName
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.ECO_DRIVING_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.ECO_DRIVING_SUMMARY_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "eco_driving_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.master_date_time)
    override fun getExportReportTitle() = getString(R.string.drawer_2811)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EcoDrivingDetail.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<EcoDrivingDetail> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returns null, so rows appear only in the table and there is no card list.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<EcoDrivingDetail, *>? = null

    // The server wraps the rows in an EcoDrivingDetailItem.
    override fun getDataList(data: Any) =
        (data as? EcoDrivingDetailItem)?.ecoDrivingDetails ?: super.getDataList(data)

    override fun onItemClick(item: EcoDrivingDetail) {
        // The tapped detail row is handed to DriverDetailMapActivity as an intent extra under
        // DRIVER_RATTING_DETAILS. That screen must read it with the same key.
        startActivity(getDetailScreenIntent(DriverDetailMapActivity::class.java).putExtra(Constants.DRIVER_RATTING_DETAILS, item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Runs the base step first, then asks for the detail of pId with the current mAction and
        // this screen's detail id.
        mBaseReportViewModel.getEcoDrivingDetail(pId, mAction, getDetailScreenId())
    }
}
