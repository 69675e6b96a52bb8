/*
 * Shows one object's efficiency rows, picked from an efficiency summary row, as a table with the
 * date in the corner. initViews pulls the vehicle id and number out of the intent extra.
 * getApiDataFromServer then sends that id with calFrom and calTo to getEfficiencyDetailReport.
 * Rows do not react to taps, and there is no card view.
 */
package welratec.trakzee.reports.efficiency

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.EfficiencySummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectEfficiencyDetailItem
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Day-wise efficiency of one object from an efficiency summary row. */
class ObjectEfficiencyDetailActivity : BaseReportDetailActivity<ObjectEfficiencyDetailItem>() {

    override fun initViews() {
        (intent.getSerializableExtra("objectEfficiencySummaryData") as? EfficiencySummaryItem)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.vehicleNo
        }
    }

    /**
     * Summary and detail screen ids are fixed strings here rather than ScreenRightsConstants
     * entries.
     */
    override fun getSummaryScreenId() = "2891"

    override fun getDetailScreenId() = "3339"

    override fun getReportScreenType() = "Detail"

    override fun getFirebaseScreenName() = "object_efficiency_detail"

    override fun getVehicleNumber() = mVehicleNumber

    override fun getReportTitle() = mVehicleNumber

    override fun getTableViewCornerText() = getString(R.string.date)

    override fun getExportReportTitle() = getString(R.string.master_object_efficiency)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectEfficiencyDetailItem.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<ObjectEfficiencyDetailItem> =
        BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<ObjectEfficiencyDetailItem, *>? = null

    override fun onItemClick(item: ObjectEfficiencyDetailItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The id is sent as text, and the arguments go in the order from, id, to rather than from,
        // to.
        mBaseReportViewModel.getEfficiencyDetailReport(calFrom, mVehicleId.toString(), calTo)
    }
}
