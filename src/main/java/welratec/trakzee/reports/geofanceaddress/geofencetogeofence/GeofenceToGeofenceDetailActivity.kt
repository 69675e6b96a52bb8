/*
 * Shows one vehicle's geofence-to-geofence trips as a table, for the summary row and report range
 * passed from GeoFenceToGeofenceSummery. initViews copies the serialized summary item's vehicle
 * fields and the from, to and datePosition extras into the base class state. getApiDataFromServer
 * requests details for that vehicle and range together with mAction. getDataList numbers the
 * returned rows, and onItemClick opens playback for a tapped trip. The request uses what initViews
 * stored, so those fields must be set before it runs.
 */
package welratec.trakzee.reports.geofanceaddress.geofencetogeofence

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData
import java.util.ArrayList
import welratec.trakzee.R
import welratec.trakzee.main.PlaybackActivity
import welratec.trakzee.models.GeofenceToGeofenceDetailItem
import welratec.trakzee.models.GeofenceToGeofenceSummery
import welratec.trakzee.reports.BaseReportDetailActivity

class GeofenceToGeofenceDetailActivity : BaseReportDetailActivity<GeofenceToGeofenceDetailItem>() {

    override fun initViews() {
        // Without this extra, the vehicle fields, calendars and selection position keep the base
        // class's values.
        if (intent.getSerializableExtra("geofenceToGeofenceSummaryData") != null) {
            val data =
                intent.getSerializableExtra("geofenceToGeofenceSummaryData") as GeofenceToGeofenceSummery?
            mVehicleId = data!!.vehicleId
            mVehicleType = data.vehicleType
            mVehicleNumber = data.vehicleName
            // Keep the part of the speed unit before the first "/"
            mSpeedUnitFirst = if (mSpeedUnit.contains("/")) {
                // For "km/h" the split gives ["km", "h"] and "km" is kept; dropLastWhile trims
                // only trailing empty pieces, so "km/" also gives "km". A unit without "/" yields
                // an empty string.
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
        return getString(R.string.geofence_to_geofence_trip_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return GeofenceToGeofenceDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout, titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>, cornerText: String
    ): BaseTableAdapter<GeofenceToGeofenceDetailItem> {
        return BaseTableAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    override fun getDetailScreenId(): String = "2984"
    override fun getSummaryScreenId(): String = "2983"
    override fun getFirebaseScreenName(): String = "geofence_to_geofence_detail"
    override fun getReportScreenType(): String = "Detail"


    /**
     * Opens playback for the tapped trip's range; calFrom and calTo keep the report range.
     */
    override fun onItemClick(data: GeofenceToGeofenceDetailItem) {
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
        // calFrom and calTo hold the range set in initViews, so the details cover the same span as
        // the tapped summary row.
        mBaseReportViewModel.getGeofenceToGeofenceDetail(
            mVehicleId,
            calFrom,
            calTo,
            mAction
        )
    }

    // Numbers the trips in list order
    override fun getDataList(data: Any): ArrayList<GeofenceToGeofenceDetailItem> {
        if (data is ArrayList<*>) {
            var counter = 1
            for (item in (data as ArrayList<GeofenceToGeofenceDetailItem>)) {
                // Numbering starts at 1 and changes the items in place, so the same list is
                // returned: three trips get 1, 2 and 3, and an empty list comes back unchanged.
                // Any other data type goes to the base class.
                item.tripNo = counter++
            }
            return data
        }
        return super.getDataList(data)
    }

    override fun onBackPressed() {
        // Closes the activity with finish() instead of the base class's back handling.
        finish()
    }
}
