/*
 * Describes one driver alert record from JSON as a row in an overview table whose columns come
 * from a customized header list. The alert-time column always comes first, and the remaining
 * columns follow in the order of the customized list. Row cells are built for every known key,
 * then filtered and ordered by the shared companion title list. For that reason getTitleItems must
 * be called before getTableRowData.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class DriverAlertDetailModel : ITableData {

    @SerializedName("object")
    @Expose
    var objectNumber: String = ""

    /**
     * Gson uses the no-arg constructor here, so a key missing from the JSON keeps "--"; an
     * explicit null in the JSON is not covered by that default.
     */
    @SerializedName("alert_time")
    @Expose
    var alertTime: String = "--"

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @SerializedName("duration")
    @Expose
    var duration: String = "--"

    @SerializedName("alert_info")
    @Expose
    var alertInfo: String = "--"

    @SerializedName("location")
    @Expose
    var location: String = "--"

    /**
     * Rendered in the table through toString, giving the literal text "true" or "false".
     */
    @SerializedName("sms")
    @Expose
    var sms: Boolean = false

    @SerializedName("email")
    @Expose
    var email: Boolean = false

    // Rows ordered by the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val reportRowData: ArrayList<TableRowData> = arrayListOf()
        val usedTitleKey = alTitleItem.map { it.keyItem }
        val createdRowData = createTableRowData()
        val createdKey = createdRowData.map { it.keyItem }
        // Example: titles [alert_generation_time, vehicle_info, sms] produce cells [alertTime,
        // objectNumber, "false"] for a record whose sms flag is false.
        usedTitleKey.forEach {
            if (createdKey.contains(it)) {
                reportRowData.add(createdRowData[createdKey.indexOf(it)])
            }
        }
        return reportRowData
    }

    /**
     * Holds one cell for each companion key; the order does not matter because getTableRowData
     * orders the cells by title key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(alertTime, keyItem = ALERT_TIME),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(objectNumber, keyItem = VEHICLE),
            TableRowData(alertInfo, keyItem = ALERT_INFO),
            TableRowData(duration, keyItem = ALERT_DURATION),
            TableRowData(sms.toString(), keyItem = SMS),
            TableRowData(email.toString(), keyItem = EMAIL),
        )
    }

    companion object {
        const val ALERT_TIME = "alert_generation_time"
        const val LOCATION = "location"
        const val VEHICLE = "vehicle_info"
        const val ALERT_INFO = "alert_info"
        const val ALERT_DURATION = "alert_duration"
        const val SMS = "sms"
        const val EMAIL = "email"


        /**
         * Holds one title list for all instances, so every record's row follows the most recent
         * getTitleItems call.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // Alert time column always comes first
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert_generation_time),
                    keyItem = ALERT_TIME
                )
            )
            val customizedOrder = alCustomizedReportItem.map { it.name }.toMutableList()
            // The alert-time column is already added at the front, so its first occurrence is
            // dropped from the customized names to avoid adding it a second time.
            customizedOrder.remove(ALERT_TIME)
            val masterTitleItem = createTitleItem(context)
            val masterOrder = masterTitleItem.map { it.keyItem }
            customizedOrder.forEach {
                if (masterOrder.contains(it)) {
                    alTitleItem.add(masterTitleItem[masterOrder.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitle: ArrayList<TitleItem> = arrayListOf()

            // Width is passed per column; columns without a width use the TitleItem default.
            alTitle.add(
                TitleItem(
                    context.getString(R.string.alert_generation_time),
                    keyItem = ALERT_TIME,
                    width = 160
                )
            )

            alTitle.add(
                TitleItem(
                    context.getString(R.string.alert_location),
                    keyItem = LOCATION,
                    valueGravity = Gravity.START,
                    width = 200
                )
            )

            alTitle.add(
                TitleItem(
                    context.getString(R.string.`object`),
                    keyItem = VEHICLE,
                    valueGravity = Gravity.START,
                    width = 200
                )
            )


            alTitle.add(
                TitleItem(
                    context.getString(R.string.alert_info),
                    keyItem = ALERT_INFO,
                    valueGravity = Gravity.START,
                    width = 200
                )
            )

            alTitle.add(
                TitleItem(
                    context.getString(R.string.alert_duration),
                    keyItem = ALERT_DURATION
                )
            )

            // The sms and email columns use the TitleItem default alignment, while the text
            // columns above them use Gravity.START.
            alTitle.add(
                TitleItem(
                    context.getString(R.string.sms),
                    keyItem = SMS
                )
            )

            alTitle.add(
                TitleItem(
                    context.getString(R.string.email),
                    keyItem = EMAIL
                )
            )

            return alTitle
        }
    }
}
