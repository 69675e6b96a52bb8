/*
 * Every card starts in the loading state. A subclass's setData must call showHeader first: it
 * hides the spinner and clears the rows, the total and both charts. After that the subclass adds
 * value rows, a vertical chart or horizontal bars. Rows marked clickable carry a filtered copy of
 * the answer's table and open it when tapped. The retry button and the date filter button hand
 * control back through onRetryClick and the filter callback; the filter callback receives the id
 * stored by updateDateFilterValue.
 */
package welratec.trakzee.widget.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import welratec.trakzee.R
import welratec.trakzee.base.BaseDashboardGraphWidget
import welratec.trakzee.databinding.LayWidgetDashboardBinding
import welratec.trakzee.extension.gone
import welratec.trakzee.extension.visible
import welratec.trakzee.extra.Utility
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.models.ObjectModeBean
import welratec.trakzee.models.Table
import welratec.trakzee.models.WidgetBean

/**
 * Dashboard card shared by the value and chart widgets: title, date filter, label/value rows
 * (a clickable row opens the rows of the widget's table that it counts) and a bar chart,
 * vertical or horizontal.
 */
abstract class DashboardCardWidget(
    context: Context,
    private val openFilterSelectionCallback: OpenFilterSelectionCallback? = null
) : BaseDashboardGraphWidget(context) {

    /**
     * Inflated without a parent and attached in init, so the card itself holds the layout.
     */
    val binding = LayWidgetDashboardBinding.inflate(LayoutInflater.from(context))
    /**
     * Set only by updateDateFilterValue; until that runs, the date filter button reports 0.
     */
    private var widgetId = 0

    init {
        addView(binding.root)
        binding.tvNoData.setText(R.string.no_data_available)
        // The spinner shows until showHeader or onError changes the state.
        showLoading()
        binding.panelProgress.btnRetry.setOnClickListener {
            // Switches the retry panel back to the spinner before asking for a reload. If
            // onRetryClick is unset, only the views change.
            binding.panelProgress.panelRetry.gone()
            binding.panelProgress.progressBar.visible()
            onRetryClick?.invoke()
        }
        binding.btnDateFilter.setOnClickListener {
            openFilterSelectionCallback?.openDateFilterSelection(widgetId)
        }
    }

    override fun showLoading() {
        binding.panelProgress.root.visible()
        binding.panelProgress.progressBar.visible()
        binding.panelProgress.panelRetry.gone()
    }

    override fun hideLoading() {
        binding.panelProgress.root.gone()
    }

    override fun onError() {
        binding.panelProgress.root.visible()
        binding.panelProgress.panelRetry.visible()
        binding.panelProgress.progressBar.gone()
    }

    /**
     * Keeps the id so that a later tap on the date filter button reports this widget.
     */
    override fun updateDateFilterValue(widgetId: Int, selectedFilterValue: String, showDateFilter: Boolean) {
        this.widgetId = widgetId
        binding.btnDateFilter.text = selectedFilterValue
        if (showDateFilter) binding.btnDateFilter.visible() else binding.btnDateFilter.gone()
    }

    /** Title and side colour; clears the rows and charts of the previous data. */
    protected fun showHeader(header: String, widgetId: Int) {
        hideLoading()
        binding.tvTitle.text = header
        binding.viewTileSide.setColorFilter(Utility.getDashboardChartWidgetColor(context, widgetId))
        binding.panelValues.removeAllViews()
        binding.tvTotalLabel.text = ""
        binding.tvTotalValue.text = ""
        binding.barChart.gone()
        binding.horizontalBarChart.gone()
        binding.tvLabelXTitle.gone()
        binding.tvLabelYTitle.gone()
        binding.tvNoData.gone()
    }

    /** One row a value; the first total found is shown above the rows. */
    protected fun showValues(items: List<WidgetBean.WidgetData>, table: Table? = null, section: String = "") {
        // The caption also counts as a child, so a captioned section never shows the no-data text,
        // even when it is empty.
        if (section.isNotEmpty()) binding.panelValues.addView(textView(section, true))
        // Only the first item with a total label fills the total line. If none has one, the line
        // stays as showHeader cleared it.
        items.firstOrNull { it.totalLabel.isNotEmpty() }?.let {
            binding.tvTotalLabel.text = Utility.getLanguageWiseLabel("3015", it.totalLabel)
            binding.tvTotalValue.text = it.totalValue
        }
        items.forEach { item ->
            val label = Utility.getLanguageWiseLabel("3015", item.label)
            // Rows not marked clickable, and rows of an answer without a table, get no tap
            // handler.
            addRow(label, item.value, if (item.isClickable) table?.let { rowsOf(it, item) } else null)
        }
        // Nothing was added at all, so the card shows its no-data text.
        if (binding.panelValues.childCount == 0) binding.tvNoData.visible()
    }

    /**
     * The table rows whose Status cell holds the row's label (a status row its vehicles, none when it counts 0);
     * a row that no table row names and that counts some, as a total, opens them all.
     */
    private fun rowsOf(table: Table, item: WidgetBean.WidgetData): Table {
        // The index is -1 when there is no column header or no Status column. Then no row can
        // match, and the check below decides.
        val status = table.columnHeader?.indexOf("Status") ?: -1
        val rows = table.tableData.filter { row -> row.getOrNull(status)?.value.equals(item.label, true) }
        // A "Total" row of "12" that names no status opens the whole table. An "Idle" row of "0"
        // gets an empty copy, which only shows a toast when tapped. A non-numeric value counts as
        // non-zero here.
        if (rows.isEmpty() && item.value.toDoubleOrNull() != 0.0) return table
        // A new Table with the same headers holds the matches, and the passed table's row list is
        // left as it was.
        return Table().apply { mainHeader = table.mainHeader; columnHeader = table.columnHeader; tableData = ArrayList(rows) }
    }

    protected fun addRow(label: String, value: String, table: Table? = null) {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        // Zero width with weight 1 lets the label take the free space and pushes the value to the
        // right end.
        row.addView(textView(label, false), LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(textView(value, true))
        table?.let { t ->
            row.setOnClickListener {
                // The table opens with its row count passed as text; an empty table only shows a
                // toast.
                if (t.tableData.isNotEmpty()) Utility.openDashboardTable(context, t, t.tableData.size.toString())
                else Utility.makeToast(context, context.getString(R.string.no_data_available))
            }
        }
        binding.panelValues.addView(row)
    }

    /** Vertical bars of the chart's y1 values over its x labels. */
    protected fun showChart(chartData: ObjectModeBean.ChartData?, widgetId: Int) {
        // Without chart data the charts stay hidden, as showHeader left them.
        val data = chartData ?: return
        binding.tvLabelXTitle.text = data.xLabel + data.xUnit
        binding.tvLabelYTitle.text = data.y1Label + data.y1Unit
        binding.tvLabelXTitle.visible()
        binding.tvLabelYTitle.visible()
        binding.barChart.visible()
        binding.barChart.formatterArray =
            data.chartValue.map { Utility.getLanguageWiseLabel("3015", it.x) }.toTypedArray()
        binding.barChart.setBarChartData(
            ArrayList(data.chartValue.map { it.y1.toFloat() }),
            Utility.getDashboardChartWidgetColor(context, widgetId),
            binding.tvNoData, setLabel = true, setAnimation = true
        )
    }

    /** Horizontal bars, one a label, coloured from [colors] (or the widget colour). */
    protected fun showBars(labels: List<String>, values: List<Float>, widgetId: Int, colors: IntArray? = null) {
        binding.horizontalBarChart.visible()
        binding.horizontalBarChart.setFormatterArray(labels.toTypedArray())
        val color = Utility.getDashboardChartWidgetColor(context, widgetId)
        // Colours repeat when there are fewer colours than values: 5 values over 2 colours give c0
        // c1 c0 c1 c0. coerceAtLeast(1) avoids a modulo by zero on an empty array. In that case,
        // as with a null array, every bar takes the widget colour.
        val barColors = ArrayList(values.indices.map { colors?.getOrNull(it % colors.size.coerceAtLeast(1)) ?: color })
        binding.horizontalBarChart.setBarChartColorsData(
            ArrayList(values), barColors, tvNoData = binding.tvNoData, setLabel = true, setAnimation = true
        )
    }

    /** Bars of the rows whose value is a number (a unit after the number is ignored). */
    protected fun showValueBars(items: List<WidgetBean.WidgetData>, widgetId: Int) {
        val numeric = items.mapNotNull { item ->
            item.value.trim().split(" ").first().replace(",", "").toFloatOrNull()?.let { item.label to it }
        }
        // Returning here leaves the horizontal chart hidden, and callers can read that as "no
        // numeric rows".
        if (numeric.isEmpty()) return
        showBars(numeric.map { Utility.getLanguageWiseLabel("3015", it.first) }, numeric.map { it.second }, widgetId)
    }

    protected fun formatNumber(value: Double): String =
        if (value % 1.0 == 0.0) value.toLong().toString() else String.format(java.util.Locale.ENGLISH, "%.2f", value)

    private fun textView(text: String, bold: Boolean) = AppCompatTextView(context).apply {
        this.text = text
        // Bolds the text while keeping the view's current typeface family.
        if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
    }
}
