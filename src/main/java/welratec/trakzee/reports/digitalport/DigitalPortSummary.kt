/*
 * Shows digital port states as a flat table, even though the server groups ports under each
 * object. getDataList unpacks that nesting. It stamps every port with its parent object's id,
 * number and driver before adding it as a row. Loading follows the usual pattern: single-company
 * users fetch at once, and others go through the filter dialog, whose callback stores the object
 * ids, sets the action and refetches with it.
 */
package welratec.trakzee.reports.digitalport

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Digital port report (1285): one row per port of each object, carrying its object's name. */
class DigitalPortSummary : BaseReportFragment<DigitalPortSummaryItem.Ports>(), FilterDialog.FilterClickIntegration {

    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1285)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1285)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1285"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "digital_port_summary"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        DigitalPortSummaryItem.Ports.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<DigitalPortSummaryItem.Ports>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    // The server nests the ports in each object; the object's id, number and driver are copied in.
    override fun getDataList(data: Any): ArrayList<DigitalPortSummaryItem.Ports> {
        val rows = arrayListOf<DigitalPortSummaryItem.Ports>()
        (data as? List<*>)?.filterIsInstance<DigitalPortSummaryItem>()?.forEach { item ->
            item.ports.forEach {
                // These writes change the port objects from the response itself, not copies.
                it.vehicleId = item.vehicleId
                it.vehicleNo = item.vehicleNo
                it.driverName = item.driver
                rows.add(it)
            }
        }
        return rows
    }

    override fun onItemClick(item: DigitalPortSummaryItem.Ports) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // mAction is passed here, so the Filter value set in onFilterApply reaches this request.
        mBaseReportViewModel.getDigitalPortSummary(calFrom, calTo, sVehicleIds, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
