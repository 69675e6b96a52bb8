/*
 * Turns one geofence visit, read from JSON by Gson, into a row of report table cells whose columns
 * follow a chosen header list. The companion's getTitleItems fills the shared alTitleItem with a
 * fixed first column and then each recognised header in the given order. getTableRowData then
 * builds all seven cells and returns only those whose keys match alTitleItem, in the same order,
 * so titles and cells line up. Because alTitleItem is one static list shared by every instance,
 * getTitleItems must run before rows are built, and each call rewrites the list it returned
 * before.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class GeofenceReportDetailItem : Serializable, ITableData {
    @SerializedName("arrival_time")
    @Expose
    lateinit var arrivalTime: String

    @SerializedName("departure_time")
    @Expose
    lateinit var departureTime: String

    @SerializedName("arrival_time_millies")
    @Expose
    var arrivalTimeMillies: Long = 0

    @SerializedName("departure_time_millies")
    @Expose
    var departureTimeMillies: Long = 0

    @SerializedName("duration")
    @Expose
    lateinit var duration: String

    @SerializedName("start_lat")
    @Expose
    var startLat: Double = 0.0

    @SerializedName("start_lng")
    @Expose
    var startLng: Double = 0.0


    @SerializedName("end_lat")
    @Expose
    var endLat: Double = 0.0

    @SerializedName("end_lng")
    @Expose
    var endLng: Double = 0.0

    @SerializedName("travelled_dist")
    @Expose
    var travelDist: Double = 0.0

    /**
     * Formats the distance with exactly two decimals and a '.' separator whatever the device
     * locale, so 3.14159 becomes "3.14" and the default 0.0 becomes "0.00".
     */
    val travelDistance: String
        get() = String.format(Locale.ENGLISH, "%.2f", travelDist)


    @SerializedName("arrival_location")
    @Expose
    var arrivalLocation: String = ""

    @SerializedName("depart_location")
    @Expose
    var departLocation: String = ""

    @SerializedName("distance_unit")
    @Expose
    var distanceUnit: String = ""


    @SerializedName("driver_name")
    @Expose
    var driver_name: String = ""


    /**
     * Not read from JSON, so callers must assign it before getTableRowData, since reading an unset
     * lateinit throws UninitializedPropertyAccessException. The same applies to arrivalTime,
     * departureTime and duration when the JSON lacks them.
     */
    lateinit var geofenceNo: String

    /**
     * The result is empty if getTitleItems has not yet filled alTitleItem. A key repeated in
     * alTitleItem yields the same cell twice, because indexOf always finds its first match.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val selectedtableRowData = arrayListOf<TableRowData>()

        // Keep only the rows whose keys are among the selected titles, in title order
        val selectedKeyValue = alTitleItem.map { it.keyItem }
        // Built fresh on every call, so the cells reflect the current field values.
        val toatalTableRowDataItem = createTableRowData()
        val toatalTableRowDataKey = toatalTableRowDataItem.map { it.keyItem }
        // For example, titles NO, DURATION, ENTRY_TIME give the cells geofenceNo, duration and
        // arrivalTime in that order, and title keys with no matching cell are skipped.
        for (key in selectedKeyValue) {
            if (toatalTableRowDataKey.contains(key)) {
                selectedtableRowData.add(toatalTableRowDataItem[toatalTableRowDataKey.indexOf(key)])
            }
        }

        return selectedtableRowData
    }

    /**
     * The order here does not reach the output, because getTableRowData picks cells by key in
     * title order.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(
                TableRowData(
                    geofenceNo,
                    keyItem = NO
                )
            )

            add(
                TableRowData(
                    arrivalTime,
                    keyItem = ENTRY_TIME
                )
            )
            // The entry position pairs the arrival text with the start coordinates, and the exit
            // position below pairs the departure text with the end coordinates. Both pass the
            // result of Utility.getLocationHyperLink as the cell's second value.
            add(
                TableRowData(
                    arrivalLocation,
                    Utility.getLocationHyperLink(arrivalLocation, startLat, startLng),
                    ENTRY_POSITION
                )
            )

            add(
                TableRowData(
                    duration,
                    keyItem = DURATION
                )
            )
            add(
                TableRowData(
                    travelDistance,
                    keyItem = DISTANCE
                )
            )
            add(
                TableRowData(
                    departureTime,
                    keyItem = EXIT_TIME
                )
            )
            add(
                TableRowData(
                    departLocation,
                    Utility.getLocationHyperLink(departLocation, endLat, endLng),
                    EXIT_POSITION
                )
            )
        }
    }

    /**
     * Keys shared by title items and row cells, so a header name must equal one of these strings
     * to become a column.
     */
    companion object {
        const val NO = "geofence_no"
        const val ENTRY_TIME = "fence_entry_time"
        const val ENTRY_POSITION = "entry_position"
        const val DURATION = "duration_in_fence"
        const val DISTANCE = "total_running_km"
        const val EXIT_TIME = "fence_exit_time"
        const val EXIT_POSITION = "exit_position"

        /**
         * Static and mutable, so one column selection applies to every instance at once, and the
         * list returned by getTitleItems is this same object.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * For example, header names [fence_entry_time, geofence_no, unknown] give the titles NO,
         * ENTRY_TIME. NO is always first, unknown names are dropped, and a repeated name is added
         * again.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The leading NO column uses the master_object label, not the master_no label that
            // createTitleItem gives NO.
            alTitleItem.add(
                TitleItem(
                    keyItem = NO,
                    name = context.getString(R.string.master_object)
                )
            )

            val selectedColumns = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes only the first NO, so the forced first column is not added a second time.
            selectedColumns.remove(NO)

            val totalAlTitleItem = createTitleItem(context)
            val toatalTitleItemKey = totalAlTitleItem.map { it.keyItem }
            for (key in selectedColumns) {
                if (toatalTitleItemKey.contains(key)) {
                    alTitleItem.add(totalAlTitleItem[toatalTitleItemKey.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Widths are set for the wider text columns, while NO and DURATION keep TitleItem's
         * default width.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return ArrayList<TitleItem>().apply {
                add(
                    TitleItem(
                        keyItem = NO,
                        name = context.getString(R.string.master_no)
                    )
                )
                add(
                    TitleItem(
                        keyItem = ENTRY_TIME,
                        name = context.getString(R.string.fence_entry_time),
                        width = 200
                    )
                )
                add(
                    TitleItem(
                        keyItem = ENTRY_POSITION,
                        name = context.getString(R.string.entry_position),
                        width = 200
                    )
                )
                add(
                    TitleItem(
                        keyItem = DURATION,
                        name = context.getString(R.string.master_duration_in_fence)
                    )
                )
                add(
                    TitleItem(
                        keyItem = DISTANCE,
                        name = context.getString(R.string.travelled_distance),
                        width = 120
                    )
                )
                add(
                    TitleItem(
                        keyItem = EXIT_TIME,
                        name = context.getString(R.string.fence_exit_time),
                        width = 200
                    )
                )
                add(
                    TitleItem(
                        keyItem = EXIT_POSITION,
                        name = context.getString(R.string.exit_position),
                        width = 200
                    )
                )
            }
        }
    }
}
