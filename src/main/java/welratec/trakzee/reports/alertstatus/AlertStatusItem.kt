/*
 * Holds one alert-status record read by Gson from the JSON keys in its annotations, and turns it
 * into a table row whose columns follow a user-chosen order. getTitleItems fills the companion's
 * shared column list. Alert date/time always comes first, followed by each customized header name
 * that matches a known key, in the customized order. getTableRowData walks that shared list and
 * picks the matching cell for each key. If it runs before getTitleItems, the list is empty and
 * every row comes out empty. The key constants are what join titles to cells.
 */
package welratec.trakzee.reports.alertstatus

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.models.Header

class AlertStatusItem : Serializable,ITableData {
    /**
     * Every property has a default and the class has a no-argument constructor, so Gson keeps
     * these defaults for keys absent from the JSON.
     */
    @SerializedName("alert_closure_by")
    val alertClosureBy: String = ""

    @SerializedName("alert_time")
    val alertTime: String = ""

    @SerializedName("vehicle_no")
    val vehicleNo: String = ""

    @SerializedName("alert_type")
    val alertType: String = ""

    @SerializedName("duration")
    val duration: String = ""

    @SerializedName("driver")
    val driver: String = ""

    @SerializedName("alert_id")
    val alertId: String = ""

    @SerializedName("company")
    val company: String = ""

    @SerializedName("location")
    val location: String = ""

    @SerializedName("comment")
    val comment: String = ""

    @SerializedName("alert_closure_time")
    val alertClosureTime: String = ""

    /**
     * These two can be read from outside, but only this class or Gson's reflection can write them.
     */
    @SerializedName("company_id")
    var companyId: Int = 0
        private set

    @SerializedName("consider_comment")
    var considerComment: Boolean = false
        private set

    /**
     * Coordinates stay as strings. When the key is missing, both default to empty strings.
     */
    @SerializedName("latlng")
    val latlng: Latlng = Latlng()

    @SerializedName("alert_info")
    val alertInfo: String = ""

    @SerializedName("status")
    val status: String = ""

    @SerializedName("reason")
    val reason: String = ""

    /**
     * Defaults to -1 when the JSON has no "reason_id".
     */
    @SerializedName("reason_id")
    val reasonId: Int = -1

    class Latlng(
        @SerializedName("lng")
        val lng: String = "",
        @SerializedName("lat")
        val lat: String = "")

    /**
     * Builds every cell, then orders them by the shared title keys and skips any key that has no
     * cell. For example, title keys [alert_date_time, location, vehicle] yield the alertTime,
     * location and vehicleNo cells in that order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        val titleList = alTitleItem.map { it.keyItem }
        val newTableRowData = createTableRowData()
        val newTableRowDataList = newTableRowData.map { it.keyItem }
        titleList.forEach { key ->
            if (newTableRowDataList.contains(key))
                tableRowData.add(newTableRowData[newTableRowDataList.indexOf(key)])
        }
        return tableRowData
    }

    /**
     * Makes one cell per key constant. Their order here does not matter, because getTableRowData
     * reorders them.
     */
    private fun createTableRowData(): ArrayList<TableRowData> = arrayListOf(
        TableRowData(alertTime, keyItem = ALERTDATETIME),
        TableRowData(vehicleNo, keyItem = VEHICLE),
        TableRowData(driver, keyItem = DRIVERNAME),
        TableRowData(alertType, keyItem = ALERTTYPE),
        TableRowData(alertInfo, keyItem = ALERTINFO),
        TableRowData(duration, keyItem = DURATION),
        TableRowData(location, keyItem = LOCATION),
        TableRowData(alertClosureBy, keyItem = ALERTCLOSUREBY),
        TableRowData(alertClosureTime, keyItem = ALERTCLOSURETIME),
        TableRowData(comment, keyItem = COMMENT),
        TableRowData(reason, keyItem = REASON)
    )

    companion object {
        // A single mutable list shared by every instance, so all rows use whichever columns the
        // last getTitleItems call chose.
        var alTitleItem = arrayListOf<TitleItem>()
        const val ALERTDATETIME = "alert_date_time"
        const val VEHICLE = "vehicle"
        const val DRIVERNAME = "driver_name"
        const val ALERTTYPE = "alert"
        const val ALERTINFO = "alert_info"
        const val DURATION = "duration"
        const val LOCATION = "location"
        const val ALERTCLOSUREBY = "alert_closure_by"
        const val ALERTCLOSURETIME = "alert_closure_time"
        const val COMMENT = "comment"
        const val REASON = "reason"

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from piling up columns from earlier reports.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert_date_time),
                    keyItem = ALERTDATETIME
                )
            )
            val customizedList = ArrayList(alCustomizedReportItem.map { it.name })
            // Date/time was already added first, so it is dropped here to avoid a duplicate.
            // remove drops only the first occurrence.
            customizedList.remove(ALERTDATETIME)
            val titleItems = createTitleItem(context)
            val titleList = titleItems.map { it.keyItem }
            // Only names found in the full catalogue become columns. For example, headers
            // [location, alert_date_time, foo, vehicle] become [location, foo, vehicle] after the
            // removal, which gives columns alert_date_time, location, vehicle. "foo" is skipped,
            // and a name listed twice would add its column twice.
            customizedList.forEach { key ->
                if (titleList.contains(key)) alTitleItem.add(
                    titleItems[titleList.indexOf(key)]
                )
            }
            // Returns the shared list itself, so changes the caller makes to it also change what
            // getTableRowData uses.
            return alTitleItem
        }

        // Builds the full catalogue of available columns with localized titles. The local list
        // shadows the companion's alTitleItem and leaves the shared list untouched.
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert_date_time),
                    keyItem = ALERTDATETIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.driver),
                    keyItem = DRIVERNAME
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.alert), keyItem = ALERTTYPE))
            alTitleItem.add(TitleItem(context.getString(R.string.alert_info), keyItem = ALERTINFO))
            alTitleItem.add(TitleItem(context.getString(R.string.duraion), keyItem = DURATION))
            alTitleItem.add(TitleItem(context.getString(R.string.location), keyItem = LOCATION))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert_closure_by),
                    keyItem = ALERTCLOSUREBY
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert_closure_time),
                    keyItem = ALERTCLOSURETIME
                )
            )
            alTitleItem.add(TitleItem(context.getString(R.string.comment), keyItem = COMMENT))
            alTitleItem.add(TitleItem(context.getString(R.string.reason), keyItem = REASON))
            return alTitleItem
        }
    }
}
