/*
 * Shows the POI summary report on top of the shared report fragment base, and opens AddPOIActivity
 * in update mode from a row or in insert mode from the add menu item. initViews creates a
 * MainViewModel, requests the POI type filter data and the first report load, then observes the
 * filter data. A successful result hands the types to the POI filter dialog and shows it. Applying
 * the filter stores the company, branch and type ids and reloads through mBaseReportViewModel. A
 * result launcher reloads the report when AddPOIActivity returns RESULT_OK, and onDestroy
 * unregisters it.
 */
package welratec.trakzee.reports.addpoi

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.models.Header
import welratec.trakzee.models.POIItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialogPoi
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class AddPOISummary : BaseReportFragment<POIItem>(),
    FilterDialogPoi.FilterClickIntegration {
    override fun getSummaryScreenId(): String = "3193"
    override fun getDetailScreenId(): String = "1199"
    /**
     * These filter values go with every summary request: branchIds starts as "0" and the others
     * start empty until onFilterApply replaces them.
     */
    private var companyId = ""
    private var branchIds = "0"
    private var poiId = ""
    private var action = "Open"
    /**
     * When true, getApiDataFromServer also fills in the action, screen and entity fields, and
     * onFilterApply sets it to true before reloading.
     */
    private var isFirstTime = true
    private lateinit var mainViewModel: MainViewModel

    override fun getReportScreenType(): String = "Overview"
    override fun getFirebaseScreenName(): String {
        return "address_summary"
    }

    override fun getFilterDialog(): BaseFilterDialog =
        FilterDialogPoi(requireActivity(), this)

    override fun enableDateSelection(): Boolean {
        return false
    }

    override fun initViews() {
        // Passing the fragment as owner scopes this ViewModel to the fragment, so the LiveData
        // observed below belongs to this fragment's instance.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel.getPOIFilterData()
        getApiDataFromServer()
        mainViewModel.mPOIFilterData.observe(this) { data ->
            observePoiFilterData(data)
        }
    }

    override fun getReportTitle(): String = requireActivity().getString(R.string.drawer_3193)

    override fun getTableViewCornerText(): String =
        requireActivity().getString(R.string.master_name)

    override fun getExportReportTitle(): String =
        requireActivity().getString(R.string.poi_summary)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        POIItem.getTitleItems(headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<POIItem> =
        BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<POIItem, *>? = null

    override fun onItemClick(item: POIItem) {
        val intent = Intent(requireActivity(), AddPOIActivity::class.java)
        // The poiNumber extra together with the "update" mode marks this row for editing, and a
        // RESULT_OK return reloads the list.
        intent.putExtra("poiNumber", item?.poiId)
        intent.putExtra("poiDataIU", "update")
        mActivityLauncher.launch(intent)
        // Cleared after navigating, so later first-time requests send an empty subAction.
        helper.subAction = ""
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()

        // The action, screen id, screen type, sub action and entity id are filled in only while
        // isFirstTime is set, and are null otherwise. For example, after onFilterApply the request
        // carries action "Open", screenId "3193" and the new filter ids.
        mBaseReportViewModel.getPOISummaryData(
            companyId = companyId,
            branchId = branchIds,
            poiTypeId = poiId,
            action = if (isFirstTime) "Open" else null,
            screenId = if (isFirstTime) "3193" else null,
            screenType = if (isFirstTime) "Overview" else null,
            subAction = if (isFirstTime) helper.subAction else null,
            entityId = if (isFirstTime) "0" else null
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            // Insert mode needs the network, so when offline the settings dialog opens instead of
            // AddPOIActivity.
            if (isInternetAvailable()) {
                val intent = Intent(requireActivity(), AddPOIActivity::class.java)
                intent.putExtra("poiDataIU", "insert")
                mActivityLauncher.launch(intent)
            } else {
                openSettingDialog()
            }
        }
        // This call always runs, including for menu_add, so the base class still handles every
        // item.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, typeIds: String) {
        this.companyId = companyIds
        this.branchIds = branchIds
        poiId = typeIds

        isFirstTime = true
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister the launcher from LifecycleOwner
        mActivityLauncher.unregister()
    }

    /**
     * Registering in a property initializer runs during fragment construction, which is before
     * creation, as registerForActivityResult requires.
     */
    private val mActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getApiDataFromServer()
            }
        }

    private fun observePoiFilterData(data: Result<*>) {

        // Loading is hidden before the branch, so any emitted Result ends the loading state.
        hideLoading()
        when (data) {
            is Result.Success<*> -> {
                try {
                    // Any exception here, such as mFilterDialog not being a FilterDialogPoi, is
                    // only printed, and the dialog is not shown.
                    val mGroupList = data.data as ArrayList<POITypeBean>
                    (mFilterDialog as FilterDialogPoi).addPOITypes(
                        mGroupList
                    )
                    mFilterDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is Result.Error -> {
                // An error only produces a long toast, and the filter dialog stays hidden.
                makeLongToast(data.message)
            }

        }
    }
}
