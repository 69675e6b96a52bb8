/*
 * Models one job row of the object job detail report, filled by Gson from the snake_case keys in
 * the @SerializedName annotations, and shows it in the report library's table through ITableData.
 * The companion's getTitleItems builds the column titles into the shared alTitleItem list: job
 * name comes first, then the customized headers it recognises. getTableRowData reads that same
 * list to emit this item's cells in matching order, so getTitleItems must run before rows are
 * built, and while the list is empty every row is empty. The companion's key constants tie each
 * title column to its cell.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

/**
 * Every property has an initializer, so Kotlin gives the class a no-argument constructor and Gson
 * runs those initializers; a key missing from the JSON keeps the default shown, e.g. jobName stays
 * "--" and jobCost stays 0.0.
 */
class ObjectJobDetailItem : Serializable, ITableData {

    @SerializedName("pid")
    var pId = "0"

    @SerializedName("job")
    var jobName = "--"

    @SerializedName("status")
    var status = ""

    @SerializedName("estimated_start")
    var plannedStartTime = ""

    @SerializedName("actual_start_time")
    var actualStartTime = ""

    @SerializedName("start_diffrence")
    var startDifference:String=""

    @SerializedName("start_millis")
    var startMillis:Long=0

    @SerializedName("estimated_end")
    var plannedEndTime = ""

    @SerializedName("work_end_time")
    var workEndTime:String = ""

    @SerializedName("actual_end")
    var actualEndTime = ""

    @SerializedName("end_diffrence")
    var endDifference:String=""

    @SerializedName("end_millis")
    var endMillis:Long=0

    @SerializedName("duration")
    var jobDuration = ""

    @SerializedName("cost")
    var jobCost = 0.0

    @SerializedName("total_checkpoints")
    var allocatedPoints : Int = 0

    @SerializedName("visited_checkpoints")
    var visitedPoints : Int =0

    @SerializedName("missed_checkpoints")
    var missedPoints : Int= 0

    @SerializedName("distance")
    var jobDistance = 0.0

    @SerializedName("driver")
    var driver = ""

    @SerializedName("speed_unit")
    var speedUnit =""

    @SerializedName("alerts")
    var alert : Int= 0

    @SerializedName("invoice_no")
    var invoiceNumber=""

    @SerializedName("shipment_no")
    var shipmentNumber=""

    @SerializedName("product")
    var product=""

    @SerializedName("product_qty")
    var quantity= 0

    @SerializedName("consignee_name")
    var consigneeNumber=""

