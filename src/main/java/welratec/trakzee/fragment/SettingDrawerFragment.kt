/*
 * Shows the user's name and a settings drawer list built from the application-wide settings map,
 * and sends item taps to ReportActivity the same way the report drawer does. setDrawerData filters
 * the map by screen rights and by tag before handing the list to SettingDrawerAdapter. The profile
 * area navigates to the profile screen through the Navigation component.
 */
package welratec.trakzee.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import welratec.trakzee.R
import welratec.trakzee.adapter.SettingDrawerAdapter
import welratec.trakzee.databinding.FragmentSettingDrawerBinding
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.DrawerItem
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseFragment

class SettingDrawerFragment : BaseFragment<FragmentSettingDrawerBinding>(FragmentSettingDrawerBinding::inflate),
    SettingDrawerAdapter.OnItemClickListener {
    private lateinit var mSettingDrawerAdapter: SettingDrawerAdapter
    private lateinit var mMainViewModel: MainViewModel

    companion object {
        const val REQUEST_CHANGE_PROJECT = 6006
    }

    /**
     * The adapter must be attached before setDrawerData runs, because that method writes into the
     * lateinit adapter.
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        mMainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        binding.tvUserName.text = helper.uerName
        mSettingDrawerAdapter = SettingDrawerAdapter(
            requireActivity(),
            this
        )
        binding.rvSettingDrawer.adapter = mSettingDrawerAdapter
        setDrawerData()

        binding.viewProfile.setOnClickListener {
            // Navigating only while this fragment is the current destination stops a quick second
            // tap from calling an action the new destination does not define, which Navigation
            // rejects with an exception.
            if (findNavController().currentDestination?.id == R.id.settingDrawerFragment)
            findNavController().navigate(R.id.action_settingDrawerFragment_to_profileFragment)
        }
    }

    override fun getFirebaseScreenName(): String {
        return ""
    }

    /**
     * Uses the same connectivity guard and extras as the report drawer, so ReportActivity receives
     * screenId and screenTag whichever drawer launched it.
     */
    override fun onSettingDrawerItemClick(drawerItem: DrawerItem, position: Int) {
        if(isInternetAvailable()) {
            helper.subAction = "From Tree"
            startActivity(
                Intent(requireActivity(), ReportActivity::class.java)
                    .putExtra("screenId", drawerItem.screenId)
                    .putExtra("screenTag", drawerItem.tag)
            )
        }else{
            openSettingDialog()
        }
    }

    /**
     * Because the loop may add "001110" to helper.allScreenRights, an entry keyed "001110" passes
     * the rights check on any project other than 48. That change stays on the shared helper after
     * this method returns.
     */
    private fun setDrawerData() {
        val drawerItemList = ArrayList<DrawerItem>()
        val settingsDrawerData = VTSApplication.getInstance().settingsDrawerData
        for (mapKey in settingsDrawerData.keys) {
            if(helper.selectedProjectId != 48) {
                helper.allScreenRights.add("001110") // Screen right 001110 is granted for every project except 48
            }

            // Items with an empty or "parkingTag" tag are shown regardless of screen rights
            if (helper.allScreenRights.contains(mapKey) || "".equals(settingsDrawerData[mapKey],true) || "parkingTag".equals(settingsDrawerData[mapKey],true)) {
                val drawerItem = settingsDrawerData[mapKey]?.let {
                    DrawerItem(mapKey,
                        it
                    )
                }
                if (drawerItem != null) {
                    drawerItemList.add(drawerItem)
                }
            }
        }
        mSettingDrawerAdapter.addDrawerData(drawerItemList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

}
