/*
 * Lists the job checkpoints whose status matches the "pointStatus" argument, titled visited for
 * status 1 and upcoming for any other value. Job detail comes from the activity-scoped
 * TooltipViewModel, so this fragment reuses data loaded elsewhere in the same activity. Each
 * successful result is filtered and handed to JobCheckPointAdapter with the ETA flag, and an error
 * result shows a server error toast.
 */
package welratec.trakzee.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import welratec.trakzee.R
import welratec.trakzee.adapter.JobCheckPointAdapter
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentJobCheckpointsBinding
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.JobCheckPointData
import welratec.trakzee.models.JobDetailBean
import welratec.trakzee.widget.BaseFragment

class JobCheckpointsFragment :
    BaseFragment<FragmentJobCheckpointsBinding>(FragmentJobCheckpointsBinding::inflate) {

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        // Without arguments nothing is set up: no title, no adapter and no observer.
        arguments?.let { data ->
            val status = data.getInt("pointStatus")
            setTitle(getString(if (status == 1) R.string.visited else R.string.upcoming))
            binding.rvCheckPoints.setLayoutManager(LinearLayoutManager(requireActivity()))
            val adapter = JobCheckPointAdapter()
            binding.rvCheckPoints.setAdapter(adapter)
            // get TooltipViewModel from activity viewmodel owner
            val tooltipViewModel =
                ViewModelProvider(requireActivity())[TooltipViewModel::class.java]
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
            // even though the view model lives on with the activity.
            tooltipViewModel.mJobDetailData.observe(viewLifecycleOwner) { result ->
                if (result is Result.Success<*>) {
                    // A success result with null jobData leaves the list unchanged.
                    val jobData = (result.data as JobDetailBean).jobData
                    if (jobData != null) {
                        val checkpointData =
                            jobData.jobCheckPointData.filter { checkPoint -> checkPoint.pointStatusId == status }
                        // Kotlin's filter builds its result as an ArrayList, which this cast
                        // relies on.
                        adapter.addItem(jobData.jobPointEtaRequired, checkpointData as ArrayList<JobCheckPointData>)
                    }
                } else if (result is Result.Error) {
                    serverErrorToast()
                }
            }
        }
    }

    override fun getFirebaseScreenName(): String {
        return "job_check_point"
    }

}