    /**
     * Each key constant equals the JSON key of its field and is also used as the keyItem that
     * links a title column to a row cell.
     */
    companion object {
        const val JOB_NAME = "job"
        const val PLANNED_START_TIME =  "estimated_start"
        const val ACTUAL_START =  "actual_start_time"
        const val START_DIFFERENCE = "start_diffrence"
        const val PLANNED_END_TIME = "estimated_end"
        const val WORK_END_TIME = "work_end_time"
        const val ACTUAL_END = "actual_end"
        const val END_DIFFERENCE = "end_diffrence"
        const val JOB_DURATION =  "duration"
        const val ALLOCATED_POINTS =  "total_checkpoints"
        const val VISITED_POINTS =  "visited_checkpoints"
        const val MISSED_POINTS = "missed_checkpoints"
        const val JOB_DISTANCE = "distance"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT =  "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER =  "consignee_name"
        const val DRIVER = "driver"
        const val ALERT = "alerts"
        const val STATUS = "status"
        const val JOB_COST =  "cost"
        /**
         * PLAYBACK's key "preview" matches no serialized field, and its cell always carries empty
         * text.
         */
        const val PLAYBACK = "preview"
        /**
         * One list shared by all callers and items; getTitleItems clears and refills it in place,
         * so a list returned by an earlier call changes too, and getTableRowData on any item
         * follows the latest columns.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from stacking the same columns again.
            alTitleItem.clear()

            // This leading job-name title is the only one built with the extra true argument; the
            // job-name entry inside createTitleItem is built without it.
            alTitleItem.add(TitleItem(context.getString(R.string.job_name),0,false,0, JOB_NAME,
                null,true))

            // Job name is always first; the remaining columns follow the customized report order
            alCustomizedReportItem.map { it.name }.toMutableList().run {
                // remove drops only the first "job" entry, so a header list naming it twice also
                // adds the job-name title from createTitleItem as a second column.
                this.remove(JOB_NAME)
                // Built fresh on every call, so labels follow the context's current string
                // resources.
                val titleItems = createTitleItem(context)

                val keyItems = titleItems.map { it.keyItem }
                // Header names with no title in createTitleItem are skipped, so headers job,
                // driver, foo, status give the columns job name, driver and status, in that order.
                this.forEach {
                    if (keyItems.contains(it)) {
                        // Keys in createTitleItem are all distinct, so indexOf finds exactly one
                        // title; a repeated header other than job adds that same TitleItem object
                        // again.
                        alTitleItem.add(titleItems[keyItems.indexOf(it)])
                    }
                }
            }

            return alTitleItem
        }

        /**
         * Lists every known column with a label from string resources; both difference columns
         * share one label and differ only by key. Invoice, shipment, product and consignee carry
         * FieldDataType.STRING and quantity carries INT, while all other entries pass null.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>().apply {

                add(TitleItem(context.getString(R.string.job_name),0,false,0, JOB_NAME,
                    null))

                add(TitleItem(context.getString(R.string.invoice_number),0,false,0, INVOICE_NUMBER,
                    FieldDataType.STRING))

                add(TitleItem(context.getString(R.string.shipment_number),0,false,0, SHIPMENT_NUMBER,
                    FieldDataType.STRING))

                add(TitleItem(context.getString(R.string.product),0,false,0, PRODUCT,
                    FieldDataType.STRING))

                add(TitleItem(context.getString(R.string.quantity),0,false,0, QUANTITY,
                    FieldDataType.INT))
                add(TitleItem(context.getString(R.string.consignee_number),0,false,0, CONSIGNEE_NUMBER,
                    FieldDataType.STRING))

                add(TitleItem(context.getString(R.string.status),0,false,0,
                    STATUS, null))

                add(TitleItem(context.getString(R.string.planned_start_time),0,false,0,
                    PLANNED_START_TIME,null))

                add(TitleItem(context.getString(R.string.actual_start_time),0,false,0,
                    ACTUAL_START,null))

                add(TitleItem(context.getString(R.string.difference),0,false,0,
                    START_DIFFERENCE,null))

                add(TitleItem(context.getString(R.string.planned_end_time),0,false,0,
                    PLANNED_END_TIME,null))

                add(TitleItem(context.getString(R.string.work_end_time),0,false,0,
                    WORK_END_TIME,null))

                add(TitleItem(context.getString(R.string.actual_end_time),0,false,0,
                    ACTUAL_END,null))

                add(TitleItem(context.getString(R.string.difference),0,false,0,
                    END_DIFFERENCE,null))

                add(TitleItem(context.getString(R.string.job_distance),0,false,0,
                    JOB_DISTANCE,null))

                add(TitleItem(context.getString(R.string.job_duration),0,false,0,
                    JOB_DURATION,null))

                add(TitleItem(context.getString(R.string.job_cost),0,false,0,
                    JOB_COST,null))

                add(TitleItem(context.getString(R.string.allocated_points),0,false,0,
                    ALLOCATED_POINTS,null))

                add(TitleItem(context.getString(R.string.visited_points),0,false,0,
                    VISITED_POINTS,null))

                add(TitleItem(context.getString(R.string.missed_points),0,false,0,
                    MISSED_POINTS,null))

                add(TitleItem(context.getString(R.string.driver),0,false,0,
                    DRIVER,null))

                add(TitleItem(context.getString(R.string.alert),0,false,0,
                    ALERT,null))

                add(TitleItem(context.getString(R.string.playback),0,false,0,
                    PLAYBACK,null))
            }
            return list
        }
    }

    /**
     * Every key createTitleItem can produce has a cell in createTableRowData, so the row has
     * exactly one cell per title column; columns job name, driver give two cells, jobName then
     * driver.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrRowData = ArrayList<TableRowData>()

        // Read at call time from the shared list, so the row follows whatever getTitleItems built
        // last.
        val keyItems = alTitleItem.map { it.keyItem }

        val createTableRowData = createTableRowData()
        val tableRowData = createTableRowData.map { it.keyItem }

        // Emit cells in the same order as the current title columns
        keyItems.forEach {
            // A title key with no cell would be dropped here, which would shift later cells left
            // of their columns.
            if (tableRowData.contains(it)) arrRowData.add(createTableRowData[tableRowData.indexOf(it)])
        }
        return arrRowData
    }

    /**
     * Numeric fields are turned into text with toString, e.g. jobCost 12.5 gives "12.5" and 0.0
     * stays "0.0"; no unit or rounding is applied here. The PLAYBACK cell is empty: the adapter
     * draws its icon.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        // The order of this list does not affect what is shown, because getTableRowData picks each
        // cell by key; adding a column needs a matching key here and in createTitleItem.
        return arrayListOf(
            TableRowData(jobName,null, JOB_NAME),
            TableRowData(invoiceNumber,null, INVOICE_NUMBER),
            TableRowData(shipmentNumber,null, SHIPMENT_NUMBER),
            TableRowData(product,null, PRODUCT),
            TableRowData(quantity.toString(),null, QUANTITY),
            TableRowData(consigneeNumber,null, CONSIGNEE_NUMBER),
            TableRowData(status,null, STATUS),
            TableRowData(plannedStartTime,null, PLANNED_START_TIME),
            TableRowData(actualStartTime.toString(),null, ACTUAL_START),
            TableRowData(startDifference,null, START_DIFFERENCE),
            TableRowData(plannedEndTime,null, PLANNED_END_TIME),
            TableRowData(workEndTime,null, WORK_END_TIME),
            TableRowData(actualEndTime,null, ACTUAL_END),
            TableRowData(endDifference,null, END_DIFFERENCE),
            TableRowData(jobDistance.toString(),null, JOB_DISTANCE),
            TableRowData(jobDuration,null, JOB_DURATION),
            TableRowData(jobCost.toString(),null, JOB_COST),
            TableRowData(allocatedPoints.toString(),null, ALLOCATED_POINTS),
            TableRowData(visitedPoints.toString(),null, VISITED_POINTS),
            TableRowData(missedPoints.toString(),null, MISSED_POINTS),
            TableRowData(driver,null, DRIVER),
            TableRowData(alert.toString(),null, ALERT),
            TableRowData("",null, PLAYBACK))
    }

}
