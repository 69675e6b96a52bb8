/*
 * Loads the announcements once on creation, in a coroutine tied to the activity lifecycle, and
 * shows each one as a three-line list row. When none come back, it shows the no-data text instead.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import welratec.trakzee.R
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.databinding.ActivityAnnouncementsBinding
import welratec.trakzee.widget.BaseActivity

/** The announcements sent to this user (getAnnouncementData): subject, message and time. */
class AnnouncementsActivity : BaseActivity<ActivityAnnouncementsBinding>(ActivityAnnouncementsBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        setToolbarTitle(getString(R.string.announcement))
        binding.tvNoData.text = getString(R.string.no_data_available)
        // With no connection, nothing is requested and the settings dialog opens instead.
        if (isInternetAvailable()) loadAnnouncements() else openSettingDialog()
    }

    private fun loadAnnouncements() {
        showLoading()
        lifecycleScope.launch {
            try {
                val response = getRemote().getAnnouncement(BaseParameter.getJsonProperty())
                hideLoading()
                // A null data list counts as empty, so an unsuccessful response with no data still
                // sets an empty list and shows the no-data text.
                val rows = response.data.orEmpty()
                if (!response.isSuccess) makeToast(response.message)
                binding.lvAnnouncement.adapter = ArrayAdapter(this@AnnouncementsActivity,
                    android.R.layout.simple_list_item_1, rows.map { "${it.subject}\n${it.message}\n${it.dateTime}" })
                binding.tvNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                onUnknownError(e.message)
            }
        }
    }
}
