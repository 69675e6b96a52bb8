/*
 * Maps one alert record from JSON through Gson's @SerializedName keys and lays it out as a
 * five-column table row. getTitleItems builds the header titles, and getTableRowData builds the
 * cells in the same positional order, so both lists must be changed together.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class AlertSummaryItem: Serializable, ITableData {

    @SerializedName("VEHICLENO")
    @Expose
    lateinit var vehicleNo: String
    @SerializedName("CONNECTEDENTITY")
    @Expose
    lateinit var connectedentity: String
    @SerializedName("CATEGORY")
    @Expose
    lateinit var category: String
    @SerializedName("ALERT")
    @Expose
    lateinit var alert: String
    @SerializedName("ALERTDATE")
    @Expose
    lateinit var alertDate: String
    @SerializedName("LAT")
    @Expose
    var lat: Double = 0.0
    @SerializedName("LON")
    @Expose
    var lon: Double = 0.0
    @SerializedName("LOCATION")
    @Expose
    lateinit var location: String
    @SerializedName("MILLISECOND")
    @Expose
    var millisecond: Long = 0

    @SerializedName("ALERTID")
    @Expose
    lateinit var alertId: String

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.master_object)))
            list.add(TitleItem(context.getString(R.string.master_alert)))
            // Only the last three titles pass a second argument: 160 here and for the alert time,
            // and 200 for the location. The first two titles use TitleItem's default.
            list.add(TitleItem(context.getString(R.string.master_alert_information), 160))
            list.add(TitleItem(context.getString(R.string.master_alert_time),160))
            list.add(TitleItem(context.getString(R.string.master_location),200, valueGravity = Gravity.START))
            return list
        }
    }

    /**
     * Cells match titles by position, not by key: vehicleNo under object, connectedentity under
     * alert, alert under alert information, and alertDate under alert time. Only the location cell
     * gets a second value, built by Utility.getLocationHyperLink from location, lat and lon.
     * category, millisecond and alertId are never shown.
     */
    override fun getTableRowData():  ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo),
            TableRowData(connectedentity),
            TableRowData(alert),
            TableRowData(alertDate),
            TableRowData(location, Utility.getLocationHyperLink(location, lat, lon))
        )
    }

}
