/*
 * Holds one trip summary row that Gson fills from JSON through the SerializedName keys, and turns
 * it into cells for the report overview table. The companion's getTitleItems builds the shared
 * column list alTitleItem. getTableRowData then returns only the cells whose keys appear in that
 * list, in the list's order. So getTitleItems must run before rows are built, or every row comes
 * out empty. getVehicleId and getActualTripId read numbers out of the playback string for
 * ITripPlayback.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.interfaces.ITripPlayback

class TripsSummaryDetailItem : Serializable, ITableData, ITripPlayback {
    @SerializedName("trip_no")
    var tripNo: String = ""

    @SerializedName("col2")
    var vehicle: String = ""

    @SerializedName("col3")
    var startTime: String = ""

    @SerializedName("col4")
    var startLocation: String = ""

    @SerializedName("col5")
    var endTime: String = ""

    @SerializedName("col6")
    var endLocation: String = ""

    @SerializedName("col7")
    var missed: Int = 0

    @SerializedName("col8")
    var visited: Int = 0

    @SerializedName("col9")
    var total: Int = 0

    @SerializedName("col10")
    var unwantedStop:Int = 0

    @SerializedName("col11")
    var distance: Double = 0.0

    @SerializedName("col12")
    var delay: String = ""

    @SerializedName("status")
    var tripStatus: String = ""

    @SerializedName("playback")
    var playback: String = ""

    @SerializedName("output_scaling")
    var outputScaling: String = ""

    @SerializedName("trip_status_id")
    var tripStatusId:Int = 0

    /**
     * Walks the title keys in order and, for each one found among the cell keys from
     * createTableRowData, adds that cell. For example, titles keyed [trip_no, col5, col2] give
     * cells tripNo, endTime, vehicle. A title key with no cell is skipped. Each cell key occurs
     * once, so indexOf finds the single match.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowDataArrayList = ArrayList<TableRowData>()
        val titleItemKeys = alTitleItem.map { it.keyItem }.toMutableList()
        val tableRowData = createTableRowData()
        val tableRowDataKey = tableRowData.map { it.keyItem }.toMutableList()
        titleItemKeys.forEach {
            if (tableRowDataKey.contains(it)) {
                val index = tableRowDataKey.indexOf(it)
                tableRowDataArrayList.add(tableRowData[index])

            }
        }
        return tableRowDataArrayList
    }

    /**
     * Builds every cell fresh on each call, in the same order as createTitleItem; numbers go
     * through toString, so missed 3 becomes "3" and distance 12.5 becomes "12.5". tripStatusId has
     * no cell here, so it never shows in a row.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(tripNo, null, TRIP_NO),
            TableRowData(vehicle, null, OBJECT),
            TableRowData(startTime, null, START_TIME),
            TableRowData(startLocation, null, START_LOCATION),
            TableRowData(endTime, null, END_TIME),
            TableRowData(endLocation, null, END_LOCATION),
            TableRowData(missed.toString(), null, MISSED),
            TableRowData(visited.toString(), null, VISITED),
            TableRowData(total.toString(), null, TOTAL),
            TableRowData(unwantedStop.toString(), null, UNWANTED_STOP),
            TableRowData(distance.toString(), null, DISTANCE),
            TableRowData(delay, null, DELAY),
            TableRowData(tripStatus, null, STATUS),
            TableRowData(playback, null, PLAYBACK),
        )
    }

    // playback is a "~"-separated value: field 0 is the vehicle id, field 6 the trip id
    override fun getVehicleId() = kotlin.runCatching { playback.split("~")[0].toInt() }.getOrDefault(0)
    /**
     * runCatching turns both a playback with fewer than seven fields and a non-numeric field into
     * 0. For example, "15~a~b~c~d~e~42" gives vehicle 15 and trip 42, while "15" gives vehicle 15
     * and trip 0.
     */
    override fun getActualTripId() = kotlin.runCatching { playback.split("~")[6].toInt() }.getOrDefault(0)





    /**
     * Each key equals the SerializedName of its field, so a column key, a cell key and a JSON name
     * are the same string.
     */
    companion object {
        const val TRIP_NO = "trip_no"
        const val OBJECT = "col2"
        const val START_TIME = "col3"
        const val START_LOCATION = "col4"
        const val END_TIME = "col5"
        const val END_LOCATION = "col6"
        const val MISSED = "col7"
        const val VISITED = "col8"
        const val TOTAL = "col9"
        const val UNWANTED_STOP = "col10"
        const val DISTANCE = "col11"
        const val DELAY = "col12"
        const val STATUS = "status"
        const val PLAYBACK = "playback"
        const val TRIP_STATUS_ID = "trip_status_id"

        // Shared by all instances: getTitleItems rewrites or replaces it, and every
        // getTableRowData call reads it to pick and order cells.
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = ArrayList()
        ): ArrayList<TitleItem> {
            // Cleared first so that repeated calls rebuild the list instead of appending to the
            // previous columns.
            alTitleItem.clear()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.points),
                    0, false, 0, TRIP_NO, null, false
                )
            )
            // Header names are matched against column keys, so a header only takes effect when its
            // name equals one of the constants above.
            val customizedReportItemKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Drops the first trip_no header because that column was already added above, under
            // the points label, and would otherwise appear twice.
            customizedReportItemKeys.remove(TRIP_NO)
            val titleItemsList = createTitleItem(context)
            val titleItemsKeys = titleItemsList.map { it.keyItem }.toMutableList()

            // Columns follow the header order, and names that match no column are dropped. For
            // example, headers [col5, trip_no, foo, col2] give points, end time, object.
            customizedReportItemKeys.forEach {
                if (titleItemsKeys.contains(it)) {
                    val index = titleItemsKeys.indexOf(it)
                    alTitleItem.add(titleItemsList[index]) // add titleItem using index
                }
            }

            // with no customized headers, the full column list is used instead
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            // In the no-header case this is a new list from createTitleItem, so the points entry
            // added above is discarded and trip_no keeps its own label; a caller still holding the
            // earlier list no longer sees alTitleItem.
            return alTitleItem
        }

        // Returns a new list of all fourteen columns on each call, in the same order as
        // createTableRowData. getTitleItems uses it both as the lookup table for customized
        // headers and as the full default set.
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tripStatusList: ArrayList<TitleItem> = ArrayList()
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.trip_no),
                    0,
                    false,
                    Gravity.END,
                    TRIP_NO,
                    null,
                    false
                )
            )
            // The object column is the only entry that passes true as the last argument.
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.`object`),
                    0, false, 0, OBJECT, null, true
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.master_start_time),
                    0, false, 0, START_TIME, null, false
                )
            )
            // This and the end location column are the only entries that pass 200 as the second
            // argument; the rest pass 0.
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    200, false, 0, START_LOCATION, null, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.end_time),
                    0, false, 0, END_TIME, null, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.end_location),
                    200, false, 0, END_LOCATION, null, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.missed),
                    0, false, 0, MISSED, FieldDataType.INT, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.visited),
                    0, false, 0, VISITED, FieldDataType.INT, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.total),
                    0, false, 0, TOTAL, FieldDataType.INT, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.unwanted_stop),
                    0, false, 0, UNWANTED_STOP, FieldDataType.INT, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.distance),
                    0, false, 0, DISTANCE, FieldDataType.INT, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.delay),
                    0, false, 0, DELAY, FieldDataType.DOUBLE, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.status),
                    0,
                    false, 0, STATUS, null, false
                )
            )
            tripStatusList.add(
                TitleItem(
                    context.getString(R.string.playback),
                    0, false, 0, PLAYBACK, null, false
                )
            )
            return tripStatusList
        }
    }
}
