/*
 * Shows the overspeed summary table for a date range, chosen vehicles and a chosen speed limit.
 * The vehicle ids, speed-limit id and speed-limit value live in three fields. onFilterApply sets
 * them and reloads the data, getApiDataFromServer sends them to the view model, and onItemClick
 * passes them on to OverSpeedDetailActivity. A single-company user gets data as soon as the views
 * are set up. Any other user sees the filter dialog first, and the first load waits until the
 * filter is applied.
 */
package welratec.trakzee.reports.overspeed

import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.OverSpeedSummaryItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogOverSpeedSummary
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class OverSpeedSummary : BaseReportFragment<OverSpeedSummaryItem>(),
    FilterDialogOverSpeedSummary.FilterClickIntegration {

    /**
     * Stays empty until onFilterApply runs, so a single-company user's first request is sent with
     * no vehicle ids.
     */
    private var sVehicleIds: String = ""
    /**
     * Both speed-limit fields start as "0" and keep that value until the filter dialog supplies
     * real ones.
     */
    private var speedLimit:String="0"
    private var speedLimitValue:String="0"

    override fun getExportReportTitle(): String{
         return requireActivity().getString(R.string.overspeed_summary)
    }

    override fun getReportTitle(): String = requireActivity().getString(R.string.overspeeds)

    override fun getSummaryScreenId(): String = "2655"

    override fun getDetailScreenId(): String = "2656"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> = OverSpeedSummaryItem.getTitleItems(
        requireActivity(),headers
    )

    override fun getTableViewCornerText(): String = requireActivity().getString(R.string.master_object)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<OverSpeedSummaryItem> = BaseTableAdapter(
        fixTableLayout,
        titleItems,
        bottomTextItems,
        cornerText
    )

    /**
     * This report supplies no card adapter, so it gives the base fragment null instead.
     */
    override fun getCardAdapter() = null

    override fun getCardReportShimmerLayout(): Pair<Int,Int> = Pair(R.layout.lay_acmisuse_summary_card_shimmer_item, 6)

    override fun getFirebaseScreenName(): String = "over_speed_summary"

    override fun getFilterDialog(): BaseFilterDialog {
        return FilterDialogOverSpeedSummary(requireActivity(),this)
    }

    override fun getReportScreenType(): String =
        "Overview"

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun onItemClick(item: OverSpeedSummaryItem) {
        // The start and end of the range go as epoch milliseconds. The speed-limit id and value
        // are the ones used for this summary, so the detail screen can query with the same filter.
        startActivity(
            Intent(activity, OverSpeedDetailActivity::class.java)
                .putExtra("overspeedSummaryData", item as Serializable)
                .putExtra("speedLimit", speedLimit)
                .putExtra("speedLimitValue", speedLimitValue)
                .putExtra("from", calFrom.time.time)
                .putExtra("to", calTo.time.time)
                .putExtra("datePosition", mSelectionPosition)
        )
    }

    override fun getApiDataFromServer() {
        // The base class steps run first, then the overspeed request is made with the current
        // filter fields.
        super.getApiDataFromServer()
        mBaseReportViewModel.getOverSpeedSummary(
            calFrom,
            calTo,
            sVehicleIds,
            speedLimit,
            speedLimitValue
        )
    }

    override fun onFilterApply(
        companyIds: String,
        branchIds: String,
        vehicleIds: String,
        speedLimitId:String,
        selectedSpeedLimitValue:String
    ) {
        // onFilterApply keeps only the vehicle ids and the speed-limit pair; the company and
        // branch ids are not stored. The fields are assigned before the reload so that the request
        // uses the new values.
        this.sVehicleIds = vehicleIds
        this.speedLimit = speedLimitId
        this.speedLimitValue = selectedSpeedLimitValue
        getApiDataFromServer()
    }

}
