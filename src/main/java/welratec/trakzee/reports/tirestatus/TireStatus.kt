/*
 * Shows tire status rows by company and branch. The rows arrive on a separate LiveData stream from
 * the view model. initViews attaches one observer per view: isObserving blocks a second attach
 * while the view lives and is cleared in onDestroyView, so the next view gets a fresh observer
 * bound to its viewLifecycleOwner. Each result hides the shimmer, then either adds Success rows to
 * mTableAdapter or shows a toast on Error. Loads start at first show for single company users or
 * on filter apply, and they pass the company and branch ids, a zero and mAction.
 */
package welratec.trakzee.reports.tirestatus

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/** Tire status report (1760); its rows come on the view model's own tire status stream. */
class TireStatus : BaseReportFragment<TireStatusItem>(), FilterDialog.FilterClickIntegration {

    /**
     * Both start empty and change only in onFilterApply.
     */
    private var sCompanyIds: String = ""
    private var sBranchIds: String = ""
    /**
     * Stops initViews from registering the observer twice for the same view. LiveData would accept
     * both observers, and each one would add the same rows.
     */
    private var isObserving = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset after super so that a recreated view observes again with its own lifecycle owner.
        // The old observer ends with the old view's lifecycle.
        isObserving = false
    }

    override fun initViews() {
        if (!isObserving) {
            isObserving = true
            // The no-argument getTireStatusData is the stream observed here; the overload with
            // arguments, called in getApiDataFromServer, starts a request.
            mBaseReportViewModel.getTireStatusData().observe(viewLifecycleOwner) {
                // The shimmer hides for every emission, whether it is Success, Error or any other
                // state.
                showHideShimmerView(false)
                // Success data is dropped if mTableAdapter is null. States other than Success and
                // Error are ignored.
                when (it) {
                    is Result.Success -> mTableAdapter?.addData(it.data)
                    is Result.Error -> it.makeToastForServerException(requireActivity())
                    else -> {}
                }
            }
        }
        // The observer is attached before the first request, so a result that comes back quickly
        // still reaches the table.
        if (Utility.isSingleCompanyUser()) getApiDataFromServer() else mFilterDialog?.show()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.drawer_1760)
    override fun getExportReportTitle() = requireActivity().getString(R.string.drawer_1760)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "1760"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "tire_status"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        TireStatusItem.getTitleItems(requireActivity(), headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<TireStatusItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: TireStatusItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The zero is fixed, and the vehicle ids from the dialog are never stored for this report.
        mBaseReportViewModel.getTireStatusData(sCompanyIds, sBranchIds, 0, mAction)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sCompanyIds = companyIds
        sBranchIds = branchIds
        mAction = "Filter"
        getApiDataFromServer()
    }
}
