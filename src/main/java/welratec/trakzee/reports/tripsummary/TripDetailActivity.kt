/*
 * Trip detail screen for one vehicle, opened with a TripSummaryItem under "tripSummaryData" along
 * with from/to millis and a date position. initViews copies the vehicle fields and date range out
 * of the intent, and getApiDataFromServer requests trip details for that vehicle and range.
 * getDataList then turns the per-day TripListItem groups into one numbered TripData list for the
 * table and cards. Tapping a trip opens TripDetailMapActivity with the vehicle and speed-unit
 * values. When there is no internet, it shows the settings dialog instead.
 */
package welratec.trakzee.reports.tripsummary

import android.content.Intent
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.adapter.card.TripSummaryDetailsCardAdapter
import welratec.trakzee.models.Header
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripListItem.TripData
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class TripDetailActivity : BaseReportDetailActivity<TripData>() {

    override fun initViews() {
        // Without this extra, none of the fields below are set, and the vehicle id, number and
        // range keep whatever values the base class has.
        intent.getSerializableExtra("tripSummaryData")?.also {
            val data = it as TripSummaryItem
            mVehicleId = data.vehicleId
            mVehicleType = data.vehicleType
            mVehicleNumber = data.vehicleNo
            mSpeedUnit = data.spedUnit.toString()
            // Takes the text before the first slash, so "km/h" gives "km" and a unit with no slash
            // gives "". dropLastWhile removes trailing empty pieces, so "km/" also gives "km".
            mSpeedUnitFirst = if (mSpeedUnit.contains("/")) mSpeedUnit.split("/".toRegex())
                .dropLastWhile { txt1 -> txt1.isEmpty() }.toTypedArray()[0] else ""
            // Missing extras default to 0 milliseconds for both ends of the range and to position
            // 1.
            calFrom.timeInMillis = intent.getLongExtra("from", 0L)
            calTo.timeInMillis = intent.getLongExtra("to", 0L)
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
        }
    }

    override fun getCardReportShimmerLayout(): Pair<Int, Int> {
        return Pair(R.layout.lay_trip_detail_card_shimmer_item, 4)
    }

    override fun getReportTitle() = getVehicleNumber()

    override fun getVehicleNumber() = mVehicleNumber

    override fun getTableViewCornerText() = getString(R.string.master_no)

    override fun getExportReportTitle() = getString(R.string.trip_detail_summary)

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        return TripData.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<TripData> {
        return BaseTableAdapter<TripData>(
            fixTableLayout,
            titleItems,
            bottomTextItems,
            cornerText
        )
    }

    override fun getCardAdapter(): TripSummaryDetailsCardAdapter {
        return TripSummaryDetailsCardAdapter(this)
    }

    override fun getDetailScreenId(): String {
        return "1362"
    }

    override fun getSummaryScreenId(): String {
        return "1374"
    }

    override fun onItemClick(item: TripData) {
        item?.apply {
            // The connection is checked before the trip times, so when offline the settings dialog
            // opens even for a trip the check below would skip.
            if (isInternetAvailable()) {
                // A trip whose start or end time is zero or negative is skipped without any
                // message.
                if (startMillis <= 0 || endMillis <= 0)
                    return
                startActivity(
                    Intent(applicationContext, TripDetailMapActivity::class.java)
                        .putExtra("tripDetailData", item)
                        .putExtra("vehicleId", mVehicleId)
                        .putExtra("vehicleNo", mVehicleNumber)
                        .putExtra("vehicleType", mVehicleType)
                        .putExtra("speedUnit", mSpeedUnit)
                        .putExtra("speedUnitFirst", mSpeedUnitFirst)
                )
            } else
                openSettingDialog()
        }
    }

    /**
     * The request uses mVehicleId and the range set in initViews.
     */
    override fun getApiDataFromServer() {
        mBaseReportViewModel.getTripDetailData(mVehicleId, calFrom, calTo, mAction)
    }

    /**
     * Assumes the elements of a list are TripListItem. The trips are changed in place. count keeps
     * running across days, so with 2 trips on the first day and 1 on the second, tripNo becomes 1,
     * 2, 3 and each trip gets its group's date. Data that isn't an ArrayList is handled by the
     * base class.
     */
    override fun getDataList(data: Any): ArrayList<TripData> {
        if (data is ArrayList<*>) {
            val list = arrayListOf<TripData>()
            var count = 1
            (data as ArrayList<TripListItem>).forEach { item ->
                item.tripData.indices.forEach { index ->
                    item.tripData[index].tripNo = count++
                    item.tripData[index].tripDate = item.date
                    list.add(item.tripData[index])
                }
            }
            return list
        } else
            return super.getDataList(data)
    }

    /**
     * Finishes the activity directly instead of going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun getFirebaseScreenName(): String {
        return "trip_detail"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }
}
