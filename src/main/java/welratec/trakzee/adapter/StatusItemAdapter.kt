/*
 * Shows status names with their counts and keeps a single selection. A tap marks only the tapped
 * item as selected across all items, redraws, and then calls the lambda set through setOnClick.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.StatusItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Status chips (job or vehicle status) with their counts; a tap selects one status. */
@SuppressLint("NotifyDataSetChanged")
class StatusItemAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<StatusItem, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    private var onClick: ((Int, StatusItem) -> Unit)? = null

    override fun populateItem(binding: LayListTextItemBinding, item: StatusItem, position: Int) {
        binding.tvTitle.text = item.status
        binding.tvCount.visibility = View.VISIBLE
        binding.tvCount.text = item.statusCount.toString()
        // The selected flag drives the row's selected drawable state, which is how the chosen
        // status is highlighted.
        binding.root.isSelected = item.isSelected
        binding.root.setOnClickListener {
            // The identity check (===) selects only this exact object even if another item is
            // equal to it; every other item in all is cleared.
            all.forEach { it.isSelected = it === item }
            // The redraw comes before the callback, so the highlight has already moved when the
            // listener runs.
            notifyDataSetChanged()
            onClick?.invoke(position, item)
        }
    }

    fun setOnClick(listener: (Int, StatusItem) -> Unit) {
        onClick = listener
    }
}
