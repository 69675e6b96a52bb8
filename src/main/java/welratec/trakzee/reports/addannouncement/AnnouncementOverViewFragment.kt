/*
 * Shows announcements as a fixed table report driven by BaseReportFragment's hooks, and loads them
 * through the view model with a request item that carries the user level and the chosen priority.
 * The first view setup, the priority filter and a saved result from the add screen all end in
 * getApiDataFromServer, which checks connectivity before it builds the request. Tapping a row
 * opens the announcement's message URL in a web view screen. Tapping the row's icon, which the
 * adapter reports back through its callback, opens a dialog that lists the receivers.
 */
package welratec.trakzee.reports.addannouncement

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.AnnouncementOverViewAdapter
import welratec.trakzee.adapter.MissingContactDetailAdapter
import welratec.trakzee.main.AnnouncementWebViewActivity
import welratec.trakzee.models.AnnouncementOverViewItem
import welratec.trakzee.models.Header
import welratec.trakzee.models.SaveAnnouncementItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.FilterDialogAnnouncementPriority
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class AnnouncementOverViewFragment : BaseReportFragment<AnnouncementOverViewItem>(),
    FilterDialogAnnouncementPriority.FilterClickIntegration, AnnouncementOverViewAdapter.OnIconClickListener {
    // The priority applied in the filter dialog; empty asks for every priority
    private var selectedPriority = ""

    // Reloads the list when the add screen returns with a saved result
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                getApiDataFromServer()
            }
        }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogAnnouncementPriority(requireActivity(), R.style.FullScreenDialogFilter)
    }

    override fun initViews() {
        getApiDataFromServer()
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.drawer_2910)
    }

    override fun getExportReportTitle(): String {
        return ""
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }

    override fun getDetailScreenId(): String {
        return ""
    }

    override fun getSummaryScreenId(): String {
        return "2910"
    }

    override fun getFirebaseScreenName(): String {
        return "announcement_overview"
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.subject)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AnnouncementOverViewItem.getTitleItems(headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AnnouncementOverViewItem> {
        // Passing this fragment as the last argument lets the adapter call onIconClick when a
        // row's icon is tapped.
        return AnnouncementOverViewAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText,
            this
        )
    }

    /**
     * The message URL goes to AnnouncementWebViewActivity under the "announcementData" key. This
     * screen is started without the result launcher, so closing it does not reload the list.
     */
    override fun onItemClick(item: AnnouncementOverViewItem) {
        startActivity(
            Intent(requireActivity(), AnnouncementWebViewActivity::class.java).putExtra(
                "announcementData",
                item?.messageUrl
            )
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The base load runs first, then connectivity decides. When online, a SaveAnnouncementItem
        // is filled with the user level, mode 3 and the selected priority and handed to
        // getAnnouncement. When offline, no request is sent and the settings dialog opens.
        if (isInternetAvailable()) {
            val mItem = SaveAnnouncementItem()
            mItem.userLevelId = helper.userLevelId
            mItem.mode = 3
            mItem.priority = selectedPriority
            mBaseReportViewModel.getAnnouncement(mItem)
        } else {
            openSettingDialog()
        }

    }

    override fun getCardAdapter(): BaseRecyclerAdapter<AnnouncementOverViewItem, *>? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                if (isInternetAvailable()) {
                    // The add screen goes through the launcher, so a RESULT_OK reply reloads the
                    // list. When offline the settings dialog opens instead, and the menu item is
                    // always passed on to the base class.
                    mActivityLauncher.launch(
                        Intent(
                            requireActivity(),
                            AddAnnouncementActivity::class.java
                        )
                    )
                } else {
                    openSettingDialog()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(
        selectedPriority: String
    ) {
        // The list is asked for again with the chosen priority.
        this.selectedPriority = selectedPriority
        requireActivity().invalidateOptionsMenu()
        // getApiDataFromServer reads selectedPriority when it builds the request, so the field
        // must be assigned before this call. When offline, this reload sends nothing and opens the
        // settings dialog.
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onIconClick(item: AnnouncementOverViewItem) {
        // An empty receiver list shows no dialog. Otherwise the title shows the count: three names
        // give the receiver label followed by " : 3". The names are listed in a RecyclerView
        // inside the inflated layout.
        if (item.receiverNames.size > 0) {
            val mBuilder = CustomAlertDialogBuilder(requireActivity(), R.style.MyDialogStyle)
            val inflater = LayoutInflater.from(requireActivity())
            val view = inflater.inflate(R.layout.lay_missing_contact_list, null)
            mBuilder.setView(view)
            mBuilder.setTitle("${getString(R.string.receiver)} : ${item.receiverNames.size}")
            // Back presses and outside taps do not close the dialog; only the OK button set below
            // dismisses it.
            mBuilder.setCancelable(false)
            val rvMissingContactList = view.findViewById<RecyclerView>(R.id.rvMissingContactList)
            val mAdapter = MissingContactDetailAdapter()
            rvMissingContactList.layoutManager = LinearLayoutManager(requireActivity())
            rvMissingContactList.adapter = mAdapter
            mAdapter.addData(item.receiverNames)

            mBuilder.setPositiveButton(
                getString(R.string.ok)
            ) { dialog, _ -> dialog.dismiss() }
            val mDialog = mBuilder.create()
            mDialog.show()
        }
    }

    override fun onDestroy() {
        // Releases the launcher registered in the field above before the base teardown runs.
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
