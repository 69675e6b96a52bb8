/*
 * Shows temperature sensor widgets as label and reading rows in the shared text-item layout.
 * Readings come in through addData, which hands them to the base adapter.
 */
package welratec.trakzee.adapter.tooltip

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.Widgets
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Temperature sensors of the tooltip: sensor name and reading. */
class TooltipTemperatureAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<Widgets, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Makes the count view visible on every bind, so recycled rows always show the reading.
     */
    override fun populateItem(binding: LayListTextItemBinding, item: Widgets, position: Int) {
        binding.tvTitle.text = item.label
        binding.tvCount.visibility = View.VISIBLE
        // An empty unit shows only the value; otherwise "value unit", for example "4.5" and "°C"
        // give "4.5 °C".
        binding.tvCount.text = if (item.unit.isEmpty()) item.value else "${item.value} ${item.unit}"
    }

    /**
     * Hands the widgets to the base adapter's addAll, which stores the rows that populateItem
     * binds.
     */
    fun addData(widgets: ArrayList<Widgets>) {
        addAll(widgets)
    }
}
