/*
 * Lists the individual alerts of one driver for one alert category over the date range. initViews
 * copies the driver id, alert category id, company id and driver name from the summary row in the
 * launching intent. The request then sends all three ids with the dates and the current action,
 * while the name titles the screen. Rows are display-only.
 */
package welratec.trakzee.reports.driveralert

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.DriverAlertDetailModel
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Every alert of one driver and alert type from a driver alert summary row. */
class DriverAlertDetailActivity : BaseReportDetailActivity<DriverAlertDetailModel>() {

    /**
     * These stay 0 and empty when the extra is missing or of another type, and any request then
     * carries those values.
     */
    private var driverId = 0
    private var alarmCategoryId = 0
    private var companyId = 0
    private var driverName = ""

    override fun initViews() {
        (intent.getSerializableExtra("DriverAlertSummaryData") as? DriverAlertSummaryModel)?.let {
            driverId = it.driverId
            alarmCategoryId = it.alarmCategoryId
            companyId = it.companyId
            driverName = it.driver
        }
    }

    override fun getSummaryScreenId() = "2329"

    override fun getDetailScreenId() = "2333"

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "driver_alert_detail"

    /**
     * The driver's name is returned here, since this report is keyed by driver rather than
     * vehicle.
     */
    override fun getVehicleNumber() = driverName

    override fun getReportTitle() = driverName

    override fun getTableViewCornerText() = getString(R.string.alert_generation_time)

    override fun getExportReportTitle() = getString(R.string.alert_detail)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        DriverAlertDetailModel.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<DriverAlertDetailModel> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<DriverAlertDetailModel, *>? = null

    override fun onItemClick(item: DriverAlertDetailModel) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Argument order is driver, dates, alert category, company, action.
        mBaseReportViewModel.getDriverAlertDetail(driverId, calFrom, calTo, alarmCategoryId, companyId, mAction)
    }
}
