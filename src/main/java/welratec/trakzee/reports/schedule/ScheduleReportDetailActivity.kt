/*
 * Shows the schedules of the screen given by the screenId extra. Rows and the add button launch
 * AddScheduleActivity through one result launcher. Both paths forward screenId and
 * isHideReportType; an edit also sends the row item. The list is requested in onCreate and again
 * whenever the editor returns RESULT_OK. The request runs on the IO scheduler, and
 * ScheduleReportDataObserver handles the result on the main thread.
 */
package welratec.trakzee.reports.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityScheduleReportDetailBinding
import welratec.trakzee.widget.BaseActivity

/**
 * Lists the report schedules saved for one report screen; a row opens it for editing, add creates
 * a new one. Both return to a reloaded list when AddScheduleActivity saves or deletes.
 */
class ScheduleReportDetailActivity :
    BaseActivity<ActivityScheduleReportDetailBinding>(ActivityScheduleReportDetailBinding::inflate) {

    /**
     * Public so ScheduleReportDataObserver can fill it.
     */
    val adapter = ScheduleReportAdapter()
    /**
     * Falls back to "0" when the extra is missing, so the toInt in getScheduleData has a number to
     * parse.
     */
    private val screenId: String by lazy { intent.getStringExtra("screenId") ?: "0" }
    /**
     * Read once and only passed through to AddScheduleActivity.
     */
    private val isHideReportType: Boolean by lazy { intent.getBooleanExtra("isHideReportType", false) }

    /**
     * Registered during construction, as AndroidX requires registration before the activity
     * starts. Only RESULT_OK triggers a reload; cancelling leaves the list as is.
     */
    private val mActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) getScheduleData()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        setToolbarTitle(getString(R.string.schedule_report))
        binding.tvNoData.text = getString(R.string.no_record_found)
        binding.rvScheduleReport.layoutManager = LinearLayoutManager(this)
        binding.rvScheduleReport.adapter = adapter
        // Edit mode carries the clicked item as scheduleReportData.
        adapter.setOnItemClick { _, item ->
            mActivityLauncher.launch(
                getAddScheduleIntent().putExtra("isEditMode", true).putExtra("scheduleReportData", item)
            )
        }
        getScheduleData()
    }

    private fun getAddScheduleIntent(): Intent =
        Intent(this, AddScheduleActivity::class.java)
            .putExtra("screenId", screenId)
            .putExtra("isHideReportType", isHideReportType)

    /**
     * Public and called from the launcher callback and onCreate. Each call shows loading and
     * issues a fresh request.
     */
    fun getScheduleData() {
        if (isInternetAvailable()) {
            showLoading()
            remote.getScheduleReport(screenId.toInt(), helper.userId, helper.selectedProjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScheduleReportDataObserver(this))
        } else openSettingDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The add launch still falls through to the base handler's return value.
        if (item.itemId == R.id.menu_add) mActivityLauncher.launch(getAddScheduleIntent())
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Unregistered before the base teardown, so no result arrives after destruction.
        mActivityLauncher.unregister()
        super.onDestroy()
    }
}
