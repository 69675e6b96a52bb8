/*
 * Declares what a report screen supplies for rows of type T; BaseReportDetailActivity implements
 * it as well. That base calls getCardAdapter first, getReportTitleItems and getTableAdapter once
 * the columns are known, then initViews, then getApiDataFromServer, and turns each reply into rows
 * with getDataList.
 */
package welratec.trakzee.reports

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.base.BaseReportChart
import welratec.trakzee.models.Header
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * What a report screen supplies to BaseReportFragment: titles, screen ids, the table and card
 * adapters for its rows of type T, and the calls that load them.
 */
interface IBaseReportData<T : ITableData> {
    fun getReportTitle(): String
    fun getExportReportTitle(): String
    fun getTableViewCornerText(): String
    /**
     * The summary id also keys the saved settings of a detail screen whose own id is not a
     * positive number.
     */
    fun getSummaryScreenId(): String
    fun getDetailScreenId(): String
    fun getReportScreenType(): String

    fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem>

    fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<T>?

    fun getCardAdapter(): BaseRecyclerAdapter<T, *>?

    /** Layout and count of the placeholder rows shown while cards load. */
    fun getCardReportShimmerLayout(): Pair<Int, Int> = Pair(R.layout.lay_report_table_shimmer_item, 10)

    /**
     * Screens without a chart keep the default null.
     */
    fun getReportChartView(): BaseReportChart<*>? = null

    fun enableDateSelection(): Boolean = true

    fun initViews()
    fun getApiDataFromServer()
    fun observeApiData()
    /**
     * Receives the untyped data of a reply and returns its rows, or an empty list.
     */
    fun getDataList(data: Any): ArrayList<T>
    fun onItemClick(item: T)
}
