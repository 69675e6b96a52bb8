/*
 * Lists the current rent status of vehicles for the chosen companies and branches, with no date
 * range in the request. Loading starts in initViews, or after the filter dialog is applied, which
 * stores both id lists. A row tap or its icon opens RentStatusDetailMapActivity for that row. The
 * custom RentStatusAdapter draws the table and sends icon taps back to this fragment.
 */
package welratec.trakzee.vor.reports.rentstatus

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.vor.adapter.RentStatusAdapter
import welratec.trakzee.vor.model.RentStatusItem
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Vehicle-on-rent report 2743. The view model has no loader for it, so the request goes to the
 * server directly and the rows (wrapped in one RentStatusItem) fill the table.
 */
class RentStatusSummary : BaseReportFragment<RentStatusItem>(), FilterDialog.FilterClickIntegration,
    RentStatusAdapter.OnIconClickListener {

    /**
     * Both id strings are kept from the last filter apply and reused by every later request. They
     * are empty before any apply.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""

    override fun initViews() {
        // Without several companies to choose from, the request goes out at once. Otherwise the
        // dialog must be applied first.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_2743)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_2743)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "2743"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "rentstatus"

    /**
     * The headers passed in are not used; RentStatusItem supplies fixed column titles.
     */
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        RentStatusItem.getTitleItems(requireActivity())

    /**
     * Passing this fragment as the icon listener is what routes icon taps to onIconClick.
     */
    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = RentStatusAdapter(fixTableLayout, titles, data, tableViewCornerText, this)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: RentStatusItem) {
        // The row travels as the "dataItem" extra. putExtra accepts it only because RentStatusItem
        // is Parcelable or Serializable.
        startActivity(Intent(requireActivity(), RentStatusDetailMapActivity::class.java).putExtra("dataItem", item))
    }

    /**
     * An icon tap behaves exactly like a row tap.
     */
    override fun onIconClick(item: RentStatusItem) = onItemClick(item)

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Unlike the other rent reports, this request has no from or to dates. It sends the stored
        // company and branch ids.
        remote.getRentStatus(helper.userId, sCompanyIds, sBranchIds, "0", mAction, "2743", "Overview", helper.subAction, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showHideShimmerView(false)
                // A null data block or list adds nothing rather than throwing.
                mTableAdapter?.addData(it.data?.rentStatusList ?: arrayListOf())
            }, {
                // A failed call only hides the shimmer and logs the stack trace; rows already
                // shown stay.
                showHideShimmerView(false)
                it.printStackTrace()
            })
    }

    /**
     * vehicleIds is not kept; this report filters by company and branch only.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        // Marks later calls as filter requests.
        mAction = "Filter"
        getApiDataFromServer()
    }
}
