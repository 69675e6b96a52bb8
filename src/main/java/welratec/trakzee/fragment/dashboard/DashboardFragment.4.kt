package welratec.trakzee.fragment.dashboard

import welratec.trakzee.databinding.FragmentDashboardCustomizeBinding
import welratec.trakzee.interfaces.OpenFilterSelectionCallback
import welratec.trakzee.viewmodel.DashboardViewModel
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.FilterDialogVehicleRunningStatusWidget

class DashboardFragment : BaseFragment<FragmentDashboardCustomizeBinding>(),
    FilterDialog.FilterClickIntegration, FilterDialogVehicleRunningStatusWidget.FilterClickIntegration,
    OpenFilterSelectionCallback {
  private var filterDialog: FilterDialog? = null
  /**
   * Must be initialised before onResume runs, or reading its ids throws.
   */
  private lateinit var mDashboardViewModel: DashboardViewModel

  /**
   * Swipe-to-refresh is disabled while paused and re-enabled at the end of onResume, so a refresh
   * gesture can only start once the filter dialog has been rebuilt.
   */
  override fun onPause() {
    super.onPause()
    binding.swipeRefresh.isEnabled = false
  }

  override fun onResume() {
    super.onResume()
    // Rebuild the report filter dialog with the current company, branch and vehicle selection
    filterDialog = FilterDialog(requireActivity(), this)
    filterDialog!!.updateFilterData(
      mDashboardViewModel.mCompanyId, mDashboardViewModel.mBranchId, mDashboardViewModel.mVehicleId
    )


    binding.swipeRefresh.isEnabled = true
  }

}
