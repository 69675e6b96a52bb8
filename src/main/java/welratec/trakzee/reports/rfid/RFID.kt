/*
 * Fragment that plugs the RFID summary report into the shared report base class. It supplies the
 * titles, screen ids, table and card adapters, shimmer layout and filter dialog that the base
 * class asks for. Every data load goes through getApiDataFromServer, which runs the base step and
 * then asks the view model for RFID data using the date range, the stored vehicle ids and the
 * current action. A filter apply must store its values before that call so the request carries
 * them.
 */
package welratec.trakzee.reports.rfid

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.RFIDSummaryCardAdapter
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.Header
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class RFID : BaseReportFragment<RFIDDataItem>(),FilterDialog.FilterClickIntegration {
    override fun getReportScreenType(): String {
            return "Overview"
        }

    override fun getExportReportTitle(): String {
            return requireActivity().getString(R.string.rfid_summary)
        }
    override fun getReportTitle(): String {
            return requireActivity().getString(R.string.rfid_summary)
        }
    override fun getSummaryScreenId(): String {
            return "1785"
        }
    override fun getFilterVehicle(): Boolean {
            return true
        }

    override fun getFilterDialog(): FilterDialog {
            // The summary screen id is parsed to an int for the dialog: "1785" becomes 1785, and
            // any non-numeric id would throw here.
            return FilterDialog(requireActivity(),this, summaryScreenId.toInt())
        }

    override fun getFirebaseScreenName(): String {
            return "rfid_summary"
        }
    override fun getDetailScreenId(): String {
            return ""
        }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<RFIDDataItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return RFIDDataItem.getTitleItems(requireActivity(), headers)
    }

    override fun onItemClick(item: RFIDDataItem) {

    }
    /**
     * Stays null until a filter is applied, so the first load of a single-company user sends no
     * vehicle ids.
     */
    private var sVehicleIds: String? = null

    override fun initViews() {
        // A single-company user gets data straight away. Any other user sees the filter dialog
        // first, and the load happens in onFilterApply.
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            mFilterDialog?.show()
        }
    }

    override fun getTableViewCornerText(): String {
            return requireActivity().getString(R.string.master_object)
        }
    override fun getCardAdapter(): RFIDSummaryCardAdapter {
            return RFIDSummaryCardAdapter()
        }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
            return Pair(R.layout.lay_rfid_summary_card_shimmer_item, 4)
        }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // The vehicle ids and the action are set before loading because getApiDataFromServer reads
        // both fields.
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent(
            "report_filter",
            firebaseScreenName
        )
    }

    override fun getApiDataFromServer() {
        // The base step runs first, then the RFID request is made with the fragment's current
        // calFrom, calTo, sVehicleIds and mAction.
        super.getApiDataFromServer()
        mBaseReportViewModel.getRIFDData(calFrom,calTo,sVehicleIds,mAction)
    }
}
