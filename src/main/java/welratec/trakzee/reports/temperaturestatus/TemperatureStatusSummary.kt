/*
 * Shows the temperature status overview report as a table, without date selection. On start,
 * single-company users get the data loaded at once, and all other users see the filter dialog
 * first. Applying the filter stores the chosen company, branch and vehicle ids, marks the action
 * as a filter, requests the data again and logs a feature event. The request sends calFrom, calTo
 * and the stored vehicle ids, so vehicleId must be set before getApiDataFromServer runs. Tapping a
 * row does nothing.
 */
package welratec.trakzee.reports.temperaturestatus

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.TemperatureStatusItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class TemperatureStatusSummary : BaseReportFragment<TemperatureStatusItem>(), FilterDialog.FilterClickIntegration {
    /**
     * Filter selections stay "0" until onFilterApply replaces them; of the three, only vehicleId
     * goes into the temperature request.
     */
    private var companyId = "0"
    private var branchId = "0"
    private var vehicleId = "0"

    override fun initViews() {
        // The flag is cleared before showHideDateSelectionDialog so that call sees date selection
        // as switched off.
        mIsShowDateSelection = false
        showHideDateSelectionDialog()
        // Single-company users load directly; others pick a filter first
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
        // Every left-header cell gets the theme font colour, whatever its row or content.
        mTableAdapter?.setOnBindCellLeftHeaderView { _, textView, _, _ ->
            textView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorThemeFont
                )
            )
        }
    }

    override fun getReportTitle(): String = requireActivity().getString(R.string.temperature_status)
    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.`object`)
    override fun getExportReportTitle(): String = requireActivity().getString(R.string.temperature_status_summary)
    override fun getDetailScreenId(): String = ""
    override fun getFirebaseScreenName(): String = "temperature_status_summary"
    override fun getSummaryScreenId(): String = "1613"
    override fun getReportScreenType(): String = "Overview"
    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        Pair(R.layout.lay_fuel_consumption_summary_card_shimmer_item, 4)

    /**
     * The return type Nothing? allows only null, so this report has no card adapter.
     */
    override fun getCardAdapter(): Nothing? = null
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TemperatureStatusItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ) = BaseTableAdapter<TemperatureStatusItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel
            .getTemperatureStatus(
                calFrom,
                calTo,
                vehicleId
            )
    }

    override fun onItemClick(item: TemperatureStatusItem) {

    }

    /**
     * Called by the FilterDialog built in getFilterDialog; the new ids are stored before the
     * reload, so the request uses them.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        companyId = companyIds
        branchId = branchIds
        vehicleId = vehicleIds
        // invalidateOptionsMenu makes the activity rebuild its options menu for the new filter
        // state.
        requireActivity().invalidateOptionsMenu()
        // The action is set before the reload is started.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    override fun getFilterDialog(): BaseFilterDialog {
        // This fragment is passed as the listener, so the dialog's apply action reaches
        // onFilterApply.
        return FilterDialog(requireActivity(), this)
    }

}
