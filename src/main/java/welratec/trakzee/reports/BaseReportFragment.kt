package welratec.trakzee.reports

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import java.lang.reflect.Type
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.R
import welratec.trakzee.base.BaseReportChart
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.FragmentBaseReportBinding
import welratec.trakzee.exportdata.ExcelExportHelper
import welratec.trakzee.exportdata.PdfExportHelper
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.models.Header
import welratec.trakzee.models.ScreenRightsItem
import welratec.trakzee.roomdatabase.reportsort.ReportSort
import welratec.trakzee.roomdatabase.reportview.ReportViewMode
import welratec.trakzee.widget.BaseFragment
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.DateTimePickDialog
import welratec.trakzee.widget.MySearchView
import welratec.trakzee.widget.filter.datefilter.ReportDateDialogFilter
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/**
 * Base class for report fragments that provides common reporting functionality.
 * 
 * This class handles:
 * - Dual view modes (Table and Card views)
 * - Date filtering and time selection
 * - Vehicle filtering
 * - Excel and PDF export functionality
 * - Search functionality
 * - Chart integration
 * - Customizable UI components
 * 
 * @param T The data type that implements ITableData interface
 */
abstract class BaseReportFragment<T : ITableData> : BaseFragment<FragmentBaseReportBinding>(
    FragmentBaseReportBinding::inflate
),
    IBaseReportData<T>, DateTimePickDialog.DateTimePickerClickIntegration {

    private var refreshTime: Long = 0
    var mFilterDialog: BaseFilterDialog? = null
    private lateinit var startDatePicker: DateTimePickDialog
    var mIsShowDateSelection: Boolean = true
    var mSelectionPosition: Int = 1
    var mAction: String = "Open"
    lateinit var mBaseReportViewModel: BaseReportViewModel
    var mIsSwipeRefreshEnable: Boolean = false
    var mTableAdapter: BaseTableAdapter<T>? = null
    private var mSearchView: MySearchView? = null
    var mReportViewMode: ReportViewMode = ReportViewMode()
    var mReportSort: ReportSort = ReportSort()
    var mIsHideScheduleReport: Boolean = false
    var mColumnHeaders: List<Header> = arrayListOf()
    var mIsCallFilterVehicle: Boolean = false
    var mCardAdapter: BaseRecyclerAdapter<T, *>? = null
    var mReportChart: BaseReportChart<*>? = null
    var mVehicleIds: String = "0"
    var mMenuFilter: MenuItem? = null
    /** View mode forced on this screen (0 table, 1 card); negative uses the saved mode. */
    open val reportViewMode: Int = -1
    @get:JvmName("summaryScreenIdValue") val summaryScreenId: String get() = getSummaryScreenId()
    @get:JvmName("detailScreenIdValue") val detailScreenId: String get() = getDetailScreenId()
    @get:JvmName("reportScreenTypeValue") val reportScreenType: String get() = getReportScreenType()

    /**
     * Activity result launcher for date selection.
     * Handles the result from ReportDateDialogFilter activity.
     */
    private val mActivityLauncherDate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let {
                // A missing extra falls back to the current time, so an incomplete result gives a
                // zero-length range ending now instead of keeping the old one.
                calFrom.timeInMillis = it.getLongExtra("from", Calendar.getInstance().timeInMillis)
                calTo.timeInMillis = it.getLongExtra("to", Calendar.getInstance().timeInMillis)
                mSelectionPosition = it.getIntExtra("datePosition", 1)
                // Rebuilds the menu so items that depend on the new range are refreshed.
                requireActivity().invalidateOptionsMenu()
                binding.panelDateFilter.tvCardViewDateFilterTitle.text = getHeaderText(mSelectionPosition, calFrom, calTo, summaryScreenId == "3513")
                // Marks the next load as user-filtered rather than the initial "Open" load.
                mAction = "Filter"
                // Runs after the calendars and title are updated, so the request uses the new
                // range.
                getApiDataFromServer()
            }
        }
    }

    /**
     * Initializes the UI components and sets up the fragment.
     * 
     * This method:
     * 1. Sets the toolbar title
     * 2. Initializes the ViewModel and adapters
     * 3. Sets up date filter click listeners
     * 4. Loads report customization and view mode
     * 5. Observes data changes
     * 
     * @param rootView The root view of the fragment
     * @param savedInstanceState Saved state bundle
     */
    override fun populateUI(rootView: View, savedInstanceState: Bundle?) {
        setTitle(getReportTitle())
        binding.panelDateFilter.tvCardViewDateFilterTitle.text =
            getHeaderText(mSelectionPosition, calFrom, calTo)
        mBaseReportViewModel = ViewModelProvider(this).get(BaseReportViewModel::class.java)
        mIsCallFilterVehicle = getFilterVehicle()
        mCardAdapter = getCardAdapter()
        binding.panelCardView.rvCardReportData.adapter = mCardAdapter
        binding.panelDateFilter.root.visibility =
            if (enableDateSelection()) View.VISIBLE else View.GONE
        binding.panelDateFilter.root.setOnClickListener {
            if (summaryScreenId == "3471") {
                openDatePickerWithSingleTab()
            } else {
                openDatePickerDialog()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                //init mReportViewMode obj
                mReportViewMode.screenId = summaryScreenId.toInt()
                mReportSort.screenId = summaryScreenId.toInt()
                withContext(Dispatchers.IO) {
                    // A negative reportViewMode means nothing is forced: the saved mode for this
                    // screen is used, or, when none is saved, table mode (0) if there is no card
                    // adapter, else the helper default.
                    if (reportViewMode < 0)
                        appDatabase.getReportViewModeDao().getScreenViewMode(mReportViewMode.screenId)
                            ?.also {
                                mReportViewMode = it
                            } ?: run {
                                mReportViewMode.apply {
                                    reportMode =
                                        if (getCardAdapter() == null) 0 else helper.defaultReportViewMode
                                }
                            }
                    else
                        mReportViewMode.reportMode = reportViewMode
                    appDatabase.getReportCustomizationDao()
                        .getReportCustomizationByScreenId(summaryScreenId.toInt()).run {

                            (withContext(Dispatchers.Main) {
                                applyCustomization(list = this@run)
                            })
                        }

                    // A saved sort replaces the default one, which is used later when data arrives
                    // and a column is sorted.
                    appDatabase.getReportSortDao()
                        .getReportSortFromScreenId(mReportSort.screenId)?.also {
                            mReportSort = it
                        }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                mBaseReportViewModel.getCustomizedReportData(summaryScreenId, reportScreenType)
            }
        }

        observerCustomizedReportData()
        observerFilterVehicleData()
        mBaseReportViewModel.mReportModeData.observe(viewLifecycleOwner) {
            if (it is Result.Error) {
                makeToastForServerException(it, requireActivity())
            }
        }

        observerReportData()

    }


    /**
     * Observes report data changes from the ViewModel.
     * 
     * Processes the response data and updates both table and card adapters.
     * Applies sorting based on current sort settings.
     */
    private fun observerReportData() {
        mBaseReportViewModel.mReportDataData.observe(viewLifecycleOwner) {
            showHideShimmerView(false)
            it?.also {
                when (it) {
                    is Result.Success -> {
                        // Adding to both adapters keeps table and card views in the same state, so
                        // toggling the mode needs no reload.
                        val data = getDataList(it.data.data)
                        mTableAdapter?.addData(data)
                        mCardAdapter?.addAll(data)
                        // getKeyItemIndex may be null; -1 is passed when there is no table
                        // adapter.
                        mTableAdapter?.applySorting(
                            mTableAdapter?.getKeyItemIndex(mReportSort.keyItem) ?: -1,
                            mReportSort.isAsc
                        )
                    }
                    is Result.Error -> {
                        makeToastForServerException(it, requireActivity())
                    }
                }
                // Clearing the value stops a re-attached observer from showing the same result or
                // error again.
                mBaseReportViewModel.resetReportData()
            }
        }
    }

    /**
     * Creates the options menu for the fragment.
     * 
     * Sets up menu items for:
     * - Search functionality
     * - Filter options
     * - View mode toggle
     * - Export options (Excel, PDF)
     * - Schedule reports
     * - Add new items
     * 
     * @param menu The options menu
     * @param inflater The menu inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_base_report, menu)
        mMenuFilter = menu.findItem(R.id.menu_filter)
        // This value is overwritten a few lines down, so the final visibility depends only on both
        // adapters existing.
        menu.findItem(R.id.menu_view_as).isVisible = helper.allowReportModeChange
        menu.findItem(R.id.menu_download).isVisible = mTableAdapter != null
        menu.findItem(R.id.menu_view_as)
            .isVisible = getCardAdapter() != null && mTableAdapter != null
        // If the menu item has no MySearchView, a detached one is created so later calls to
        // mSearchView never meet null.
        mSearchView = (menu.findItem(R.id.menu_search)?.actionView as? MySearchView).run {
            this ?: MySearchView(requireActivity())
        }
        mSearchView?.setAdapter(mTableAdapter)
        mSearchView?.setOnQueryTextListener(MySearchChangeListener())
        val scheduleItem = menu.findItem(R.id.menu_schedule)
        val downloadItem = menu.findItem(R.id.menu_download)
        // Project 48 never shows schedule or download; schedule also needs this screen id in
        // helper.scheduleScreen.
        scheduleItem?.isVisible =
            helper.selectedProjectId != 48 && helper.scheduleScreen.contains(summaryScreenId)

        downloadItem?.isVisible = helper.selectedProjectId != 48

        val listType: Type = object : TypeToken<ArrayList<ScreenRightsItem>>() {}.type
        // Add is visible only when the rights JSON has an entry for this screen with isAddDelete
        // true; a null parse result or a missing entry hides it.
        val isRestricted =
            Gson().fromJson<ArrayList<ScreenRightsItem>>(
                helper.restrictScreenRights,
                listType
            )?.firstOrNull {
                it.screenId == summaryScreenId.toInt()
            }?.isAddDelete ?: false
        menu.findItem(R.id.menu_add).isVisible = isRestricted

    }

    /**
     * Handles menu item selection.
     * 
     * Processes clicks for:
     * - View mode toggle (Table/Card)
     * - Export functionality (Excel/PDF)
     * - Filter options
     * - Schedule creation
     * 
     * @param item The selected menu item
     * @return The result of the super implementation
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Built once for every menu click; used as the date-range line in exports, for example
        // "Duration: From 01-02-2024 To 07-02-2024".
        val reportTitle = "${requireActivity().getString(R.string.duration)}: ${
            requireActivity().getString(R.string.from)} ${
        DateUtility.getFormatDate("dd-MM-yyyy", calFrom.time)} " +
            "${requireActivity().getString(R.string.to)} ${
                DateUtility.getFormatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            R.id.menu_card -> {
                // Selecting the current mode again does nothing, so nothing is saved or redrawn.
                if (1 != mReportViewMode.reportMode) {
                    mReportViewMode.reportMode = 1
                    mBaseReportViewModel.updateReportMode(mReportViewMode)
                    requireActivity().invalidateOptionsMenu()
                    setReportView()
                }
            }
            R.id.menu_excel -> {
                ExcelExportHelper<T>(requireActivity()).generateAndShareExcelFile(
                    header = getExportReportTitle(),
                    subHeader = reportTitle,
                    reportTag = getFirebaseScreenName(),
                    alHeader = getReportTitleItems(mColumnHeaders.filter { it.printable }),
                    alData = mTableAdapter?.getItemData()
                )
            }
            R.id.menu_filter -> {
                Utility.hideKeyboard(requireActivity(), binding.root)
                mFilterDialog?.show()
            }
            R.id.menu_pdf -> {

                PdfExportHelper<T>(requireActivity()).generateAndSharePdfFile(
                    header = getExportReportTitle(),
                    subHeader = reportTitle,
                    reportTag = getFirebaseScreenName(),
                    alHeader = getReportTitleItems(mColumnHeaders.filter { it.printable }),
                    alData = mTableAdapter?.getItemData()
                )
            }
            R.id.menu_schedule -> {
                openScheduleReport(summaryScreenId, detailScreenId, mIsHideScheduleReport)
                logFirebaseAppFeaturesEvent(
                    "report_schedule",
                    getFirebaseScreenName()
                )
            }
            R.id.menu_table -> {
                if (0 != mReportViewMode.reportMode) {
                    mReportViewMode.reportMode = 0
                    mBaseReportViewModel.updateReportMode(mReportViewMode)
                    requireActivity().invalidateOptionsMenu()
                    setReportView()
                }
            }
        }
        // Always defers to super, even for items handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Observes customized report data changes from the ViewModel.
     * 
     * Updates the table adapter with the customized headers when data is loaded.
     */
    private fun observerCustomizedReportData() {
        mBaseReportViewModel.mCustomizedReportData.observe(viewLifecycleOwner) {
            it?.also {
                when (it) {
                    is Result.Success ->
                        initBaseTableAdapter(it.data)
                    is Result.Error -> {
                        makeToastForServerException(it, requireActivity())
                    }
                }
                // Reset after handling so the same headers or error are not processed again when
                // the view is recreated.
                mBaseReportViewModel.mCustomizedReportData.value = null
            }
        }
    }

    /**
     * Observes filter vehicle data changes from the ViewModel.
     * 
     * Processes vehicle filter data and initializes the filter dialog.
     */
    private fun observerFilterVehicleData() {
        mBaseReportViewModel.mFilterVehicle.observe(viewLifecycleOwner) {
            // The dialog is created before the result is checked, so it exists even when loading
            // fails.
            mFilterDialog = getFilterDialog()
            when (it) {
                is Result.Success -> {
                    val list = arrayListOf<FilterItems>()
                    it.data.forEach { item ->
                        list.add(
                            FilterItems(
                                item.vehicleNo, item.vehicleId,
                                item.companyId, item.branchId, item.vehicleStatus
                            )
                        )
                    }
                    // The vehicle list is cached app-wide per screen id; later visits read it
                    // instead of calling the server.
                    VTSApplication.getInstance().htFilter[summaryScreenId.toInt()] = list
                    // Created again after caching, so the new dialog can see the list just stored.
                    mFilterDialog = getFilterDialog()
                    initViews()
                }
                is Result.Error -> {
                    makeToastForServerException(it, requireActivity())
                    initViews()
                }
            }
        }
    }


    /**
     * Initializes the BaseTableAdapter, BaseRecyclerAdapter for card view, and BaseReportChart view.
     * 
     * Sets up the table adapter with headers and configures various adapters and listeners.
     * 
     * @param alHeader List of headers to be displayed in the table
     */
    private fun initBaseTableAdapter(alHeader: ArrayList<Header>) {

        // Columns are ordered by sequence; this order drives the table, exports and search.
        mColumnHeaders = alHeader.sortedBy { it.sequence }
        mTableAdapter = getTableAdapter(
            fixTableLayout = binding.panelTableView.fixTableLayout,
            titles = getReportTitleItems(mColumnHeaders.filter { it.showable }),
            data = arrayListOf(),
            tableViewCornerText = getTableViewCornerText()
        )
        val dateFormat = helper.dateFormat
        // The result is discarded.
        DateUtility.getTimeFormat(helper)
        mTableAdapter?.setDateFormate(dateFormat)

        mReportChart = getReportChartView()

        if (mIsCallFilterVehicle) {
            // A cache miss starts a fetch, and initViews then runs from the filter observer; a
            // cache hit goes straight to initViews.
            if (VTSApplication.getInstance().htFilter[summaryScreenId.toInt()] == null) {
                mBaseReportViewModel.getFilterVehicle(screenId = summaryScreenId)
                showHideShimmerView(true)
            } else {
                mFilterDialog = getFilterDialog()
                requireActivity().invalidateOptionsMenu()
                initViews()
            }
        } else {
            mFilterDialog = getFilterDialog()
            requireActivity().invalidateOptionsMenu()
            initViews()
        }

        showHideSwipeRefresh()

        mTableAdapter?.setOnItemClick { v, data ->
            onItemClick(data)
        }

        mCardAdapter?.setOnItemClick { v, data ->
            onItemClick(data)
        }
        mReportChart?.also {
            binding.panelData.addView(it)
        }
        // Pull-to-refresh works only while the app bar is fully expanded, so scrolling up inside
        // content does not start it.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset == 0 && mIsSwipeRefreshEnable
        })
        // The chosen sort is saved so it can be restored for this screen later.
        mTableAdapter?.setOnSortClick { index, item, isAsc ->
            mReportSort.also {
                it.keyItem = item
                it.isAsc = isAsc
            }
            mBaseReportViewModel.updateReportSort(mReportSort)
        }
    }

    /** Saved columns build the table at once; with none saved they are asked from the server. */
    private fun applyCustomization(list: List<Header>) {
        if (list.isEmpty()) mBaseReportViewModel.getCustomizedReportData(summaryScreenId, reportScreenType)
        else initBaseTableAdapter(ArrayList(list))
    }

    /**
     * Sets the appropriate report view based on the current view mode.
     * 
     * Shows either table view or card view based on the user's preference.
     * Handles fallback to table view if card adapter is not available.
     */
    internal fun setReportView() {
        val isTableView = mReportViewMode.reportMode == 0
        binding.panelCardView.root.setVisible(isTableView.not())
        binding.panelTableView.root.setVisible(isTableView)

        // Card mode without a card adapter falls back to the table, so the screen is never left
        // with an empty panel.
        if (getCardAdapter() == null && mReportViewMode.reportMode == 1) {
            binding.panelTableView.root.setVisible(true)
            binding.panelCardView.root.setVisible(false)
        }
    }

    /**
     * Shows or hides the date selection dialog based on the current state.
     */
    fun showHideDateSelectionDialog() {
        binding.panelDateFilter.root.setVisible(mIsShowDateSelection)
    }

    /**
     * Indicates whether this screen should display the filter vehicle option.
     * By default, it returns false to disable the filter feature.
     * 
     * @return Boolean indicating whether the filter vehicle option should be displayed
     */
    open fun getFilterVehicle(): Boolean = false

    /**
     * Indicates whether this screen should display time selection in the date picker.
     * By default, it returns true to enable time selection.
     * 
     * @return Boolean indicating whether time selection should be shown in the date picker
     */
    open fun showTimeSelectionInDatePicker(): Boolean = true

    /**
     * Opens the date range filter screen with the current range and selection.
     */
    private fun openDatePickerDialog() {
        mActivityLauncherDate.launch(
            Intent(requireActivity(), ReportDateDialogFilter::class.java)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("tireChartDateRange", summaryScreenId == "3513")
                .putExtra("datePosition", mSelectionPosition)
                .putExtra("showTime", showTimeSelectionInDatePicker())
        )
    }

    /**
     * Opens the date picker dialog with only date selection (no time).
     * Used for specific report screens that only need date selection.
     */
    private fun openDatePickerWithSingleTab() {
        startDatePicker = DateTimePickDialog(requireContext())
        startDatePicker.singleTab(true)
        startDatePicker.setTab0DisplayHours(false)
        startDatePicker.setTab0DisplayMinutes(false)
        startDatePicker.tab0Text(getString(R.string.select_date))
        // The listener is this fragment; onApplyClick and onCancelClick receive the result.
        startDatePicker.setClickIntegration(this, 31)
        val calendar = Calendar.getInstance()
        // The earliest selectable date is three months back, at 00:00 of that day.
        calendar.add(Calendar.MONTH, -3)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        startDatePicker.minDateRange(calendar.time)
        // The same calendar is passed as both defaults, so the picker opens on the current start
        // date.
        startDatePicker.setDefaultDate(calFrom, calFrom)
        startDatePicker.display()
    }

    override fun onCancelClick() {
        startDatePicker.dismiss()
    }

    override fun onApplyClick(calFrom: Calendar, calTo: Calendar) {
        this.calFrom = calFrom
        // Both ends of the range are set to the one picked day, because the single-tab picker
        // yields one date only.
        this.calTo = calFrom
        startDatePicker.close()

        getApiDataFromServer()
        binding.panelDateFilter.tvCardViewDateFilterTitle.text =
            DateUtility.getFormatDate(helper.dateFormat, calFrom.time)
    }

    override fun observeApiData() {
    }

    override fun onDialogDismiss() {
    }

    /**
     * Returns the filter dialog instance.
     * 
     * @return BaseFilterDialog instance for the specific report
     */
    abstract fun getFilterDialog(): BaseFilterDialog

    fun showHideShimmerView(isShowHide: Boolean) {
        checkIfFragmentAttached {
            if (isShowHide) {
                addCustomShimmerView()
                binding.panelShimmer.setVisible(true)
                binding.panelTableView.root.setVisible(false)
                binding.panelCardView.root.setVisible(false)
            } else {
                binding.panelShimmer.setVisible(false)
                setReportView()
            }
        }
    }

    /**
     * Builds an intent for a detail screen carrying the selected date range.
     * 
     * @param activity The detail activity class to open
     * @return Intent with the date range and selection position
     */
    fun getDetailScreenIntent(activity: Class<*>): Intent {
        val intent = Intent(Intent(requireActivity(), activity))
        intent.putExtra("from", calFrom.time.time)
        intent.putExtra("to", calTo.time.time)
        intent.putExtra("datePosition", mSelectionPosition)
        return intent
    }

    /**
     * Fills the shimmer panel with placeholder items for the current view mode.
     */
    internal fun addCustomShimmerView() {
        try {
            //clear
            binding.panelShimmer.removeAllViews()
            //add
            if (mReportViewMode.reportMode == 0)
                // The table shimmer is always 30 rows; the card shimmer takes its layout and count
                // from getCardReportShimmerLayout.
                repeat(30) {
                    binding.panelShimmer.addView(
                        LayoutInflater.from(requireActivity())
                            .inflate(R.layout.lay_report_table_shimmer_item, null)
                    )
                } else repeat(getCardReportShimmerLayout().second) {
                binding.panelShimmer.addView(
                    LayoutInflater.from(requireActivity())
                        .inflate(getCardReportShimmerLayout().first, null))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Turned on whenever the fragment resumes, whatever mIsSwipeRefreshEnable or the app bar
        // offset says.
        binding.swipeRefresh.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        binding.swipeRefresh.isEnabled = false
    }

    private fun showHideSwipeRefresh() {
        binding.swipeRefresh.isEnabled = mIsSwipeRefreshEnable
        binding.swipeRefresh.setOnRefreshListener {
            // Swipes less than 10 000 ms after the last accepted refresh are ignored; refreshTime
            // starts at 0, so the first swipe always reloads.
            if ((System.currentTimeMillis() - refreshTime) > (1000 * 10)) {
                getApiDataFromServer()
                refreshTime = System.currentTimeMillis()
            }
            // The spinner is stopped right away on every swipe, including ignored ones; the
            // shimmer view is what shows loading.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun getApiDataFromServer() {
        // Shows shimmer and empties both adapters; subclasses add the request, and the data
        // observer hides the shimmer.
        showHideShimmerView(true)
        mTableAdapter?.clear()
        mCardAdapter?.clear()
    }

    override fun onDestroy() {
        // The launcher is unregistered before super.onDestroy so no date result is delivered to a
        // destroyed fragment.
        mActivityLauncherDate.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dismissed with the view so the dialog does not outlive the window it was shown in.
        mFilterDialog?.dismiss()
        super.onDestroyView()
    }

    // Handles search query changes for report items
    private inner class MySearchChangeListener : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            mSearchView?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Search filters only the adapter that is on screen, so switching modes shows the
            // other adapter unfiltered.
            if (mReportViewMode.reportMode == 0) {
                mTableAdapter?.filter?.filter(newText)
            } else {
                mCardAdapter?.filter?.filter(newText)
            }
            return true
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getDataList(data: Any): ArrayList<T> {
        // The cast is unchecked: only a non-ArrayList falls back to an empty list, so an ArrayList
        // of another element type passes here and fails later, where an element is read as T.
        return (data as? ArrayList<T>) ?: arrayListOf()
    }
}
