/*
 * Draws a load sensor chart and a matching table for exactly one object. The screen opens on the
 * filter dialog in single-selection mode. onFilterApply turns the first chosen id into vehicleId
 * and fetches, and the fetch is skipped while that id is still zero. When data arrives,
 * getDataList feeds the whole response to the chart and returns its load points as table rows, so
 * chart and table come from the same response.
 */
package welratec.trakzee.reports.chart.loadchart

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.LoadChartReportItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.reportchart.LoadReportChart

/**
 * Load sensor chart (3547) for one object: the chart draws the whole response and the table lists
 * its load points.
 */
class LoadSensorChart : BaseReportFragment<LoadChartReportItem.LoadData>(), FilterDialog.FilterClickIntegration {

    /**
     * Zero means no object has been chosen yet, and it blocks the request.
     */
    private var vehicleId: Int = 0

    // A chart is drawn for a single object, so the filter must be applied first.
    override fun initViews() {
        mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3547)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3547)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3547"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "load_sensor_chart"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        LoadChartReportItem.LoadData.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<LoadChartReportItem.LoadData>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getReportChartView() = LoadReportChart(requireActivity())

    /**
     * Single selection matches onFilterApply, which only uses the first id.
     */
    override fun getFilterDialog() = FilterDialog(requireActivity(), this, allowObjectSingleSelection = true)

    override fun getDataList(data: Any): ArrayList<LoadChartReportItem.LoadData> {
        // A response of any other type gives an empty table and leaves the chart as it was.
        val item = data as? LoadChartReportItem ?: return arrayListOf()
        (mReportChart as? LoadReportChart)?.setData(item)
        return item.loadData
    }

    override fun onItemClick(item: LoadChartReportItem.LoadData) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        if (vehicleId != 0) mBaseReportViewModel.getLoadChartData(vehicleId, 0, calFrom, calTo, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Example: "41,57" gives 41, while an empty or non-numeric first entry gives 0, so no
        // request is sent.
        vehicleId = vehicleIds.split(",").first().toIntOrNull() ?: 0
        mAction = "Filter"
        getApiDataFromServer()
    }
}
