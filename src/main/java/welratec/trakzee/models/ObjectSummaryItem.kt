/*
 * Holds one row of an object summary report read from JSON by Gson and turns it into table cells
 * for the report overview library. The companion builds the column titles into the shared
 * alTitleItem list, and getTableRowData reads that same list to pick and order this item's cells.
 * So getTitleItems must have filled the list first; until then every row comes out empty. Titles
 * and cells are paired by key string, never by position.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class ObjectSummaryItem : Serializable, ITableData {

    @SerializedName("town_name")
    var townName: String = ""

    @SerializedName("zone_name")
    var zoneName: String = ""

    @SerializedName("ward_name")
    var wardName: String = ""

    @SerializedName("object")
    var vehicle: String = ""

    @Expose
    @SerializedName("total_jobs")
    private var totalJobs: Int = 0


    @Expose
    @SerializedName("entity_id")
    var entityId: String = ""

    @Expose
    @SerializedName("branch")
    var branch: String = ""

    /**
     * The JSON name here is "distance" while the cell key is TOTALDISTANCE, so JSON names and
     * table keys are separate sets of strings.
     */
    @SerializedName("distance")
    var totalDistance: Double = 0.0

    @SerializedName("total_checkpoints")
    var totalCheckPoints: Int = 0

    @SerializedName("ontime_visited_checkpoints")
    var onTimeVisitedCheckPoints: Int = 0

    @SerializedName("early_visited_checkpoints")
    var earlyVisitedCheckPoints: Int = 0

    @SerializedName("delayed_visited_checkpoints")
    var delayedVisitedCheckPoints: Int = 0

    @SerializedName("visited_checkpoints")
    var visitedCheckPoints: Int = 0

    @SerializedName("checkpoints_complete_status")
    var checkPointsCompletedStatus: Int = 0


    @SerializedName("distance_completed")
    var distanceCompleted: Int = 0


    @SerializedName("completed_without_error")
    var completedWithoutIssue: Int = 0


    @SerializedName("completed_with_error")
    var completedWithIssue: Int = 0

    @SerializedName("failed")
    var failed: String = ""


    @SerializedName("total_alerts")
    var totalAlerts: Int = 0


    @SerializedName("company")
    var company: String = ""

    /**
     * Builds every cell, then walks the shared title keys in order and keeps the cell with the
     * same key. Titles with no cell are skipped and cells with no title are dropped. For example,
     * titles town_name, failed, zone_name give the cells townName, failed, zoneName in that order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val data: ArrayList<TableRowData> = arrayListOf()
        val keys = alTitleItem.map { it.keyItem }
        val rowData = createTableRowData()
        val keysData = rowData.map { it.keyItem }
        for (key in keys) {
            if (keysData.contains(key)) {
                // Keys are unique within createTableRowData, so indexOf finds the one matching
                // cell.
                data.add(rowData[keysData.indexOf(key)])
            }
        }
        return data
    }

    /**
     * Makes one text cell per column in a fixed order, turning numbers into text with string
     * templates, so a totalDistance of 12.5 shows as "12.5" and a missing one as "0.0". entityId,
     * branch and company get no cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alData: ArrayList<TableRowData> = arrayListOf()
        alData.run {
            add(TableRowData(townName, keyItem = TOWNNAME))
            add(TableRowData(zoneName, keyItem = ZONENAME))
            add(TableRowData(wardName, keyItem = WARDNAME))
            add(TableRowData(vehicle, keyItem = VEHICLE))
            // totalJobs is private, so its value leaves this class only through this cell, keyed
            // "allocated_job" rather than its JSON name.
            add(TableRowData("$totalJobs", keyItem = JOB))
            add(TableRowData("$totalDistance", keyItem = TOTALDISTANCE))
            add(TableRowData("$totalCheckPoints", keyItem = TOTALCHECKPOINTS))
            add(TableRowData("$onTimeVisitedCheckPoints", keyItem = ONTIMEVISITED))
            add(TableRowData("$earlyVisitedCheckPoints", keyItem = EARLYVISITED))
            add(TableRowData("$delayedVisitedCheckPoints", keyItem = DELAYVISITED))
            add(TableRowData("$visitedCheckPoints", keyItem = VISITEDCHECKPOINTS))
            add(TableRowData("$checkPointsCompletedStatus", keyItem = CHECKPOINTSCOMPLETESTATUS))
            add(TableRowData("$distanceCompleted", keyItem = DISTANCECOMPLETED))
            add(TableRowData("$completedWithoutIssue", keyItem = COMPLETEDWITHOUTISSUE))
            add(TableRowData("$completedWithIssue", keyItem = COMPLETEDWITHISSUE))
            add(TableRowData(failed, keyItem = FAILED))
            add(TableRowData("$totalAlerts", keyItem = TOTALALERTS))
        }
        return alData
    }

    /**
     * A column appears only when one of these keys equals a name in the header list passed to
     * getTitleItems.
     */
    companion object {
        const val TOWNNAME = "town_name"
        const val ZONENAME = "zone_name"
        const val WARDNAME = "ward_name"
        const val VEHICLE = "object"
        const val JOB = "allocated_job"
        const val TOTALDISTANCE = "total_distance"
        const val TOTALCHECKPOINTS = "total_checkpoints"
        const val ONTIMEVISITED = "visited_on_time"
        const val EARLYVISITED = "visited_early"
        const val DELAYVISITED = "visited_delay"
        const val VISITEDCHECKPOINTS = "visited_checkpoints"
        const val CHECKPOINTSCOMPLETESTATUS = "checkpoints_complete_status"
        const val DISTANCECOMPLETED = "distance_percentage"
        const val COMPLETEDWITHOUTISSUE = "completed_without_error"
        const val COMPLETEDWITHISSUE = "completed_with_error"
        const val FAILED = "failed"
        const val TOTALALERTS = "total_alert"

        /**
         * This list is shared by every instance and is cleared and refilled on each getTitleItems
         * call. Callers get this same list back, so they see any later refill.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * Puts the town title first, then adds known titles in the order the header names give,
         * ignoring unknown names. Headers zone_name, town_name, failed, xyz give town, zone,
         * failed. A name listed twice adds its title twice, and getTableRowData then repeats that
         * cell.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.town), keyItem = TOWNNAME))

            // Copying the names into a new list lets the remove below leave the caller's list
            // untouched.
            val displayList = arrayListOf<String>().apply { addAll(alCustomizedReportItem.map { it.name }) }
            // town is already added above as the frozen first column
            displayList.remove(TOWNNAME)
            // The town title is built here too, but removing its key above keeps it from being
            // added a second time; remove drops only the first occurrence.
            val titles: ArrayList<TitleItem> = createTitleItem(context)
            val titleKeys = titles.map { it.keyItem }
            displayList.forEach { key ->
                if (titleKeys.contains(key)) {
                    alTitleItem.add(titles[titleKeys.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds one title per column and tags the numeric ones with a field type. Name columns
         * and FAILED pass no type and so take TitleItem's default, matching the text values their
         * cells carry.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItems: ArrayList<TitleItem> = arrayListOf()
            alTitleItems.run {
                add(TitleItem(context.getString(R.string.town), keyItem = TOWNNAME))
                add(TitleItem(context.getString(R.string.zone), keyItem = ZONENAME))
                add(TitleItem(context.getString(R.string.ward), keyItem = WARDNAME))
                add(TitleItem(context.getString(R.string.`object`), keyItem = VEHICLE))
                add(TitleItem(context.getString(R.string.job), keyItem = JOB, fieldDataType = FieldDataType.INT))
                // Distance is the only column typed DOUBLE, matching the Double totalDistance
                // field.
                add(TitleItem(context.getString(R.string.total_distance), keyItem = TOTALDISTANCE, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.planned_checkpoints), keyItem = TOTALCHECKPOINTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.on_times), keyItem = ONTIMEVISITED, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.visited_early), keyItem = EARLYVISITED, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.visited_delay), keyItem = DELAYVISITED, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.visited_checkpoints), keyItem = VISITEDCHECKPOINTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.checkpoint_complete_status), keyItem = CHECKPOINTSCOMPLETESTATUS, fieldDataType = FieldDataType.INT))
                // The key here is "distance_percentage", while the field is read from JSON as
                // "distance_completed".
                add(TitleItem(context.getString(R.string.distance_complete_status), keyItem = DISTANCECOMPLETED, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.completed_without_issue), keyItem = COMPLETEDWITHOUTISSUE, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.completed_with_issue), keyItem = COMPLETEDWITHISSUE, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.failed), keyItem = FAILED))
                add(TitleItem(context.getString(R.string.total_alerts), keyItem = TOTALALERTS, fieldDataType = FieldDataType.INT))
            }
            return alTitleItems
        }

    }
}
