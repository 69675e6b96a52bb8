/*
 * A report fragment that loads object summary rows for the date range and the chosen company,
 * branch and vehicle ids. Clicking a row opens the object detail screen. The first load runs at
 * once for users with a single company. Otherwise it waits for the filter dialog, whose apply
 * stores the ids and reloads.
 */
package welratec.trakzee.reports.objectsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3240: rows for the filtered objects and date range through the generic table path. */
class ObjectSummary : BaseReportFragment<ObjectSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * These ids are empty until a filter is applied. They are sent as they come from the dialog.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    private var sVehicleIds: String = ""

    /**
     * Users with more than one company must apply the filter before any data is requested.
     */
    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3240)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3240)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3240"
    /**
     * This is the only report here with a detail screen id. It goes with getDetailScreenIntent in
     * onItemClick.
     */
    override fun getDetailScreenId() = "3241"
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "object_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ObjectSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    /**
     * Returning null means the report is shown only as a table.
     */
    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ObjectSummaryItem) {
        // The clicked row is passed under "objectSummaryData" for the detail screen to read.
        startActivity(getDetailScreenIntent(ObjectDetailActivity::class.java).putExtra("objectSummaryData", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // This request takes the ids before the dates, unlike the other report calls.
        mBaseReportViewModel.getObjectWasteSummary(sCompanyIds, sBranchIds, sVehicleIds, calFrom, calTo)
    }

    /**
     * All three ids are stored before the reload, so the request uses them. mAction is set to
     * "Filter" for the base class.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
