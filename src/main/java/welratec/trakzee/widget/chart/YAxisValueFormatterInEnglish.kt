/*
 * Formats axis values with at most two decimals, no trailing zeros and English symbols, so 3.14159
 * reads "3.14" and 100.0 reads "100".
 */
package welratec.trakzee.widget.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Y axis labels with English digits whatever the app language, e.g. 12.5 and 100. */
class YAxisValueFormatterInEnglish : ValueFormatter() {
    /**
     * One formatter instance is built and reused for every label on the axis.
     */
    private val format = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = format.format(value.toDouble())
}
