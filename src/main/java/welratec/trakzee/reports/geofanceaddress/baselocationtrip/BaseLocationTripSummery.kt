/*
 * Lists base location trip summaries for the chosen vehicles and report range, and opens the
 * detail screen for a tapped row. Single-company users load data as soon as the views are set up;
 * others first get the filter dialog, whose apply callback stores the vehicle ids and reloads. The
 * row, the range in milliseconds and the date position go to BaseLocationDetailActivity under the
 * keys its initViews reads back.
 */
package welratec.trakzee.reports.geofanceaddress.baselocationtrip

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import java.util.ArrayList
import welratec.trakzee.R
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.BaseLocationTripItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

class BaseLocationTripSummery : BaseReportFragment<BaseLocationTripItem>(), FilterDialog.FilterClickIntegration {
    /**
     * Empty until a filter is applied, so single-company users request with an empty vehicle id
     * string.
     */
    private var sVehicleIds = ""

    override fun initViews() {
        if (Utility.isSingleCompanyUser()) {
            getApiDataFromServer()
        } else {
            // If mFilterDialog is null, nothing is shown and no request is made.
            mFilterDialog?.show()
        }
    }

    override fun getFilterDialog(): FilterDialog {
        // Passing this fragment as the callback routes the dialog's apply action to onFilterApply.
        return FilterDialog(
            requireActivity(), this
        )
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.base_location_trip_summery)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.base_location_trip_summery)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return BaseLocationTripItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout, titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>, cornerText: String
    ): BaseTableAdapter<BaseLocationTripItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    /**
     * These are the same two screen ids that BaseLocationDetailActivity returns.
     */
    override fun getDetailScreenId(): String = "3008"
    override fun getSummaryScreenId(): String = "3009"
    override fun getFirebaseScreenName(): String = "base_location_trip_summery"
    override fun getReportScreenType(): String = "Overview"


    override fun onItemClick(item: BaseLocationTripItem) {
        // Any key changed here must also change in BaseLocationDetailActivity.initViews.
        startActivity(
            Intent(getActivity(), BaseLocationDetailActivity::class.java)
                .putExtra("baseLocationSummeryData", item)
                .putExtra("from", calFrom.timeInMillis)
                .putExtra("to", calTo.timeInMillis)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.setSubAction("")
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getBaseLocationSummery(calFrom, calTo, sVehicleIds)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        // Only vehicleIds is kept; the company and branch ids are not used. The ids and mAction
        // are set before getApiDataFromServer so the reload uses the new selection.
        sVehicleIds = vehicleIds
        requireActivity().invalidateOptionsMenu()
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent(
            "report_filter",
            firebaseScreenName
        )
    }
}
