/*
 * Shows the alternator voltage readings of one vehicle over a time range as a table, filling in
 * the hooks that BaseReportDetailActivity calls. initViews takes the vehicle, the redirect screen
 * id and the from/to range from the launching intent. It has to run before getApiDataFromServer,
 * because the request is built from mVehicleId, redirectScreenId, calFrom and calTo. The server
 * answer becomes table rows through getDataList, while the column titles come from the header
 * mapping in ReportGraphData.
 */
package welratec.trakzee.reports.alternatorvoltage

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter

import welratec.trakzee.R
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.AlternatorVoltageSummaryModel
import welratec.trakzee.reports.BaseReportDetailActivity

class AlternatorVoltageDetailActivityNew : BaseReportDetailActivity<AlternateVoltageDetailModel.ReportGraphData>() {

    /**
     * Copied from the summary model in initViews and sent with every detail request; it stays
     * empty until that runs.
     */
    private var redirectScreenId = ""
    /**
     * Date preset index taken from the "datePosition" extra, or 1 when that extra is absent.
     */
    private var selectionPosition = 1
    /**
     * A fixed string passed as is as the request's action argument.
     */
    private var action = "Open"

    override fun initViews() {
        intent?.let {
            // The summary row arrives as a serializable extra and supplies the vehicle id, the
            // vehicle number and the redirect screen id.
            val data =
                intent.getSerializableExtra("EngineTemperatureDetailData") as AlternatorVoltageSummaryModel
            mVehicleId = data.vehicleId
            mVehicleNumber = data.objectNumber
            redirectScreenId = data.redirectScreenId
            // When the from or to extra is missing, that bound becomes 0 ms, the epoch.
            calFrom.timeInMillis = it.getLongExtra("from", 0L)
            calTo.timeInMillis = it.getLongExtra("to", 0L)
            selectionPosition = intent.getIntExtra("datePosition", 1)
            setToolbarTitle(mVehicleNumber)
        }
    }

    override fun getApiDataFromServer() {
        // The base behaviour runs first, and then the detail request goes out through the shared
        // view model.
        super.getApiDataFromServer()
        // Both bounds use the same day-first pattern with 24-hour time and seconds, and the
        // vehicle id is sent as text.
        mBaseReportViewModel.getAlternateVoltageDetail(
            helper.userId,
            DateUtility.getFormatDate(
                "dd-MM-yyyy HH:mm:ss",
                calFrom.time
            ),
            DateUtility.getFormatDate(
                "dd-MM-yyyy HH:mm:ss",
                calTo.time
            ),
            mVehicleId.toString(),
            redirectScreenId,
            action,
            helper.subAction
        )
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> =
        AlternateVoltageDetailModel.ReportGraphData.getTitleItems(this, headers)

    /**
     * A generic adapter typed to ReportGraphData; the title items, bottom items and corner text
     * are passed through unchanged.
     */
    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ) = BaseTableAdapter<AlternateVoltageDetailModel.ReportGraphData>(fixTableLayout, titleItems, bottomTextItems, cornerText)


    override fun getVehicleNumber() = mVehicleNumber

    /**
     * The report title and the vehicle number are the same value.
     */
    override fun getReportTitle() = mVehicleNumber

    override fun getTableViewCornerText() = getString(R.string.time)

    override fun getExportReportTitle() = getString(R.string.alternator_voltage_detail)

    /**
     * The body is empty, so tapping a row does nothing.
     */
    override fun onItemClick(data: AlternateVoltageDetailModel.ReportGraphData) {
    }

    /** The answer is one model (ApiResponse<AlternateVoltageDetailModel>): its readings fill the table. */
    override fun getDataList(data: Any): ArrayList<AlternateVoltageDetailModel.ReportGraphData> =
        (data as? AlternateVoltageDetailModel)?.reportGraphData ?: arrayListOf()

    override fun onBackPressed() {
        // Back only finishes this screen.
        finish()
    }

    /**
     * The Nothing? return type allows only null, so this report has no card view.
     */
    override fun getCardAdapter(): Nothing? = null

    /**
     * The detail and summary screen ids are fixed strings returned as they stand.
     */
    override fun getDetailScreenId() = "2681"

    override fun getFirebaseScreenName() = "battery_voltage_detail"

    override fun getReportScreenType() = "Detail"

    override fun getSummaryScreenId() = "2680"
}
