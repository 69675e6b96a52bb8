/*
 * Adapter on BaseRecyclerAdapter that binds each SpinnerItem to a checkbox row and keeps the tick
 * on the item itself. It recomputes the All row after every change. Search matches on spinnerText,
 * and rows are rebound with notifyDataSetChanged after each tick.
 */
package welratec.trakzee.widget

import android.annotation.SuppressLint
import welratec.trakzee.databinding.LayFilterBinding
import welratec.trakzee.models.SpinnerItem

/**
 * Tick list of MultiSelectionDialog. The row with id "0" is "All": ticking it ticks every row,
 * and it is ticked exactly when all other rows are.
 */
@SuppressLint("NotifyDataSetChanged")
class MultiSelectionAdapter : BaseRecyclerAdapter<SpinnerItem, LayFilterBinding>(LayFilterBinding::inflate) {
    /**
     * The most non-All rows that may be ticked; 0 means no limit.
     */
    var maxSelection = 0

    init {
        filterConsumer = object : FilterConsumer<SpinnerItem> {
            override fun appendFilterOn(item: SpinnerItem): String = item.spinnerText
        }
    }

    override fun populateItem(binding: LayFilterBinding, item: SpinnerItem, position: Int) {
        // Removes the listener left by a recycled row before restoring the tick, so binding does
        // not count as a user change.
        binding.chMain.setOnCheckedChangeListener(null)
        binding.tvName.text = item.spinnerText
        binding.chMain.isChecked = item.isChecked
        // With maxSelection 2 and two rows already ticked, a third tick is reverted at once. The
        // All row is not counted toward the limit.
        binding.chMain.setOnCheckedChangeListener { v, isChecked ->
            // With a limit, a tick beyond maxSelection rows is undone.
            if (isChecked && maxSelection > 0 && getCheckedItems().count { it.spinnerId != ALL_ID } >= maxSelection) v.isChecked = false
            else setChecked(item, isChecked)
        }
        // A tap anywhere on the row flips the checkbox and so runs the listener above.
        binding.root.setOnClickListener { binding.chMain.isChecked = !binding.chMain.isChecked }
    }

    private fun setChecked(item: SpinnerItem, isChecked: Boolean) {
        if (item.spinnerId == ALL_ID) {
            // Ticking or unticking the All row sets every row in copyAll, itself included.
            copyAll.forEach { it.isChecked = isChecked }
        } else {
            item.isChecked = isChecked
            // For example, unticking any one row unticks All, and ticking the last unticked row
            // ticks it again.
            copyAll.firstOrNull { it.spinnerId == ALL_ID }?.isChecked =
                copyAll.filter { it.spinnerId != ALL_ID }.all { it.isChecked }
        }
        notifyDataSetChanged()
    }

    /** Ticks the rows whose ids are in the comma list [ids]; "0" ticks all. */
    fun setSaveData(ids: String?) {
        val checked = ids.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val isAll = checked.contains(ALL_ID)
        copyAll.forEach { it.isChecked = isAll || checked.contains(it.spinnerId) }
        if (!isAll) {
            // All is only recomputed when it is not already forced on. It stays unticked when
            // there are no other rows.
            copyAll.firstOrNull { it.spinnerId == ALL_ID }?.isChecked =
                copyAll.any { it.spinnerId != ALL_ID } && copyAll.filter { it.spinnerId != ALL_ID }.all { it.isChecked }
        }
        notifyDataSetChanged()
    }

    fun getCheckedItems(): List<SpinnerItem> = copyAll.filter { it.isChecked }

    /**
     * Texts of every ticked row, the All row included.
     */
    val checkItemName: String get() = getCheckedItems().joinToString(",") { it.spinnerText }

    companion object {
        const val ALL_ID = "0"
    }
}
