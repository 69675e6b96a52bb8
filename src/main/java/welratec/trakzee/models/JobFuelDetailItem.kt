/*
 * Describes one job's fuel report record, filled from JSON by Gson through the SerializedName
 * keys, and supplies both the column titles and the cell values for a report table. getTitleItems
 * fills the companion list alTitleItem with the columns to show, and getTableRowData on each
 * instance reads that same list to choose and order its cells. So getTitleItems must run first
 * with the current header selection; until then alTitleItem is empty and every row comes out
 * empty. Because the list lives in the companion, all instances follow whichever call ran last.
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

class JobFuelDetailItem : Serializable, ITableData {
    companion object {

        /**
         * Each value is at once a JSON field name and the key that pairs a title with its cell,
         * matched by exact string equality. Editing one changes all three uses together.
         */
        const val STATUS = "status"
        const val PLANNED_START_TIME = "estimated_start"
        const val ACTUAL_START = "actual_start_time"
        const val START_DIFFERENCE = "start_diffrence"
        const val PLANNED_END_TIME = "estimated_end"
        const val WORK_END_TIME = "work_end_time"
        const val ACTUAL_END = "actual_end"
        const val END_DIFFERENCE = "end_diffrence"
        const val JOB_DISTANCE = "distance"
        const val JOB_DURATION = "duration"
        const val JOB_COST = "cost"
        const val ALLOCATED_POINTS = "total_checkpoints"
        const val VISITED_POINTS = "visited_checkpoints"
        const val MISSED_POINTS = "missed_checkpoints"
        const val OBJECT = "vehicle"
        const val DRIVER = "driver"
        const val ALERT = "alerts"
        const val EST_FUEL_CONSUMPTION = "est_fuel_consumption"
        const val ACTUAL_FUEL_CONSUMPTION = "actual_fuel_consumption"
        const val EST_FUEL_COST = "est_fuel_cost"
        const val PLAYBACK = "preview"

        /**
         * Cleared and refilled on every getTitleItems call, and that same list object is returned,
         * so a caller holding the result sees it change on the next call.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Status is added first on every call, whether or not the caller asked for it.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(name = context.getString(R.string.status), keyItem = STATUS))
            val alCustomizeReportExcludeLockColumn = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "status", so status is not added twice. If the header
            // list holds "status" twice, the second copy survives and status appears twice.
            alCustomizeReportExcludeLockColumn.remove(STATUS)
            val alHeaderNames = createTitleItem(context)
            val headerNames = alHeaderNames.map { it.keyItem }
            // Output keeps the caller's order, not the order in createTitleItem. For example,
            // requested ["duration", "status", "foo", "cost"] gives status, job duration, job
            // cost; "foo" has no local column and is skipped. A name requested twice yields two
            // columns.
            alCustomizeReportExcludeLockColumn.forEach { item ->
                /*Only keep requested keys that have a matching local column*/
                if (headerNames.contains(item)) {
                    // indexOf returns the first match, which is enough because each key occurs
                    // once in createTitleItem.
                    alTitleItem.add(alHeaderNames[headerNames.indexOf(item)])
                }
            }
            return alTitleItem
        }

        /**
         * Serves only as a lookup table by key, so its order has no effect on the table. Count
         * columns are tagged FieldDataType.INT; the rest keep TitleItem's default type.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(name = context.getString(R.string.status), keyItem = STATUS),
                TitleItem(name = context.getString(R.string.planned_start_time), keyItem = PLANNED_START_TIME),
                TitleItem(name = context.getString(R.string.actual_start_time), keyItem = ACTUAL_START),
                TitleItem(name = context.getString(R.string.difference), keyItem = START_DIFFERENCE),
                TitleItem(name = context.getString(R.string.planned_end_time), keyItem = PLANNED_END_TIME),
                TitleItem(name = context.getString(R.string.work_end_time), keyItem = WORK_END_TIME),
                TitleItem(name = context.getString(R.string.actual_end_time), keyItem = ACTUAL_END),
                TitleItem(name = context.getString(R.string.difference), keyItem = END_DIFFERENCE),
                TitleItem(name = context.getString(R.string.job_distance), keyItem = JOB_DISTANCE),
                TitleItem(name = context.getString(R.string.job_duration), keyItem = JOB_DURATION),
                TitleItem(name = context.getString(R.string.job_cost), keyItem = JOB_COST),
                TitleItem(name = context.getString(R.string.allocated_points), keyItem = ALLOCATED_POINTS, fieldDataType = FieldDataType.INT),
                TitleItem(name = context.getString(R.string.visited_points), keyItem = VISITED_POINTS, fieldDataType = FieldDataType.INT),
                TitleItem(name = context.getString(R.string.missed_points), keyItem = MISSED_POINTS, fieldDataType = FieldDataType.INT),
                TitleItem(name = context.getString(R.string.`object`), keyItem = OBJECT),
                TitleItem(name = context.getString(R.string.driver), keyItem = DRIVER),
                TitleItem(name = context.getString(R.string.alert), keyItem = ALERT, fieldDataType = FieldDataType.INT),
                TitleItem(name = context.getString(R.string.estimate_fuel_consumption), keyItem = EST_FUEL_CONSUMPTION),
                TitleItem(name = context.getString(R.string.approx_actual_fuel_consumption), keyItem = ACTUAL_FUEL_CONSUMPTION),
                TitleItem(name = context.getString(R.string.estimate_fuel_cost), keyItem = EST_FUEL_COST),
                TitleItem(name = context.getString(R.string.playback), keyItem = PLAYBACK)
            )
        }
    }

    /**
     * This field and endMillis have no entry in createTableRowData, so they are parsed but never
     * shown as cells.
     */
    @SerializedName(value = "start_millis")
    var startMillis: Long = 0

    @SerializedName(value = "end_millis")
    var endMillis: Long = 0

    /**
     * Gson builds this class through its no-arg constructor, so a key missing from the JSON leaves
     * the initial value here: "" for text and 0 for numbers.
     */
    @SerializedName(value = STATUS)
    var status: String = ""

    @SerializedName(value = PLANNED_START_TIME)
    var plannedStartTime: String = ""

    @SerializedName(value = ACTUAL_START)
    var actualStartTime: String = ""

    @SerializedName(value = START_DIFFERENCE)
    var startDifference: String = ""

    @SerializedName(value = PLANNED_END_TIME)
    var plannedEndTime: String = ""

    @SerializedName(value = WORK_END_TIME)
    var workEndTime: String = ""

    @SerializedName(value = ACTUAL_END)
    var actualEndTime: String = ""

    @SerializedName(value = END_DIFFERENCE)
    var endDifference: String = ""

    @SerializedName(value = JOB_DISTANCE)
    var jobDistance: Double = 0.0

    @SerializedName(value = JOB_DURATION)
    var jobDuration: String = ""

    @SerializedName(value = JOB_COST)
    var jobCost: Double = 0.0

    @SerializedName(value = ALLOCATED_POINTS)
    var allocatedPoints: Int = 0

    @SerializedName(value = VISITED_POINTS)
    var visitedPoints: Int = 0

    @SerializedName(value = MISSED_POINTS)
    var missedPoints: Int = 0

    @SerializedName(value = OBJECT)
    var vehicleName: String = ""

    /**
     * Vehicle id, type and speed unit are also kept off the table.
     */
    @SerializedName(value = "vehicle_id")
    var vehicleId: Int = 0

    @SerializedName(value = DRIVER)
    var driver: String = ""

    @SerializedName(value = "vehicle_type")
    var vehicleType: String = ""

    @SerializedName(value = "speed_unit")
    var speedUnit: String = ""

    @SerializedName(value = ALERT)
    var alert: Int = 0

    @SerializedName(value = EST_FUEL_CONSUMPTION)
    var estFuelConsumption: Double = 0.0

    @SerializedName(value = ACTUAL_FUEL_CONSUMPTION)
    var approxActualFuelConsumption: Double = 0.0

    @SerializedName(value = EST_FUEL_COST)
    var estFuelCost: Double = 0.0

    /**
     * Walks the shared column keys in order and takes the cell with the same key, so cells line up
     * one-to-one with the titles from getTitleItems. For example, columns [status, cost] on a job
     * with cost 12.5 give cells ["<status>", "12.5"].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alRowItem = ArrayList<TableRowData>()
        val aItemName = alTitleItem.map { it.keyItem }
        val alRNAPPSendItem = createTableRowData()
        val alRNAPPItemName = alRNAPPSendItem.map { it.keyItem }
        aItemName.forEach { item ->
            /*Only keep columns that have a matching row value*/
            if (alRNAPPItemName.contains(item)) {
                // A column key with no cell here is skipped rather than padded, which would shift
                // later cells left. Every key built by createTitleItem has a cell below, so that
                // only happens if the two lists drift apart.
                alRowItem.add(alRNAPPSendItem[alRNAPPItemName.indexOf(item)])
            }
        }
        return alRowItem
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // Numbers are turned into text with plain toString, with no unit or rounding: 3.0 shows as
        // "3.0" and 1.0E7 keeps the exponent form. The playback cell is always an empty string,
        // since this record holds no value for that column.
        return arrayListOf(
            TableRowData(status, keyItem = STATUS),
            TableRowData(plannedStartTime, keyItem = PLANNED_START_TIME),
            TableRowData(actualStartTime, keyItem = ACTUAL_START),
            TableRowData(startDifference, keyItem = START_DIFFERENCE),
            TableRowData(plannedEndTime, keyItem = PLANNED_END_TIME),
            TableRowData(workEndTime, keyItem = WORK_END_TIME),
            TableRowData(actualEndTime, keyItem = ACTUAL_END),
            TableRowData(endDifference, keyItem = END_DIFFERENCE),
            TableRowData(jobDistance.toString(), keyItem = JOB_DISTANCE),
            TableRowData(jobDuration, keyItem = JOB_DURATION),
            TableRowData(jobCost.toString(), keyItem = JOB_COST),
            TableRowData(allocatedPoints.toString(), keyItem = ALLOCATED_POINTS),
            TableRowData(visitedPoints.toString(), keyItem = VISITED_POINTS),
            TableRowData(missedPoints.toString(), keyItem = MISSED_POINTS),
            TableRowData(vehicleName, keyItem = OBJECT),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(alert.toString(), keyItem = ALERT),
            TableRowData(estFuelConsumption.toString(), keyItem = EST_FUEL_CONSUMPTION),
            TableRowData(approxActualFuelConsumption.toString(), keyItem = ACTUAL_FUEL_CONSUMPTION),
            TableRowData(estFuelCost.toString(), keyItem = EST_FUEL_COST),
            TableRowData("", keyItem = PLAYBACK)
        )
    }
}
