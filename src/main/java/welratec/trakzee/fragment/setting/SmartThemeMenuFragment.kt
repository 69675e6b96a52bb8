package welratec.trakzee.fragment.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import welratec.trakzee.databinding.FragmentSmartThemeMenuBinding
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseFragment

/**
 * Menu shown in smart theme in place of the bottom bar. A pick is posted to the main view model,
 * whose observer in the main screen opens the tab: 1 reports, 2 settings, 3 profile, otherwise the
 * screen code (2323 dashboard, 2032 live tracking, 2347 object status).
 */
class SmartThemeMenuFragment :
    BaseFragment<FragmentSmartThemeMenuBinding>(FragmentSmartThemeMenuBinding::inflate) {

    private val mMainViewModel: MainViewModel by activityViewModels()

    override fun getFirebaseScreenName(): String = SmartThemeMenuFragment::class.java.name

    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        val items = mapOf(
            binding.tvDashboard to 2323,
            binding.tvLiveTracking to 2032,
            binding.tvObjectStatus to 2347,
            binding.tvReports to 1,
            binding.tvSettings to 2,
            binding.tvProfile to 3
        )
        val selectedId = mMainViewModel.getSelectedSmartThemeId()
        items.forEach { (view, id) ->
            view.isSelected = id == selectedId
            view.setOnClickListener { mMainViewModel.updateSelectedSmartThemeId(id) }
        }
    }
}
