/*
 * Shows digital port readings as rows of the shared text-item layout, with the SensorData name as
 * the title and its value in the count view. Rows come in through addItem, which passes the list
 * to the base adapter.
 */
package welratec.trakzee.adapter.tooltip

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.SensorData
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Digital ports of the vehicle tooltip: port name and its state. */
class TooltipDigitalPortAdapter(@Suppress("UNUSED_PARAMETER") context: Context) :
    BaseRecyclerAdapter<SensorData, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Sets the count view visible on every bind, so a recycled row always shows the port value
     * next to its name.
     */
    override fun populateItem(binding: LayListTextItemBinding, item: SensorData, position: Int) {
        binding.tvTitle.text = item.name
        binding.tvCount.visibility = View.VISIBLE
        binding.tvCount.text = item.value
    }

    /**
     * Passes the whole list to the base adapter's addAll, which holds the rows and backs every
     * later populateItem call.
     */
    fun addItem(sensorData: ArrayList<SensorData>) {
        addAll(sensorData)
    }
}
