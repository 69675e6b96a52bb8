/*
 * Holds one job's waste-collection summary, filled from JSON by Gson, and turns it into cells for
 * a configurable report table. The companion's getTitleItems picks the columns: it puts the job
 * column first, then adds the columns named in a header list, in that list's order, and saves the
 * result in the shared alTitleItem. getTableRowData then reads alTitleItem and returns one cell
 * per column, in the same order. getTitleItems must run before rows are built, because alTitleItem
 * starts empty and would give empty rows.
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

class TodaysJobWasteSummaryItem: Serializable, ITableData {

    @SerializedName("preview")
    var preview = ""
    @SerializedName("entity_id")
    var entityID = ""

    @SerializedName("vehicle_id")
    var vehicleId = ""

    @SerializedName("object")
    var vehicleNo: String = ""

    /**
     * Some JSON names reuse the companion's column-key constants: zone, ward, town, visited
     * checkpoints, alerts, distance, checkpoint status and status. Renaming one of these constants
     * changes both the JSON mapping and the column key.
     */
    @SerializedName(ZONENAME)
    var zoneName: String = ""

    @SerializedName(WARDNAME)
    var wardName: String = ""

    @SerializedName(TOWNNAME)
    var townName: String = ""

    /**
     * The JSON name here is "planned_checkpoints", but the cell's column key is
     * PLANNED_CHECKPOINTS, whose value is "total_checkpoints". So a column key does not always
     * equal the JSON name.
     */
    @SerializedName("planned_checkpoints")
    var plannedCheckpoints: Int = 0

    @SerializedName("planned_start_time")
    var plannedStartTime: String = ""

    @SerializedName("planned_end_time")
    var plannedEndTime: String = ""

    @SerializedName("actual_start_time")
    var actualStartTime: String = ""

    @SerializedName("actual_end_time")
    var actualEndTime: String = ""

    /**
     * The visited checkpoints; the JSON field name is its column key, TOTALCHECKPOINTS.
     */
    @SerializedName(TOTALCHECKPOINTS)
    var totalCheckPoints: Int = 0

    @SerializedName(ALERTS)
    var alerts: Int = 0

    /**
     * The cell shows distance.toString(), so 12.5 becomes "12.5" and 12.0 becomes "12.0".
     */
    @SerializedName(JOB_DISTANCE)
    var distance: Double = 0.0

    @SerializedName(CHECKPOINTSTATUS)
    var checkpointsCompleteStatus: String = ""

    /**
     * This is a string and goes into the DISTANCEPERCENTAGE cell unchanged.
     */
    @SerializedName("distance_completed")
    var distanceCompleted: String = ""

    @SerializedName(STATUS)
    var status: String = ""

    @SerializedName("job_name")
    var jobName: String = ""

    @SerializedName("ontime_visited_checkpoints")
    var onTimeVisitedPoints: Int = 0

    @SerializedName("early_visited_checkpoints")
    var earlyVisited: Int = 0

    @SerializedName("delayed_visited_checkpoints")
    var delayVisited: Int = 0

    @SerializedName("missed_checkpoints")
    var missedCheckpoints: Int = 0

    // Rows follow the order of the currently selected title items.
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Builds the full set of cells, then keeps only those whose key is among the selected
        // title keys, in title order.
        val alTableRowData = ArrayList<TableRowData>()
        // This copies the keys of the shared alTitleItem; if getTitleItems has not run yet, the
        // list is empty and the row has no cells.
        val alCustomizedTableRowData = ArrayList(alTitleItem.map { it.keyItem })
        val alAllTableRowData = createTableRowData()
        // This list runs parallel to alAllTableRowData, so indexOf(key) maps a key back to its
        // cell; it returns the first match.
        val alAllTableRowDataKey = alAllTableRowData.map { it.keyItem }

        // A key with no cell is skipped. A key that appears twice in the titles gives the same
        // cell twice.
        alCustomizedTableRowData.forEach { key ->
            if (alAllTableRowDataKey.contains(key)) {
                alTableRowData.add(alAllTableRowData[alAllTableRowDataKey.indexOf(key)])
            }
        }
        return alTableRowData
    }

    /**
     * Every key in createTitleItem needs a cell here; otherwise getTableRowData drops it and later
     * cells shift under the wrong headers. Both lists now hold the same 19 keys. The order here
     * does not affect the output.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(jobName, keyItem = JOB),
            TableRowData(townName, keyItem = TOWNNAME),
            TableRowData(zoneName, keyItem = ZONENAME),
            TableRowData(wardName, keyItem = WARDNAME),
            TableRowData(status, keyItem = STATUS),
            TableRowData(vehicleNo, keyItem = OBJECT),
            TableRowData(plannedStartTime, keyItem = PLANNED_START_TIME),
            TableRowData(plannedEndTime, keyItem = PLANNED_END_TIME),
            TableRowData(actualStartTime, keyItem = ACTUAL_START_TIME),
            TableRowData(actualEndTime, keyItem = ACTUAL_END_TIME),
            TableRowData(plannedCheckpoints.toString(), keyItem = PLANNED_CHECKPOINTS),
            TableRowData(onTimeVisitedPoints.toString(), keyItem = ONTIMEVISITED),
            TableRowData(earlyVisited.toString(), keyItem = VISITED_EARLY),
            TableRowData(delayVisited.toString(), keyItem = VISITED_DELAY),
            TableRowData(totalCheckPoints.toString(), keyItem = TOTALCHECKPOINTS),
            TableRowData(missedCheckpoints.toString(), keyItem = MISSED_CHECKPOINTS),
            TableRowData(checkpointsCompleteStatus, keyItem = CHECKPOINTSTATUS),
            TableRowData(distance.toString(), keyItem = JOB_DISTANCE),
            TableRowData(distanceCompleted, keyItem = DISTANCEPERCENTAGE),

            )
    }


    companion object {
        /**
         * This static list is shared by every instance. getTitleItems rewrites it and
         * getTableRowData reads it, so all rows follow the most recent column selection.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        const val JOB = "job"
        const val OBJECT = "vehicle"
        const val ZONENAME = "zone_name"
        const val WARDNAME = "ward_name"
        const val TOWNNAME = "town_name"
        const val PLANNED_CHECKPOINTS = "total_checkpoints"
        const val STATUS = "status"
        const val PLANNED_START_TIME = "estimated_start"
        const val PLANNED_END_TIME = "estimated_end"
        const val ACTUAL_START_TIME = "start_diffrence"
        const val ACTUAL_END_TIME = "end_diffrence"
        const val TOTALCHECKPOINTS = "visited_checkpoints"
        const val JOB_DISTANCE = "distance"
        const val ALERTS = "alerts"
        const val CHECKPOINTSTATUS = "checkpoints_complete_status"
        const val ONTIMEVISITED = "visited_on_time"
        const val VISITED_EARLY = "visited_early"
        const val VISITED_DELAY = "visited_delay"
        const val MISSED_CHECKPOINTS = "missed"

        const val DISTANCEPERCENTAGE = "distance_percentage"


        /**
         * Returns the selected columns with the job column first. For example, header names
         * ["status", "job", "other", "zone_name"] become [job, status, zone_name]: "job" is
         * removed so it is not added twice, and "other" matches no key.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing the list first means a second call replaces the selection instead of adding
            // to it.
            alTitleItem.clear()
            // This job column is built here with only a name and key. It is not taken from the
            // catalogue, so the catalogue's width of 200 does not apply to it.
            alTitleItem.add(TitleItem(name = context.getString(R.string.job), keyItem = JOB))

            // Mapping the headers to their names gives a new list, so the remove below does not
            // change the caller's Header list. This local also hides the parameter of the same
            // name.
            val alCustomizedReportItem = ArrayList(alCustomizedReportItem.map { it.name })
            // Only the first "job" entry is removed.
            alCustomizedReportItem.remove(JOB)
            val alAllTitleItem = createTitleItem(context)
            val alAllTitleItemKey = alAllTitleItem.map { it.keyItem }

            // Names with no matching key are skipped. Matching columns keep the order of the
            // header list.
            alCustomizedReportItem.forEach { key ->
                if (alAllTitleItemKey.contains(key)) {
                    alTitleItem.add(alAllTitleItem[alAllTitleItemKey.indexOf(key)])
                }
            }
            // Returns the companion list itself, so a caller holding it will see the change when
            // getTitleItems runs again.
            return alTitleItem
        }

        /**
         * Creates a new full catalogue on each call and reads the labels from the context's string
         * resources. The local alTitleItem hides the companion field, so this method never changes
         * the shared selection.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.job), width = 200, keyItem = JOB))
            alTitleItem.add(TitleItem(name = context.getString(R.string.town), width = 200, keyItem = TOWNNAME))
            alTitleItem.add(TitleItem(name = context.getString(R.string.zone), width = 200, keyItem = ZONENAME))
            alTitleItem.add(TitleItem(name = context.getString(R.string.ward), width = 200, keyItem = WARDNAME))
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.status),
                    width = 200,
                    keyItem = STATUS
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.`object`),
                    width = 200,
                    keyItem = OBJECT
                )
            )
            // Values in the four planned and actual time columns use Gravity.START.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.planned_start_time),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = PLANNED_START_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.planned_end_time),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = PLANNED_END_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.actual_start_time),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = ACTUAL_START_TIME
                )
            )
            // This column has no width, so it takes the default width of TitleItem. The same
            // applies to the on-time, early, delayed, distance and distance-completed columns.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.actual_end_time),
                    valueGravity = Gravity.START,
                    keyItem = ACTUAL_END_TIME
                )
            )
            // Count columns are marked FieldDataType.INT, while the two status-like text columns
            // below are marked STRING.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.planned_checkpoints),
                    width = 200,
                    keyItem = PLANNED_CHECKPOINTS,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.ontime_visited), keyItem = ONTIMEVISITED, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.visited_early), keyItem = VISITED_EARLY, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.visited_delay), keyItem = VISITED_DELAY, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.total_visited_points), width = 200, keyItem = TOTALCHECKPOINTS, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.missed_checkpoints), width = 200, keyItem = MISSED_CHECKPOINTS, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.checkpoint_complete_status), width = 200, keyItem = CHECKPOINTSTATUS, fieldDataType = FieldDataType.STRING
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.distance), keyItem =
                    JOB_DISTANCE, fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.distance_completed), keyItem =
                    DISTANCEPERCENTAGE, fieldDataType = FieldDataType.STRING
                )
            )

            // Returns all 19 columns. getTitleItems picks from these by key, so the order here
            // does not set the order of the table.
            return alTitleItem
        }
    }
}
