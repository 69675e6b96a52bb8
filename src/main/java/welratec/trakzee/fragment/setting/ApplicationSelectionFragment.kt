package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentApplicationSelectionBinding
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.models.ProjectsItem
import welratec.trakzee.viewmodel.LoginViewModel
import welratec.trakzee.viewmodel.SettingViewModel
import welratec.trakzee.widget.BaseFragment

/**
 * Switches the user's project. The server stores it with the start-up screen; once accepted the
 * project id is kept and the labels are reloaded, after which the main screen recreates itself.
 */
class ApplicationSelectionFragment :
    BaseFragment<FragmentApplicationSelectionBinding>(FragmentApplicationSelectionBinding::inflate) {

    private val mSettingViewModel: SettingViewModel by activityViewModels()
    private val mLoginViewModel: LoginViewModel by activityViewModels()
    private var alProjects: ArrayList<ProjectsItem> = arrayListOf()
    private var mSelectedProjectId = 0
    private var isRequestPending = false

    override fun getFirebaseScreenName(): String = ApplicationSelectionFragment::class.java.name

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        try {
            val type = object : TypeToken<ArrayList<ProjectsItem>?>() {}.type
            alProjects = Gson().fromJson<ArrayList<ProjectsItem>>(helper.projects, type) ?: arrayListOf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.lvProjects.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_single_choice,
            alProjects.map { it.name }
        )
        checkSelectedProject()
        binding.lvProjects.setOnItemClickListener { _, _, position, _ ->
            val projectId = alProjects[position].projectId
            if (projectId != helper.selectedProjectId && !isRequestPending) {
                mSelectedProjectId = projectId
                isRequestPending = true
                mSettingViewModel.changeScreenProject(helper.startUpScreen.toIntOrNull() ?: 0, projectId)
                showLoading()
            }
        }
        // Shared with the start-up screen selection and not reset, so only this screen's own
        // request is handled.
        mSettingViewModel.mChangeScreenProjectData.observe(viewLifecycleOwner) {
            if (!isRequestPending) return@observe
            isRequestPending = false
            hideLoading()
            when (it) {
                is Result.Success -> {
                    helper.selectedProjectId = mSelectedProjectId
                    checkSelectedProject()
                    mLoginViewModel.getUserLabelAndDashboardLabelData()
                    showLoading()
                }
                is Result.Error -> {
                    checkSelectedProject()
                    it.makeToastForServerException(requireActivity())
                }
            }
        }
    }

    private fun checkSelectedProject() {
        val index = alProjects.indexOfFirst { it.projectId == helper.selectedProjectId }
        if (index >= 0) binding.lvProjects.setItemChecked(index, true)
    }
}
