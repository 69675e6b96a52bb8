/*
 * Temperature detail report screen for one vehicle, built from a temperature summary item passed
 * in the intent. initViews copies the item's entity id, object id, name and units into fields.
 * getApiDataFromServer then asks the view model for detail rows using that entity id and screen id
 * "2669". Rows appear in a plain table adapter with no card view. Tapping a row opens
 * TemperatureDetailSummaryActivity with the row and the vehicle identity.
 */
package welratec.trakzee.reports.temperature

import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.models.Header
import android.content.Intent

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.interfaces.ITableData

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.reports.BaseReportDetailActivity

class TemperatureDetailActivity : BaseReportDetailActivity<MasterTemperatureDetailItem>() {
    private var objectId: String = ""
    private var portId: Int = 0
    var vehicleNo: String = ""
    private var distanceUnit: String? = null
    /**
     * Stays 1 when the intent has no datePosition extra.
     */
    private var selectionPosition: Int = 1
    private var temperatureUnit: String = ""

    override fun initViews() {
        // Without an intent nothing is read and the fields keep their defaults. A missing
        // temperatureSummaryData extra makes the non-null cast throw.
        if (intent != null) {
            val item =
                intent.getSerializableExtra("temperatureSummaryData") as MasterTemperatureSummaryItem
            mEntityId = item.entityId
            objectId = item.objectId
            vehicleNo = item.objectName
            portId = item.portId
            temperatureUnit = item.temperatureUnit
            distanceUnit = item.distanceUnit
            selectionPosition = intent.getIntExtra("datePosition", 1)
        }
    }

    override fun getVehicleNumber(): String {
        return vehicleNo
    }

    override fun getReportTitle(): String {
        return vehicleNo
    }

    override fun getTableViewCornerText(): String {
        return getString(R.string.start_date_time)
    }

    override fun getExportReportTitle(): String {
        return getString(R.string.temperature_detail)
    }

    override fun getReportTitleItems(headers: List<Header>): ArrayList<TitleItem> {
        // Titles come from the item class and the server-supplied headers.
        return MasterTemperatureDetailItem.getTitleItems(this, headers)
    }

    override fun getTableAdapter(
        fixTableLayout: FixTableLayout,
        titleItems: ArrayList<TitleItem>,
        bottomTextItems: ArrayList<TitleItem>,
        cornerText: String
    ): BaseTableAdapter<MasterTemperatureDetailItem> {
        return BaseTableAdapter<MasterTemperatureDetailItem>(fixTableLayout, titleItems, bottomTextItems, cornerText)
    }

    override fun getCardAdapter(): Nothing? {
        return null
    }

    /**
     * Sends the row plus this screen's object id and vehicle name under the vehicleId and
     * vehicleNo keys that TemperatureDetailSummaryActivity reads in its initViews.
     */
    override fun onItemClick(item: MasterTemperatureDetailItem) {
        startActivity(
            Intent(this, TemperatureDetailSummaryActivity::class.java)
                .putExtra("temperatureDetailData", item as Serializable)
                .putExtra("vehicleId", objectId)
                .putExtra("vehicleNo", vehicleNo)
        )
    }

    override fun getApiDataFromServer() {
        // Relies on initViews having set mEntityId first, so the request targets the vehicle from
        // the summary item.
        mBaseReportViewModel.getTemperatureDetail(helper.userId, helper.selectedProjectId, mEntityId, "2669")
    }

    /**
     * The detail and summary screen ids both return "2669", the same id the request above sends.
     */
    override fun getDetailScreenId(): String {
        return "2669"
    }

    override fun getSummaryScreenId(): String {
        return "2669"
    }

    override fun getReportScreenType(): String {
        return "Detail"
    }

    override fun getFirebaseScreenName(): String {
        return "temperature_detail"
    }

    /**
     * Overrides the inherited back handling; the screen simply finishes.
     */
    override fun onBackPressed() {
        finish()
    }
}
