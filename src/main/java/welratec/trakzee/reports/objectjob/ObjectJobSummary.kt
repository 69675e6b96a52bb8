/*
 * Lists object jobs for the report's date range and the chosen vehicles. Single-company users get
 * data at once. Other users first see the filter dialog, and applying it stores the vehicle ids
 * and loads the report. Each load passes calFrom, calTo and sVehicleIds to getObjectJobSummary.
 * Tapping a row opens ObjectJobDetailActivity with that row as "objectSummaryData", which the
 * activity reads in initViews to load its details.
 */
package welratec.trakzee.reports.objectjob

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.ObjectJobSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class ObjectJobSummary : BaseReportFragment<ObjectJobSummaryItem>(), FilterDialog.FilterClickIntegration {
    private var action = "Open"
    /**
     * Vehicle ids sent with each request; this starts as "0" until a filter is applied.
     */
    private var sVehicleIds = "0"

    override fun getFirebaseScreenName(): String = "object_job_summary"

    override fun getSummaryScreenId(): String = "2958"

    override fun getDetailScreenId(): String = "2957"

    override fun getExportReportTitle(): String =
        requireActivity().getString(R.string.object_job_summary)

    override fun initViews() {
        // For other users nothing loads until the filter is applied; if mFilterDialog is null, the
        // safe call shows nothing and no data is requested.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else
            mFilterDialog?.show()
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> =
        R.layout.lay_acmisuse_summary_card_shimmer_item to 6

    override fun getCardAdapter(): Nothing? = null

    override fun getReportTitle(): String =
        requireActivity().getString(R.string.object_job_summary)

    override fun getTableViewCornerText() =
        requireActivity().getString(R.string.master_object)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectJobSummaryItem.getTitleItems(requireActivity(), headers)

    override fun getReportScreenType(): String = "Overview"

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String,
    ): BaseTableAdapter<ObjectJobSummaryItem> {
        // A plain base adapter is used here with no icon listener, unlike the detail screen.
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getFilterDialog(): BaseFilterDialog = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ObjectJobSummaryItem) {
        startActivity(
            getDetailScreenIntent(ObjectJobDetailActivity::class.java)
                .putExtra("objectSummaryData", item)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getObjectJobSummary(calFrom, calTo, sVehicleIds)
    }

    /**
     * Company and branch ids are ignored; only the vehicle ids change the next request, which
     * reuses the current date range.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        getApiDataFromServer()
    }
}
