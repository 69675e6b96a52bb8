/*
 * Lists a job's check points with name, location and a time column. The ETA flag comes with each
 * data load, and it affects every row bound afterwards, earlier rows included.
 */
package welratec.trakzee.adapter

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.JobCheckPointData
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of a job: name and location, with the visit time or, when the job asks for it, the ETA. */
class JobCheckPointAdapter :
    BaseRecyclerAdapter<JobCheckPointData, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    private var isEtaRequired = false

    override fun populateItem(binding: LayListTextItemBinding, item: JobCheckPointData, position: Int) {
        binding.tvTitle.text = item.pointName
        binding.tvValue.visibility = View.VISIBLE
        binding.tvValue.text = item.location
        binding.tvCount.visibility = View.VISIBLE
        // The visit time wins. Without it, the ETA shows only when the job requires it, and
        // otherwise the column is blank.
        binding.tvCount.text = if (item.visitedTime.isNotEmpty()) item.visitedTime else if (isEtaRequired) item.eta else ""
    }

    fun addItem(isEtaRequired: Boolean, data: ArrayList<JobCheckPointData>) {
        // Set before addAll, so the newly added rows bind with the new flag.
        this.isEtaRequired = isEtaRequired
        addAll(data)
    }
}
