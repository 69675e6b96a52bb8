/*
 * Holds one job's summary as read from JSON through its Gson field names, and turns it into a
 * report table row whose cells follow the current column headers. The companion's getTitleItems
 * builds the header list from a customized header list and stores it in the shared alTitleItem.
 * getTableRowData reads that same list to pick and order its cells. So getTitleItems must run
 * before rows are built, and a later call changes how every instance's row comes out.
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

/**
 * Each cell key used in the row equals one of the companion constants, which in turn equal the
 * SerializedName values below, so one spelling ties JSON field, header and cell together.
 */
class JobSummaryDetailItem : Serializable,ITableData{

    /**
     * The class has only defaulted properties and so a no-argument constructor, which Gson uses;
     * the defaults shown stay in place when the JSON omits a key.
     */
    @SerializedName("job_id")
    var jobId = 0

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("job_name")
    var jobName = "--"

    @SerializedName("status")
    var status = ""

    @SerializedName("estimated_start")
    var plannedStartTime = ""

    @SerializedName("actual_start_time")
    var actualStartTime = ""

    /**
     * The spelling "start_diffrence" is shared by this name, the cell key and START_DIFFERENCE.
     * Changing only one of them makes the column silently disappear from rows.
     */
    @SerializedName("start_diffrence")
    var startDifference = ""

    @SerializedName("estimated_end")
    var plannedEndTime = ""

    @SerializedName("work_end_time")
    var workEndTime = ""

    @SerializedName("actual_end")
    var actualEndTime = ""

    @SerializedName("end_diffrence")
    var endDifference = ""

    @SerializedName("distance")
    var jobDistance = 0.0

    @SerializedName("duration")
    var jobDuration = ""

    @SerializedName("cost")
    var jobCost = 0.0

    @SerializedName("total_checkpoints")
    var allocatedPoints = 0

    @SerializedName("visited_checkpoints")
    var visitedPoints = 0

    @SerializedName("missed_checkpoints")
    var missedPoints = 0

    @SerializedName("vehicle")
    var vehicleName = ""

    @SerializedName("driver")
    var driver = ""

    @SerializedName("alerts")
    var alert = 0

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("speed_unit")
    var speedUnit = ""

    @SerializedName("start_millis")
    var startMillis: Long= 0L

    @SerializedName("end_millis")
    var endMillis: Long = 0L

    @SerializedName("total_load")
    var totalLoad: Double = 0.0

