/*
 * Shows the reminder rules overview as a table, with no card adapter and no date selection, and
 * fills it through getMiniReminder on the base report view model. A row click opens
 * ReminderActivity with that item and isEditMode true. The add menu item opens the same activity
 * with a new empty ReminderOverviewItem and isEditMode false. Tapping a row's allocated-vehicle
 * text shows those vehicles' numbers in a dialog. The drawer_3021 string is used for both the
 * on-screen title and the export title, and 3021 is the summary screen id.
 */
package welratec.trakzee.reports.reminder

import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.detail.widget.CustomAlertDialogBuilder
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.MissingContactDetailAdapter
import welratec.trakzee.adapter.ReminderOverviewAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class ReminderOverviewFragment : BaseReportFragment<ReminderOverviewItem>(),
    ReminderOverviewAdapter.OnReminderOverviewClickListener {


    override fun initViews() {
        // Fetches as soon as the views are ready, without waiting for any filter choice.
        getApiDataFromServer()
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.drawer_3021)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.reminder_type)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.drawer_3021)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return ReminderOverviewItem.getTitleItems(headers)
    }

    /**
     * No card adapter is supplied, so this report relies only on the table adapter from
     * getTableAdapter.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<ReminderOverviewItem, *>? {
        return null
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: java.util.ArrayList<TitleItem>,
        bottomTextItems: java.util.ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<ReminderOverviewItem> {
        // Builds the generic table adapter from the layout, the title and bottom items, and the
        // corner text that the caller passes in.
        return BaseTableAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText
        )
    }

    override fun getSummaryScreenId(): String {
        return "3021"
    }

    override fun getDetailScreenId(): String {
        // An empty detail id, because this overview has no separate detail screen id.
        return ""
    }

    override fun getReportScreenType(): String {
        return "Overview"
    }

    override fun enableDateSelection(): Boolean = false

    override fun getFilterDialog(): BaseFilterDialog {
        return BaseFilterDialog(
            requireActivity()
        )
    }

    /**
     * Opens the existing reminder for editing. ReminderActivity reads both extras under these same
     * keys.
     */
    override fun onItemClick(item: ReminderOverviewItem) {
        startActivity(
            Intent(requireActivity(), ReminderActivity::class.java)
                .putExtra("reminderData", item)
                .putExtra("isEditMode", true)
        )
    }

    override fun getFirebaseScreenName(): String {
        return "reminder_rule"
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getMiniReminder()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The add item starts a new reminder from an empty item in create mode. The method does
        // not return early, so the base handler still runs for this item afterwards.
        if (item.itemId == R.id.menu_add) {
            startActivity(
                Intent(requireActivity(), ReminderActivity::class.java)
                    .putExtra("reminderData", ReminderOverviewItem())
                    .putExtra("isEditMode", false)
            )

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onReminderAllocatedVehicleTextClick(item: ReminderOverviewItem) {
        // With no allocated vehicles, no dialog is opened.
        if (item.allocatedVehicles.size > 0) {
            val dialogBuilder = CustomAlertDialogBuilder(requireActivity(), R.style.MyDialogStyle)
            val view =
                LayoutInflater.from(requireActivity())
                    .inflate(R.layout.lay_missing_contact_list, null)
            dialogBuilder.setView(view)
            dialogBuilder.setTitle(getString(R.string.vehicle))
            // The dialog cannot be cancelled, so only the OK button closes it.
            dialogBuilder.setCancelable(false)
            val rvMissingContactList = view.findViewById<RecyclerView>(R.id.rvMissingContactList)
            val mMissingContactDetailAdapter =
                MissingContactDetailAdapter()
            rvMissingContactList.layoutManager = LinearLayoutManager(requireActivity())
            rvMissingContactList.adapter = mMissingContactDetailAdapter
            // Only vehicle numbers are listed. For example, two allocated vehicles give a two-row
            // list of their vehicleNo values, using the missing-contact list layout and adapter.
            mMissingContactDetailAdapter.addData(ArrayList(item.allocatedVehicles.map { it1 -> it1.vehicleNo }))
            dialogBuilder.setPositiveButton(
                getString(R.string.ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
        }
    }


}
