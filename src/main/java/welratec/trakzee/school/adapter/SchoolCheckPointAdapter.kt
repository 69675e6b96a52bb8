/*
 * populateItem fills one row of the shared text-item layout per check point, turning on tvValue
 * and tvCount, which other uses of that layout leave hidden.
 */
package welratec.trakzee.school.adapter

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.SchoolLiveTripDetailItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Check points of a school trip: sequence and name, location, status with arrival time, students. */
class SchoolCheckPointAdapter :
    BaseRecyclerAdapter<SchoolLiveTripDetailItem.Checkpoint, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: SchoolLiveTripDetailItem.Checkpoint, position: Int) {
        binding.tvTitle.text = "${item.seqName}. ${item.name}"
        binding.tvValue.visibility = View.VISIBLE
        // Location and status-with-time share one view on two lines.
        binding.tvValue.text = "${item.location}\n${item.tripStatusWithTime}"
        binding.tvCount.visibility = View.VISIBLE
        // Present over total, e.g. 12 of 30 students shows "12/30".
        binding.tvCount.text = "${item.totalPresent}/${item.totalStudent}"
    }
}
