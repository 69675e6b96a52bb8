/*
 * Maps one job record, filled from JSON through the Gson field names, into a report table row
 * whose columns are chosen at run time. The companion's getTitleItems builds the column list from
 * a header list, always putting the job-name column first, and stores it in the shared
 * alTitleItem. getTableRowData then reads that same list to order each item's cells, so
 * getTitleItems must run before rows are built, or every row comes back empty. Column keys link
 * titles to cells, and createTitleItem and createTableRowData hold the same 24 keys, so each
 * selected title finds its cell.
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
 * Cells are matched to titles only through keyItem strings. The fields with no column key (pId,
 * startMillis, endMillis, objectId, speedUnit, objectType) never reach a table cell.
 */
class TodaysJobSummaryItem : Serializable, ITableData {

    @SerializedName("pid")
    var pId = ""

    /**
     * Starts as "--" rather than empty. Because the class has a no-argument constructor that Gson
     * uses, a record without a job key still shows this placeholder in the first column.
     */
    @SerializedName("job")
    var jobName = "--"

    @SerializedName("status")
    var status = ""

    @SerializedName("estimated_start")
    var plannedStartTime = ""

    @SerializedName("actual_start")
    var actualStartTime = ""

    @SerializedName("estimated_end")
    var plannedEndTime = ""

    @SerializedName("work_end_time")
    var workEndTime = ""

    @SerializedName("actual_end")
    var actualEndTime = ""

    @SerializedName("duration")
    var jobDuration = ""

    @SerializedName("driver")
    var driver = ""

    @SerializedName("vehicle")
    var vehicle = ""

    @SerializedName("start_millis")
    var startMillis = 0L

    @SerializedName("end_millis")
    var endMillis = 0L

    @SerializedName("object_id")
    var objectId = 0

    @SerializedName("speed_unit")
    var speedUnit = ""

    @SerializedName("object_type")
    var objectType = ""

    /**
     * Doubles become text through Kotlin toString in createTableRowData, so 0.0 shows as "0.0" and
     * 12.5 as "12.5". The matching titles are typed DOUBLE.
     */
    @SerializedName("distance")
    var jobDistance = 0.0

    @SerializedName("job_cost")
    var jobCost = 0.0

    /**
     * The JSON key "total" is also the column key PLANNED_CHECK_POINTS, so a header named "total"
     * selects this count.
     */
    @SerializedName("total")
    var plannedCheckPoints = 0

    @SerializedName("visited")
    var visitedPoints = 0

    @SerializedName("missed")
    var missedPoints = 0

    @SerializedName("alerts")
    var alert = 0

    @SerializedName("job_close_status")
    var jobCloseStatus = ""

    @SerializedName("total_load")
    var totalLoad = 0.0

    @SerializedName("invoice_no")
    var invoiceNumber = ""

    @SerializedName("shipment_no")
    var shipmentNumber = ""

    @SerializedName("product")
    var product = ""

    @SerializedName("product_qty")
    var quantity = 0

    /**
     * Holds the consignee_name value, and its column key is CONSIGNEE_NUMBER.
     */
    @SerializedName("consignee_name")
    var consigneeNumber = ""

