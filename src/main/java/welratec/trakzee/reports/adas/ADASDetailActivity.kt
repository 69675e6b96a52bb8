/*
 * Shows the ADAS events of one summary row. initViews reads pId and the driver from the row and
 * registers observeApiData; the base calls initViews before its first getApiDataFromServer, so the
 * observer is in place for the first reply. The request sends only pId, the action and the detail
 * screen id; the period from the intent appears only in the header and in further intents. Rows
 * come from a separate ADAS result, not the base's report data, and go to the table only, since
 * there is no card adapter. A row click opens ADASDetailMapActivity with the row.
 */
package welratec.trakzee.reports.adas

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.extension.makeToastForServerException
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.ScreenRightsConstants
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.models.Header
import welratec.trakzee.reports.BaseReportDetailActivity
import welratec.trakzee.widget.BaseRecyclerAdapter

/** The ADAS events of one ADAS report row (getADASEventDetail); an event opens its map. */
class ADASDetailActivity : BaseReportDetailActivity<ADASDetailModel.AdasEventDetail>() {

    /**
     * Empty until initViews reads the extra, and sent as is when the extra is missing.
     */
    private var pId: String = ""

    override fun initViews() {
        (intent.getSerializableExtra(Constants.ADAS_SUMMARY_DATA) as? ADASSummaryModel.AdasEventSummary)?.let {
            pId = it.pId
            // The driver name fills mVehicleNumber, which serves as the toolbar title.
            mVehicleNumber = it.driver
        }
        observeApiData()
    }

    override fun getSummaryScreenId() = ScreenRightsConstants.ADAS_SUMMARY
    override fun getDetailScreenId() = ScreenRightsConstants.ADAS_DETAIL
    override fun getReportScreenType() = "Detail"
    override fun getFirebaseScreenName() = "adas_detail"
    override fun getVehicleNumber() = mVehicleNumber
    override fun getReportTitle() = mVehicleNumber
    override fun getTableViewCornerText() = getString(R.string.`object`)
    override fun getExportReportTitle() = getString(R.string.drawer_2831)

    /**
     * Unlike the AC detail screens, the headers go to the model unchanged.
     */
    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        ADASDetailModel.AdasEventDetail.getTitleItems(this, headers)

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titles: ArrayList<TitleItem>,
        data: ArrayList<TitleItem>,
        tableViewCornerText: String
    ): BaseTableAdapter<ADASDetailModel.AdasEventDetail> = BaseTableAdapter(fixTableLayout, titles, data, tableViewCornerText)

    override fun getCardAdapter(): BaseRecyclerAdapter<ADASDetailModel.AdasEventDetail, *>? = null

    override fun onItemClick(item: ADASDetailModel.AdasEventDetail) {
        startActivity(getDetailScreenIntent(ADASDetailMapActivity::class.java).putExtra(Constants.ADAS_DETAIL_DATA, item))
    }

    override fun getApiDataFromServer() {
        super.getApiDataFromServer()
        // No dates are sent; the event set is chosen by pId alone.
        mBaseReportViewModel.getAdasDetailData(pId, mAction, getDetailScreenId())
    }

    // The view model gives the ADAS detail its own result, not the report data the base screen observes.
    override fun observeApiData() {
        mBaseReportViewModel.getAdasDetailData().observe(this) {
            // The shimmer goes away on both success and failure.
            showHideShimmerView(false)
            when (it) {
                is Result.Success -> mTableAdapter?.addData(it.data.adasEventDetail)
                is Result.Error -> it.makeToastForServerException(this)
            }
        }
    }
}
