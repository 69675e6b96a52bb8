/*
 * Shows the temperature overview report as a table and opens a detail screen for a tapped row.
 * initViews either loads data at once for a single-company user or first shows the filter dialog.
 * onFilterApply then stores the chosen company, branch and vehicle ids and reloads.
 * getApiDataFromServer sends those ids, with the base class's calFrom to calTo range, to the view
 * model. The base fragment renders the result through the table adapter built here.
 */
package welratec.trakzee.reports.temperature

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.PrimaryTitleItem

import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class TemperatureSummary : BaseReportFragment<MasterTemperatureSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * All three ids start as "0" and are sent that way until onFilterApply replaces them, so a
     * single-company user's first request carries "0" for each.
     */
    private var companyId: String = "0"
    private var branchId: String = "0"
    private var vehicleId: String = "0"
    private var action = "Open"

    override fun initViews() {
        // Multi-company users get no data here; the first request only comes from the dialog's
        // apply callback, and if mFilterDialog is null nothing is shown or requested.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getReportTitle(): String = requireActivity().getString(R.string.TEMPERATURE_REPORT)

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.master_vehicle)

    override fun getFirebaseScreenName(): String = "temperature_summary"

    override fun getReportScreenType(): String = "Overview"

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.TEMPERATURE_REPORT)

    /**
     * This summary id matches the literal passed to the API in getApiDataFromServer, so changing
     * one means changing the other.
     */
    override fun getSummaryScreenId(): String = "1611"

    override fun getDetailScreenId(): String = "2669"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> = MasterTemperatureSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getFilterDialog() : BaseFilterDialog = FilterDialog(requireActivity(), this)

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        this.companyId = companyIds
        this.branchId = branchIds
        this.vehicleId = vehicleIds
        // Asks the activity to rebuild its options menu before the reload starts.
        requireActivity().invalidateOptionsMenu()
        action = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }

    override fun getCardAdapter(): Nothing? = null

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<MasterTemperatureSummaryItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun onItemClick(item: MasterTemperatureSummaryItem) {
        // The detail screen receives the row under the key temperatureSummaryData, plus the
        // current mSelectionPosition under datePosition, so both keys must match what that screen
        // reads.
        val intent = Intent(activity, TemperatureDetailActivity::class.java)
            .putExtra("temperatureSummaryData", item)
            .putExtra("datePosition", mSelectionPosition)
        startActivity(intent)
    }

    override fun getApiDataFromServer() {
        // The base implementation runs before the request is issued, and both range ends are
        // formatted with getDateTimeForAPI.
        super.getApiDataFromServer()
        mBaseReportViewModel.getTemperatureSummary(
            helper.userId,
            helper.selectedProjectId,
            "1611",
            companyId,
            branchId,
            vehicleId,
            calFrom.timeInMillis.getDateTimeForAPI(),
            calTo.timeInMillis.getDateTimeForAPI(),
        )
    }
}
