/*
 * For one vehicle picked on the engine temperature summary, fetches the readings for the date
 * range and feeds them both to a graph above the table and to the table itself. initViews reads
 * the vehicle and the redirect screen id from the intent, then attaches graphFragment at once with
 * commitNow. getDataList is the only place the graph receives data, once for each server answer,
 * so the fragment is already in place when data arrives. Rows do not react to taps.
 */
package welratec.trakzee.reports.enginetemperature

import android.view.View
import android.widget.FrameLayout
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * The engine temperature readings of one vehicle from a summary row: their graph
 * (EngineTemperatureGraphFragment, temperature against load) above their table.
 */
class EngineTemperatureDetailActivity : BaseReportDetailActivity<EngineTemperatureDetailModel.ReportGraphData>() {

    /**
     * Screen id taken from the summary row and sent back to the server with every detail request.
     */
    private var redirectScreenId = ""
    /**
     * A single graph instance for the activity: initViews adds it and getDataList updates it.
     */
    private val graphFragment = EngineTemperatureGraphFragment()

    override fun initViews() {
        (intent.getSerializableExtra("EngineTemperatureDetailData") as? EngineTempretureSummaryModel)?.let {
            mVehicleId = it.vehicleId
            mVehicleNumber = it.objectNumber
            redirectScreenId = it.redirectScreenId
        }
        // Skips adding the same instance a second time if initViews runs again.
        if (!graphFragment.isAdded) {
            // A new container with a generated id is created in code and placed in the app bar,
            // which puts the graph above the table.
            val graph = FrameLayout(this).apply { id = View.generateViewId() }
            binding.appBarLayout.addView(graph)
            val transaction = supportFragmentManager.beginTransaction()
            // Any fragment already held under this tag is removed in the same transaction, so only
            // graphFragment stays under the tag.
            supportFragmentManager.findFragmentByTag("engine_temperature_graph")?.let { transaction.remove(it) }
            // commitNow applies the transaction immediately instead of queuing it, so the fragment
            // is added before initViews returns.
            transaction.add(graph.id, graphFragment, "engine_temperature_graph").commitNow()
        }
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.ENGINE_TEMPERATURE_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.ENGINE_TEMPERATURE_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "engine_temperature_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.time)
    override fun getExportReportTitle() = getString(R.string.drawer_2678)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        EngineTemperatureDetailModel.ReportGraphData.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<EngineTemperatureDetailModel.ReportGraphData>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<EngineTemperatureDetailModel.ReportGraphData, *>? = null

    override fun onItemClick(item: EngineTemperatureDetailModel.ReportGraphData) {
    }

    /** The answer is one model: its readings fill the table and the whole model the graph. */
    override fun getDataList(data: Any): ArrayList<EngineTemperatureDetailModel.ReportGraphData> {
        val model = data as? EngineTemperatureDetailModel
        // When the cast fails, the graph receives a null model and the table gets an empty list.
        graphFragment.setEngineTemperatureData(model, getString(R.string.engine_tempreture_centigrade), 0)
        return model?.reportGraphData ?: arrayListOf()
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Both range ends are formatted with the pattern dd-MM-yyyy HH:mm:ss: day, month and
        // four-digit year, then a 24-hour time with seconds. Along with them go the user id, the
        // vehicle id as text, redirectScreenId, mAction, helper.subAction and the detail screen
        // id.
        mBaseReportViewModel.getEngineTemperaturesDetail(
            helper.userId, DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calFrom.time),
            DateUtility.getFormatDate("dd-MM-yyyy HH:mm:ss", calTo.time), mVehicleId.toString(),
            redirectScreenId, mAction, helper.subAction, getDetailScreenId()
        )
    }
}
