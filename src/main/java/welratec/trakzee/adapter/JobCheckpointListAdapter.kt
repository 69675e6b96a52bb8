/*
 * Binds a waste job's check points with sequence number and name, location and actual halt. A row
 * tap reports the row's position and checkpoint to the listener given at construction. addData
 * passes the checkpoints to the base adapter unchanged, so their order is the caller's.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.JobDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of a waste job in visiting order; a tap shows that check point. */
class JobCheckpointListAdapter(
    private val mContext: Context,
    private val listener: OnRecyclerItemClickListener
) : BaseRecyclerAdapter<JobDetailItem.Checkpoint, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    interface OnRecyclerItemClickListener {
        fun onRecyclerItemClick(position: Int, checkpoint: JobDetailItem.Checkpoint)
    }

    override fun populateItem(binding: LayListTextItemBinding, item: JobDetailItem.Checkpoint, position: Int) {
        // seqNo 3 and name "Depot" read "3. Depot".
        binding.tvTitle.text = "${item.seqNo}. ${item.name}"
        binding.tvValue.visibility = View.VISIBLE
        binding.tvValue.text = item.location
        binding.tvCount.visibility = View.VISIBLE
        binding.tvCount.text = item.actualHalt
        // The position is the one captured at bind time.
        binding.root.setOnClickListener { listener.onRecyclerItemClick(position, item) }
    }

    fun addData(checkpoints: ArrayList<JobDetailItem.Checkpoint>) {
        addAll(checkpoints)
    }
}
