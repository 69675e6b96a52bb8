/*
 * Lists the status of each tracked object in a base report fragment. initViews reads the
 * navigation arguments (status index, dashboard flag, vehicle id) and then fetches data.
 * getApiDataFromServer sends the current status, status-since and vehicle-id fields to the base
 * view model. getDataList sorts what comes back by status, and onItemClick turns a tapped row into
 * a dialog, a toast or a SingleVehicleActivity launch. onFilterApply overwrites the same three
 * filter fields before it fetches again, so every request reflects the latest filter.
 */
package welratec.trakzee.reports.objectstatus

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.model.TitleItem
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.adapter.DashboardDetailAdapter
import welratec.trakzee.adapter.card.ObjectStatusCardAdapter
import welratec.trakzee.enums.EnumVehicleStatus
import welratec.trakzee.extra.StatusSince
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.main.tooltip.SingleVehicleActivity
import welratec.trakzee.models.Header
import welratec.trakzee.models.LiveTrackingModel
import welratec.trakzee.models.ObjectStatusItem
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.widget.filter.reportfilter.FilterDialogObjectStatus
import welratec.trakzee.widget.filter.reportfilter.base.BaseFilterDialog

class ObjectStatus : BaseReportFragment<ObjectStatusItem>(), FilterDialogObjectStatus.FilterClickIntegration {
    /**
     * Stays "0" unless the arguments or the filter dialog supply another value.
     */
    private var sVehicleIds:String = "0"
    private var mVehicleStatus = EnumVehicleStatus.ALL
    private var filterDialog: FilterDialogObjectStatus? = null
    private var mIsFromDashboard = false
    private var mStatusSince = StatusSince.ALL


    override fun initViews() {
        mIsSwipeRefreshEnable = true
        arguments?.let {
            val args = ObjectStatusArgs.fromBundle(it)
            // The argument is an ordinal into EnumVehicleStatus.values(), so it must stay in range
            // of that enum's order.
            mVehicleStatus = EnumVehicleStatus.values()[args.vehicleStatus]
            mIsFromDashboard = args.isFromDashboard
            // An incoming "0" leaves the current value untouched.
            args.vehicleId.let { if (it != "0") sVehicleIds = it }
        }
        // The safe call does nothing if getFilterDialog has not yet created the dialog.
        filterDialog?.setSelectedStatus(EnumVehicleStatus.ALL)
        // The filter menu is hidden when the screen was opened from the dashboard.
        mMenuFilter?.isVisible = !mIsFromDashboard
        getApiDataFromServer()
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_object_status_card_shimmer_item, 5)
    }

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.OBJECT_STATUS)
    }

    override fun getTableViewCornerText(): String {
        return requireActivity().getString(R.string.object_name)
    }

    override fun getFirebaseScreenName(): String = "status_dashboard"

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.OBJECT_STATUS)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return ObjectStatusItem.getTitleItems(requireActivity(), headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): DashboardDetailAdapter {
        return DashboardDetailAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): ObjectStatusCardAdapter {
        return ObjectStatusCardAdapter()
    }

    override fun getFilterDialog(): BaseFilterDialog {
        val dialog = FilterDialogObjectStatus(requireActivity(), this)
        filterDialog = dialog
        return dialog
    }

    override fun onItemClick(item: ObjectStatusItem) {
        item?.let {
            // The checks run in order: expiry wins over suspension, and both win over the status
            // check.
            if (item.isExpire) {
                Utility.showObjectExpiryDialog(
                    requireActivity(),
                    requireActivity().getString(R.string.OBJECT_EXPIRY_SUMMARY),
                    it.vehicleNumber, it.expireDate
                )
            } else if (item.isVehicleSuspend) {
                Utility.showObjectSuspendedDialog(requireActivity(), getString(R.string.object_suspend), it.vehicleNumber)
            } else {
                // The check uses Locale.ENGLISH so "NoData" and "nodata" match the same way on any
                // device locale.
                if (it.vehicleStatus.lowercase(Locale.ENGLISH) == "nodata") {
                    makeToast(getString(R.string.no_data))
                } else {
                    startActivity(
                        Intent(requireActivity(), SingleVehicleActivity::class.java)
                            .putExtra("openTooltipModel",
                                LiveTrackingModel().apply {
                            vehicleNumber = it.vehicleNumber
                            // Only the part before the first underscore becomes the id, so "123_7"
                            // gives 123.
                            vehicleId = it.vehicleIdPK.split("_")[0]
                                .toInt()
                            // Coordinates that do not parse fall back to 0.0 instead of stopping
                            // the launch.
                            lat = it.lat.toDoubleOrNull() ?: 0.0
                            lon = it.lon.toDoubleOrNull() ?: 0.0
                            insertedTime = it.dataReceivedTime
                            vehicletype = it.vehicleType
                            vehiclestatus = it.vehicleStatus
                        })
                    )
                }
            }
        }
    }

    override fun getSummaryScreenId(): String = "2347"
    override fun getDetailScreenId(): String = ""
    override fun getReportScreenType(): String = "Overview"

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        ApiLogUtility.addLogData("mobileservice?method=getDashboardData")
        // Reads the fields that onFilterApply and initViews set, so those must be assigned before
        // this call.
        mBaseReportViewModel.getObjectStatusSummaryData(mVehicleStatus.statusId, mStatusSince.statusSinceId, sVehicleIds)
    }

    override fun getDataList(data: Any): ArrayList<ObjectStatusItem> {
        if (data is ArrayList<*>) {
            // Ranks statuses as running, idle, stop, inactive, nodata, compared in lowercase.
            val statusOrder = mapOf(
                EnumVehicleStatus.RUNNING.statusName.lowercase() to 1,
                EnumVehicleStatus.IDLE.statusName.lowercase() to 2,
                EnumVehicleStatus.STOP.statusName.lowercase() to 3,
                EnumVehicleStatus.INACTIVE.statusName.lowercase() to 4,
                EnumVehicleStatus.NODATA.statusName.lowercase() to 5
            )
            // Create a new sorted list using the sortedWith function
            @Suppress("UNCHECKED_CAST")
            return ArrayList<ObjectStatusItem>().apply{
                // A status missing from the map gets a null key, and compareBy puts nulls first,
                // so unknown statuses lead the list. The sort is stable, so equal statuses keep
                // their server order. For example, stop, running, idle becomes running, idle,
                // stop.
                addAll(
                    (data as ArrayList<ObjectStatusItem>).sortedWith(
                        compareBy { statusOrder[it.vehicleStatus.lowercase()] }
                    )
                )
            }
        }
        // Data that is not a list is left to the base implementation.
        return super.getDataList(data)
    }

    override fun onFilterApply(companyIds: String, branchIds: String, vehicleIds: String, vehicleStatus: EnumVehicleStatus, statusSince: StatusSince) {
        // All three filter fields are replaced before the refetch below reads them.
        sVehicleIds = vehicleIds
        mVehicleStatus = vehicleStatus
        mStatusSince = statusSince
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", firebaseScreenName)
    }

    override fun enableDateSelection(): Boolean {
        return false
    }
}
