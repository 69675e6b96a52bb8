/*
 * Shows the detail rows for one address type chosen on the summary screen. initViews reads the
 * serialized AddressWiseItem, the date range and the date selection from the launching intent. It
 * stores the type's id and name in the base class's vehicle fields, so the report title and the
 * request use them. getApiDataFromServer then asks the shared report view model for detail data
 * with that id, the range and mAction. The table is filled through a plain BaseTableAdapter whose
 * column titles come from AddressWiseDetailItem.
 */
package welratec.trakzee.reports.geofanceaddress.addresswise

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import androidx.core.content.ContextCompat
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import welratec.trakzee.R
import welratec.trakzee.models.AddressWiseDetailItem
import welratec.trakzee.models.AddressWiseItem
import welratec.trakzee.reports.BaseReportDetailActivity

class AddressWiseDetailActivity : BaseReportDetailActivity<AddressWiseDetailItem>() {
    override fun getFirebaseScreenName() = "address_wise_details"
    override fun getSummaryScreenId() = "1230"
    override fun getDetailScreenId() = "1249"
    override fun getReportScreenType() = "Detail"

    override fun initViews() {

        // If the extra is absent, the whole block is skipped, and the id, name, dates and
        // selection position keep their defaults.
        intent.getSerializableExtra("addresswisesummeryData")?.let {
            // The cast throws ClassCastException if some other Serializable was stored under this
            // key.
            it as AddressWiseItem
            // The address type id and name go into the vehicle fields that getReportTitle,
            // getVehicleNumber and getApiDataFromServer read.
            mVehicleId = it.addressTypeId
            mVehicleNumber = it.addressType
            // First part of the speed unit (e.g. "km" of "km/h"), trailing empty parts ignored
            mSpeedUnitFirst = if (mSpeedUnit.contains("/")) mSpeedUnit.split("/".toRegex())
                .dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0] else ""

            // A missing "from" or "to" extra gives 0 milliseconds.
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            // Falls back to position 1 when the summary did not send one.
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }

        binding.panelTableView.fixTableLayout.setVerticalHeaderTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorThemeFont
            )
        )
    }

    override fun getReportTitle(): String {
        return mVehicleNumber
    }

    override fun getVehicleNumber(): String {
        return mVehicleNumber
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.master_object)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.address_wise_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return AddressWiseDetailItem.getTitleItems(
            this,
            headers
        )
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<AddressWiseDetailItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    /**
     * This report has no card view, so only the table adapter is supplied.
     */
    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getApiDataFromServer() {
        // The stored address type id is passed where the base flow expects a vehicle id, together
        // with the same range the summary used.
        mBaseReportViewModel.getAddressWiseDetail(mVehicleId, calFrom, calTo, mAction)
    }

    /**
     * Detail rows have no further drill-down, so clicks do nothing.
     */
    override fun onItemClick(item: AddressWiseDetailItem) {
    }

    override fun onBackPressed() {
        // Closes this activity directly instead of running the default back handling.
        finish()
    }
}
