/*
 * Holds one trip record read from JSON and exposes it both as a report table row and as trip
 * playback input. Each Gson field name doubles as the key of its report column. The companion's
 * getTitleItems builds the shared alTitleItem column list from the selected headers.
 * getTableRowData later reads that list to choose and order this object's cells, so the columns
 * must be built first. For playback, getVehicleId and getActualTripId read fixed positions of the
 * tilde-separated playback string.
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

class VehicleTripsDetailItem : Serializable, ITableData, ITripPlayback {

    /**
     * The same constants serve as JSON names and column keys, so a selected Header name must equal
     * the JSON name, such as attended for visited or unauthorized_stop for unwantedStop.
     */
    @SerializedName(TRIP_NO)
    var tripNo: String = ""

    @SerializedName(TRIP_NAME_TYPE)
    var tripNameType: String = ""

    @SerializedName(DRIVER)
    var driver: String = ""

    @SerializedName(TRIP_START_TIME)
    var tripStartTime: String = ""

    @SerializedName(TRIP_START_LOCATION)
    var tripStartLocation: String = ""

    @SerializedName(TRIP_END_TIME)
    var tripEndTime: String = ""

    @SerializedName(TRIP_END_LOCATION)
    var tripEndLocation: String = ""

    @SerializedName(MISSED)
    var missed: Int = 0

    @SerializedName(VISITED)
    var visited: Int = 0

    @SerializedName(TRIP_STATUS)
    var tripStatus: String = ""

    /**
     * Starts as "0" and, unlike the numeric counts, is passed to its cell as text without
     * conversion.
     */
    @SerializedName(TRIP_DISTANCE)
    var tripDistance: String = "0"

    @SerializedName(TRIP_DELAY)
    var tripDelay: String = ""

    @SerializedName(PLAYBACK)
    var playback: String = ""

    @SerializedName(TOTAL)
    var total: Int = 0

    @SerializedName(UNWANTED_STOP)
    var unwantedStop: Int = 0

    /**
     * Read from JSON but used by no column or method here.
     */
    @SerializedName(TRIP_STATUS_ID)
    var tripStatusId: Int = 0

    /**
     * Orders cells by the shared alTitleItem keys, skipping keys with no cell and taking the first
     * match for each. After an empty-selection getTitleItems call, every column key matches, so
     * all fifteen cells come back in createTitleItem order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alAppliedTitleItems = ArrayList<TableRowData>()
        val alKeyItemString = ArrayList<String>()
        for (titleItem in alTitleItem) {
            alKeyItemString.add(titleItem.keyItem)
        }

        val alTableRowData: ArrayList<TableRowData> = createTableRowData()
        val alTableRowKeyItemString = ArrayList<String?>()
        for (tableRow in alTableRowData) {
            alTableRowKeyItemString.add(tableRow.keyItem)
        }

        for (iTem in alKeyItemString) {
            if (alTableRowKeyItemString.contains(iTem)) {
                alAppliedTitleItems.add(alTableRowData[alTableRowKeyItemString.indexOf(iTem)])
            }
        }
        return alAppliedTitleItems
    }

    /**
     * Public, and unlike getTableRowData it ignores the selected columns and always returns all
     * fifteen cells in a fixed order. Counts are converted with toString, so missed = 3 gives "3".
     */
    fun createTableRowData() = arrayListOf(
        TableRowData(tripNo, keyItem = TRIP_NO),
        TableRowData(tripNameType, keyItem = TRIP_NAME_TYPE),
        TableRowData(driver, keyItem = DRIVER),
        TableRowData(tripStartTime, keyItem = TRIP_START_TIME),
        TableRowData(tripStartLocation, keyItem = TRIP_START_LOCATION),
        TableRowData(tripEndTime, keyItem = TRIP_END_TIME),
        TableRowData(tripEndLocation, keyItem = TRIP_END_LOCATION),
        TableRowData(missed.toString(), keyItem = MISSED),
        TableRowData(visited.toString(), keyItem = VISITED),
        TableRowData(total.toString(), keyItem = TOTAL),
        TableRowData(unwantedStop.toString(), keyItem = UNWANTED_STOP),
        TableRowData(tripDistance, keyItem = TRIP_DISTANCE),
        TableRowData(tripDelay, keyItem = TRIP_DELAY),
        TableRowData(tripStatus, keyItem = TRIP_STATUS),
        TableRowData(playback, keyItem = PLAYBACK),
    )

    override fun getVehicleId(): Int {
        // split always yields at least one part, so the else branch is never reached. An empty
        // playback gives [""], which fails toIntOrNull and returns 0, while "12~x" returns 12.
        val actualData = playback.split("~")
        return if (actualData.isNotEmpty()) {
            actualData[0].toIntOrNull() ?: 0
        } else {
            0
        }
    }

    override fun getActualTripId(): Int {
        val actualTripId = playback.split("~")
        // The seventh tilde-separated part is read as the trip id. For example, "12~a~b~c~d~e~345"
        // gives 345, while fewer than seven parts or a non-numeric part gives 0.
        return actualTripId.getOrNull(6)?.toIntOrNull() ?: 0
    }

    companion object {
        /**
         * Shared column list that getTitleItems refills or replaces and getTableRowData reads.
         */
        var alTitleItem = ArrayList<TitleItem>()

        const val TRIP_NO = "trip_no"
        const val TRIP_NAME_TYPE = "trip_name_type"
        const val DRIVER = "driver"
        const val TRIP_START_TIME = "trip_start_time"
        const val TRIP_START_LOCATION = "trip_start_location"
        const val TRIP_END_TIME = "trip_end_time"
        const val TRIP_END_LOCATION = "trip_end_location"
        const val MISSED = "missed"
        const val VISITED = "attended"
        const val TRIP_STATUS = "trip_status"
        const val TRIP_DISTANCE = "trip_distance"
        const val TRIP_DELAY = "trip_delay"
        const val PLAYBACK = "playback"
        const val TOTAL = "total"
        const val UNWANTED_STOP = "unauthorized_stop"
        const val TRIP_STATUS_ID = "trip_status_id"

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = arrayListOf()
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // With a selection, the first column is the trip number key labelled with the points
            // string; the empty-selection branch below discards this entry.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.points),
                    keyItem = TRIP_NO
                )
            )

            val selectedItems = alCustomizedReportItem.map { it.name } as ArrayList<String>
            // Removes only the first trip_no, so the selection does not add a second trip number
            // column after the fixed one.
            selectedItems.remove(TRIP_NO)
            val alTitleItemFromDropDowns: ArrayList<TitleItem> = createTitleItem(context)
            val alTitleItemFromDropDownString = ArrayList<String>()
            for (iTem in alTitleItemFromDropDowns) {
                alTitleItemFromDropDownString.add(iTem.keyItem)
            }
            // Added in selection order; unknown names are skipped and repeated names add their
            // column again.
            for (iTem in selectedItems) {
                if (alTitleItemFromDropDownString.contains(iTem)) {
                    alTitleItem.add(alTitleItemFromDropDowns[alTitleItemFromDropDownString.indexOf(
                        iTem)])
                }
            }

            // With no selection, the list returned is the full createTitleItem list in its fixed
            // order, so every column is shown.
            if (alCustomizedReportItem.isEmpty()) {
                // Reassigns the companion list to a new object rather than refilling it.
                // getTableRowData then sees the new list, while a list returned by an earlier call
                // no longer follows later changes.
                alTitleItem = createTitleItem(context)
            }
            return alTitleItem
        }

        /**
         * Builds a fresh list on each call, holding every column in the order used when nothing is
         * selected. The local alTitleItem shadows the companion list, so this method never changes
         * shared state. The name and location columns get width 200, and counts, distance and
         * delay carry numeric field types.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_no),
                    keyItem = TRIP_NO
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_name_trip_type),
                    keyItem = TRIP_NAME_TYPE,
                    width = 200
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.driver),
                    keyItem = DRIVER
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_start_time),
                    keyItem = TRIP_START_TIME,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_start_location),
                    keyItem = TRIP_START_LOCATION,
                    width = 200,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_end_time),
                    keyItem = TRIP_END_TIME,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_end_location),
                    keyItem = TRIP_END_LOCATION,
                    width = 200,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.missed),
                    fieldDataType = FieldDataType.INT,
                    keyItem = MISSED,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.visited),
                    fieldDataType = FieldDataType.INT,
                    keyItem = VISITED,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.total),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TOTAL,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.unwanted_stop),
                    fieldDataType = FieldDataType.INT,
                    keyItem = UNWANTED_STOP,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_distance),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TRIP_DISTANCE,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_delay),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = TRIP_DELAY,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.trip_status),
                    keyItem = TRIP_STATUS,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.playback), keyItem = PLAYBACK
                )
            )
            return alTitleItem
        }
    }
}
