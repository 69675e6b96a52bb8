/*
 * Holds one vehicle's travel outside a geofence, filled from JSON by Gson, and supplies that
 * record as one row of the report table. The companion keeps one shared list of visible columns:
 * the vehicle column first, then the customized header names in their given order, keeping only
 * keys found in the full column set. getTableRowData reads that shared list to put this record's
 * cells in the same order. getTitleItems must therefore run before rows are built; otherwise the
 * rows follow whatever columns were set last, or come out empty.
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

class FenceOutsideTravel : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_information")
    var vehicleName: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName("running_km")
    var distance: Double = 0.0

    @SerializedName("fence_enter_odometer")
    var fenceEnterOdometer: Double = 0.0

    @SerializedName("fence_exit_odometer")
    var fenceExitOdometer: Double = 0.0

    @SerializedName("fence_name")
    var fenceName: String = ""

    @SerializedName("fence_enter_time")
    var fenceEnterTime: String = ""

    @SerializedName("fence_exit_time")
    var fenceExitTime: String = ""

    @SerializedName("out_duration")
    var durationTime: String = ""

    @SerializedName("running_duration")
    var runningTime: String = ""

    @SerializedName("idle_duration")
    var idleTime: String = ""

    @SerializedName("total_stop_duration")
    var stopTime: String = ""

    @SerializedName("inactive_duration")
    var inactiveTime: String = ""

    @SerializedName("distance_unit")
    var distanceUnit: String = "Km"

    /**
     * Each key equals the JSON name of its field, so header names from the customized report can
     * be matched directly against the columns and cells built below.
     */
    companion object {
        const val VEHICLE = "vehicle_information"
        const val FENCE_NAME = "fence_name"
        const val FENCE_ENTER_TIME = "fence_enter_time"
        const val FENCE_ENTER_ODOMETER = "fence_enter_odometer"
        const val FENCE_EXIT_TIME = "fence_exit_time"
        const val FENCE_EXIT_ODOMETER = "fence_exit_odometer"
        const val DURATION = "out_duration"
        const val DISTANCE = "running_km"
        const val RUNNING_DURATION = "running_duration"
        const val IDLE_DURATION = "idle_duration"
        const val TOTAL_STOP_DURATION = "total_stop_duration"
        const val INACTIVE_DURATION = "inactive_duration"

        /**
         * Unlike the other keys, this one has no serialized field; its column gets a title but its
         * cell is always empty text.
         */
        const val PLAYBACK = "preview"

        /**
         * One list shared by every instance and every call. getTitleItems clears and refills this
         * same object, so a list returned earlier changes too, and getTableRowData always reads
         * the latest contents.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The names are copied into a new list, so removing the vehicle key does not alter the
            // caller's headers. The key is removed because it was already added first above;
            // remove drops only its first occurrence.
            val alReportItem =
                alCustomizedReportItem.map { it.name } as ArrayList<String>
            alReportItem.remove(VEHICLE)

            // Example: headers [fence_exit_time, vehicle_information, foo, fence_name] give
            // columns vehicle, exit time, fence name; foo is skipped because no column has that
            // key.
            val alSampleTitleItem = createTitleItem(context)
            val allReportsTitle =
                alSampleTitleItem.map { it.keyItem } as ArrayList<String>

            // keep the customized column order, skipping keys this report does not know
            alReportItem.forEach {
                if (allReportsTitle.contains(it)) {
                    // indexOf finds the first matching column, so a header name that repeats adds
                    // the same TitleItem object twice.
                    alTitleItem.add(alSampleTitleItem[allReportsTitle.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column this report can show, in default order. Its keys must match those in
         * createTableRowData, or a visible column gets no cell. The fence columns set width 160
         * and the other columns leave it unset. DOUBLE marks the odometer and distance columns.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alLatestReportItem = ArrayList<TitleItem>()
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.geofence_name),
                    160,
                    keyItem = FENCE_NAME
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.fence_entry_time),
                    160,
                    keyItem = FENCE_ENTER_TIME
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.fence_enter_odometer),
                    160,
                    keyItem = FENCE_ENTER_ODOMETER,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.fence_exit_time),
                    160,
                    keyItem = FENCE_EXIT_TIME
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.fence_exit_odometer),
                    160,
                    keyItem = FENCE_EXIT_ODOMETER,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.out_duration),
                    keyItem = DURATION
                )
            )
            alLatestReportItem.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alLatestReportItem.add(TitleItem(context.getString(R.string.running), keyItem = RUNNING_DURATION))
            alLatestReportItem.add(TitleItem(context.getString(R.string.idle), keyItem = IDLE_DURATION))
            alLatestReportItem.add(TitleItem(context.getString(R.string.stop), keyItem = TOTAL_STOP_DURATION))
            alLatestReportItem.add(TitleItem(context.getString(R.string.inactive), keyItem = INACTIVE_DURATION))
            alLatestReportItem.add(TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK))

            return alLatestReportItem
        }
    }

    /**
     * Example: if the shared columns are [vehicle, fence_name, running_km], this returns
     * [vehicleName, fenceName, distance as text]. An empty shared list gives an empty row.
     */
    override fun getTableRowData(): java.util.ArrayList<TableRowData> {
        val rowItems = java.util.ArrayList<TableRowData>()
        val visibleKeys = alTitleItem.map { it.keyItem }
        // All 13 cells are built on each call and then filtered, so column order comes only from
        // the shared title list.
        val allCells = createTableRowData()
        val allKeys = allCells.map { it.keyItem }

        // cells follow the order of the currently visible title columns
        visibleKeys.forEach { key ->
            if (allKeys.contains(key)) {
                // A column key with no matching cell is skipped. The row then has fewer cells than
                // the number of columns.
                rowItems.add(allCells[allKeys.indexOf(key)])
            }
        }
        return rowItems
    }

    private fun createTableRowData(): java.util.ArrayList<TableRowData> {
        val rowItems = ArrayList<TableRowData>()
        rowItems.add(TableRowData(vehicleName, keyItem = VEHICLE))
        rowItems.add(TableRowData(fenceName, keyItem = FENCE_NAME))
        rowItems.add(TableRowData(fenceEnterTime, keyItem = FENCE_ENTER_TIME))
        // Double.toString gives the raw value without a unit, e.g. 1234.5 becomes "1234.5" and the
        // default 0.0 becomes "0.0".
        rowItems.add(TableRowData(fenceEnterOdometer.toString(), keyItem = FENCE_ENTER_ODOMETER))
        rowItems.add(TableRowData(fenceExitTime, keyItem = FENCE_EXIT_TIME))
        rowItems.add(TableRowData(fenceExitOdometer.toString(), keyItem = FENCE_EXIT_ODOMETER))
        rowItems.add(TableRowData(durationTime, keyItem = DURATION))
        rowItems.add(TableRowData(distance.toString(), keyItem = DISTANCE))
        rowItems.add(TableRowData(runningTime, keyItem = RUNNING_DURATION))
        rowItems.add(TableRowData(idleTime, keyItem = IDLE_DURATION))
        rowItems.add(TableRowData(stopTime, keyItem = TOTAL_STOP_DURATION))
        rowItems.add(TableRowData(inactiveTime, keyItem = INACTIVE_DURATION))
        // The playback cell is empty text with only the key set.
        rowItems.add(TableRowData("", keyItem = PLAYBACK))

        return rowItems
    }

}
