/*
 * One card per job of an object: job name; date and status; then driver, distance and duration,
 * and visited against total check points. A play icon and the card itself report taps to the
 * optional listener; with a null listener, taps do nothing.
 */
package welratec.trakzee.adapter.card

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.ObjectDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class ObjectDetailCardAdapter(val mContext: Context, private val listener: OnIconClickListener?) :
    BaseRecyclerAdapter<ObjectDetailItem, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    interface OnIconClickListener {
        fun onItemClick(item: ObjectDetailItem)
        fun onPlayClick(item: ObjectDetailItem)
    }

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: ObjectDetailItem, position: Int) {
        binding.tvTitle.text = item.jobName
        binding.tvSubTitle.text = "${item.date} ${item.status}"
        binding.tvDetail.text =
            "${item.driver}\n${item.jobDistance} / ${item.jobDuration}\n${item.visitedPoints} / ${item.totalCheckPoints}"
        // The action icon is the platform's play icon, set and made visible on every bind.
        binding.ivAction.setImageResource(android.R.drawable.ic_media_play)
        binding.ivAction.visibility = View.VISIBLE
        binding.ivAction.setOnClickListener { listener?.onPlayClick(item) }
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }
}
