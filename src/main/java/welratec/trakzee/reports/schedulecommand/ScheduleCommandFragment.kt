/*
 * Drives the scheduled command overview on top of the shared report fragment, and the filter ids
 * held here feed every summary request. The detail screen is started through an activity-result
 * launcher, so a successful return triggers a reload. A row tap opens editing only when the modify
 * permission allows it, and the add menu needs a connection. A history tap opens the send history
 * screen keyed by schedule id. The launcher is registered at construction and unregistered on
 * destroy.
 */
package welratec.trakzee.reports.schedulecommand

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.models.ScheduleCommandItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialogAddObject
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/**
 * Overview of scheduled device commands (2745), filtered by company and device type; a row opens
 * the schedule for editing, add creates one, and the history cell lists what was sent.
 */
class ScheduleCommandFragment : BaseReportFragment<ScheduleCommandItem>(),
    FilterDialogAddObject.FilterClickIntegration {
    /**
     * Both ids start at "0" and are sent as they are until onFilterApply replaces them with the
     * filter's selection.
     */
    private var sCompanyIds = "0"
    private var sDeviceTypeIds = "0"

    // Reloads the list when the detail screen returns with a saved or deleted schedule
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) getApiDataFromServer()
        }

    override fun getFilterDialog(): BaseFilterDialog = FilterDialogAddObject(requireActivity(), this)

    override fun initViews() {
        getApiDataFromServer()
    }

    /**
     * No date picker is shown, and the summary request carries no date range.
     */
    override fun enableDateSelection(): Boolean = false

    override fun getReportTitle(): String = requireActivity().getString(R.string.drawer_2745)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.drawer_2745)

    override fun getReportScreenType(): String = "Overview"

    override fun getDetailScreenId(): String = ""

    override fun getSummaryScreenId(): String = "2745"

    override fun getFirebaseScreenName(): String = "schedule_command"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.company)

    override fun getCardAdapter(): BaseRecyclerAdapter<ScheduleCommandItem, *>? = null

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ScheduleCommandItem.getTitleItems(headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<ScheduleCommandItem> =
        ScheduleCommandAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText) {
            // History opens with a plain startActivity, so returning from it does not reload the
            // list.
            startActivity(
                Intent(requireActivity(), SendCommandHistoryActivity::class.java)
                    .putExtra("scheduleCommandId", it.scheduleId)
            )
        }

    override fun onItemClick(item: ScheduleCommandItem) {
        // Only the first element of the permission pair is checked, and without modify rights a
        // tap does nothing.
        if (isScreenModifyView(getSummaryScreenId()).first) {
            mActivityLauncher.launch(
                Intent(requireActivity(), ScheduleCommandDetailActivity::class.java)
                    .putExtra("scheduleCommandId", item.scheduleId)
                    .putExtra("isEditMode", true)
            )
        }
    }

    override fun getApiDataFromServer() {
        // The base call runs first, then the summary request goes out with the current filter ids
        // and mAction.
        super.getApiDataFromServer()
        mBaseReportViewModel.getScheduleCommandSummaryData(
            helper.userId, sCompanyIds, sDeviceTypeIds, mAction, helper.subAction
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            if (isInternetAvailable()) {
                // The screen is launched with no extras, unlike the edit path, which passes
                // scheduleCommandId and isEditMode true.
                mActivityLauncher.launch(Intent(requireActivity(), ScheduleCommandDetailActivity::class.java))
            } else {
                openSettingDialog()
            }
        }
        // The base handler still runs for every item, including the add item handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, typeIds: String) {
        // The overview is filtered by company and device type only; branches are not sent.
        sCompanyIds = companyIds
        sDeviceTypeIds = typeIds
        // mAction becomes "Filter" and stays that way for later reloads, including those made
        // after the detail screen returns.
        mAction = "Filter"
        // The activity rebuilds its options menu before the filtered reload.
        requireActivity().invalidateOptionsMenu()
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        // The launcher is unregistered before base teardown, and after that it can no longer start
        // the detail screen.
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
