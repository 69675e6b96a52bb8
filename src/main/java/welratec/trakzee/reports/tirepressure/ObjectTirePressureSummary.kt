/*
 * Shows tire pressure per object for the chosen date range and objects, in a fixed table whose
 * rows do nothing when tapped. Loading starts at once for single company users. Otherwise it
 * starts after the filter dialog's apply stores the vehicle ids and reloads. The request sends
 * calFrom, calTo, the vehicle ids and a fixed "0" as the last argument. mAction is set to "Filter"
 * on apply but is never passed.
 */
package welratec.trakzee.reports.tirepressure

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectTirePressureSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Report 2998: rows for the filtered objects and date range through the generic table path. */
class ObjectTirePressureSummary : BaseReportFragment<ObjectTirePressureSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Empty until a filter is applied, so the first load for a single company user sends an empty
     * id string.
     */
    private var sVehicleIds: String = ""

    override fun initViews() {
        // A null mFilterDialog means no request starts here for other users.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2998)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2998)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2998"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "tire_pressure_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectTirePressureSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ObjectTirePressureSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ObjectTirePressureSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The "0" is a literal; nothing in this class varies it.
        mBaseReportViewModel.getObjectTirePressure(calFrom, calTo, sVehicleIds, "0")
    }

    /**
     * Company and branch ids are dropped; only the vehicle ids reach the request.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
