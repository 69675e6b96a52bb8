/*
 * Lists geofences in a table with no date selection and no card view. getApiDataFromServer always
 * sends the company and branch ids; while isFirstTime is true it also sends action, screen id,
 * screen type, sub action and entity id "0", and otherwise null for each. Applying a filter stores
 * the ids, sets the action to "Filter" and clears the sub action before reloading. Tapping a row
 * with modify access opens AddGeofenceActivity in edit mode, and the add item opens it blank. Both
 * go through a launcher that reloads on RESULT_OK.
 */
package welratec.trakzee.reports.addgeofence

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.GeofenceSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/** Geofence master list (screen 3194): a row opens the geofence for editing, the add item a new one. */
class AddGeofenceSummary : BaseReportFragment<GeofenceSummaryItem>(), FilterDialog.FilterClickIntegration {
    /**
     * Filter values; they start as "" and "0" until onFilterApply replaces them.
     */
    private var companyIds = ""
    private var branchIds = "0"
    /**
     * "Open" at first, "Reset" after a row opens for editing, and "Filter" after a filter apply.
     * The next request sends whatever value it holds.
     */
    private var action = "Open"
    /**
     * Starts true and is set true again on every filter apply; it decides whether the extra
     * request fields are sent or null.
     */
    private var isFirstTime = true

    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) getApiDataFromServer()
        }

    override fun getFilterDialog(): BaseFilterDialog = FilterDialog(requireActivity(), this)

    override fun initViews() {
        getApiDataFromServer()
    }

    /**
     * There is no date range, so the list depends only on the company and branch filter.
     */
    override fun enableDateSelection(): Boolean = false

    override fun getReportTitle(): String = requireActivity().getString(R.string.drawer_3194)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.drawer_3194)

    override fun getReportScreenType(): String = "Overview"

    override fun getDetailScreenId(): String = "1205"

    override fun getSummaryScreenId(): String = "3194"

    override fun getFirebaseScreenName(): String = "geofence_summary"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.master_name)

    override fun getCardAdapter(): BaseRecyclerAdapter<GeofenceSummaryItem, *>? = null

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        GeofenceSummaryItem.getTitleItems(headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<GeofenceSummaryItem> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun onItemClick(item: GeofenceSummaryItem) {
        // Without modify access, tapping a row does nothing.
        if (isScreenModifyView(getSummaryScreenId()).first) {
            val intent = Intent(requireActivity(), AddGeofenceActivity::class.java)
            intent.putExtra("geofenceItem", item)
            intent.putExtra("isEditMode", true)
            mActivityLauncher.launch(intent)
            // This is set after launching, so the reload on a RESULT_OK return reports "Reset"
            // with an empty sub action.
            action = "Reset"
            helper.subAction = ""
        }
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The company and branch ids are always sent; the other fields follow isFirstTime.
        mBaseReportViewModel.getGeofenceSummaryData(
            branchId = branchIds,
            companyId = companyIds,
            action = if (isFirstTime) action else null,
            screenId = if (isFirstTime) getSummaryScreenId() else null,
            screenType = if (isFirstTime) getReportScreenType() else null,
            subAction = if (isFirstTime) helper.subAction else null,
            entityId = if (isFirstTime) "0" else null
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            // Without extras, AddGeofenceActivity starts a new geofence; offline, the settings
            // dialog opens instead.
            if (isInternetAvailable()) mActivityLauncher.launch(Intent(requireActivity(), AddGeofenceActivity::class.java))
            else openSettingDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only the company and branch ids are kept; vehicleIds is ignored.
        this.companyIds = companyIds
        this.branchIds = branchIds
        isFirstTime = true
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        // The sub action is cleared so the filtered request sends "" with action "Filter".
        helper.subAction = ""
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
