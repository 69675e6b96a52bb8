/*
 * Holds one vehicle's alert summary parsed from JSON with Gson and supplies it as a table row for
 * the report overview. The companion's getTitleItems rebuilds the shared alTitleItem column list
 * from the chosen headers, always putting the vehicle column first. Each item's getTableRowData
 * then picks from its four possible cells in that column order. The column list is static, so it
 * must be filled before rows are read, and it applies to every instance at once.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AlertSummaryCardItem : Serializable, ITableData {
    @SerializedName("alert_type")
    @Expose
    var alertType: String = ""

    @SerializedName("alert_type_id")
    @Expose
    var alertTypeId: Int = 0

    @SerializedName("vehicle_name")
    @Expose
    var vehicleNo: String = ""

    @SerializedName("image")
    @Expose
    var image: String = ""

    @SerializedName("vehicle_id")
    @Expose
    var vehicleId: Int = 0

    @SerializedName("total_alert")
    @Expose
    var totalAlert: String = ""

    @SerializedName("alert_duration")
    @Expose
    var alertDuration: String = ""

    @SerializedName("MILLISECOND")
    @Expose
    var millisecond: Long = 0
    @SerializedName("LAT")
    @Expose
    var lat : Double = 0.0
    @SerializedName("LON")
    @Expose
    var lon : Double = 0.0
    @SerializedName("ALERTID")
    @Expose
    var alertId : String = ""
    @SerializedName("ALERTDATE")
    @Expose
    var alertDate : String = ""
    @SerializedName("CATEGORY")
    @Expose
    var category : String = ""
    @SerializedName("LOCATION")
    @Expose
    var location : String = ""
    @SerializedName("ALERT")
    @Expose
    var alert : String = ""



    // Returns the row values in the order of the currently selected title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Keys of the columns currently chosen; empty until getTitleItems fills alTitleItem, which
        // then yields an empty row.
        val orderItem = alTitleItem.map {
            it.keyItem
        }
        val tableRowData = createTableRowData()
        // Looks up the first cell per key and drops keys this item has no cell for; titles
        // [vehicle_info, no_of_alerts_vehicle] give vehicleNo then totalAlert.
        val al = orderItem.mapNotNull {
            val contains = tableRowData.map {
                it.keyItem
            }.contains(it)
            return@mapNotNull if (contains) {
                val d = tableRowData.get(tableRowData.map {
                    it.keyItem
                }.indexOf(it))
                d
            } else null
        } as ArrayList<TableRowData>

        return al
    }

    /**
     * Only vehicle, alert type, duration and alert count become cells; each is keyed by a
     * companion constant that must match a title's keyItem to be shown.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(alertType, keyItem = ALERT_TYPE),
            TableRowData(alertDuration, keyItem = DURATION),
            TableRowData(totalAlert, keyItem = NO_OF_ALERTS)
        )
    }

    companion object{
        const val VEHICLE = "vehicle_info"
        const val ALERT_TYPE = "alarm"
        /**
         * The alertDuration cell and its title use the key "comment", so a header with that name
         * selects the duration column.
         */
        const val DURATION = "comment"
        const val NO_OF_ALERTS = "no_of_alerts_vehicle"
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // The vehicle title is always first and is made here with the same text and key as in
            // createTitleItem, but as a separate object.
            TitleItem(
                context.getString(R.string.master_object),
                keyItem = VEHICLE
            ).let {
                alTitleItem.add(it)
            }
            val customizedReportItems =
                alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first vehicle_info header is removed, which stops a repeat of the leading
            // column unless that header appears twice.
            customizedReportItems.remove(VEHICLE)
            val al = createTitleItem(context)
            val keyItems = al.map { it.keyItem }
            // Header names set the column order after the vehicle; names without a title here,
            // such as "alarm_datetime", are skipped.
            customizedReportItems.forEach {
                if (keyItems.contains(it)){
                    alTitleItem.add(al[keyItems.indexOf(it)])
                }

            }
            return alTitleItem
        }

        /**
         * Builds new title objects on each call; the alert count column is typed as INT and
         * left-aligned.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {

            return arrayListOf(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                ),

                TitleItem(
                    context.getString(R.string.alert_type), width = 160,
                    keyItem = ALERT_TYPE
                ),
                TitleItem(
                    context.getString(R.string.alert_duration), width = 160,
                    keyItem = DURATION
                ),

                TitleItem(
                    context.getString(R.string.no_of_alerts),
                    valueGravity = Gravity.START,
                    fieldDataType = FieldDataType.INT,
                    keyItem = NO_OF_ALERTS
                )

            )
        }
    }
}
