/*
 * Lists objects in the base report table and opens AddObjectDetail to edit a row or add one. A
 * RESULT_OK from that screen reloads the list. The filter choices are kept in fields and sent with
 * every load, together with the current action and the helper's subaction.
 */
package welratec.trakzee.reports.addobject

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.AddObjectOverview
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialogAddObject
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/** Object master list (screen 2253): a row opens the object for editing, the add item a new one. */
class AddObjectOverviewFragment : BaseReportFragment<AddObjectOverview>(), FilterDialogAddObject.FilterClickIntegration {
    /**
     * Company and branch are "0" and device types null until a filter is applied.
     */
    private var companyIds = "0"
    private var branchIds = "0"
    private var deviceTypeIds: String? = null
    /**
     * The action sent with a load is "Open" at first, "Reset" after a row is opened and "Filter"
     * after a filter is applied.
     */
    private var action = "Open"
    private var isFirstTime = true

    /**
     * Registered when the fragment is constructed, because result launchers have to be registered
     * before the fragment is started.
     */
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a successful save in AddObjectDetail sets RESULT_OK, so leaving that screen
            // without saving does not reload.
            if (it.resultCode == Activity.RESULT_OK) getApiDataFromServer()
        }

    override fun getFilterDialog(): BaseFilterDialog = FilterDialogAddObject(requireActivity(), this)

    override fun initViews() {
        getApiDataFromServer()
    }

    override fun enableDateSelection(): Boolean = false

    override fun getReportTitle(): String = requireActivity().getString(R.string.drawer_2253)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.drawer_2253)

    override fun getReportScreenType(): String = "Overview"

    override fun getDetailScreenId(): String = "2249"

    override fun getSummaryScreenId(): String = "2253"

    override fun getFirebaseScreenName(): String = "object_overview"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.object_name)

    override fun getCardAdapter(): BaseRecyclerAdapter<AddObjectOverview, *>? = null

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AddObjectOverview.getTitleItems(headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AddObjectOverview> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun onItemClick(item: AddObjectOverview) {
        // Opens the editor only when the first value of the pair allows modifying screen 2253;
        // otherwise a tap does nothing.
        if (isScreenModifyView(getSummaryScreenId()).first) {
            val intent = Intent(requireActivity(), AddObjectDetail::class.java)
            // A vehicle id that is not numeric becomes 0, which AddObjectDetail treats as a new
            // object.
            intent.putExtra("vehicleId", item.vehicleId.toIntOrNull() ?: 0)
            mActivityLauncher.launch(intent)
            // The next reload, after a save, is then sent as "Reset" with an empty subaction.
            action = "Reset"
            helper.subAction = ""
        }
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getObjectOverviewData(
            companyId = companyIds,
            branchIds = branchIds,
            deviceTypeId = deviceTypeIds,
            action = if (isFirstTime) action else null,
            screenId = if (isFirstTime) getSummaryScreenId() else null,
            screenType = if (isFirstTime) getReportScreenType() else null,
            subAction = if (isFirstTime) helper.subAction else null,
            entityId = if (isFirstTime) "0" else null
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            // Adding needs a connection; without one, the settings dialog opens instead.
            if (isInternetAvailable()) mActivityLauncher.launch(Intent(requireActivity(), AddObjectDetail::class.java))
            else openSettingDialog()
        }
        // Every item, menu_add included, is then passed on to the base handler.
        return super.onOptionsItemSelected(item)
    }

    /**
     * A new filter replaces all three choices and reloads at once as "Filter".
     */
    override fun onFilterApply(companyIds: String, branchIds: String, typeIds: String) {
        this.companyIds = companyIds
        this.branchIds = branchIds
        deviceTypeIds = typeIds
        isFirstTime = true
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        helper.subAction = ""
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        // The launcher is unregistered before the fragment is destroyed.
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
