/*
 * Models one checkpoint row of a job status report and lays out its cells in a column order chosen
 * at run time. getTitleItems takes the header list, puts the check point column first and appends
 * the known columns in header order, storing the result in the shared alTitleItem. Every instance
 * reads that same list in getTableRowData to pick and order its own cells by key. So getTitleItems
 * must run before rows are built, and after it runs again, later rows from any item follow the new
 * order. The string constants are the column keys and, except show_map, equal the JSON names of
 * the fields.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

class TodayJobStatusDetailItem : Serializable, ITableData {

    companion object {

        /**
         * Shared by every instance and rebuilt in place by getTitleItems. While it is empty,
         * getTableRowData returns no cells. Because it lives in the companion, it is not written
         * out when an item is serialized.
         */
        var alTitleItem = ArrayList<TitleItem>()
        const val CHECKPOINT = "check_point"
        const val LOCATION = "location_name"
        const val STATUS = "status"
        const val ESTIMATED_ARRIVAL = "estimated_arrival"
        const val ACTUAL_ARRIVAL = "actual_arrival"
        const val ARRIVAL_DIFFERENCE = "arrival_difference"
        const val ESTIMATED_DEPARTURE = "estimated_departure"
        const val ACTUAL_DEPARTURE = "actual_departure"
        const val DEPARTURE_DIFFERENCE = "departure_difference"
        const val PERMISSIBLE_HALT = "permisable_halt"
        const val ACTUAL_HALT = "actual_halt"
        const val HALT_DIFFERENCE = "halt_difference"
        const val SHOW_MAP = "show_map"
        const val ARRIVAL = "arrival"
        const val DEPARTURE = "departure"
        const val DIFFERENCE = "difference"
        const val EVENT = "event"

        // The check point column always comes first; the rest follow the customized report order.
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clears the same list object that earlier calls returned, so any caller still holding
            // it sees the new columns.
            alTitleItem.clear()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.check_points),
                    keyItem = CHECKPOINT
                )
            )

            // Only the first check_point entry is removed, since that column is already added
            // above. Header names with no matching key are skipped below, and a name listed twice
            // adds its column twice. Example: names status, check_point, unknown, location_name
            // give the columns check point, status, location.
            val newListKeys = ArrayList(alCustomizedReportItem.map { it.name })
            newListKeys.remove(CHECKPOINT)
            // Builds a new, full catalogue on each call. Here it serves only as a lookup by key,
            // so its own order does not decide the column order.
            val titleItemList = createTitleItem(context)
            val oldListKeys = titleItemList.map { it.keyItem }
            newListKeys.forEach { key ->
                if (oldListKeys.contains(key)) {
                    alTitleItem.add(titleItemList[oldListKeys.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * Lists every known column with its localized title and key. The three load columns are
         * marked as double values to match the numeric fields.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItems = ArrayList<TitleItem>()
            titleItems.add(
                TitleItem(
                    context.getString(R.string.check_points), keyItem = CHECKPOINT
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.location), keyItem = LOCATION
                )
            )
            titleItems.add(
                TitleItem(context.getString(R.string.status), keyItem = STATUS)
            )

            titleItems.add(
                TitleItem(
                    context.getString(R.string.estimated_arrival),
                    keyItem = ESTIMATED_ARRIVAL
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.actual_arrival),
                    keyItem = ACTUAL_ARRIVAL
                )
            )
            // Uses the same title string as the departure difference column; the two are told
            // apart only by key.
            titleItems.add(
                TitleItem(
                    context.getString(R.string.difference),
                    keyItem = ARRIVAL_DIFFERENCE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.estimated_departure),
                    keyItem = ESTIMATED_DEPARTURE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.actual_departure),
                    keyItem = ACTUAL_DEPARTURE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.difference),
                    keyItem = DEPARTURE_DIFFERENCE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.permissible_halt),
                    keyItem = PERMISSIBLE_HALT
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.actual_halt),
                    keyItem = ACTUAL_HALT
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.halt_difference),
                    keyItem = HALT_DIFFERENCE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.map), keyItem = SHOW_MAP
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.load_arrival_label),
                    keyItem = ARRIVAL, fieldDataType = FieldDataType.DOUBLE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.load_departure_label),
                    keyItem = DEPARTURE, fieldDataType = FieldDataType.DOUBLE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.load_difference_label),
                    keyItem = DIFFERENCE, fieldDataType = FieldDataType.DOUBLE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.event_label), keyItem = EVENT
                )
            )

            return titleItems
        }
    }

    @SerializedName("check_point")
    var checkPoint: String = ""

    @SerializedName("location_name")
    var location: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("estimated_arrival")
    var estimatedArrival: String = ""

    @SerializedName("actual_arrival")
    var actualArrival: String = ""

    @SerializedName("arrival_difference")
    var arrivalDifference: String = ""

    @SerializedName("estimated_departure")
    var estimatedDeparture: String = ""

    @SerializedName("actual_departure")
    var actualDeparture: String = ""

    @SerializedName("departure_difference")
    var departureDifference: String = ""

    @SerializedName("permisable_halt")
    var permissibleHalt: String = ""

    @SerializedName("actual_halt")
    var actualHalt: String = ""

    @SerializedName("halt_difference")
    var haltDifference: String = ""

    @SerializedName("event")
    var event: String = ""

    /**
     * Numeric load values. With no JSON value they stay 0.0 and show as 0.0 in the table.
     */
    @SerializedName("arrival")
    var arrival: Double = 0.0

    @SerializedName("departure")
    var departure: Double = 0.0

    @SerializedName("difference")
    var difference: Double = 0.0

    /**
     * The coordinates are parsed but appear in no cell.
     */
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lon: Double = 0.0

    /**
     * Has no SerializedName and appears in no cell.
     */
    var isExpand: Boolean = false

    // Orders the row cells to match the current title columns.
    override fun getTableRowData(): ArrayList<TableRowData> {
        val dataList = arrayListOf<TableRowData>()
        val oldListKeys = alTitleItem.map { it.keyItem }
        val rowDataList = createTableRowData()
        val newListKeys = rowDataList.map { it.keyItem }
        // Walks the title keys, not the cell keys, so the row has one cell per matching title, in
        // title order. Example: titles check_point, status, location_name yield the checkPoint,
        // status and location values. A title key with no cell is skipped, and a key repeated in
        // the titles repeats its cell.
        oldListKeys.forEach { key ->
            if (newListKeys.contains(key)) {
                dataList.add(rowDataList[newListKeys.indexOf(key)])
            }
        }

        return dataList
    }

    /**
     * Makes one cell per column key from createTitleItem, in the same order, so every known column
     * can be matched by key. The show_map cell has no text. Arrival, departure and difference
     * become text through toString, so 12.5 shows as 12.5.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(checkPoint, keyItem = CHECKPOINT),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(status, keyItem = STATUS),
            TableRowData(estimatedArrival, keyItem = ESTIMATED_ARRIVAL),
            TableRowData(actualArrival, keyItem = ACTUAL_ARRIVAL),
            TableRowData(arrivalDifference, keyItem = ARRIVAL_DIFFERENCE),
            TableRowData(estimatedDeparture, keyItem = ESTIMATED_DEPARTURE),
            TableRowData(actualDeparture, keyItem = ACTUAL_DEPARTURE),
            TableRowData(departureDifference, keyItem = DEPARTURE_DIFFERENCE),
            TableRowData(permissibleHalt, keyItem = PERMISSIBLE_HALT),
            TableRowData(actualHalt, keyItem = ACTUAL_HALT),
            TableRowData(haltDifference, keyItem = HALT_DIFFERENCE),
            TableRowData("", keyItem = SHOW_MAP),
            TableRowData(arrival.toString(), keyItem = ARRIVAL),
            TableRowData(departure.toString(), keyItem = DEPARTURE),
            TableRowData(difference.toString(), keyItem = DIFFERENCE),
            TableRowData(event, keyItem = EVENT),
        )
    }
}
