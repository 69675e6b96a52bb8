/*
 * Configures a job temperature summary report screen on top of BaseReportFragment by supplying
 * titles, adapters, screen ids and a filter dialog. It holds four filter strings that feed the
 * server request. Data is fetched at startup for a single-company user, and otherwise only after
 * the filter dialog calls onFilterApply, which stores the chosen values and requests again.
 */
package welratec.trakzee.reports.jobtemperaturesummary

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.JobTemperatureSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.FilterDialogJobTemperatureSummary
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class JobTemperatureSummary :
    BaseReportFragment<JobTemperatureSummaryItem>(),
    FilterDialogJobTemperatureSummary.FilterClickIntegration {
    private lateinit var sJobIds: String
    private lateinit var scompanyIds: String
    private lateinit var sbranchIds: String
    private lateinit var sTemperaturePort: String

    /**
     * The fields start as empty strings so getApiDataFromServer can read them before any filter is
     * applied; reading a lateinit field that was never set would throw.
     */
    init {
        sJobIds = ""
        scompanyIds = ""
        sbranchIds = ""
        sTemperaturePort = ""
    }

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogJobTemperatureSummary(requireActivity(), this)
    }

    override fun getReportScreenType(): String = "Overview"

    override fun getSummaryScreenId(): String {
       return "3699"
    }

    override fun getDetailScreenId(): String {
        return "3698"
    }

    override fun getFirebaseScreenName() = "job_temperature_summary"


    /**
     * A single-company user skips the dialog and loads with all four filters empty. Other users
     * must choose in the dialog first, and loading then runs through onFilterApply. If
     * mFilterDialog is null, nothing is shown and nothing loads.
     */
    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }
    override fun getReportTitle(): String = requireActivity().getString(R.string.job_temperature_summary)

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.job_name)

    override fun getExportReportTitle(): String = requireActivity().getString(R.string.job_temperature_summary)
    override fun getReportTitleItems(headers: List<Header>) = JobTemperatureSummaryItem.getTitleItems(requireActivity(), headers.toMutableList())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<JobTemperatureSummaryItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter() = JobTemperatureSummaryCardAdapter(requireActivity())

    /**
     * putExtra accepts the item only because JobTemperatureSummaryItem is Serializable or
     * Parcelable, and the detail screen must read it under this same key.
     */
    override fun onItemClick(item: JobTemperatureSummaryItem) {
        startActivity(
            Intent(
                activity,
                JobTemperatureDetailActivity::class.java
            ).putExtra("jobTemperatureSummaryData", item)
        )
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // calFrom and calTo come from the base fragment, and the filter strings follow in job,
        // company, branch, port order.
        mBaseReportViewModel.getJobTemperatureSummary(
            calFrom,
            calTo,
            sJobIds,
            scompanyIds,
            sbranchIds,
            sTemperaturePort
        )
    }

    override fun onFilterApply(
        companyIds: String,
        branchIds: String,
        jobIds: String,
        temperatuePort: String
    ) {
        this.scompanyIds = companyIds
        this.sbranchIds = branchIds
        this.sJobIds = jobIds
        this.sTemperaturePort = temperatuePort
        // mAction is set before getApiDataFromServer, so that call already sees the value
        // "Filter".
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }
}
