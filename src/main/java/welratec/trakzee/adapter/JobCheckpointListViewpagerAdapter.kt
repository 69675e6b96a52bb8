/*
 * Binds each check point to a summary card for a pager page: populateItem fills the title,
 * subtitle and detail views, and addData hands the whole list to the base adapter's addAll.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayReportSummaryCardItemBinding
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** One page per check point of a waste job: its number and name, location and halt. */
class JobCheckpointListViewpagerAdapter(private val mContext: Context) :
    BaseRecyclerAdapter<JobDetailItem.Checkpoint, LayReportSummaryCardItemBinding>(LayReportSummaryCardItemBinding::inflate) {

    override fun populateItem(binding: LayReportSummaryCardItemBinding, item: JobDetailItem.Checkpoint, position: Int) {
        // The title joins sequence number and name, e.g. seqNo 3 and name Depot give "3. Depot".
        binding.tvTitle.text = "${item.seqNo}. ${item.name}"
        binding.tvSubTitle.text = item.location
        binding.tvDetail.text = item.actualHalt
        // Both branches are set, so a reused binding never keeps the hidden state of an earlier
        // check point that had no halt.
        binding.tvDetail.visibility = if (item.actualHalt.isEmpty()) View.GONE else View.VISIBLE
    }

    fun addData(checkpoints: ArrayList<JobDetailItem.Checkpoint>) {
        addAll(checkpoints)
    }
}
