/*
 * Lists fuel summary widgets as label and value rows; the fuel waste row's label gets the note set
 * through serFuelWasteNote. The note is read only while a row binds. Set it before the rows are
 * shown, or rebind them after changing it.
 */
package welratec.trakzee.adapter.tooltip

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.Widgets
import welratec.trakzee.widget.CustomizeTooltip
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Fuel summary of the tooltip (consumed, waste, drain, refill); the waste row carries the note. */
class TooltipFuelInfoAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<Widgets, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Empty until serFuelWasteNote runs, so the waste row shows its plain label until then.
     */
    private var fuelWasteNote = ""

    override fun populateItem(binding: LayListTextItemBinding, item: Widgets, position: Int) {
        // Only the row whose keyItem equals WIDGET_KEY_ITEM_FUEL_WASTE gets the note appended
        // straight after its label, with no separator added here.
        binding.tvTitle.text = if (item.keyItem == CustomizeTooltip.WIDGET_KEY_ITEM_FUEL_WASTE) item.label + fuelWasteNote else item.label
        binding.tvCount.visibility = View.VISIBLE
        // An empty unit shows the bare value; otherwise the value and unit are joined by a space,
        // so value "12" with unit "L" shows "12 L".
        binding.tvCount.text = if (item.unit.isEmpty()) item.value else "${item.value} ${item.unit}"
    }

    /**
     * Stores the note only; rows already on screen keep their old title until they are bound
     * again.
     */
    fun serFuelWasteNote(note: String) {
        fuelWasteNote = note
    }
}
