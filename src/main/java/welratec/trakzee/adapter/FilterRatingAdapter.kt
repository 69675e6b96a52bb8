/*
 * Binds the eco driving rating choices as independent check boxes whose state lives in each item's
 * isCheck, with the text filter on filterTitle. A tap updates the item, redraws and notifies the
 * owner. getSelected encodes the checks as "0" or a comma list, and setSelectedPosition decodes
 * that same form, so a saved value can be restored.
 */
package welratec.trakzee.adapter

import android.annotation.SuppressLint
import android.content.Context
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Rating choices of the eco driving filter (excellent ... poor). [getSelected] is "0" when every
 * rating is checked, else the checked rating values joined by commas.
 */
@SuppressLint("NotifyDataSetChanged")
class FilterRatingAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<EcoDrivingSummaryItem.EcoDrivingSummary, LayFilterBinding>(LayFilterBinding::inflate) {

    private var onChildCheckChange: OnChildCheckRatingChange? = null

    interface OnChildCheckRatingChange {
        fun onCheckRatingChild()
    }

    init {
        filterConsumer = object : FilterConsumer<EcoDrivingSummaryItem.EcoDrivingSummary> {
            override fun appendFilterOn(item: EcoDrivingSummaryItem.EcoDrivingSummary): String = item.filterTitle
        }
    }

    override fun populateItem(
        binding: LayFilterBinding,
        item: EcoDrivingSummaryItem.EcoDrivingSummary,
        position: Int
    ) {
        // Clears a recycled box's change listener before isChecked is set.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.filterTitle
        binding.chMain.isChecked = item.isCheck
        // A box click has already toggled the box, so its state is used. A row click on 662 flips
        // the item's own state instead.
        binding.chMain.setOnClickListener { onRowCheck(item, binding.chMain.isChecked) }
        binding.root.setOnClickListener { onRowCheck(item, !item.isCheck) }
    }

    private fun onRowCheck(item: EcoDrivingSummaryItem.EcoDrivingSummary, isChecked: Boolean) {
        item.isCheck = isChecked
        // Rows are redrawn before the owner is told, so it reads current checks.
        notifyDataSetChanged()
        onChildCheckChange?.onCheckRatingChild()
    }

    fun setOnChildCheckChange(onChildCheckChange: OnChildCheckRatingChange) {
        this.onChildCheckChange = onChildCheckChange
    }

    fun addData(ratings: ArrayList<EcoDrivingSummaryItem.EcoDrivingSummary>) {
        addAll(ratings)
    }

    /**
     * All checked gives "0". Ratings "1" and "3" checked gives "1,3", and none checked gives "".
     */
    fun getSelected(): String =
        if (copyAll.isNotEmpty() && copyAll.all { it.isCheck }) "0"
        else copyAll.filter { it.isCheck }.joinToString(",") { it.filterValue }

    /** Restores the checks from a [getSelected] value. */
    fun setSelectedPosition(selected: String) {
        val values = selected.split(",")
        // "0" checks every row, and "1,3" checks only those values. "" splits to one empty string,
        // so it unchecks every row whose filterValue is not empty.
        copyAll.forEach { it.isCheck = selected == "0" || it.filterValue in values }
        notifyDataSetChanged()
    }

    fun removeOldSearch() {
        filter.filter("")
    }
}
