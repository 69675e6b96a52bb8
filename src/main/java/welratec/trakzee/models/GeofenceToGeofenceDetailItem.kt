/*
 * Holds one trip between two geofences, read from JSON through the Gson names, and turns it into a
 * table row for the report overview library. The companion's getTitleItems must run first. It
 * rebuilds the shared alTitleItem from the chosen header names, with the trip number column pinned
 * first. Each instance's getTableRowData then returns its cells in that column order. Several
 * fields, such as the millisecond bounds, the vehicle details and the distance unit, never become
 * cells.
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

class GeofenceToGeofenceDetailItem : Serializable, ITableData {

    var tripNo: Int = 0

    @SerializedName("from_millis")
    var fromMillis: Long = 0

    @SerializedName("to_millis")
    var toMillis: Long = 0

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_name")
    var vehicleName: String = ""

    @SerializedName("start_geofence")
    var startGeofence: String = ""

    @SerializedName("end_geofence")
    var endGeofence: String = ""

    @SerializedName("trip_start_date")
    var startTime: String = ""

    @SerializedName("trip_end_date")
    var endTime: String = ""

    @SerializedName("running_duration")
    var runningTime: String = ""

    @SerializedName("stop_duration")
    var stopTime: String = ""

    /**
     * Shown through Double.toString, so 12.5 prints as "12.5", 10 as "10.0", and 10 million or
     * more in exponent form such as "1.0E7".
     */
    @SerializedName("running_km")
    var distance: Double = 0.0

    @SerializedName("avg_speed")
    var avgSpeed: String = ""

    /**
     * The spelling max_spped is used both for the JSON name and for the MAX_SPPED column key, and
     * the header names must use that same spelling for the column to appear.
     */
    @SerializedName("max_spped")
    var maxSpeed: String = ""

    /**
     * Starts as "Km" and is not shown in any cell.
     */
    @SerializedName("output_scaling")
    var distanceUnit: String = "Km"

    @SerializedName("inactive_duration")
    var inactiveDuration: String = ""

    // Returns only the cells whose columns are in alTitleItem, in that column order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowData = ArrayList<TableRowData>()
        val alTitleItemKeys = alTitleItem.map { it.keyItem }
        // Builds all eleven cells on each call, then keeps only those whose key is a current
        // column key.
        val alTableRowItemKeys = createTableRowData()
        val alTableRowItemReportKeys = alTableRowItemKeys.map { it.keyItem }

        // If getTitleItems has not run yet, alTitleItem is empty and so is the row; a column key
        // with no matching cell adds nothing.
        alTitleItemKeys.forEach {
            if (alTableRowItemReportKeys.contains(it)) {
                rowData.add(alTableRowItemKeys[alTableRowItemReportKeys.indexOf(it)])
            }
        }
        return rowData
    }

    /**
     * Cells are added in a fixed order that the returned row does not keep, because
     * getTableRowData reorders them by column.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowItem = ArrayList<TableRowData>()

        alTableRowItem.add(TableRowData(tripNo.toString(), keyItem = TRIP_NO))
        alTableRowItem.add(TableRowData(startGeofence, keyItem = START_GEOFENCE))
        alTableRowItem.add(TableRowData(endGeofence, keyItem = END_GEOFENCE))
        alTableRowItem.add(TableRowData(startTime, keyItem = TRIP_START_DATE))
        alTableRowItem.add(TableRowData(endTime, keyItem = TRIP_END_DATE))
        alTableRowItem.add(TableRowData(distance.toString(), keyItem = DISTANCE))
        alTableRowItem.add(TableRowData(runningTime, keyItem = RUNNING_DURATION))
        alTableRowItem.add(TableRowData(avgSpeed, keyItem = AVG_SPEED))
        alTableRowItem.add(TableRowData(maxSpeed, keyItem = MAX_SPPED))
        alTableRowItem.add(TableRowData(stopTime, keyItem = STOP_DURATION))
        alTableRowItem.add(TableRowData(inactiveDuration, keyItem = INACTIVE_DURATION))

        return alTableRowItem
    }

    companion object {
        /**
         * These keys also serve as the header names matched in getTitleItems and, apart from
         * trip_no, equal the JSON names above.
         */
        const val TRIP_NO = "trip_no"
        const val START_GEOFENCE = "start_geofence"
        const val END_GEOFENCE = "end_geofence"
        const val TRIP_START_DATE = "trip_start_date"
        const val TRIP_END_DATE = "trip_end_date"
        const val DISTANCE = "running_km"
        const val RUNNING_DURATION = "running_duration"
        const val STOP_DURATION = "stop_duration"
        const val AVG_SPEED = "avg_speed"
        const val MAX_SPPED = "max_spped"
        const val INACTIVE_DURATION = "inactive_duration"

        /**
         * One list for all instances of this class, separate from the summary class's list;
         * getTitleItems clears and refills it in place and returns this same object.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // Trip number is always the first column, 80 wide and centered, even when the header
            // list leaves it out.
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.master_no),
                            width = 80,
                            valueGravity = Gravity.CENTER,
                            keyItem = TRIP_NO
                    )
            )

            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first trip_no is removed, so a header list naming it twice shows the column
            // twice.
            alKeys.remove(TRIP_NO)

            val defaultTitleItems = createTitleItem(context)
            val alDefaultKeys = defaultTitleItems.map { it.keyItem }

            // Keeps header order and drops unknown names. Example: names [avg_speed, trip_no,
            // start_geofence, foo] give the columns trip no, avg, start geofence, and each row
            // then yields tripNo, avgSpeed, startGeofence.
            alKeys.forEach {
                if (alDefaultKeys.contains(it))
                    alTitleItem.add(defaultTitleItems[alDefaultKeys.indexOf(it)])
            }

            return alTitleItem
        }

        /**
         * Sets widths only for the number, geofence and date columns, and types distance as
         * DOUBLE; the duration and speed columns leave width, alignment and type to TitleItem's
         * defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.master_no),
                            width = 80,
                            valueGravity = Gravity.CENTER,
                            keyItem = TRIP_NO
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.trip_start_geofence),
                            width = 200,
                            keyItem = START_GEOFENCE
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.trip_end_geofence),
                            width = 200,
                            keyItem = END_GEOFENCE
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.trip_start_date),
                            width = 160,
                            keyItem = TRIP_START_DATE
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.trip_end_date),
                            width = 160,
                            keyItem = TRIP_END_DATE
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.master_distance),
                            keyItem = DISTANCE,
                            fieldDataType = FieldDataType.DOUBLE
                    )
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.running),
                            keyItem = RUNNING_DURATION
                    )
            )
            alTitleItem.add(
                    TitleItem(name = context.getString(R.string.stop), keyItem = STOP_DURATION)
            )
            alTitleItem.add(
                    TitleItem(name = context.getString(R.string.avg), keyItem = AVG_SPEED)
            )
            alTitleItem.add(
                    TitleItem(name = context.getString(R.string.max), keyItem = MAX_SPPED)
            )
            alTitleItem.add(
                    TitleItem(
                            name = context.getString(R.string.inactive_duration),
                            keyItem = INACTIVE_DURATION
                    )
            )

            return alTitleItem
        }
    }
}
