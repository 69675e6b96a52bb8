/*
 * Lists announcements in the report table that BaseReportFragment provides, requesting them
 * through the base view model with the priority picked in the filter dialog. The first request
 * runs from initViews. Applying a filter stores the priority and requests again, so the list shown
 * follows the latest filter. The add menu item opens AddAnnouncementActivity, and only a RESULT_OK
 * return triggers another load. Tapping a row opens a one-button dialog with the announcement time
 * as its title and the message as its body.
 */
package welratec.trakzee.reports.addannouncement

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.AnnouncementOverViewWasteItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.SaveAnnouncementItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.FilterDialogAnnouncementPriority
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

/** Announcement overview (2910) of the waste flavour; a row shows its message. */
class AnnouncementOverViewWasteFragment : BaseReportFragment<AnnouncementOverViewWasteItem>(),
    FilterDialogAnnouncementPriority.FilterClickIntegration {
    // The priority applied in the filter dialog; empty asks for every priority
    private var selectedPriority = ""

    // Reloads the list when the add screen returns with a saved result
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled or failed add screen leaves the current list as it is.
            if (it.resultCode == Activity.RESULT_OK) getApiDataFromServer()
        }

    override fun getFilterDialog(): BaseFilterDialog =
        FilterDialogAnnouncementPriority(requireActivity(), R.style.FullScreenDialogFilter)

    override fun initViews() {
        // The list loads as soon as the views are ready, with the empty starting priority.
        getApiDataFromServer()
    }

    override fun getReportTitle(): String = requireActivity().getString(R.string.drawer_2910)

    override fun getExportReportTitle(): String = ""

    override fun getReportScreenType(): String = "Overview"

    override fun getDetailScreenId(): String = ""

    /**
     * Only a summary screen id is given here; the detail id and export title are blank.
     */
    override fun getSummaryScreenId(): String = "2910"

    override fun getFirebaseScreenName(): String = "announcement_overview"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.announcement_time)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AnnouncementOverViewWasteItem.getTitleItems(headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AnnouncementOverViewWasteItem> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    /**
     * Rows are shown only through the table adapter above, with no card adapter.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<AnnouncementOverViewWasteItem, *>? = null

    override fun onItemClick(item: AnnouncementOverViewWasteItem) {
        DialogUtil.showSingleButtonDialog(
            requireActivity(), item.announcementTime, item.message, getString(R.string.ok), true, null
        )
    }

    override fun getApiDataFromServer() {
        // The base class runs its own step before the request is built.
        super.getApiDataFromServer()
        if (isInternetAvailable()) {
            val mItem = SaveAnnouncementItem()
            // The session's user level goes with the request.
            mItem.userLevelId = helper.userLevelId
            // Mode 3 asks for the announcement list, as on the standard overview.
            mItem.mode = 3
            mItem.priority = selectedPriority
            mBaseReportViewModel.getAnnouncementWasteList(mItem)
        } else {
            // When offline, no request is made and the settings dialog opens instead.
            openSettingDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            if (isInternetAvailable()) {
                // The launcher registered above catches the add screen's result.
                mActivityLauncher.launch(Intent(requireActivity(), AddAnnouncementActivity::class.java))
            } else {
                openSettingDialog()
            }
        }
        // The base class's result is returned for every item, including the add item, so it still
        // sees this click.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(selectedPriority: String) {
        // The priority must be stored before the reload below, because getApiDataFromServer reads
        // it into the request.
        this.selectedPriority = selectedPriority
        // Asks the activity to rebuild its options menu before the new data is requested.
        requireActivity().invalidateOptionsMenu()
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        // The launcher is unregistered before the base class tears down the fragment.
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
