/*
 * Shows plain strings, one per row in the title view; addData passes the list straight to the base
 * adapter's addAll.
 */
package welratec.trakzee.adapter

import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Plain list of names (receivers, vehicle numbers) shown in a dialog. */
class MissingContactDetailAdapter :
    BaseRecyclerAdapter<String, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: String, position: Int) {
        binding.tvTitle.text = item
    }

    fun addData(alNames: ArrayList<String>) {
        addAll(alNames)
    }
}
