/*
 * Hosts the dashboard widget editing screen. It restores the saved widget arrangement from JSON
 * into a shared DashboardWidgetEditViewModel, then places DashboardWidgetEditFragment in the
 * container. Two LiveData values on that ViewModel drive leaving the screen: a true
 * backPressedStatus opens the discard dialog at once, and discardDialogShowStatus decides whether
 * a back press asks first. Confirming the dialog returns RESULT_OK with isReloadWidget false and
 * then finishes.
 */
package welratec.trakzee.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityDashboardWidgetEditBinding
import welratec.trakzee.fragment.dashboard.DashboardWidgetEditFragment
import welratec.trakzee.viewmodel.DashboardWidgetEditViewModel
import welratec.trakzee.widget.BaseActivity

class DashboardWidgetEditActivity : BaseActivity<ActivityDashboardWidgetEditBinding>(ActivityDashboardWidgetEditBinding::inflate) {
    private lateinit var mDashboardWidgetEditViewModel: DashboardWidgetEditViewModel
    /**
     * Mirrors the latest discardDialogShowStatus. It stays false until the ViewModel emits, so
     * until then back exits without asking.
     */
    private var isDiscardDialogStatus = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindToolBar()
        mDashboardWidgetEditViewModel = ViewModelProvider(this).get(DashboardWidgetEditViewModel::class.java)
        //--Must initialize widget arrangement data from saved string json--
        if (helper.dashboardWidgetData.isNotEmpty()) {
            // TypeToken keeps the generic ArrayList element type that Gson needs. A plain class
            // literal would lose that type to erasure.
            val type = object : TypeToken<ArrayList<AlWidgetArrangementItem>>() {}.type
            val savedArrangement = Gson().fromJson<ArrayList<AlWidgetArrangementItem>>(helper.dashboardWidgetData, type)
            mDashboardWidgetEditViewModel.setWidgetArrangementData(savedArrangement)
        }

        val mDashboardWidgetEditFragment = DashboardWidgetEditFragment()
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragmentTransaction.replace(R.id.fragmentContainer, mDashboardWidgetEditFragment).commit()

        mDashboardWidgetEditViewModel.backPressedStatus.observe(this, Observer {
            if (it) {
                showWarningDialog()
            }
        })

        mDashboardWidgetEditViewModel.discardDialogShowStatus.observe(this, Observer {
            isDiscardDialogStatus = it
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        // Entries on the fragment back stack are popped first. The discard check applies only when
        // no entries remain.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            if (isDiscardDialogStatus) {
                showWarningDialog()
            }else {
                super.onBackPressed()
            }
        }
    }

    private fun showWarningDialog() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)

        alertDialog.setMessage(R.string.add_object_discard_changes_label)
        alertDialog.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            // The result tells the caller not to reload widgets after changes are discarded.
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("isReloadWidget", false)
            )
            // Calls the superclass onBackPressed directly, bypassing this class's override so the
            // dialog is not raised again.
            super.onBackPressed()
        }

        alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }


        alertDialog.show()

    }
}
