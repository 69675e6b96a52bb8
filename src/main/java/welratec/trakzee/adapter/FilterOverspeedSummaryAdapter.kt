/*
 * Binds the two speed limit sources as a radio-like choice. The adapter holds one selectedId, -1
 * until set, and each bind checks the row whose id equals it. Rows are never preselected, and a
 * tap can only select, never clear.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Speed limit source of the overspeed summary filter (custom or as per alert). One row is checked at a time; [checkItems] is its id ("" when none). */
@SuppressLint("NotifyDataSetChanged")
class FilterOverspeedSummaryAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<FilterItems, LayFilterBinding>(LayFilterBinding::inflate) {

    private var selectedId = -1

    override fun populateItem(binding: LayFilterBinding, item: FilterItems, position: Int) {
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.name
        binding.chMain.isChecked = item.id == selectedId
        // Both targets call setSelectedId, which redraws every row so only one stays checked.
        binding.chMain.setOnClickListener { setSelectedId(item.id) }
        binding.root.setOnClickListener { setSelectedId(item.id) }
    }

    fun add(item: FilterItems) {
        add(all.size, item)
    }

    fun setSelectedId(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    val checkItems: String
        get() = if (copyAll.any { it.id == selectedId }) selectedId.toString() else ""
}
