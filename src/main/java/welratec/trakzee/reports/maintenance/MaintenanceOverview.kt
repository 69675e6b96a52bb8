/*
 * Shows the maintenance report as a fixed table, with no date range and no card view. Data loads
 * once in initViews, and again whenever the filter is applied or the maintenance screen returns
 * RESULT_OK. Each load goes through getApiDataFromServer, which sends the current
 * vehicleIdMaintenance along with the user, language and project taken from helper. Two menu
 * entries open MaintenanceDetailActivity through mActivityLauncher and differ only in the
 * addMaintenance extra. The launcher is unregistered in onDestroy.
 */
package welratec.trakzee.reports.maintenance

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.MaintenanceDetailAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class MaintenanceOverview : BaseReportFragment<MaintenanceDetailItem>(),
    FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids sent with every maintenance request; this starts as "0" and each filter apply
     * replaces it whole.
     */
    private var vehicleIdMaintenance: String = "0"

    // Reloads the report when the maintenance screen finishes with RESULT_OK
    private val mActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK)
                getApiDataFromServer()
        }

    /**
     * Date selection is turned off, which matches getMaintenanceData below, since it receives no
     * date range.
     */
    override fun enableDateSelection() = false

    override fun getDetailScreenId(): String = ""

    override fun getExportReportTitle(): String = ""

    override fun getSummaryScreenId(): String = "001110"

    override fun getFirebaseScreenName(): String = "maintenance_detail"

    override fun getReportScreenType(): String = "Overview"

    override fun getFilterDialog(): BaseFilterDialog =
        FilterDialog(
            requireActivity(),
            this,
        )

    override fun initViews() {
        getApiDataFromServer()
    }

    override fun onItemClick(item: MaintenanceDetailItem) {}

    override fun getReportTitle(): String =
        requireActivity().getString(R.string.drawer_001110)

    override fun getTableViewCornerText() = getString(R.string.vehicle)

    override fun getCardAdapter(): BaseRecyclerAdapter<MaintenanceDetailItem, *>? = null

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem>  =
        MaintenanceDetailItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String,
    ): BaseTableAdapter<MaintenanceDetailItem> = MaintenanceDetailAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getMaintenanceData(
            userId = helper.userId,
            appLanguage = helper.appLanguage,
            vehicleIds = vehicleIdMaintenance,
            selectedProjectId = helper.selectedProjectId,
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Relies on the base class having inflated a menu that contains menu_add; that entry is
        // relabelled as maintenance before its visibility is checked.
        menu.findItem(R.id.menu_add).title =
            getString(R.string.maintenance)
        // The recovery entry is added only when menu_add is visible, so a hidden add entry also
        // means no recovery entry.
        if (menu.findItem(R.id.menu_add).isVisible)
            menu.add(0, MENU_ITEM_ITEM1, 0, getString(R.string.recovery))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Recovery (MENU_ITEM_ITEM1) sends addMaintenance=true and menu_add sends false; any other
        // item yields null, so nothing is launched.
        val i = when(item.itemId) {
            MENU_ITEM_ITEM1 -> Intent(requireActivity(), MaintenanceDetailActivity::class.java)
                .putExtra("addMaintenance", true)
            R.id.menu_add -> Intent(requireActivity(), MaintenanceDetailActivity::class.java)
                .putExtra("addMaintenance", false)
            else -> null
        }
        i?.let(mActivityLauncher::launch)
        // The base result is returned even after a launch, so the base class still handles every
        // selected item.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only the vehicle ids are kept; the company and branch ids from the filter are ignored.
        vehicleIdMaintenance = vehicleIds
        getApiDataFromServer()
        // The filter event is logged after the reload has been started.
        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering removes the launcher's callback, so a result that arrives after
        // destruction no longer triggers a reload.
        mActivityLauncher.unregister()
    }

    companion object {
        /**
         * Item id of the added recovery menu entry, matched again in onOptionsItemSelected.
         */
        const val MENU_ITEM_ITEM1 = 1
    }
}
