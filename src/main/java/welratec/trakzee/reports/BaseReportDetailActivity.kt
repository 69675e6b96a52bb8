/*
 * Runs a detail report screen whose rows of type T come from a subclass's request. onCreate reads
 * the period from the intent, registers the view model observers and loads the saved view mode,
 * sort and columns off the main thread; with no saved columns it asks the server for them. Once
 * the columns are known, initBaseTableAdapter builds the table and calls initViews before the
 * first getApiDataFromServer, so a subclass must read its intent extras in initViews. Replies fill
 * both the table and the card adapter, and the saved sort is then reapplied. mReportViewMode and
 * mReportSort are shared by the menu, the shimmer and the sort callback.
 */
package welratec.trakzee.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityBaseReportDetailBinding
import welratec.trakzee.exportdata.ExcelExportHelper
import welratec.trakzee.exportdata.PdfExportHelper
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extension.setVisible
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.Header
import welratec.trakzee.roomdatabase.reportsort.ReportSort
import welratec.trakzee.roomdatabase.reportview.ReportViewMode
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.MySearchView

/**
 * Detail-screen twin of BaseReportFragment: the same table/card report for the row a summary
 * opened, with the period and date selection taken from the intent ("from", "to", "datePosition").
 */
abstract class BaseReportDetailActivity<T : ITableData> :
    BaseActivity<ActivityBaseReportDetailBinding>(ActivityBaseReportDetailBinding::inflate),
    IBaseReportData<T> {

    /**
     * Time of the last accepted swipe refresh; it stays 0 until the first swipe, so the first
     * swipe always passes the 10 s check.
     */
    private var refreshTime: Long = 0
    var mVehicleNumber: String = ""
    var mVehicleId: Int = 0
    var mVehicleType: String = ""
    var mEntityId: String = ""
    var mSpeedUnit: String = ""
    var mSpeedUnitFirst: String = ""
    /**
     * Date preset from the intent's "datePosition", 1 when absent; it feeds the header text and is
     * passed on to further detail screens.
     */
    var mSelectionPosition: Int = 1
    /**
     * Action word sent with each request; nothing in this class changes it from "Open".
     */
    var mAction: String = "Open"
    lateinit var mBaseReportViewModel: BaseReportViewModel
    /**
     * Null until the column headers are known; the menu treats a null adapter as no table yet.
     */
    var mTableAdapter: BaseTableAdapter<T>? = null
    /**
     * Null for screens without a card layout, which keeps them in table mode.
     */
    var mCardAdapter: BaseRecyclerAdapter<T, *>? = null
    private var mSearchView: MySearchView? = null
    var mReportViewMode: ReportViewMode = ReportViewMode()
    var mReportSort: ReportSort = ReportSort()
    /**
     * All columns in sequence order, hidden ones included; the table takes the showable ones and
     * the exports the printable ones.
     */
    var mColumnHeaders: List<Header> = arrayListOf()

    /** The view mode shown (0 table, 1 card); setting it in initViews overrides the saved mode. */
    var reportMode: Int
        get() = mReportViewMode.reportMode
        set(value) {
            mReportViewMode.reportMode = value
        }

    /**
     * The JVM name keeps this getter from clashing with the isInternetAvailable() function it
     * calls, whose JVM signature would otherwise be the same.
     */
    @get:JvmName("isInternetAvailableValue")
    val isInternetAvailable: Boolean get() = isInternetAvailable()

    abstract fun getVehicleNumber(): String?
    abstract fun getFirebaseScreenName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindToolBar()
        displayHomeButton()
        // Each date keeps its current value when the extra is absent.
        calFrom.timeInMillis = intent.getLongExtra("from", calFrom.timeInMillis)
        calTo.timeInMillis = intent.getLongExtra("to", calTo.timeInMillis)
        mSelectionPosition = intent.getIntExtra("datePosition", 1)
        mBaseReportViewModel = ViewModelProvider(this).get(BaseReportViewModel::class.java)
        // Created before the database read, because the default mode chosen there depends on
        // whether a card adapter exists.
        mCardAdapter = getCardAdapter()
        binding.panelCardView.rvCardReportData.adapter = mCardAdapter
        // Columns, view mode and sort of a detail table are kept under its own detail screen id, or
        // the summary's when it has none.
        mReportViewMode.screenId = getDetailScreenId().toIntOrNull()?.takeIf { it > 0 } ?: getSummaryScreenId().toInt()
        // The sort is saved under the same screen id as the view mode.
        mReportSort.screenId = mReportViewMode.screenId
        // Observers are registered once here, before any request below can publish a result.
        observeReportData()
        lifecycleScope.launch {
            // The saved mode for this screen, else table mode without a card adapter, else the
            // helper default; a failed read leaves no saved columns, so they are asked from the server.
            val headers = try {
                withContext(Dispatchers.IO) {
                    appDatabase.getReportViewModeDao().getScreenViewMode(mReportViewMode.screenId)
                        ?.also { mReportViewMode = it }
                        ?: run {
                            mReportViewMode.reportMode =
                                if (mCardAdapter == null) 0 else helper.defaultReportViewMode
                        }
                    // A saved sort replaces the default one; with none, the default keeps the
                    // screen id set above.
                    appDatabase.getReportSortDao().getReportSortFromScreenId(mReportSort.screenId)
                        ?.also { mReportSort = it }
                    // This call is the last expression of the block, so the saved header list
                    // becomes headers.
                    appDatabase.getReportCustomizationDao()
                        .getReportCustomizationByScreenId(mReportViewMode.screenId)
                }
            } catch (e: Exception) {
                emptyList()
            }
            // lifecycleScope resumes here on the main thread, so the table can be built directly.
            applyCustomization(headers)
        }
    }

    /** Saved columns build the table at once; with none saved they are asked from the server. */
    private fun applyCustomization(list: List<Header>) {
        if (list.isEmpty())
            mBaseReportViewModel.getCustomizedReportData(mReportViewMode.screenId.toString(), getReportScreenType())
        else
            initBaseTableAdapter(ArrayList(list))
    }

    private fun observeReportData() {
        // Each customization reply is handled once and the value is then set to null, which the
        // null check skips; the view model outlives a configuration change, so a new observer
        // would otherwise receive the old reply again.
        mBaseReportViewModel.mCustomizedReportData.observe(this) {
            it?.also {
                when (it) {
                    is Result.Success -> initBaseTableAdapter(it.data)
                    is Result.Error -> it.makeToastForServerException(this)
                }
                mBaseReportViewModel.mCustomizedReportData.value = null
            }
        }
        // Successful mode saves need no reaction; only failures are shown.
        mBaseReportViewModel.mReportModeData.observe(this) {
            if (it is Result.Error) it.makeToastForServerException(this)
        }
        mBaseReportViewModel.mReportDataData.observe(this) {
            it?.also {
                // The shimmer goes away on both success and failure.
                showHideShimmerView(false)
                when (it) {
                    is Result.Success -> {
                        val data = getDataList(it.data.data)
                        // Both adapters get the same rows, so switching between table and card
                        // needs no new request.
                        mTableAdapter?.addData(data)
                        mCardAdapter?.addAll(data)
                        // The saved sort is reapplied to every new load; with no table adapter the
                        // key index falls back to -1.
                        mTableAdapter?.applySorting(
                            mTableAdapter?.getKeyItemIndex(mReportSort.keyItem) ?: -1,
                            mReportSort.isAsc
                        )
                    }
                    is Result.Error -> it.makeToastForServerException(this)
                }
                // Runs after either outcome, so each reply is handled once.
                mBaseReportViewModel.resetReportData()
            }
        }
    }

    private fun initBaseTableAdapter(alHeader: ArrayList<Header>) {
        // For example headers with sequence 3, 1, 2 are stored in the order 1, 2, 3.
        mColumnHeaders = alHeader.sortedBy { it.sequence }
        // The adapter starts with no rows; they arrive later through mReportDataData.
        mTableAdapter = getTableAdapter(
            binding.panelTableView.fixTableLayout,
            getReportTitleItems(mColumnHeaders.filter { it.showable }),
            arrayListOf(),
            getTableViewCornerText()
        )
        mTableAdapter?.setDateFormate(helper.dateFormat)
        // Row clicks from either view go to the subclass's onItemClick.
        mTableAdapter?.setOnItemClick { _, data -> onItemClick(data) }
        mCardAdapter?.setOnItemClick { _, data -> onItemClick(data) }
        // A sort click saves the chosen column and direction, which every later load reapplies.
        mTableAdapter?.setOnSortClick { _, item, isAsc ->
            mReportSort.keyItem = item
            mReportSort.isAsc = isAsc
            mBaseReportViewModel.updateReportSort(mReportSort)
        }
        // initViews runs before the first request at the end of this method, so the subclass
        // fields it fills from the intent are ready for getApiDataFromServer.
        initViews()
        setTitle(getReportTitle(), getHeaderText(mSelectionPosition, calFrom, calTo))
        // Several menu items depend on mTableAdapter, which exists only now, so the menu is
        // rebuilt.
        invalidateOptionsMenu()
        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset == 0
        })
        binding.swipeRefresh.setOnRefreshListener {
            // Swipes within 10 s of the last accepted refresh are ignored.
            if ((System.currentTimeMillis() - refreshTime) > (1000 * 10)) {
                getApiDataFromServer()
                // Only an accepted swipe resets the timer; the first load does not set it.
                refreshTime = System.currentTimeMillis()
            }
            // The spinner stops at once whether or not a refresh was started; loading is shown by
            // the shimmer instead.
            binding.swipeRefresh.isRefreshing = false
        }
        setReportView()
        getApiDataFromServer()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_base_report, menu)
        // Filter and add are never shown on detail screens.
        menu.findItem(R.id.menu_filter).isVisible = false
        menu.findItem(R.id.menu_add).isVisible = false
        // Switching views needs both adapters and the user's permission to change modes.
        menu.findItem(R.id.menu_view_as).isVisible =
            helper.allowReportModeChange && mCardAdapter != null && mTableAdapter != null
        // Downloads need a built table and are hidden for project id 48.
        menu.findItem(R.id.menu_download).isVisible = mTableAdapter != null && helper.selectedProjectId != 48
        // Scheduling is offered only when the detail screen id is listed in helper.scheduleScreen,
        // and likewise not for project 48.
        menu.findItem(R.id.menu_schedule).isVisible =
            helper.selectedProjectId != 48 && helper.scheduleScreen.contains(getDetailScreenId())
        // When the menu item has no MySearchView, a detached one is made so the calls below still
        // have a target.
        mSearchView = (menu.findItem(R.id.menu_search)?.actionView as? MySearchView) ?: MySearchView(this)
        mSearchView?.setAdapter(mTableAdapter)
        mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                mSearchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The query filters the adapter of the mode on screen; the other adapter keeps its
                // rows unfiltered.
                if (mReportViewMode.reportMode == 0) mTableAdapter?.filter?.filter(newText)
                else mCardAdapter?.filter?.filter(newText)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Date-range line of the exports, e.g. "Duration: From 01-02-2024 To 07-02-2024".
        val reportTitle = "${getString(R.string.duration)}: ${getString(R.string.from)} ${
            DateUtility.getFormatDate("dd-MM-yyyy", calFrom.time)} ${getString(R.string.to)} ${
            DateUtility.getFormatDate("dd-MM-yyyy", calTo.time)}"
        when (item.itemId) {
            R.id.menu_card, R.id.menu_table -> {
                // The card item means mode 1 and the table item mode 0; choosing the current mode
                // does nothing.
                val mode = if (item.itemId == R.id.menu_card) 1 else 0
                if (mode != mReportViewMode.reportMode) {
                    mReportViewMode.reportMode = mode
                    // The new mode is saved for this screen id through the view model, then the
                    // menu and the panels follow it.
                    mBaseReportViewModel.updateReportMode(mReportViewMode)
                    invalidateOptionsMenu()
                    setReportView()
                }
            }
            // Both exports take the printable columns and the table adapter's rows, also while the
            // card view is shown.
            R.id.menu_excel -> ExcelExportHelper<T>(this).generateAndShareExcelFile(
                getExportReportTitle(), reportTitle, getFirebaseScreenName(),
                getReportTitleItems(mColumnHeaders.filter { it.printable }), mTableAdapter?.getItemData()
            )
            R.id.menu_pdf -> PdfExportHelper<T>(this).generateAndSharePdfFile(
                getExportReportTitle(), reportTitle, getFirebaseScreenName(),
                getReportTitleItems(mColumnHeaders.filter { it.printable }), mTableAdapter?.getItemData()
            )
            // The schedule screen gets both the summary and the detail screen ids.
            R.id.menu_schedule -> startActivity(
                Intent(this, welratec.trakzee.reports.schedule.ScheduleReportDetailActivity::class.java)
                    .putExtra("screenId", getSummaryScreenId()).putExtra("detailScreenId", getDetailScreenId())
            )
        }
        // Every item, matched above or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    fun setReportView() {
        // Without a card adapter the table is shown whatever the saved mode.
        val isTableView = mReportViewMode.reportMode == 0 || mCardAdapter == null
        binding.panelCardView.root.setVisible(!isTableView)
        binding.panelTableView.root.setVisible(isTableView)
    }

    fun showHideShimmerView(isShow: Boolean) {
        if (isShow) {
            // Old placeholders are removed first so repeated loads do not stack them.
            binding.panelShimmer.removeAllViews()
            // Table mode shows 30 table placeholder rows; card mode takes layout and count from
            // getCardReportShimmerLayout, 10 table rows by default.
            val (layout, count) = if (mReportViewMode.reportMode == 0 || mCardAdapter == null)
                R.layout.lay_report_table_shimmer_item to 30 else getCardReportShimmerLayout()
            repeat(count) {
                binding.panelShimmer.addView(LayoutInflater.from(this).inflate(layout, null))
            }
            binding.panelShimmer.setVisible(true)
            binding.panelTableView.root.setVisible(false)
            binding.panelCardView.root.setVisible(false)
        } else {
            binding.panelShimmer.setVisible(false)
            setReportView()
        }
    }

    /** Intent for a further detail screen carrying this screen's period and date selection. */
    fun getDetailScreenIntent(activity: Class<*>): Intent =
        Intent(this, activity)
            .putExtra("from", calFrom.time.time)
            .putExtra("to", calTo.time.time)
            .putExtra("datePosition", mSelectionPosition)

    /**
     * The base only shows the loading state and empties both adapters; each subclass calls it
     * first and then starts its own request.
     */
    override fun getApiDataFromServer() {
        showHideShimmerView(true)
        mTableAdapter?.clear()
        mCardAdapter?.clear()
    }

    /**
     * Empty because rows normally arrive through mReportDataData observed above; a screen with a
     * result of its own overrides it.
     */
    override fun observeApiData() {
    }

    /**
     * A data value that is not an ArrayList gives an empty list; this unchecked cast does not
     * check the elements against T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDataList(data: Any): ArrayList<T> = (data as? ArrayList<T>) ?: arrayListOf()
}
