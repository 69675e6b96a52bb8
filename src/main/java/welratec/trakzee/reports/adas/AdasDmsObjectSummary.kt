/*
 * Shows an ADAS/DMS overview table with one row per object, using BaseReportFragment's table path
 * and no card view. initViews loads at once for a single-company user; any other user sees the
 * object filter first, and the load waits until the filter is applied. Applying the filter stores
 * the vehicle ids, sets the request action to "Filter" and reloads. Each load runs the base
 * fragment's step first and then asks the view model for the object summary over calFrom to calTo.
 * Tapping a row opens AdasDmsObjectDetail with that row.
 */
package welratec.trakzee.reports.adas

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AdasDmsObjectSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 3363: rows for the filtered objects and date range through the generic table path. */
class AdasDmsObjectSummary : BaseReportFragment<AdasDmsObjectSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Vehicle ids from the last filter apply, sent unchanged. This stays empty until onFilterApply
     * runs.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // Users with several companies must apply the filter before any request is made; a null
        // dialog means no load.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_3363)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_3363)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "3363"
    override fun getDetailScreenId() = "3364"
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "object_adas_dms"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AdasDmsObjectSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AdasDmsObjectSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: AdasDmsObjectSummaryItem) {
        // The row goes under the same extra key as the driver report, since both detail screens
        // receive AdasDmsObjectSummaryItem.
        startActivity(getDetailScreenIntent(AdasDmsObjectDetail::class.java).putExtra("adas_dms_object_summary_data", item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The base step runs first, then the request carries the current dates, vehicle ids and
        // mAction.
        mBaseReportViewModel.getAdasDmsObjectSummary(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only the vehicle ids are kept; company and branch ids are not sent.
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
