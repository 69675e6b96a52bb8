/*
 * Lists the fuel events of one vehicle, reached from a fuel event summary row. initViews reads the
 * summary item from the intent to set the vehicle id and number. Those two values then feed the
 * screen title, the request and the map screen that a tapped row opens. The request sends the user
 * id, both dates formatted for the API, the vehicle id as text, mAction, helper.subAction and the
 * detail screen id. Column titles come from the item type alone, and the headers passed in are
 * ignored.
 */
package welratec.trakzee.reports.fuelevent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.FuelEventDetailItem
import welratec.trakzee.models.FuelEventSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The fuel events of one vehicle from a fuel event summary row; an event opens its map. */
class FuelEventDetailActivity : BaseReportDetailActivity<FuelEventDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("fuelEventSummaryData") as? FuelEventSummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.FUEL_EVENT_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.FUEL_EVENT_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "fuel_event_detail"
    override fun getVehicleNumber() = mVehicleNumber
    /**
     * The screen title is the vehicle number, not a report name.
     */
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.action)
    override fun getExportReportTitle() = getString(R.string.drawer_1447)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        FuelEventDetailItem.getTitleItems(this)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<FuelEventDetailItem> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Null means the screen offers only the table.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<FuelEventDetailItem, *>? = null

    override fun onItemClick(item: FuelEventDetailItem) {
        // The vehicle number goes as its own extra beside the tapped event item.
        startActivity(
            getDetailScreenIntent(FuelEventMapActivity::class.java)
                .putExtra("fuelEventDetailData", item).putExtra("vehicleNo", mVehicleNumber)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Both dates are millisecond timestamps converted by getDateTimeForAPI; the detail screen
        // id is sent along as the last argument.
        mBaseReportViewModel.getFuelEventDetailData(
            helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(),
            mVehicleId.toString(), mAction, helper.subAction, getDetailScreenId()
        )
    }
}
