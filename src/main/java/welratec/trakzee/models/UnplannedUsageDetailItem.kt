/*
 * Models one unplanned-usage trip row read by Gson and renders it as report table cells, using the
 * same scheme as the trips summary model. getTitleItems fills the shared companion list
 * alTitleItem in the caller's header order, always led by a trip-number column. getTableRowData
 * then reorders each row's cells to match that list, so titles must be built before rows are read.
 * Through ITripPlayback the row also exposes a vehicle id parsed from the playback text, and the
 * same text yields the IMEI and the vehicle number.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.interfaces.ITripPlayback

class UnplannedUsageDetailItem : Serializable, ITableData, ITripPlayback {

    companion object {
        /**
         * Shared by all instances, and empty until the first getTitleItems call, so rows have no
         * cells before then. It is replaced with a new list when getTitleItems gets no headers.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = ArrayList()
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // This first trip-number column is not locked, unlike the one createTitleItem builds.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_no),
                    keyItem = TRIP_NO,
                )
            )
            val customOrderKeyItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first TRIP_NO, so the pinned column is not repeated from the
            // headers.
            customOrderKeyItems.remove(TRIP_NO)
            // The default list also holds an INT-typed TRIP_NO column, which the pinned column
            // above lacks; that column is added here only if TRIP_NO appears twice in the headers.
            val defaultSummaryTitleItems = createTitleItem(context)
            val defaultKeyItems = defaultSummaryTitleItems.map { it.keyItem }
            // Unknown names are dropped, including TRIP_START_TIME_MILLIS and
            // TRIP_END_TIME_MILLIS, which have no default column. For example, headers distance,
            // trip_no, playback give the columns trip_no, distance, playback.
            customOrderKeyItems.forEach { orderedKeyItem ->
                if (defaultKeyItems.contains(orderedKeyItem)) {
                    alTitleItem.add(
                        defaultSummaryTitleItems[defaultKeyItems.indexOf(orderedKeyItem)]
                    )
                }
            }
            // With no customized headers, the default column list is used instead
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            return alTitleItem
        }

        /**
         * Unlike the summary model, this method is public. The empty-headers case returns this
         * list, whose first column is the INT-typed trip number.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val unplannedUsageTripDetailItem = ArrayList<TitleItem>().apply {
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_no),
                        keyItem = TRIP_NO,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_start_time),
                        keyItem = TRIP_START_TIME,
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_start_location),
                        keyItem = TRIP_START_LOCATION,
                        width = 200,
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_end_time),
                        keyItem = TRIP_END_TIME,
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_end_location),
                        keyItem = TRIP_END_LOCATION,
                        width = 200,
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.distance),
                        keyItem = DISTANCE,
                        fieldDataType = FieldDataType.DOUBLE
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.duration),
                        keyItem = DURATION,
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.playback),
                        keyItem = PLAYBACK,
                    )
                )
            }
            return unplannedUsageTripDetailItem
        }

        const val TRIP_NO = "trip_no"
        const val TRIP_START_TIME = "trip_start_time"
        const val TRIP_START_LOCATION = "trip_start_location"
        const val TRIP_END_TIME = "trip_end_time"
        const val TRIP_END_LOCATION = "trip_end_location"
        const val DISTANCE = "distance"
        const val DURATION = "duration"
        const val PLAYBACK = "playback"
        /**
         * Keys for the millisecond fields startMillis and endMillis. These keys get no column or
         * cell, so the values stay out of the table.
         */
        const val TRIP_START_TIME_MILLIS = "trip_start_time_millis"
        const val TRIP_END_TIME_MILLIS = "trip_end_time_millis"
    }

    @SerializedName("trip_no")
    var tripNo: Int = 0

    @SerializedName("trip_start_time")
    var tripStartTime: String = ""

    @SerializedName("trip_start_location")
    var tripStartLocation: String = ""

    @SerializedName("trip_end_time")
    var tripEndTime: String = ""

    @SerializedName("trip_end_location")
    var tripEndLocation: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("playback")
    var playback: String = ""

    @SerializedName("trip_start_time_millis")
    var startMillis: Long = 0

    @SerializedName("trip_end_time_millis")
    var endMillis: Long = 0

    /**
     * Picks cells from the full set in the order of the shared alTitleItem keys and skips keys
     * with no cell, so every row follows the headers from the last getTitleItems call.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowItems = ArrayList<TableRowData>()
        alTitleItem.let {
            val tableCustomizedItems = it.map { item -> item.keyItem }
            val tableDefaultItems = createTableRowData()
            val tableDefaultKeyItems = tableDefaultItems.map { item -> item.keyItem }

            tableCustomizedItems.forEach { orderedKeyItem ->
                if (tableDefaultKeyItems.contains(orderedKeyItem)) {
                    tableRowItems.add(
                        tableDefaultItems[tableDefaultKeyItems.indexOf(orderedKeyItem)]
                    )
                }
            }
        }
        return tableRowItems
    }

    /**
     * Creates one cell per default column, each with the matching keyItem. distance uses
     * Double.toString, so 3.5 shows as "3.5", and playback is shown as its raw text.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(tripNo.toString(), keyItem = TRIP_NO),
            TableRowData(tripStartTime, keyItem = TRIP_START_TIME),
            TableRowData(tripStartLocation, keyItem = TRIP_START_LOCATION),
            TableRowData(tripEndTime, keyItem = TRIP_END_TIME),
            TableRowData(tripEndLocation, keyItem = TRIP_END_LOCATION),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(duration, keyItem = DURATION),
            TableRowData(playback, keyItem = PLAYBACK)
        )
    }

    // playback holds "vehicleId~imei~vehicleNo"
    override fun getVehicleId(): Int {
        // Takes the first playback segment as the id; a missing or non-numeric segment gives 0, so
        // "12~AB~CD" yields 12 and "x~AB~CD" yields 0.
        return playback.split("~").getOrNull(0)?.toIntOrNull() ?: 0
    }

    override fun getActualTripId(): Int {
        // Always returns 0 for this row type.
        return 0
    }

    fun getImeiNo(): String {
        // Returns the second playback segment, or an empty string when playback has fewer than two
        // segments; the toString call returns the same text.
        return playback.split("~").getOrNull(1)?.toString() ?: ""
    }

    fun getVehicleNo(): String {
        // Returns the third playback segment, or an empty string when there are fewer than three.
        return playback.split("~").getOrNull(2)?.toString() ?: ""
    }

    @SerializedName(value = "output_scaling")
    var outputScaling: String = ""
}