    /**
     * Suppose alTitleItem holds status, driver and cost. Then the result is the status, driver and
     * cost cells in that order, and the other cells built by createTableRowData are dropped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        var list: ArrayList<TableRowData> = ArrayList()
        // If getTitleItems has not been called yet, this list is empty and the method returns an
        // empty row.
        val keyList = alTitleItem.map { it.keyItem }
        val tableRowDataList = createTableRowData()
        // Cells come out in the order of alTitleItem, not the order built in createTableRowData,
        // so the row always lines up with the current headers. A header key with no cell here is
        // skipped rather than given a blank cell.
        tableRowDataList.map { it.keyItem }.let { distKeyList ->
            keyList.forEach { listItem ->
                if (distKeyList.contains(listItem))
                    // indexOf returns the first match. Every key in createTableRowData is
                    // distinct, so each header gets exactly its own cell.
                    list.add(tableRowDataList[distKeyList.indexOf(listItem)])
            }
        }

        return list
    }
    /**
     * One cell is built for every known column. Numbers become text through toString, so a
     * jobDistance of 12.5 gives "12.5" and an unset one gives "0.0".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val list: ArrayList<TableRowData> = arrayListOf(
                TableRowData(status, keyItem = "status"),
                TableRowData(plannedStartTime, keyItem = "estimated_start"),
                TableRowData(actualStartTime.toString(), keyItem = "actual_start_time"),
                TableRowData(startDifference, keyItem = "start_diffrence"),
                TableRowData(plannedEndTime, keyItem = "estimated_end"),
                TableRowData(workEndTime, keyItem = "work_end_time"),
                TableRowData(actualEndTime, keyItem = "actual_end"),
                TableRowData(endDifference, keyItem = "end_diffrence"),
                TableRowData(jobDistance.toString(), keyItem = "distance"),
                TableRowData(jobDuration, keyItem = "duration"),
                TableRowData(jobCost.toString(), keyItem = "cost"),
                TableRowData(allocatedPoints.toString(), keyItem = "total_checkpoints"),
                TableRowData(visitedPoints.toString(), keyItem = "visited_checkpoints"),
                TableRowData(missedPoints.toString(), keyItem = "missed_checkpoints"),
                TableRowData(vehicleName, keyItem = "vehicle"),
                TableRowData(driver, keyItem = "driver"),
                TableRowData(alert.toString(), keyItem = "alerts"),
                TableRowData(totalLoad.toString(), keyItem = "total_load"),
                TableRowData("", keyItem = PLAYBACK),
        )
        return list
    }
    /**
     * These keys match the JSON field names, except PLAYBACK ("preview"). It has no backing field,
     * and its row cell is always empty text.
     */
    companion object {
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
        const val PLAYBACK= "preview"
        const val ALERT= "alerts"
        const val TOTAL_LOAD= "total_load"
    /**
     * A single mutable list is shared by all instances. getTitleItems replaces its contents, and
     * getTableRowData reads it.
     */
    var alTitleItem = arrayListOf<TitleItem>()
        // Pinned status column first, then the customized columns in their given order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking a second set of columns onto the
            // previous ones.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            // This copies the names into a new ArrayList, so the remove below never touches the
            // caller's data. remove drops only the first "status". For names driver, status, cost,
            // bogus, the headers become status, driver, cost: bogus has no entry in
            // createTitleItem and is skipped. A name listed twice is added twice, and then its
            // cell also appears twice in each row.
            val items = ArrayList(alCustomizedReportItem.map { it.name })
            items.remove(STATUS)
            // Labels are resolved from the given context on every call, so they follow the
            // context's current locale resources.
            val titleItems = createTitleItem(context)
            val keyList = titleItems.map { it.keyItem }
            items.forEach { listItem ->
                if (keyList.contains(listItem))
                    alTitleItem.add(titleItems[keyList.indexOf(listItem)])
            }
            return alTitleItem
        }
        /**
         * Numeric columns carry a DOUBLE or INT fieldDataType. The two difference columns share
         * one label and are told apart only by their keys.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            list.add(TitleItem(context.getString(R.string.planned_start_time), keyItem = PLANNED_START_TIME))
            list.add(TitleItem(context.getString(R.string.actual_start_time), keyItem = ACTUAL_START))
            list.add(TitleItem(context.getString(R.string.difference), keyItem = START_DIFFERENCE))
            list.add(TitleItem(context.getString(R.string.planned_end_time), keyItem = PLANNED_END_TIME))
            list.add(TitleItem(context.getString(R.string.work_end_time), keyItem = WORK_END_TIME))
            list.add(TitleItem(context.getString(R.string.actual_end_time), keyItem = ACTUAL_END))
            list.add(TitleItem(context.getString(R.string.difference), keyItem = END_DIFFERENCE))
            list.add(TitleItem(context.getString(R.string.job_distance), keyItem = JOB_DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.job_duration), keyItem = JOB_DURATION))
            list.add(TitleItem(context.getString(R.string.job_cost), keyItem = JOB_COST, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.allocated_points), keyItem = ALLOCATED_POINTS, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.visited_points), keyItem = VISITED_POINTS, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.missed_points), keyItem = MISSED_POINTS, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
            list.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
            list.add(TitleItem(context.getString(R.string.alert), keyItem = ALERT, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.total_load_label), keyItem = TOTAL_LOAD, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK))
            return list
        }
    }
}
