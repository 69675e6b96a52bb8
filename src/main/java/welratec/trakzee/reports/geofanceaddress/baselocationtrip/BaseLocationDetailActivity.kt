/*
 * Shows one vehicle's base location trips as a table, for the summary row and report range passed
 * in the intent. initViews reads the serialized summary item and the from, to and datePosition
 * extras into the base class's vehicle fields and calendars. getApiDataFromServer then asks the
 * shared view model for details using those values plus entityId. getDataList numbers the rows
 * that come back, and onItemClick opens playback for a tapped trip. The request depends on what
 * initViews stored, so those fields must be filled before it runs.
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
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.models.BaseLocationTripDetailItem
import welratec.trakzee.models.BaseLocationTripItem
import welratec.trakzee.reports.BaseReportDetailActivity

class BaseLocationDetailActivity : BaseReportDetailActivity<BaseLocationTripDetailItem>() {
    /**
     * Copied from the summary item and sent with the detail request; it stays empty when the
     * intent carries no summary item.
     */
    var entityId = ""

    override fun initViews() {
        // Without this extra nothing below runs, so the vehicle fields, calendars and selection
        // position keep the base class's values.
        if (intent.getSerializableExtra("baseLocationSummeryData") != null) {
            val data =
                intent.getSerializableExtra("baseLocationSummeryData") as BaseLocationTripItem?
            mVehicleId = data!!.vehicleId
            mVehicleType = data.vehicleType
            mVehicleNumber = data.vehicleName
            entityId = data.entityId
            // Keep the part of the speed unit before the first "/"
            mSpeedUnitFirst = if (mSpeedUnit.contains("/")) {
                // For "km/h" the split gives ["km", "h"] and "km" is kept; dropLastWhile trims
                // only trailing empty pieces, so "km/" also gives "km". A unit without "/" yields
                // an empty string, not the whole unit.
                mSpeedUnit.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
            } else {
                ""
            }
            // Missing from and to extras default to 0 milliseconds, and a missing datePosition
            // defaults to 1.
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }
    }

    override fun getReportTitle(): String {
        return mVehicleNumber
    }

    override fun getVehicleNumber(): String? {
        return mVehicleNumber
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.master_no)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.base_location_trip_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return BaseLocationTripDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout, titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>, cornerText: String
    ): BaseTableAdapter<BaseLocationTripDetailItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    /**
     * These are the same two screen ids that BaseLocationTripSummery returns.
     */
    override fun getDetailScreenId(): String = "3008"
    override fun getSummaryScreenId(): String = "3009"
    override fun getFirebaseScreenName(): String = "base_location_trip_details"
    override fun getReportScreenType(): String = "Detail"


    /**
     * Opens playback for the tapped trip's own times, leaving calFrom and calTo holding the
     * report range.
     */
    override fun onItemClick(data: BaseLocationTripDetailItem) {
        if (data != null) {
            // When offline, the settings dialog opens instead and no playback starts.
            if (isInternetAvailable) {
                startActivity(
                    Intent(applicationContext, PlaybackActivity::class.java)
                        .putExtra("vehicleNo", mVehicleNumber)
                        .putExtra("vehicleId", mVehicleId)
                        .putExtra("speedUnit", mSpeedUnit)
                        .putExtra("vehicleType", mVehicleType)
                        .putExtra("fromTripDetail", true)
                        .putExtra("from", data.fromMillis)
                        .putExtra("to", data.toMillis)
                )
            } else {
                openSettingDialog()
            }
        }
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // Uses the calendars set in initViews, so the range is the one the summary screen had.
        mBaseReportViewModel.getBaseLocationTripDetails(mVehicleId, calFrom, calTo, entityId)
    }

    // Numbers the trips in list order
    override fun getDataList(data: Any): ArrayList<BaseLocationTripDetailItem> {
        if (data is ArrayList<*>) {
            var counter = 1
            for (item in (data as ArrayList<BaseLocationTripDetailItem>)) {
                // Numbering starts at 1 and changes the items in place, so the same list is
                // returned: three trips get 1, 2 and 3, and an empty list comes back unchanged.
                // Anything that is not an ArrayList goes to the base class instead.
                item.tripNo = counter++
            }
            return data
        }
        return super.getDataList(data)
    }

    override fun onBackPressed() {
        finish()
    }
}
