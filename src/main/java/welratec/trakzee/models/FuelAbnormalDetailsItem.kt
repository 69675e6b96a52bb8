/*
 * Holds one trip row of a fuel-abnormal report, filled by Gson through the serialized names, and
 * lays it out as table cells through ITableData. The companion builds a column list in the order
 * given by a list of Header names and keeps it in the shared alTitleItem. getTableRowData then
 * reads that shared list to pick and order this row's cells, so getTitleItems must run before rows
 * are rendered. Columns and cells are matched only by their key strings, which are the companion
 * constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class FuelAbnormalDetailsItem : Serializable, ITableData {
    @SerializedName("trip_id")
    var tripId = 0

    @SerializedName("start_time")
    var startTime = ""

    @SerializedName("start_location")
    var startLocation = ""

    @SerializedName("end_time")
    var endTime = ""

    @SerializedName("end_location")
    var endLocation = ""

    @SerializedName("driver")
    var driver = ""

    /**
     * Kept private as a Double so that the table reads it only through getDistance as formatted
     * text.
     */
    @SerializedName("distance")
    private var distance = 0.0
    /**
     * Always two decimals with a dot, whatever the device locale: 3.14159 gives "3.14" and 5.0
     * gives "5.00".
     */
    fun getDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", distance)
    }

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    @SerializedName("work_duration")
    var workHours = ""

    @SerializedName("running")
    var running = ""

    @SerializedName("idle")
    var idle = ""

    @SerializedName("stop")
    var stop = ""

    @SerializedName("consumption")
    var consumption = 0.0

    @SerializedName("from_millis")
    var fromMillis = 0L

    @SerializedName("to_millis")
    var toMillis = 0L

    @SerializedName("mileage_distance")
    var mileageDistance = 0.0

    @SerializedName("mileage_duration")
    var mileageDuration = 0.0

    @SerializedName("mileage_distance_variation")
    var mileageDistanceVariation = 0.0

    @SerializedName("mileage_duration_variation")
    var mileageDurationVariation = 0.0

    @SerializedName("total_load")
    var load = 0.0

    /**
     * The starting values of the two unit fields stand unless the JSON sets them; neither field is
     * turned into a cell here, nor are tripId, fromMillis or toMillis.
     */
    @SerializedName("fuel_unit")
    var fuelUnit = "ltr"

    @SerializedName("distance_unit")
    var distanceUnit = "km"

    companion object {
        /**
         * One list shared by every instance. getTitleItems rewrites it, and getTableRowData on
         * each row reads it, so all rows follow the column order of the last getTitleItems call.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * These column keys are matched against Header names and are separate from the JSON names;
         * END_TIME is "reach_time" while the JSON field is "end_time".
         */
        const val START_TIME = "start_time"
        const val START_LOCATION = "start_location"
        const val END_TIME = "reach_time"
        const val END_LOCATION = "reach_location"
        const val DRIVER_NAME = "driver_name"
        const val DISTANCE = "travel_km"
        const val WORK_DURATION = "work_duration"
        const val RUNNING = "travel_time"
        const val IDLE = "idle_time"
        const val STOP = "park_duration"
        const val CONSUMPTION = "avg_speed"
        const val LOAD = "total_load"
        const val ACTUAL_DISTANCE_MILEAGE = "actual_distance_mileage"
        const val ACTUAL_DURATION_MILEAGE = "actual_duration_mileage"
        const val DISTANCE_VARIATION_PERCENTAGE = "distance_mileage_variation"
        const val DURATION_VARIATION_PERCENTAGE = "duration_mileage_variation"
        const val PLAYBACK = "preview"
        const val CHART = "fuel_chart_button"

        /**
         * Start time is always the first column. The other header names keep their order, and
         * names with no entry in createTitleItem are dropped. For headers [driver_name,
         * start_time, travel_km, foo] the result is [start_time, driver_name, travel_km]. A name
         * given twice adds its column twice.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps columns from an earlier call from piling up, since the same
            // shared list is also what gets returned.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_start_time),
                    keyItem = START_TIME
                )
            )
            val list = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first start_time is removed, because the column was already added above; a
            // second copy in the headers would be added again.
            list.remove(START_TIME)
            val createTitleItem = createTitleItem(context)
            val keyItems = createTitleItem.map { it.keyItem }
            list.forEach {
                if (keyItems.contains(it)) {
                    // indexOf finds the matching entry in the catalog, so the shown name and width
                    // come from createTitleItem and not from the Header.
                    alTitleItem.add(createTitleItem[keyItems.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * A full catalog of every column this row can fill, with display widths. Only distance is
         * marked DOUBLE. Load sets no width. getTitleItems picks from this catalog by key, so a
         * column missing here can never be shown.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titlearraylist = ArrayList<TitleItem>()
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_start_time),
                    width = 120,
                    keyItem = START_TIME
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_start_location),
                    width = 160,
                    keyItem = START_LOCATION
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.end_time),
                    width = 120,
                    keyItem = END_TIME
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_end_location),
                    width = 160,
                    keyItem = END_LOCATION
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_driver),
                    width = 160,
                    keyItem = DRIVER_NAME
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_distance),
                    width = 80,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_working_duration),
                    width = 160,
                    keyItem = WORK_DURATION
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.running),
                    width = 80,
                    keyItem = RUNNING
                )
            )
            titlearraylist.add(TitleItem(name = context.getString(R.string.master_idle), width = 80, keyItem = IDLE))
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.master_stop),
                    width = 80,
                    keyItem = STOP
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.consumption),
                    width = 160,
                    keyItem = CONSUMPTION
                )
            )

            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.table_actual_mileage_distance),
                    width = 200,
                    keyItem = ACTUAL_DISTANCE_MILEAGE
                )
            )
            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.table_actual_mileage_duration),
                    width = 200,
                    keyItem = ACTUAL_DURATION_MILEAGE
                )
            )
            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.table_variation_distance),
                    width = 200, keyItem = DISTANCE_VARIATION_PERCENTAGE

                )
            )
            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.table_variation_duration),
                    width = 200, keyItem = DURATION_VARIATION_PERCENTAGE
                )
            )
            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.playback),
                    width = 80, keyItem = PLAYBACK
                )
            )
            titlearraylist.add(
                TitleItem(
                    context.getString(R.string.table_chart),
                    width = 80, keyItem = CHART
                )
            )
            titlearraylist.add(
                TitleItem(
                    name = context.getString(R.string.load_label),
                    keyItem = LOAD
                )
            )
            return titlearraylist
        }
    }

    /**
     * Builds every cell, then keeps the ones whose key is in the shared column list, in that
     * list's order, so cells line up with the titles. If getTitleItems was never called, the list
     * is empty and so is the row. Keys with no cell are skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowDataList = ArrayList<TableRowData>()
        val keyItems = alTitleItem.map { it.keyItem }
        val createHeader = createTableRowData()
        val availableKeyItems = createHeader.map { it.keyItem }
        keyItems.forEach {
            if (availableKeyItems.contains(it)) {
                rowDataList.add(createHeader[availableKeyItems.indexOf(it)])
            }
        }
        return rowDataList
    }

    /**
     * The order here does not matter, since getTableRowData looks cells up by key. That is why end
     * location placed before end time is harmless.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return ArrayList(
            arrayListOf(
                TableRowData(startTime, keyItem = START_TIME),
                TableRowData(startLocation, keyItem = START_LOCATION),
                TableRowData(endLocation, keyItem = END_LOCATION),
                TableRowData(endTime, keyItem = END_TIME),
                TableRowData(driver, keyItem = DRIVER_NAME),
                TableRowData(getDistance(), keyItem = DISTANCE),
                TableRowData(workHours, keyItem = WORK_DURATION),
                TableRowData(running, keyItem = RUNNING),
                TableRowData(idle, keyItem = IDLE),
                TableRowData(stop, keyItem = STOP),
                TableRowData(consumption.toString(), keyItem = CONSUMPTION),
                TableRowData(mileageDistance.toString(), keyItem = ACTUAL_DISTANCE_MILEAGE),
                TableRowData(mileageDuration.toString(), keyItem = ACTUAL_DURATION_MILEAGE),
                TableRowData(
                    mileageDistanceVariation.toString(),
                    keyItem = DISTANCE_VARIATION_PERCENTAGE
                ),
                TableRowData(
                    mileageDurationVariation.toString(),
                    keyItem = DURATION_VARIATION_PERCENTAGE
                ),
                TableRowData("", keyItem = PLAYBACK),
                TableRowData("", keyItem = CHART),
                TableRowData(load.toString(), keyItem = LOAD),
            )
        )
    }

}
