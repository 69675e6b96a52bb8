/*
 * Wraps a BaseTableAdapter from the report overview library so dashboard cells can be shown and
 * tapped. addData wraps each row of cells in a DashboardTableRow whose text is the cells' values;
 * binding attaches a click to each cell, and a row click falls back to the first cell, both routed
 * through cellClick into onCellClick.
 */
package welratec.trakzee.widget.dashboard.adapter

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Table
import welratec.trakzee.models.TableData

/**
 * Shows a dashboard [Table] (rows of [TableData] cells) in the report table. A tapped cell goes to
 * [onCellClick] with the table it opens (openDashboardAlert when the cell carries one, else an
 * empty table); a form cell (isForm) is handed on as the form's data.
 */
class BaseDashboardTableAdapter(fixTableLayout: FixTableLayout, titles: ArrayList<TitleItem>) {

    /**
     * Adapts one row of TableData to the library's ITableData, keeping the cells so a tap can find
     * the cell under it.
     */
    private class DashboardTableRow(val cells: ArrayList<TableData>) : ITableData {
        override fun getTableRowData(): ArrayList<TableRowData> =
            cells.mapTo(ArrayList()) { TableRowData(it.value) }
    }

    /**
     * Arguments are the row position, the cell's table or a new empty Table, the cell, whether the
     * cell had a table, isForm, and the cell again only for form cells, otherwise null.
     */
    var onCellClick: ((Int, Table, TableData, Boolean, Boolean, TableData?) -> Unit)? = null

    /**
     * Starts with no rows; data arrives later through addData.
     */
    private val tableAdapter = BaseTableAdapter<DashboardTableRow>(fixTableLayout, titles, ArrayList(), "")

    init {
        tableAdapter.setOnBindCellView { rowPosition, alTextView, _ ->
            val row = tableAdapter.getItemAtPosition(rowPosition)
            // Text view i gets the click for cell i; views beyond the row's cell count get no
            // listener, because getOrNull returns null for them.
            alTextView.forEachIndexed { index, textView ->
                row.cells.getOrNull(index)?.let { cell -> textView.setOnClickListener { cellClick(rowPosition, cell) } }
            }
        }
        // A click on the row as a whole acts as a tap on its first cell; a row with no cells does
        // nothing.
        tableAdapter.setOnItemClick { rowPosition, row ->
            row.cells.firstOrNull()?.let { cellClick(rowPosition, it) }
        }
    }

    private fun cellClick(rowPosition: Int, cell: TableData) {
        onCellClick?.invoke(rowPosition, cell.table ?: Table(), cell, cell.table != null, cell.isForm, cell.takeIf { it.isForm })
    }

    fun addData(tableData: ArrayList<ArrayList<TableData>>) {
        tableAdapter.addData(tableData.mapTo(ArrayList()) { DashboardTableRow(it) })
    }
}
