/*
 * Loads the address-wise summary report and routes from it to the detail screen. initViews creates
 * a MainViewModel and requests POI filter data. Single-company users get the report straight away;
 * other users wait for that data, which fills FilterDialogPoi with POI types and then shows the
 * dialog. When a filter is applied, onFilterApply stores the company, branch and type ids, and
 * getAddressWise is requested again with them and the current date range. Tapping a row opens
 * AddressWiseDetailActivity with that item, the same range and the same date selection position.
 */
package welratec.trakzee.reports.geofanceaddress.addresswise

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.reports.BaseReportFragment
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.filter.reportfilter.FilterDialogPoi

class AddressWiseSummery : BaseReportFragment<AddressWiseItem>(), FilterDialogPoi.FilterClickIntegration {
    override fun getFirebaseScreenName() = "address_wise_summery"
    override fun getSummaryScreenId() = "1230"
    override fun getDetailScreenId() = "1249"
    override fun getReportScreenType() = "Overview"
    private lateinit var mainViewModel: MainViewModel
    /**
     * Filter ids are sent with every summary request. They start as "0" and change only in
     * onFilterApply.
     */
    private var sCompanyIds = "0"
    private var sBranchIds = "0"
    private var sTypeIds = "0"

    override fun initViews() {
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // The filter data is requested for every user, but it is observed only in the
        // multi-company branch below.
        mainViewModel.getPOIFilterData()
        if(Utility.isSingleCompanyUser()){
            getApiDataFromServer()
        } else {
            // The observer is bound to this fragment's lifecycle, and each emission adds the types
            // and shows the dialog again.
            mainViewModel.mPOIFilterData.observe(this, { observePoiFilterData(it) })
        }
    }

    /**
     * The fragment passes itself as the listener, so applying the dialog calls onFilterApply.
     */
    override fun getFilterDialog(): FilterDialogPoi = FilterDialogPoi(requireActivity(), this)

    override fun getReportTitle(): String {
        return requireActivity().getString(R.string.address_wise_summery)
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.address_type)
    }

    override fun getExportReportTitle(): String {
        return requireActivity().getString(R.string.address_wise_summery)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AddressWiseItem.getTitleItems(
            requireActivity(),
            headers
        )
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AddressWiseItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getApiDataFromServer() {
        // The base class's work runs first, and then the summary is requested with the current
        // range and filter ids.
        super.getApiDataFromServer()
        mBaseReportViewModel.getAddressWise(calFrom, calTo, sCompanyIds, sBranchIds, sTypeIds)
    }

    override fun onItemClick(item: AddressWiseItem) {
        // The detail screen gets the clicked item plus this range and selection, so both screens
        // cover the same period.
        startActivity(
            Intent(
                activity,
                AddressWiseDetailActivity::class.java
            ).putExtra("addresswisesummeryData", item)
                .putExtra("from", calFrom.timeInMillis)
                .putExtra("to", calTo.timeInMillis)
                .putExtra("datePosition", mSelectionPosition)
        )
        helper.setSubAction("")
    }

    /**
     * The ids must be stored before getApiDataFromServer, because that call reads them when
     * building the request.
     */
    override fun onFilterApply(companyIds: String, branchIds: String, typeIds: String) {
        this.sBranchIds = branchIds
        this.sCompanyIds = companyIds
        this.sTypeIds = typeIds
        requireActivity().invalidateOptionsMenu()
        // Marks the request as filter-driven, and the marker is logged below.
        mAction = "Filter"
        getApiDataFromServer()
        logFirebaseAppFeaturesEvent("report_filter", getFirebaseScreenName())
    }

    private fun observePoiFilterData(data: Result<ArrayList<POITypeBean>>) {
        // Loading is hidden for success and error alike.
        hideLoading()
        when (data) {
            is Result.Success -> {
                try {
                    (mFilterDialog as FilterDialogPoi).addPOITypes(data.data)
                    mFilterDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is Result.Error -> makeLongToast(data.message)
        }
    }
}
