/*
 * Shows the day rows of one vehicle's travel for the chosen range, opened from a travel summary
 * row passed as "travelSummaryData". initViews copies the vehicle id, number, type and speed unit
 * from that row. The request then uses the vehicle id, calFrom, calTo and mAction. The answer may
 * be a TravelDetailWithGraphItem, in which case getDataList takes its detail list and does not use
 * the graph part here. Any other answer goes to the base conversion. Row taps do nothing.
 */
package welratec.trakzee.reports.travelsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TravelDetailItem
import welratec.trakzee.models.TravelDetailWithGraphItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Day-wise travel of one vehicle from a travel summary row. */
class TravelDetailActivity : BaseReportDetailActivity<TravelDetailItem>() {

    /**
     * A missing or wrong-type extra makes the as? cast yield null, which leaves all four fields
     * unchanged, and the request then uses the old vehicle id.
     */
    override fun initViews() {
        (intent.getSerializableExtra("travelSummaryData") as? TravelAndStopSummaryItem)?.let {
            mVehicleId = it.vehicleID
            mVehicleNumber = it.vehicleNumber
            mVehicleType = it.vehicleType
            // The speed unit is taken from the summary row along with the vehicle fields.
            mSpeedUnit = it.speedUnit
        }
    }

    /**
     * The screen ids here are literal strings rather than ScreenRightsConstants values.
     */
    override fun getSummaryScreenId() = "1228"

    override fun getDetailScreenId() = "1229"

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "travel_detail"

    override fun getVehicleNumber() = mVehicleNumber

    override fun getReportTitle() = mVehicleNumber

    /**
     * The corner cell is labelled with the date because each row is one day.
     */
    override fun getTableViewCornerText() = getString(R.string.master_date)

    override fun getExportReportTitle() = getString(R.string.travel_summary)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TravelDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<TravelDetailItem> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<TravelDetailItem, *>? = null

    override fun onItemClick(item: TravelDetailItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The vehicle id from initViews is the only identifier sent; the range comes from calFrom
        // and calTo.
        mBaseReportViewModel.getTravelDetailData(mVehicleId, calFrom, calTo, mAction)
    }

    /** The server sends the day rows under "detail" next to the speed graph points. */
    override fun getDataList(data: Any): ArrayList<TravelDetailItem> =
        if (data is TravelDetailWithGraphItem) data.detail else super.getDataList(data)
}
