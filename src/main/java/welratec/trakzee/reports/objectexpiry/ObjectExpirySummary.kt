/*
 * Shows the expiring objects from the local Room table instead of making a server request. The
 * report has no date range. It loads as soon as the view starts, and its rows can be narrowed by
 * vehicle ids chosen in the filter dialog.
 */
package welratec.trakzee.reports.objectexpiry

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.roomdatabase.expiredobjects.ObjectExpiryItem
import welratec.trakzee.widget.filter.reportfilter.FilterDialog

/**
 * Object expiry report ("0000"): lists the expiring objects saved in Room at login, so it needs no
 * date range and no server call.
 */
class ObjectExpirySummary : BaseReportFragment<ObjectExpiryItem>(), FilterDialog.FilterClickIntegration {

    /**
     * An empty string means no vehicle filter, so every stored row is shown.
     */
    private var sVehicleIds = ""

    /**
     * Date selection is turned off because the rows come from the local table and are not limited
     * by a range.
     */
    override fun enableDateSelection() = false

    /**
     * Unlike the other reports, this one loads at once with no filter dialog first.
     */
    override fun initViews() {
        getApiDataFromServer()
    }

    override fun getReportTitle() = requireActivity().getString(R.string.OBJECT_EXPIRY_SUMMARY)
    override fun getExportReportTitle() = requireActivity().getString(R.string.OBJECT_EXPIRY_SUMMARY)
    override fun getTableViewCornerText() = requireActivity().getString(R.string.master_object)
    override fun getSummaryScreenId() = "0000"
    override fun getDetailScreenId() = ""
    override fun getReportScreenType() = "Overview"
    override fun getFirebaseScreenName() = "object_expiry_summary"

    /**
     * The headers are not used: the column titles come only from ObjectExpiryItem.
     */
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ObjectExpiryItem.getTitleItems(requireActivity())

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ) = BaseTableAdapter<ObjectExpiryItem>(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter() = null

    override fun getFilterDialog() = FilterDialog(requireActivity(), this)

    override fun onItemClick(item: ObjectExpiryItem) {}

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // The DAO returns observable data, which is observed for the lifetime of the view.
        val data = appDatabase.getObjectExpiryDao().getExpiredObjectsDetail()
        data.observe(viewLifecycleOwner) {
            // One read per load: the observer is dropped once rows arrive so a reload does not add twice.
            data.removeObservers(viewLifecycleOwner)
            // The loading placeholder is hidden once the rows arrive.
            showHideShimmerView(false)
            // For example, with sVehicleIds "12,7", the split gives "12" and "7". A row with
            // vehicle 7 is kept and a row with vehicle 3 is dropped. An empty filter skips the
            // split and keeps every row.
            mTableAdapter?.addData(ArrayList(it.filter { o -> sVehicleIds.isEmpty() || o.vehicleId.toString() in sVehicleIds.split(",") }))
        }
    }

    /**
     * Each apply reads the table again and filters it with the new ids. No mAction is set for this
     * report.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String) {
        sVehicleIds = vehicleIds
        getApiDataFromServer()
    }
}
