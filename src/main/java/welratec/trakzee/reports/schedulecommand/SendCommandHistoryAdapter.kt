/*
 * Binds each title and detail string pair from the history screen to a two-line text row.
 */
package welratec.trakzee.reports.schedulecommand

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.widget.BaseRecyclerAdapter

/** One sent command a row: what and when on the first line, the device's reply below. */
class SendCommandHistoryAdapter :
    BaseRecyclerAdapter<Pair<String, String>, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: Pair<String, String>, position: Int) {
        binding.tvTitle.text = item.first
        // Visibility is set on every bind, so a recycled row always shows its second line.
        binding.tvValue.visibility = View.VISIBLE
        binding.tvValue.text = item.second
    }
}
