/*
 * Shows expense records as a table report and reloads them from the server whenever the filter
 * changes or the detail screen finishes with RESULT_OK. getApiDataFromServer builds an
 * AddExpenseItem from the filter ids, the date range and the user and project, then hands it to
 * the base report view model. The response comes back through getDataList, which pulls out the
 * expense list and stores the date format on the fragment and the adapter. Row clicks and the add
 * menu both open ExpenseDetailActivity through one shared launcher. The date format must arrive
 * before a row is clicked, because onItemClick reads it.
 */
package welratec.trakzee.main.expense

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.ExpenseOverviewAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.ExpenseOverViewItem.Expense
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseRecyclerAdapter
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class ExpenseOverViewFragment : BaseReportFragment<ExpenseOverViewItem.Expense>(),
    FilterDialog.FilterClickIntegration, ExpenseOverviewAdapter.OnIconClickListener {

    /**
     * Filter ids start as "0" and are replaced as whole strings by onFilterApply; they become
     * companyId, branchId and objectId of each request.
     */
    private var mCompanyId = "0"
    private var mBranchId = "0"
    private var mVehicleId = "0"
    /**
     * Assigned only in getDataList when the response is an ExpenseOverViewItem; reading it before
     * then, as onItemClick does, throws UninitializedPropertyAccessException.
     */
    private lateinit var dateFormat: String

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. It is shared by the row click and the add menu, and any
     * RESULT_OK return triggers a fresh fetch.
     */
    private val mActivityLauncherExpense: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getApiDataFromServer()
            }
        }

    override fun getReportScreenType(): String = "Overview"

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.vehicle)

    override fun getReportTitleItems(headers: List<Header>) = Expense.getTitleItems(headers)

    override fun getReportTitle(): String = getString(R.string.expense)

    override fun getExportReportTitle(): String = getString(R.string.expense)

    override fun getFirebaseScreenName(): String = "expense_overview"

    override fun getDetailScreenId(): String = ""

    override fun getSummaryScreenId(): String = "3023"

    override fun initViews() {
        // The view model is scoped to this fragment, and company data is requested before the
        // first report fetch.
        ViewModelProvider(this)[MainViewModel::class.java].getCompanyData()
        getApiDataFromServer()
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<Expense> {
        return ExpenseOverviewAdapter(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText,
            this
        )
    }

    /**
     * Returns no card adapter; this fragment supplies only the table adapter.
     */
    override fun getCardAdapter(): BaseRecyclerAdapter<Expense, *>? = null

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialog(requireActivity(), this)
    }

    /**
     * The detail screen receives the clicked row and the date format; the add-menu path launches
     * it with no extras.
     */
    override fun onItemClick(item: Expense) {
        mActivityLauncherExpense.launch(
            Intent(requireActivity(), ExpenseDetailActivity::class.java)
                .putExtra("dataItem", item).putExtra("dateFormat", dateFormat)
        )
    }

    override fun onIconClick(item: Expense) {
        // The row's attachment value is passed unchanged to the download helper.
        Utility.downloadFile(requireActivity(), item.attachment)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                mActivityLauncherExpense.launch(
                    Intent(
                        requireActivity(),
                        ExpenseDetailActivity::class.java
                    )
                )
            }
        }
        // The super result is returned even after menu_add is handled, so this method does not
        // itself report the click as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        mVehicleId = vehicleIds
        mCompanyId = companyIds
        mBranchId = branchIds
        // The options menu is rebuilt before the refetch with the new ids, then the filter use is
        // logged to analytics.
        requireActivity().invalidateOptionsMenu()
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun getApiDataFromServer() {
        // The base implementation runs before the request is built.
        super.getApiDataFromServer()
        val item = AddExpenseItem()
        item.userId = helper.userId
        item.companyId = mCompanyId
        item.branchId = mBranchId
        item.objectId = mVehicleId
        // The date range is sent as epoch milliseconds taken from the base calendars.
        item.fromDate = calFrom.timeInMillis
        item.toDate = calTo.timeInMillis
        item.projectId = helper.selectedProjectId
        mBaseReportViewModel.getExpenseData(item)
    }

    override fun getDataList(data: Any): ArrayList<Expense> {
        if (data is ExpenseOverViewItem) {
            (mTableAdapter as? ExpenseOverviewAdapter)?.let {
                it.dateFormat = data.dateFormat
            }
            dateFormat = data.dateFormat
            return data.expense
        }
        // Responses of any other type are handed to the base class.
        return super.getDataList(data)
    }

    override fun onDestroy() {
        // The launcher is unregistered before the base teardown runs.
        mActivityLauncherExpense.unregister()
        super.onDestroy()
    }
}
