/*
 * Lists scheduled-command conditions by their text, each row showing edit and delete icons. A tap
 * reports the row's position and item to callbacks the owner sets. The adapter changes no data
 * itself on a tap, so the owner must update the list.
 */
package welratec.trakzee.adapter

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.AddConditionItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Conditions of a scheduled command, each with edit and delete buttons. */
class ConditionAdapter :
    BaseRecyclerAdapter<AddConditionItem, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    /**
     * Both callbacks stay null until set, and taps before then do nothing.
     */
    private var onDeleteClick: ((Int, AddConditionItem) -> Unit)? = null
    private var onEditClick: ((Int, AddConditionItem) -> Unit)? = null

    override fun populateItem(binding: LayListTextItemBinding, item: AddConditionItem, position: Int) {
        binding.tvTitle.text = item.condition
        binding.ivEdit.visibility = View.VISIBLE
        binding.ivDelete.visibility = View.VISIBLE
        // position is the bind-time value captured in the closure.
        binding.ivEdit.setOnClickListener { onEditClick?.invoke(position, item) }
        binding.ivDelete.setOnClickListener { onDeleteClick?.invoke(position, item) }
    }

    /**
     * Appends at index all.size, the end of the list.
     */
    fun add(item: AddConditionItem) {
        add(all.size, item)
    }

    fun setOnDeleteClick(listener: (Int, AddConditionItem) -> Unit) {
        onDeleteClick = listener
    }

    fun setOnEditClick(listener: (Int, AddConditionItem) -> Unit) {
        onEditClick = listener
    }
}
