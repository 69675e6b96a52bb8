/*
 * Holds one driver job record parsed from JSON through Gson field names, and turns it into a row
 * of table cells whose columns follow a chosen header list. getTitleItems fills the shared
 * companion list alTitleItem with the job-name column, followed by each header that matches one of
 * the 23 known column keys. getTableRowData on any instance then reads that same list to pick and
 * order its cells. Because the list lives in the companion object, titles must be built before
 * rows are requested, and every record uses whichever headers were set most recently. The
 * companion constants serve as JSON field names, header names and column keys at once, so the
 * three are matched by plain string equality.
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

class DriverJobDetailItem : Serializable , ITableData {

    /**
     * pid, start_millis, end_millis, vehicle_id, speed_unit and vehicle_type are parsed, but they
     * have no entry in createTitleItem or createTableRowData, so they never appear as table
     * columns.
     */
    @SerializedName("pid")
    var pId: String = "0"

    /**
     * Fields missing from the JSON keep these initial values, because the class has a no-argument
     * constructor for Gson to use. A job without a name shows as "--", while most other text cells
     * come out empty.
     */
    @SerializedName(JOB_NAME)
    var jobName: String = "--"

    @SerializedName(MISSED_POINTS)
    var missedPoints: Int = 0

    @SerializedName(ACTUAL_END)
    var actualEndTime: String = ""

    @SerializedName(STATUS)
    var status: String = ""

    @SerializedName(PLANNED_START_TIME)
    var plannedStartTime: String = ""

    @SerializedName(ACTUAL_START)
    var actualStartTime: String = ""

    @SerializedName(START_DIFFERENCE)
    var startDifference: String = ""

    @SerializedName(PLANNED_END_TIME)
    var plannedEndTime: String = ""

    @SerializedName(WORK_END_TIME)
    var workEndTime: String = ""

    @SerializedName(END_DIFFERENCE)
    var endDifference: String = ""

    @SerializedName("start_millis")
    var startMillis: Long = 0

    @SerializedName("end_millis")
    var endMillis: Long = 0

    @SerializedName(JOB_DISTANCE)
    var jobDistance: Double = 0.0

    @SerializedName(JOB_DURATION)
    var jobDuration: String = ""

    @SerializedName(JOB_COST)
    var jobCost: Double = 0.0

    @SerializedName(ALLOCATED_POINTS)
    var allocatedPoints: Int = 0

    @SerializedName(VISITED_POINTS)
    var visitedPoints: Int = 0

    @SerializedName(VEHICLE)
    var vehicle: String = ""

    @SerializedName(PLAYBACK)
    var playback: String = ""

    @SerializedName(ALERT)
    var alert: Int = 0

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName(INVOICE_NUMBER)
    var invoiceNumber: String = ""

    @SerializedName(SHIPMENT_NUMBER)
    var shipmentNumber: String = ""

    @SerializedName(PRODUCT)
    var product: String = ""

    @SerializedName(QUANTITY)
    var quantity: Int = 0

    @SerializedName(CONSIGNEE_NUMBER)
    var consigneeNumber: String = ""

    /**
     * Renaming any of these strings changes both which JSON field fills the property and which
     * header name selects the column. Each key must therefore stay equal to the server's field
     * name and to the header names passed to getTitleItems.
     */
    companion object {
        const val JOB_NAME = "job"
        const val MISSED_POINTS = "missed_checkpoints"
        const val ACTUAL_END = "actual_end"
        const val ACTUAL_START = "actual_start_time"
        const val STATUS = "status"
        const val PLANNED_START_TIME = "estimated_start"
        const val START_DIFFERENCE = "start_diffrence"
        const val PLANNED_END_TIME = "estimated_end"
        const val WORK_END_TIME = "work_end_time"
        const val END_DIFFERENCE = "end_diffrence"
        const val JOB_DISTANCE = "distance"
        const val JOB_DURATION = "duration"
        const val JOB_COST = "job_cost"
        const val ALLOCATED_POINTS = "total_checkpoints"
        const val VISITED_POINTS = "visited_checkpoints"
        const val VEHICLE = "vehicle"
        const val PLAYBACK = "preview"
        const val ALERT = "alerts"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT = "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER = "consignee_name"

        /**
         * Shared by every instance and by getTitleItems. Each getTitleItems call clears and
         * refills it, so a list returned earlier changes under any caller still holding it.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        /**
         * Returns alTitleItem itself, not a copy. Example: headers named [status, job, foo,
         * distance] give titles [job, status, distance]. Job is forced first, the header job is
         * dropped, and foo matches no known key, so it is skipped.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            // remove takes out only the first job entry, so a header list naming job twice still
            // yields a second job column after the forced one.
            val alCustomizeKeys = alCustomizedReportItem.map { it.name }.toCollection(ArrayList())
            alCustomizeKeys.remove(JOB_NAME)

            // The whole catalog is rebuilt on each call, so its labels are resolved through the
            // resources of the context passed in this time.
            val alAllTitleItem = createTitleItem(context)
            val alAllKey = alAllTitleItem.map { it.keyItem }
            // Column order follows the header list, not the catalog. A header name repeated in the
            // list adds the same TitleItem object again, since indexOf returns the first match.
            alCustomizeKeys.forEach {
                if (alAllKey.contains(it)) {
                    alTitleItem.add(alAllTitleItem[alAllKey.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Catalog of all 23 columns in a fixed order, with labels from string resources. The keys
         * here must match those in createTableRowData one for one; otherwise a chosen title has no
         * cell, and the row gets fewer cells than there are titles.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            // Only the invoice, shipment, product, quantity and consignee columns set
            // fieldDataType; every other entry leaves it at TitleItem's default.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.invoice_number),
                    keyItem = INVOICE_NUMBER,
                    fieldDataType = FieldDataType.STRING
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.shipment_number),
                    keyItem = SHIPMENT_NUMBER,
                    fieldDataType = FieldDataType.STRING
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.product),
                    keyItem = PRODUCT,
                    fieldDataType = FieldDataType.STRING
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.quantity),
                    keyItem = QUANTITY,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.consignee_number),
                    keyItem = CONSIGNEE_NUMBER,
                    fieldDataType = FieldDataType.STRING
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.status),
                    keyItem = STATUS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.planned_start_time),
                    keyItem = PLANNED_START_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.actual_start_time),
                    keyItem = ACTUAL_START
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.difference),
                    keyItem = START_DIFFERENCE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.planned_end_time),
                    keyItem = PLANNED_END_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.work_end_time),
                    keyItem = WORK_END_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.actual_end_time),
                    keyItem = ACTUAL_END
                )
            )
            // Both difference columns share one label. They stay distinct because matching uses
            // keyItem, not the displayed text.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.difference),
                    keyItem = END_DIFFERENCE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_distance),
                    keyItem = JOB_DISTANCE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_duration),
                    keyItem = JOB_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_cost),
                    keyItem = JOB_COST
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.allocated_points),
                    keyItem = ALLOCATED_POINTS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.visited_points),
                    keyItem = VISITED_POINTS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.missed_points),
                    keyItem = MISSED_POINTS
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.alert),
                    keyItem = ALERT
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.playback),
                    keyItem = PLAYBACK
                )
            )

            return alTitleItem
        }
    }

    // Only the columns present in alTitleItem, in the same order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        // Example: titles [job, status] give two cells, jobName then status, out of the 23 built
        // below.
        val alKeyArray = alTitleItem.map { it.keyItem }

        // Cells are rebuilt from the current property values on every call, so any change to a
        // record shows up the next time its row is requested.
        val alAllTableRowData = createTableRowData()
        val alAllKeys = alAllTableRowData.map { it.keyItem }
        // If alTitleItem is still empty because getTitleItems has not run, this loop adds nothing
        // and the row has no cells.
        alKeyArray.forEach {
            if (alAllKeys.contains(it)) {
                alTableRowData.add(alAllTableRowData[alAllKeys.indexOf(it)])
            }
        }
        return alTableRowData
    }

    /**
     * Every value is turned into text here, so unset fields give strings such as "0", "0.0" or "".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val rowDataList = arrayListOf<TableRowData>()

        rowDataList.add(TableRowData(jobName, keyItem = JOB_NAME))
        rowDataList.add(TableRowData(invoiceNumber, keyItem = INVOICE_NUMBER))
        rowDataList.add(TableRowData(shipmentNumber, keyItem = SHIPMENT_NUMBER))
        rowDataList.add(TableRowData(product, keyItem = PRODUCT))
        // Numbers use plain toString with no rounding or unit. For example, quantity 5 gives "5",
        // and a jobDistance of 12.0 gives "12.0".
        rowDataList.add(TableRowData(quantity.toString(), keyItem = QUANTITY))
        rowDataList.add(TableRowData(consigneeNumber, keyItem = CONSIGNEE_NUMBER))
        rowDataList.add(TableRowData(status, keyItem = STATUS))
        rowDataList.add(TableRowData(plannedStartTime, keyItem = PLANNED_START_TIME))
        rowDataList.add(TableRowData(actualStartTime, keyItem = ACTUAL_START))
        rowDataList.add(TableRowData(startDifference, keyItem = START_DIFFERENCE))
        rowDataList.add(TableRowData(plannedEndTime, keyItem = PLANNED_END_TIME))
        rowDataList.add(TableRowData(workEndTime, keyItem = WORK_END_TIME))
        rowDataList.add(TableRowData(actualEndTime, keyItem = ACTUAL_END))
        rowDataList.add(TableRowData(endDifference, keyItem = END_DIFFERENCE))
        rowDataList.add(TableRowData(jobDistance.toString(), keyItem = JOB_DISTANCE))
        rowDataList.add(TableRowData(jobDuration, keyItem = JOB_DURATION))
        rowDataList.add(TableRowData(jobCost.toString(), keyItem = JOB_COST))
        rowDataList.add(TableRowData(allocatedPoints.toString(), keyItem = ALLOCATED_POINTS))
        rowDataList.add(TableRowData(visitedPoints.toString(), keyItem = VISITED_POINTS))
        rowDataList.add(TableRowData(missedPoints.toString(), keyItem = MISSED_POINTS))
        rowDataList.add(TableRowData(vehicle, keyItem = VEHICLE))
        rowDataList.add(TableRowData(alert.toString(), keyItem = ALERT))
        rowDataList.add(TableRowData(playback, keyItem = PLAYBACK))

        return rowDataList
    }
}
