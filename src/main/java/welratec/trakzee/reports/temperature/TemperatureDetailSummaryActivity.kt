/*
 * Second-level temperature report screen for one detail row. initViews takes the detail item
 * passed by TemperatureDetailActivity, plus its vehicleId and vehicleNo extras. From that item it
 * sets the entity id that getApiDataFromServer sends along with screen id "1612". Rows use
 * TemperatureDetailSummaryAdapter, and the column titles come from the item class alone. There is
 * no card view, and row taps have no effect.
 */
package welratec.trakzee.reports.temperature

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData

import welratec.trakzee.R
import welratec.trakzee.adapter.TemperatureDetailSummaryAdapter
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class TemperatureDetailSummaryActivity : BaseReportDetailActivity<MasterTemperatureDetailSummaryItem>() {

    var vehicleNo: String = ""
    var calFromDate: String = ""
    var calToDate: String = ""
    private var objectId: String = ""
    private var portId: Int = 0
    private var temperatureDate: String? = null
    private var date: String =""
    private val action: String = "Open"
    override fun initViews() {
        if (intent != null) {
            // A missing temperatureDetailData extra makes the non-null cast throw.
            val temperatureDetailData =
                (intent.getSerializableExtra("temperatureDetailData") as MasterTemperatureDetailItem)
            // temperatureDate and date both receive the row's date, one as a nullable copy and one
            // as a non-null copy.
            temperatureDate = temperatureDetailData.date
            mEntityId = temperatureDetailData.entityId
            portId = temperatureDetailData.portId
            // orEmpty turns a missing vehicleId or vehicleNo extra into an empty string instead of
            // null.
            objectId = intent.getStringExtra("vehicleId").orEmpty()
            vehicleNo = intent.getStringExtra("vehicleNo").orEmpty()
            date = temperatureDetailData.date
        }
    }

    override fun getVehicleNumber(): String {
        return vehicleNo
    }

    override fun getReportTitle(): String {
        return vehicleNo
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.master_time)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.temperature_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        // The headers argument is ignored; the titles depend only on this context.
        return MasterTemperatureDetailSummaryItem.getTitleItems(this)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<MasterTemperatureDetailSummaryItem> {
        // Unlike the detail screen's plain BaseTableAdapter, this screen uses a dedicated adapter
        // subclass.
        return TemperatureDetailSummaryAdapter(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    /**
     * Row taps have no effect on this screen.
     */
    override fun onItemClick(item: MasterTemperatureDetailSummaryItem) {
    }

    override fun getApiDataFromServer() {
        // Needs mEntityId from initViews; screen id "1612" matches what getDetailScreenId and
        // getSummaryScreenId return.
        mBaseReportViewModel.getTemperatureDetailSummary(helper.userId, helper.selectedProjectId, mEntityId, "1612")
    }

    override fun getDetailScreenId(): String {
        return "1612"
    }

    override fun getSummaryScreenId(): String {
        return "1612"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }

    override fun getFirebaseScreenName(): String {
        return "temperature_summary_detail"
    }


    /**
     * Overrides the inherited back handling; the screen simply finishes.
     */
    override fun onBackPressed() {
        finish()
    }
}