    // Returns the row cells in the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        // Reads the shared column order. If getTitleItems has not run yet, this is empty and the
        // row has no cells.
        val alTitleItemKey = alTitleItem.map { it.keyItem }
        // Cells are rebuilt on every call, so a field changed after deserialization appears the
        // next time the row is fetched.
        val alTableRowData = createTableRowData()
        val alTableRowDataKey = alTableRowData.map { it.keyItem }
        alTitleItemKey.forEach {
            if (alTableRowDataKey.contains(it)) {
                // indexOf takes the first match, which is enough because each key appears once in
                // createTableRowData. A title key with no cell would be skipped, leaving the row
                // shorter than the header, so a new column needs its key in both lists.
                tableRowData.add(alTableRowData[alTableRowDataKey.indexOf(it)])
            }
        }
        return tableRowData
    }

    /**
     * Lists every possible cell once. The order here does not affect display, because
     * getTableRowData reorders by key. The PLAYBACK cell takes no value from the record, so its
     * text is always empty.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(jobName, keyItem = JOB_NAME),
            TableRowData(status, keyItem = STATUS),
            TableRowData(plannedStartTime, keyItem = PLANNED_START_TIME),
            TableRowData(actualStartTime.toString(), keyItem = ACTUAL_START),
            TableRowData(plannedEndTime, keyItem = PLANNED_END_TIME),
            TableRowData(workEndTime, keyItem = WORK_END_TIME),
            TableRowData(actualEndTime, keyItem = ACTUAL_END),
            TableRowData(jobDistance.toString(), keyItem = JOB_DISTANCE),
            TableRowData(jobDuration, keyItem = JOB_DURATION),
            TableRowData(jobCost.toString(), keyItem = JOB_COST),
            TableRowData(plannedCheckPoints.toString(), keyItem = PLANNED_CHECK_POINTS),
            TableRowData(visitedPoints.toString(), keyItem = VISITED_POINTS),
            TableRowData(missedPoints.toString(), keyItem = MISSED_POINTS),
            TableRowData(vehicle, keyItem = VEHICLE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(alert.toString(), keyItem = ALERT),
            TableRowData(jobCloseStatus, keyItem = JOB_CLOSE_STATUS),
            TableRowData(totalLoad.toString(), keyItem = TOTAL_LOAD),
            TableRowData(invoiceNumber, keyItem = INVOICE_NUMBER),
            TableRowData(shipmentNumber, keyItem = SHIPMENT_NUMBER),
            TableRowData(product, keyItem = PRODUCT),
            TableRowData(quantity.toString(), keyItem = QUANTITY),
            TableRowData(consigneeNumber, keyItem = CONSIGNEE_NUMBER),
            TableRowData("", keyItem = PLAYBACK),
        )
    }

    /**
     * Each key string equals the Gson name of the field it labels, except PLAYBACK, whose key
     * "preview" has no field.
     */
    companion object {
        //---Title Column Key Name----
        const val JOB_NAME = "job"
        const val STATUS = "status"
        const val PLANNED_START_TIME = "estimated_start"
        const val ACTUAL_START = "actual_start"
        const val PLANNED_END_TIME = "estimated_end"
        const val ACTUAL_END = "actual_end"
        const val JOB_DISTANCE = "distance"
        const val JOB_DURATION = "duration"
        const val JOB_COST = "job_cost"
        const val PLANNED_CHECK_POINTS = "total"
        const val VISITED_POINTS = "visited"
        const val MISSED_POINTS = "missed"
        const val VEHICLE = "vehicle"
        const val DRIVER = "driver"
        const val ALERT = "alerts"
        const val TOTAL_LOAD = "total_load"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT = "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER = "consignee_name"
        const val JOB_CLOSE_STATUS = "job_close_status"
        const val WORK_END_TIME = "work_end_time"

        const val PLAYBACK = "preview"

        /**
         * Shared by all instances and refilled in place by getTitleItems. The same list object is
         * returned to callers, so a later getTitleItems call also changes lists they already hold,
         * and any rows built afterwards follow the new order.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first makes each call rebuild the columns instead of appending to the
            // previous set.
            alTitleItem.clear()
            // Job name is forced to be the first column whether or not the headers list it.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            // Only the header names matter here. Their order becomes the column order after the
            // job column.
            val customizedKeyName = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "job" entry, which prevents a second job column when the
            // headers contain it once.
            customizedKeyName.remove(JOB_NAME)
            val alTitle = createTitleItem(context)
            val alTitleKey = alTitle.map { it.keyItem }
            customizedKeyName.forEach {
                if (alTitleKey.contains(it)) {
                    // For example, headers status, job, vehicle, foo give columns job, status,
                    // vehicle: job moves to the front, and foo is dropped because no title has
                    // that key. A repeated header name adds its column twice.
                    alTitleItem.add(alTitle[alTitleKey.indexOf(it)])
                }
            }
            // The returned list is alTitleItem itself, the same object getTableRowData reads.
            return alTitleItem
        }

        /**
         * Rebuilt on each call from string resources, so names follow the given Context's
         * resources. fieldDataType is set for numeric columns and some text columns and left at
         * the TitleItem default for the rest.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> =
            arrayListOf(
                TitleItem(
                    name = context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                ),
                TitleItem(name = context.getString(R.string.status), keyItem = STATUS),
                TitleItem(
                    name = context.getString(R.string.planned_start_time),
                    keyItem = PLANNED_START_TIME
                ),
                TitleItem(
                    name = context.getString(R.string.actual_start_time),
                    keyItem = ACTUAL_START
                ),
                TitleItem(
                    name = context.getString(R.string.planned_end_time),
                    keyItem = PLANNED_END_TIME
                ),
                TitleItem(name = context.getString(R.string.work_end_time), keyItem = WORK_END_TIME),
                TitleItem(name = context.getString(R.string.actual_end_time), keyItem = ACTUAL_END),
                TitleItem(
                    name = context.getString(R.string.job_distance),
                    keyItem = JOB_DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(name = context.getString(R.string.job_duration), keyItem = JOB_DURATION),
                TitleItem(
                    name = context.getString(R.string.job_cost),
                    keyItem = JOB_COST,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    name = context.getString(R.string.planned_checkpoints),
                    keyItem = PLANNED_CHECK_POINTS,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    name = context.getString(R.string.visited_points),
                    keyItem = VISITED_POINTS,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    name = context.getString(R.string.missed_points),
                    keyItem = MISSED_POINTS,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE),
                TitleItem(name = context.getString(R.string.driver), keyItem = DRIVER),
                TitleItem(
                    name = context.getString(R.string.alert),
                    keyItem = ALERT,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(name = context.getString(R.string.job_close_status), keyItem = JOB_CLOSE_STATUS),
                TitleItem(
                    name = context.getString(R.string.total_load_label),
                    keyItem = TOTAL_LOAD,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    name = context.getString(R.string.invoice_number),
                    keyItem = INVOICE_NUMBER,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(
                    name = context.getString(R.string.shipment_number),
                    keyItem = SHIPMENT_NUMBER,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(
                    name = context.getString(R.string.product),
                    keyItem = PRODUCT,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(
                    name = context.getString(R.string.quantity),
                    keyItem = QUANTITY,
                    fieldDataType = FieldDataType.INT
                ),
                TitleItem(
                    name = context.getString(R.string.consignee_number),
                    keyItem = CONSIGNEE_NUMBER,
                    fieldDataType = FieldDataType.STRING
                ),
                TitleItem(name = context.getString(R.string.playback), keyItem = PLAYBACK),
            )
    }
}
