/*
 * Holds a digital port report for one date as Gson data and turns each on/off event into a table
 * row for the overview report. The companion rebuilds the shared column list alTitleItem for each
 * report, with status first and then the given headers in order. Each event's getTableRowData
 * reads that same list to order its cells. So getTitleItems must run before rows are built, and
 * cells line up with columns by key.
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
import java.util.ArrayList
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class DigitalPortDetailItem : Serializable {
    @SerializedName("DATE")
    var date: String = ""

    /**
     * Stays an empty list when the EVENTS key is absent from the JSON.
     */
    @SerializedName("EVENTS")
    var events: ArrayList<Events> = arrayListOf()

    /**
     * Each event is one table row; the class has a no-argument constructor, so Gson runs these
     * initializers and missing keys keep the defaults shown.
     */
    class Events : Serializable, ITableData {

        @SerializedName("end_lat")
        var endLat: Double = 0.0

        @SerializedName("end_lng")
        var endLng: Double = 0.0

        @SerializedName("start_lat")
        var startLat: Double = 0.0

        @SerializedName("start_lng")
        var startLng: Double = 0.0

        // ON_TIME and on_time are separate keys because Gson matches names case-sensitively; this
        // upper-case one becomes the START_TIME cell.
        @SerializedName("ON_TIME")
        var onTime: String = ""

        @SerializedName("ON_LOCATION")
        var onLocation: String = ""

        // Defaults to "--", so an event without an end time still shows that placeholder in the
        // END_TIME cell.
        @SerializedName("OFF_TIME")
        var offTime: String = "--"

        @SerializedName("OFF_LOCATION")
        var offLocation: String = ""

        @SerializedName("DURATION")
        var duration: String = ""

        @SerializedName("inactive_time")
        var inactiveTime: String = ""

        @SerializedName("on_time")
        var onTimeDuration: String = ""

        @SerializedName("off_time")
        var offTimeDuration: String = ""

        @SerializedName("driver")
        var driver: String = "--"

        @SerializedName("PORT")
        @Expose
        var port: String = ""

        @SerializedName("on_duration")
        var onDuration: String = ""

        @SerializedName("off_duration")
        var offDuration: String = ""

        @SerializedName("port_status")
        @Expose
        var portStatus: String = ""

        @SerializedName("is_off_event")
        @Expose
        var isOffEvent: Boolean = true

        companion object {
            const val PORT_STATUS = "port_status"
            const val START_TIME = "start_time"
            const val START_ADDRESS = "start_address"
            const val END_TIME = "end_time"
            const val END_ADDRESS = "end_address"
            const val ON_DURATION = "on_duration"
            const val OFF_DURATION = "off_duration"
            const val INACTIVE = "inactive_duration"

            /**
             * Shared by all events and rebuilt by each getTitleItems call; with an empty list,
             * getTableRowData returns empty rows.
             */
            var alTitleItem: ArrayList<TitleItem> = ArrayList()

            // The status column always comes first, the rest follow the customized report order.
            fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>
            ): ArrayList<TitleItem> {
                // Clearing first stops columns from earlier calls from piling up; a caller that
                // kept the earlier returned list sees it emptied, since the same object is
                // returned.
                alTitleItem.clear()

                // This local list is the full column catalog and shadows the companion field,
                // hence the explicit Events.alTitleItem for the shared list.
                val alTitleItem = createTitleItem(context)
                Events.alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.status),
                        keyItem = PORT_STATUS
                    )
                )
                // A mutable copy of the header names; remove drops only the first port_status
                // entry.
                val list = arrayListOf(*alCustomizedReportItem.map { it.name }.toTypedArray())
                list.remove(PORT_STATUS)
                val alTitleOfTitleItem = alTitleItem.map { it.keyItem }
                // Names without a catalog entry are skipped and a repeated name repeats its
                // column; headers end_time, port_status, start_time, foo give status, end time,
                // start time.
                for (titleKey in list) {
                    if (alTitleOfTitleItem.contains(titleKey)) {
                        Events.alTitleItem.add(alTitleItem[alTitleOfTitleItem.indexOf(titleKey)])
                    }
                }
                return Events.alTitleItem
            }

            /**
             * Address values use Gravity.START; widths are 200 for times, addresses and inactive
             * time, 160 for durations, and the TitleItem default for status. The order of this
             * list does not set the report order.
             */
            fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val list = ArrayList<TitleItem>()
                list.add(
                    TitleItem(
                        context.getString(R.string.status),
                        keyItem = PORT_STATUS
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.master_event_start_time),
                        200,
                        keyItem = START_TIME
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.master_event_start_address),
                        200,
                        valueGravity = Gravity.START,
                        keyItem = START_ADDRESS
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.master_event_end_time),
                        200,
                        keyItem = END_TIME
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.master_event_end_address),
                        200,
                        valueGravity = Gravity.START,
                        keyItem = END_ADDRESS
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.inactive_time),
                        200,
                        keyItem = INACTIVE
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.on_duration),
                        160,
                        keyItem = ON_DURATION
                    )
                )
                list.add(
                    TitleItem(
                        context.getString(R.string.off_duration),
                        160,
                        keyItem = OFF_DURATION
                    )
                )
                return list
            }
        }

        // For each column key, the first cell with that key is taken, and cells without a column
        // are dropped. With columns status, end time, start time, the row holds portStatus,
        // offTime, onTime.
        override fun getTableRowData(): ArrayList<TableRowData> {
            var list = createTableRowData()
            val alTitleOfTitleItem = alTitleItem.map { it.keyItem }
            val alTitleOfTableRowData = list.map { it.keyItem }
            val alTableRow = ArrayList<TableRowData>()
            for (title in alTitleOfTitleItem) {
                if (alTitleOfTableRowData.contains(title)) {
                    alTableRow.add(list[alTitleOfTableRowData.indexOf(title)])
                }
            }
            return alTableRow
        }

        // The order here does not matter because getTableRowData reorders the cells; the address
        // cells also carry a hyperlink that Utility.getLocationHyperLink builds from the start or
        // end coordinates.
        private fun createTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(portStatus, keyItem = PORT_STATUS),
                TableRowData(onTime, keyItem = START_TIME),
                TableRowData(
                    onLocation,
                    Utility.getLocationHyperLink(onLocation, startLat, startLng),
                    START_ADDRESS
                ),
                TableRowData(offTime, keyItem = END_TIME),
                TableRowData(
                    offLocation,
                    Utility.getLocationHyperLink(offLocation, endLat, endLng),
                    END_ADDRESS
                ),
                TableRowData(onDuration, keyItem = ON_DURATION),
                TableRowData(offDuration, keyItem = OFF_DURATION),
                TableRowData(inactiveTime, keyItem = INACTIVE),
            )
        }
    }
}
