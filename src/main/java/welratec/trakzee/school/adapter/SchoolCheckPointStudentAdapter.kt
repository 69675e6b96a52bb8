/*
 * Fills the shared text row with one student's name and an attendance box whose visibility is
 * fixed for the whole adapter.
 */
package welratec.trakzee.school.adapter

import android.view.View
import welratec.trakzee.databinding.LayListTextItemBinding
import welratec.trakzee.models.SchoolStudent
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Students of a school trip; with [isShowAttendance] each is ticked when present (status 1). */
class SchoolCheckPointStudentAdapter(private val isShowAttendance: Boolean) :
    BaseRecyclerAdapter<SchoolStudent, LayListTextItemBinding>(LayListTextItemBinding::inflate) {

    override fun populateItem(binding: LayListTextItemBinding, item: SchoolStudent, position: Int) {
        binding.tvTitle.text = item.studentName
        binding.cbItem.visibility = if (isShowAttendance) View.VISIBLE else View.GONE
        // Not clickable, so the box only reports attendance and a tap cannot change it.
        binding.cbItem.isClickable = false
        // Any other status id leaves the box unchecked; the state is set even while the box is
        // hidden.
        binding.cbItem.isChecked = item.statusId == 1
    }
}
