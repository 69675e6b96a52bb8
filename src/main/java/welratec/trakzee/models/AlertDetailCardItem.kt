/*
 * Maps one alert event from Gson-parsed JSON and turns it into a table row for the report
 * overview. The companion's getTitleItems fills the shared alTitleItem list from the chosen
 * headers. Each instance's getTableRowData then builds all its cells and keeps only those whose
 * key is in that list, in the list's order. Because alTitleItem is one static list for every
 * instance, getTitleItems must run before rows are read, and each call replaces the columns used
 * by all items.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class AlertDetailCardItem : Serializable, ITableData {
    @SerializedName("location")
    var location: String = ""

    @SerializedName("alarm_datetime")
    var eventStartDateTime: String = ""

    @SerializedName("alarm_end_event")
    var eventEndDateTime: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lng: Double = 0.0

    @SerializedName("comment")
    var comment: String = ""

    @SerializedName("duration")
    var totalDuration: String = ""

    @SerializedName("driver_name")
    var driver: String = "--"

    @SerializedName("sms")
    @Expose
    var sms: Boolean = false

    @SerializedName("email")
    @Expose
    var email: Boolean = false

    /**
     * Builds a new LatLng from lat and lng on every read, so it follows later changes to either
     * field.
     */
    val position: LatLng get() {
        return LatLng(lat, lng)
    }

    // Returns the row values in the order of the currently selected title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Column keys in display order; if getTitleItems has not run, this list is empty and so is
        // the result.
        val orderItem = alTitleItem.map {
            it.keyItem
        }
        val tableRowData = createTableRowData()
        // For each key the first cell with a matching keyItem is taken, and keys with no cell are
        // dropped; for titles [start, location, sms] the row is eventStartDateTime, location, then
        // "true" or "false".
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
     * One cell per supported column, in fixed order; the location cell also carries a hyperlink
     * built from the text and coordinates.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(eventStartDateTime, keyItem = ALARM_START_EVENT),
            TableRowData(eventEndDateTime, keyItem = ALARM_END_EVENT),
            TableRowData(
                location,
                hyperlink = Utility.getLocationHyperLink(location, lat, lng),
                keyItem = LOCATION
            ),
            TableRowData(driver, keyItem = DRIVER_NAME),
            TableRowData(comment, keyItem = ALERT_INFO),
            TableRowData(totalDuration, keyItem = ALERT_DURATION),
            TableRowData(sms.toString(), keyItem = SMS),
            TableRowData(email.toString(), keyItem = EMAIL)
        )
    }

    companion object {
        const val ALARM_START_EVENT = "alarm_datetime"
        const val ALARM_END_EVENT = "alarm_end_event"
        const val LOCATION = "location"
        const val DRIVER_NAME = "driver_name"
        const val ALERT_INFO = "comment"
        const val ALERT_DURATION = "duration"
        const val SMS = "sms"
        const val EMAIL = "email"

        /**
         * Columns chosen by the last getTitleItems call, shared by every instance and read by
         * getTableRowData.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // Start time always leads the columns, built here without the width of 160 that
            // createTitleItem gives it.
            TitleItem(
                context.getString(R.string.master_event_start_time),
                keyItem = ALARM_START_EVENT
            ).let {
                alTitleItem.add(it)
            }
            val customizedReportItems =
                alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes only the first start-time header so that column is not added twice; a second
            // copy in the headers would still be added.
            customizedReportItems.remove(ALARM_START_EVENT)
            val al = createTitleItem(context)
            val keyItems = al.map { it.keyItem }
            // Header order sets column order, and names with no matching title are skipped, so
            // headers [location, foo, sms] give start, location, sms.
            customizedReportItems.forEach {
                if (keyItems.contains(it)) {
                    alTitleItem.add(al[keyItems.indexOf(it)])
                }
            }

            return alTitleItem
        }

        /**
         * Returns a fresh list of every column this item can show, with width and alignment set
         * per column.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val v = ArrayList<TitleItem>()

            v.add(TitleItem(context.getString(R.string.master_event_start_time), width = 160, keyItem = ALARM_START_EVENT))
            v.add(TitleItem(context.getString(R.string.master_event_end_time), width = 160, keyItem = ALARM_END_EVENT))
            v.add(
                TitleItem(
                    context.getString(R.string.location), width = 200, valueGravity = Gravity.START,
                    keyItem = LOCATION
                )
            )
            v.add(
                TitleItem(
                    context.getString(R.string.driver), valueGravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL,
                    keyItem = DRIVER_NAME
                )
            )
            v.add(
                TitleItem(
                    context.getString(R.string.alert_info), width = 200, valueGravity = Gravity.START,
                    keyItem = ALERT_INFO
                )
            )
            v.add(
                TitleItem(
                    context.getString(R.string.alert_duration),
                    keyItem = ALERT_DURATION
                )
            )
            v.add(TitleItem(context.getString(R.string.sms), keyItem = SMS))
            v.add(TitleItem(context.getString(R.string.email), keyItem = EMAIL))

            return v
        }
    }
}
