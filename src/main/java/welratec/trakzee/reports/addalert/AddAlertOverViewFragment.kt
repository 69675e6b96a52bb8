/*
 * Shows the alert overview as a fixed table report on top of BaseReportFragment, which calls the
 * overridden hooks for titles, screen ids, the table adapter and the data load. The filter choices
 * and an action tag are kept in fields and sent with each request built in getApiDataFromServer,
 * so the filter callback and the row click set them before that method runs. The add menu and a
 * row click both open AddAlertActivity through one result launcher. A RESULT_OK reply triggers a
 * reload that carries whatever action tag was set last.
 */
package welratec.trakzee.reports.addalert

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.AddAlertOverViewAdapter
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AddAlertOverViewItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialogAddAlert
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class AddAlertOverViewFragment : BaseReportFragment<AddAlertOverViewItem>(),
    FilterDialogAddAlert.FilterClickIntegration {
    /**
     * Alert type ids from the filter dialog; null until a filter is applied, and passed to the
     * request as is.
     */
    private var sAlertsIds: String? = null
    /**
     * Company and branch ids start as "0" and are replaced by the strings the filter dialog hands
     * back.
     */
    private var sCompanyIds = "0"
    private var sBranchIds = "0"
    /**
     * Tag sent with the request: "Open" at first, "Filter" after a filter is applied, and "Reset"
     * after a row opens the edit screen, so the reload that follows a saved edit carries "Reset".
     */
    private var action: String = "Open"
    /**
     * While true, the request carries the action tag, the summary screen id, the screen type, the
     * sub action and "0"; otherwise those five arguments go as null. onFilterApply sets it to true
     * again.
     */
    private var isFirstTime: Boolean = true

    // Reloads the list when the add/edit screen returns with a saved result
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                getApiDataFromServer()
            }
        }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogAddAlert(requireActivity(), this)
    }

    override fun initViews() {
        getApiDataFromServer()
        // Users without modify rights on ADD_ALERT get the left header cells drawn in the theme
        // font colour; if mTableAdapter is still null here, the safe call skips this and no colour
        // callback is set.
        if (!isScreenModifyView(ScreenRightsConstants.ADD_ALERT).first) {
            mTableAdapter?.setOnBindCellLeftHeaderView { _, view, _, _ ->
                (view as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorThemeFont))
            }
        }
    }

    override fun enableDateSelection(): Boolean {
        return false
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.drawer_2258)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.drawer_2258)
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }

    override fun getDetailScreenId(): String {
        return "2257"
    }

    override fun getSummaryScreenId(): String {
        return "2258"
    }

    override fun getFirebaseScreenName(): String {
        return "alert_overview"
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_name)
    }

    override fun getCardAdapter(): BaseRecyclerAdapter<AddAlertOverViewItem, *>? = null

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AddAlertOverViewItem.getTitleItems(headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AddAlertOverViewItem> {
        return AddAlertOverViewAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: AddAlertOverViewItem) {
        // Only users with modify rights on screen "2258" can open a row; for others the click does
        // nothing. The edit screen gets the row's alertId and an edit flag. The action then
        // becomes "Reset" and the sub action is cleared, so the reload after RESULT_OK is tagged
        // that way.
        if (isScreenModifyView(getSummaryScreenId()).first) {
            val intent = Intent(requireActivity(), AddAlertActivity::class.java)
            intent.putExtra("alertId", item?.alertId)
            intent.putExtra("isEditMode", true)
            mActivityLauncher.launch(intent)
            action = "Reset"
            helper.subAction = ""
            Utility.hideKeyboard(activity, binding.root)
        }
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Arguments go as user, company ids, branch ids, alert ids, then the five values that
        // depend on isFirstTime. Example: before any filter the call sends "0", "0", null, "Open",
        // "2258", "Overview", the current sub action and "0".
        mBaseReportViewModel.getAddAlertDataOverview(
            helper.userId,
            sCompanyIds,
            sBranchIds,
            sAlertsIds,
            if (isFirstTime) action else null,
            if (isFirstTime) getSummaryScreenId() else null,
            if (isFirstTime) getReportScreenType() else null,
            if (isFirstTime) helper.subAction else null,
            if (isFirstTime) "0" else null
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                if (isInternetAvailable()) {
                    // A new alert is opened with no extras, unlike the edit path from onItemClick.
                    // When offline the settings dialog opens instead, and every menu item still
                    // goes on to the base class.
                    mActivityLauncher.launch(Intent(requireActivity(), AddAlertActivity::class.java))
                } else {
                    openSettingDialog()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(typeIds: String, companyIds: String, branchIds: String) {
        sAlertsIds = typeIds
        sCompanyIds = companyIds
        sBranchIds = branchIds
        // Set back to true so that the "Filter" tag and the screen values are sent with the reload
        // below.
        isFirstTime = true
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        helper.subAction = ""
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
