/*
 * Builds the rent summary table for the calFrom to calTo period and for the chosen companies and
 * branches. initViews either loads at once or waits for the filter dialog. Applying the dialog
 * stores both id lists, switches mAction to "Filter" and requests again. The reply is fetched on
 * the io scheduler and handed to the table adapter on the main thread.
 */
package welratec.trakzee.vor.reports.rentsummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.extension.getDateTimeForAPI
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.vor.model.RentSummaryItem
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Vehicle-on-rent report 2738. The view model has no loader for it, so the request goes to the
 * server directly and the rows (wrapped in one RentSummaryItem) fill the table.
 */
class RentSummary : BaseReportFragment<RentSummaryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Company and branch ids from the dialog, both sent unchanged with every request. They are
     * empty until the first apply.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    override fun initViews() {
        // Single-company users skip the dialog and load right away. Everyone else loads only
        // through onFilterApply.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2738)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2738)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2738"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "rentsummary"

    /**
     * Column titles are fixed by RentSummaryItem, whatever headers the server reports.
     */
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        RentSummaryItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<RentSummaryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    /**
     * A tap on a summary row has no action.
     */
    override fun onItemClick(item: RentSummaryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Dates are formatted from the base class's calendars at call time, so a changed period is
        // picked up on the next request.
        remote.getRentSummary(helper.userId, calFrom.timeInMillis.getDateTimeForAPI(), calTo.timeInMillis.getDateTimeForAPI(), sCompanyIds, sBranchIds, "0", mAction, "2738", "Overview", helper.subAction, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showHideShimmerView(false)
                // With no rentSummary in the reply, an empty list is added.
                mTableAdapter?.addData(it.data?.rentSummary ?: arrayListOf())
            }, {
                // Errors end the loading shimmer and are printed. There is no retry, and the table
                // is not changed.
                showHideShimmerView(false)
                it.printStackTrace()
            })
    }

    /**
     * The vehicle selection from the dialog is ignored here.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        // mAction stays "Filter" for every request after the first apply.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
