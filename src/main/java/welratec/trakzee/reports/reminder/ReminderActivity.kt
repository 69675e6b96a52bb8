/*
 * Opens a reminder for creation or editing. onCreate reads the ReminderOverviewItem and the
 * isEditMode flag put in the intent by ReminderOverviewFragment, seeds ReminderViewModel with
 * them, and asks the view model to load admin data and reminder consideration types. The toolbar
 * Up button goes through onBackPressed.
 */
package welratec.trakzee.reports.reminder

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.ui.AppBarConfiguration
import welratec.trakzee.databinding.ActivityReminderBinding
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.ReminderOverviewItem
import welratec.trakzee.viewmodel.ReminderViewModel
import welratec.trakzee.widget.BaseActivity

class ReminderActivity : BaseActivity<ActivityReminderBinding>(ActivityReminderBinding::inflate),
    AppBarConfiguration.OnNavigateUpListener {

    private val mReminderViewModel by viewModels<ReminderViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()


        with(mReminderViewModel) {
            // The cast throws if no ReminderOverviewItem is stored under reminderData.
            // ReminderOverviewFragment passes one on both its paths: the clicked row when editing,
            // or an empty item when adding.
            mCurrentReminder.value =
                intent.getSerializableExtra("reminderData") as ReminderOverviewItem
            isNotify = ((intent.getSerializableExtra("reminderData") as ReminderOverviewItem).isNotify)
            isEditMode = (
                intent.getBooleanExtra("isEditMode", false)
            )
            getAdminData()
            showLoading()
            getReminderConsiderationType()
            showLoading()
            // Copies the application's filter list, so adding or removing entries here leaves the
            // shared list unchanged.
            mFilterData = ArrayList(VTSApplication.getInstance().alFilterData)
        }


    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
