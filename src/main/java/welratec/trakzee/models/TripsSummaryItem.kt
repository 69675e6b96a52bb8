/*
 * Models one row of a trips summary report, read by Gson from the JSON keys in the @SerializedName
 * annotations, and turns it into table cells. The companion builds the column list for a report
 * into the shared alTitleItem. That list follows the caller's customized headers and always starts
 * with the trip name/type column. getTableRowData then reads the same list, so each row's cells
 * follow the column order. getTitleItems must therefore run before rows are rendered, and a later
 * call reorders the rows of every instance.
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

class TripsSummaryItem : Serializable, ITableData {
    companion object {
        /**
         * Shared by every instance and by both companion methods. It is a var because
         * getTitleItems replaces it with a new list when no customized headers are given. Until
         * getTitleItems runs it is empty, so getTableRowData returns no cells.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = ArrayList()
        ): ArrayList<TitleItem> {
            // Clears the list held so far; with no customized headers, the reassignment below
            // swaps in a fresh list, so only this earlier object is emptied.
            alTitleItem.clear()
            // The trip name/type column is pinned first with the master_object label, whatever
            // position the headers give it.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = TRIP_NAME_TYPE
                )
            )
            val customOrderKeyItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first match, so the pinned column is not added again from the
            // headers; a second col3 in the headers would still add a duplicate column.
            customOrderKeyItems.remove(TRIP_NAME_TYPE)
            val defaultSummaryTitleItems = createTitleItem(context)
            val defaultKeyItems = defaultSummaryTitleItems.map { it.keyItem }
            // Headers keep the caller's order, and names with no default column, such as
            // COMPANY_NAME or BRANCH, are skipped. For example, headers col4, col3, alert_info,
            // foo give the columns col3, col4, alert_info.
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
         * Builds the full default column set. Its TRIP_NAME_TYPE column carries the
         * trip_name_trip_type label, so the empty-headers case shows that label instead of
         * master_object.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val summaryTripItem = ArrayList<TitleItem>().apply {
                add(
                    TitleItem(
                        name = context.getString(R.string.trip_name_trip_type),
                        keyItem = TRIP_NAME_TYPE
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.driver),
                        keyItem = DRIVER
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.master_start_location),
                        keyItem = START_LOCATION,
                        width = 200
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.end_location),
                        keyItem = END_LOCATION,
                        width = 200
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.on_time),
                        keyItem = ON_TIME,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.delay),
                        keyItem = DELAY,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.total),
                        keyItem = TOTAL,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.total_distance),
                        keyItem = TOTAL_DISTANCE,
                        fieldDataType = FieldDataType.INT
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.total_alerts),
                        keyItem = TOTAL_ALERTS,
                        fieldDataType = FieldDataType.INT
                    )
                )
            }
            return summaryTripItem
        }

        const val TRIP_NAME_TYPE = "col3"
        const val DRIVER = "col4"
        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"
        const val ON_TIME = "col7"
        const val DELAY = "col8"
        const val TOTAL = "col9"
        const val TOTAL_DISTANCE = "col10"
        const val TOTAL_ALERTS = "alert_info"

        /**
         * These keys have no column in createTitleItem and no cell in createTableRowData, so they
         * never appear in the table.
         */
        const val COMPANY_NAME = "col1"
        const val BRANCH = "col2"
    }

    @SerializedName("pid")
    var entityId: String = ""

    @SerializedName("col3")
    var tripNameType: String = ""
        get() {
            return field
        }

    /**
     * Expects tripNameType to hold at least one '-' and returns the trimmed text between the first
     * and second dash, so "Route A - PICKUP" gives "PICKUP"; with no dash the lookup at index 1
     * throws.
     */
    fun getTripType() = tripNameType.split("-")[1].trim().toString()

    /**
     * The comparison is case-sensitive, so a trip type of "Pickup" does not count as a pickup.
     */
    fun isPickUp() = getTripType().equals("PICKUP", ignoreCase = false)

    @SerializedName("col4")
    var driver: String = ""

    @SerializedName("start_location")
    var startLocation: String = ""

    @SerializedName("end_location")
    var endLocation: String = ""

    @SerializedName("col7")
    var onTime: Int = 0

    @SerializedName("col8")
    var delay: Int = 0

    @SerializedName("col9")
    var total: Int = 0

    @SerializedName("col10")
    var totalDistance: Double = 0.0

    /**
     * Kept as text and placed into its cell unchanged, unlike the numeric counts, which are
     * converted with toString.
     */
    @SerializedName("alert_info")
    var totalAlerts: String = "0"

    @SerializedName("col1")
    var company: String = ""

    @SerializedName("col2")
    var branch: String = ""

    /**
     * Builds every cell, then picks cells in the order of the shared alTitleItem keys, so they
     * line up with the headers from the last getTitleItems call; a key with no cell is skipped.
     * indexOf finds the first match, so a duplicated column repeats the same cell object.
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
     * Each cell's keyItem matches a title key from createTitleItem. Numbers are rendered with
     * toString, so a totalDistance of 12.0 shows as "12.0".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(tripNameType, keyItem = TRIP_NAME_TYPE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData(onTime.toString(), keyItem = ON_TIME),
            TableRowData(delay.toString(), keyItem = DELAY),
            TableRowData(total.toString(), keyItem = TOTAL),
            TableRowData(totalDistance.toString(), keyItem = TOTAL_DISTANCE),
            TableRowData(totalAlerts, keyItem = TOTAL_ALERTS)
        )
    }

    @SerializedName(value = "output_scaling")
    var outputScaling: String = ""
}
