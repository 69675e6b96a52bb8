/*
 * Shows the POI visit rows for one vehicle at one POI, opened from a row of the POI summary.
 * initViews reads the summary item, date range and date selection from the intent extras and fills
 * the address header. getApiDataFromServer then requests detail rows for that vehicle id and POI
 * id, and getDataList numbers each returned row before it is shown.
 */
package welratec.trakzee.reports.poisummary

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.adapter.card.AddressDetailCardAdapter
import welratec.trakzee.extension.setVisible
import welratec.trakzee.models.Header
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class PoiDetailActivity :
    BaseReportDetailActivity<POIDetailItem>() {
    private lateinit var poiItem: POISummaryItem
    /**
     * Stays 0 when the intent carries no summary item, and that 0 is then the POI id sent in the
     * request.
     */
    var poiID = 0

    override fun initViews() {
        // The address header, which shows the POI type and the visit count, is visible only when
        // the report mode is 1.
        binding.address.root.setVisible(mReportViewMode.reportMode == 1)
        // Every field is filled only when the "poiSummaryData" extra is present; without it they
        // keep their defaults.
        intent.getSerializableExtra("poiSummaryData")?.let {
            poiItem = it as POISummaryItem
            poiID = poiItem.poiId
            mVehicleNumber = poiItem.vehicleNumber
            mVehicleId = poiItem.vehicleId
            // A missing "from" or "to" extra gives 0 milliseconds, the epoch start.
            calFrom.timeInMillis = intent.getLongExtra("from", 0)
            calTo.timeInMillis = intent.getLongExtra("to", 0)
            // A missing date selection falls back to position 1.
            mSelectionPosition = intent.getIntExtra("datePosition", 1)
            binding.address.tvAddress.text = poiItem.poiType
            binding.address.tvTotalVisits.text = poiItem.visited
        }
    }

    override fun getExportReportTitle(): String = getString(R.string.poi_visits)

    override fun getCardReportShimmerLayout(): Pair<Int,Int> = Pair(
        R.layout.lay_address_detail_card_shimmer_item, 5
    )

    override fun getSummaryScreenId(): String = "2316"

    override fun getDetailScreenId(): String = "0"

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> = POIDetailItem.getTitleItem(
        this
    )

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<POIDetailItem> = BaseTableAdapter(
        fixTableLayout,
        titleItems,
        bottomTextItems,
        cornerText
    )

    override fun getCardAdapter() = AddressDetailCardAdapter(this)

    /**
     * Tapping a detail row does nothing.
     */
    override fun onItemClick(item: POIDetailItem) {

    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        mBaseReportViewModel.getPOIDetail(calFrom, calTo, mVehicleId, poiID, mAction)
    }

    /**
     * The title is the vehicle number copied from the summary item in initViews.
     */
    override fun getReportTitle(): String = mVehicleNumber

    override fun getTableViewCornerText(): String = getString(R.string.no)

    override fun getFirebaseScreenName(): String = "address_visit_detail"

    override fun getVehicleNumber(): String {
        return mVehicleNumber
    }

    /**
     * A list that passes the cast has its items' poiNo overwritten in place, and that same list is
     * returned; three rows become "1", "2" and "3". Any other data goes to the base
     * implementation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDataList(data: Any): ArrayList<POIDetailItem> {

        // Number the visits by their position in the list, starting at 1
        (data as? ArrayList<POIDetailItem>)?.let { it ->
            it.forEachIndexed { index, item ->
                item.poiNo= (index + 1).toString()
            }
            return it
        }
        return super.getDataList(data)
    }

    override fun onBackPressed() {
        // Back closes this activity directly and does not use the default back handling.
        finish()
    }

    override fun getReportScreenType(): String =
        "Detail"
}
