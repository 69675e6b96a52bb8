/*
 * Shows the SchoolStudent entries passed in the launching intent. The title comes from the
 * toolbarTitle extra and the students from the serializable checkPointStudentList extra. When that
 * extra is absent or not an ArrayList, the screen falls back to an empty list. The RecyclerView is
 * built in code instead of being inflated from a layout.
 */
package welratec.trakzee.school

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welratec.trakzee.models.SchoolStudent
import welratec.trakzee.school.adapter.SchoolCheckPointStudentAdapter

/** Students of one trip checkpoint, with their attendance tick; titled with the checkpoint name. */
class CheckPointStudentListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("toolbarTitle")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val students = intent.getSerializableExtra("checkPointStudentList") as? ArrayList<SchoolStudent> ?: ArrayList()
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SchoolCheckPointStudentAdapter(true).also { it.addAll(students) }
        })
    }
}
