package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.activityViewModels
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.databinding.FragmentStartUpScreenSelectionBinding
import welratec.trakzee.viewmodel.SettingViewModel
import welratec.trakzee.widget.BaseFragment

/**
 * Chooses the tab the main screen opens on: "2323" dashboard, "2032" live tracking, "2347" object
 * status. The choice is sent to the server with the current project and kept locally once accepted.
 */
class StartUpScreenSelectionFragment :
    BaseFragment<FragmentStartUpScreenSelectionBinding>(FragmentStartUpScreenSelectionBinding::inflate) {

    private val mSettingViewModel: SettingViewModel by activityViewModels()
    private var mSelectedScreen = ""
    private var isRequestPending = false

    override fun getFirebaseScreenName(): String = StartUpScreenSelectionFragment::class.java.name

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        val screens = linkedMapOf(
            binding.rbDashboard to "2323",
            binding.rbLiveTracking to "2032",
            binding.rbObjectStatus to "2347"
        )
        checkScreen(screens, helper.startUpScreen)
        // Click listeners rather than a check listener, so restoring the old choice after a failed
        // request does not send another one.
        screens.forEach { (button, screenId) ->
            button.setOnClickListener {
                if (screenId != helper.startUpScreen && !isRequestPending) {
                    mSelectedScreen = screenId
                    isRequestPending = true
                    mSettingViewModel.changeScreenProject(screenId.toInt(), helper.selectedProjectId)
                    showLoading()
                }
            }
        }
        // The result LiveData is shared with the application selection screen and keeps its last
        // value, so only a result this screen asked for is handled.
        mSettingViewModel.mChangeScreenProjectData.observe(viewLifecycleOwner) {
            if (!isRequestPending) return@observe
            isRequestPending = false
            hideLoading()
            when (it) {
                is Result.Success -> helper.setStartUpScreen(mSelectedScreen)
                is Result.Error -> {
                    checkScreen(screens, helper.startUpScreen)
                    it.makeToastForServerException(requireActivity())
                }
            }
        }
    }

    /** Any stored code other than the live tracking and object status ones opens the dashboard. */
    private fun checkScreen(screens: Map<RadioButton, String>, screenId: String) {
        (screens.entries.firstOrNull { it.value == screenId }?.key ?: binding.rbDashboard).isChecked = true
    }
}
