package welratec.trakzee.reports.alertstatus

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.AlertStatusCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Alert status report (2670): every alert of the filtered objects with its status, as cards. */
class AlertStatusSummary : BaseReportFragment<AlertStatusItem>(), FilterDialog.FilterClickIntegration {

    private var sVehicleIds: String = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2670)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2670)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2670"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "alert_status"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AlertStatusItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<AlertStatusItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = AlertStatusCardAdapter(null)

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: AlertStatusItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // "0" asks for every alert type.
        mBaseReportViewModel.getAlertStatusSummary(calFrom, calTo, "0", sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
