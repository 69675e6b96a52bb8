/*
 * Charts tyre pressure readings for one object and lists the same readings in the table below. It
 * starts on the single-selection filter dialog. The apply callback keeps the first object id, sets
 * the action to Filter and fetches tyre data through the view model. getDataList passes each
 * response to the chart and returns its tyre rows, so the two views stay in step.
 */
package welratec.trakzee.reports.chart.tirepressure

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.TireData
import welratec.trakzee.models.TireGraphModel
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.reportchart.TireReportChart

/**
 * Tyre pressure chart (3513) for one object: the chart draws pressure, temperature and speed over
 * time and the table lists the same readings.
 */
class TirePressureChart : BaseReportFragment<TireData>(), FilterDialog.FilterClickIntegration {

    /**
     * Stays 0 until a parsable id arrives, and while it is 0 getApiDataFromServer calls only the
     * base fetch.
     */
    private var vehicleId: Int = 0

    // A chart is drawn for a single object, so the filter must be applied first.
    override fun initViews() {
        mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3513)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3513)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3513"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "tire_chart"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TireData.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TireData>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getReportChartView() = TireReportChart(requireActivity())

    override fun getFilterDialog() = FilterDialog(requireActivity(), this, allowObjectSingleSelection = true)

    override fun getDataList(data: Any): ArrayList<TireData> {
        // If the response is not a TireGraphModel, the table gets no rows and the chart is not
        // updated.
        val item = data as? TireGraphModel ?: return arrayListOf()
        (mReportChart as? TireReportChart)?.setData(item)
        return item.tireData
    }

    override fun onItemClick(item: TireData) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The current action goes along with the request, so a filter-triggered fetch is marked
        // Filter.
        if (vehicleId != 0) mBaseReportViewModel.getTpmsTabData(vehicleId, calFrom, calTo, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // With "7" the id is 7; with "abc,7" the first entry fails to parse and the id falls back
        // to 0.
        vehicleId = vehicleIds.split(",").first().toIntOrNull() ?: 0
        mAction = "Filter"
        getApiDataFromServer()
    }
}
