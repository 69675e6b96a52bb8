/*
 * Gson fills these job temperature summary records from JSON through the SerializedName keys, and
 * the record exposes them as rows of a report table. The key constants in the companion use the
 * same strings as the JSON names, so one string names both a JSON field and a table column.
 * getTitleItems builds the shared column list alTitleItem from a header selection, always with the
 * job name first. getTableRowData then reads that shared list, so it must be called after
 * getTitleItems; before that it returns nothing. Each later getTitleItems call changes the columns
 * for every instance.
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
 * Every property has a default value, so there is a no-argument constructor; Gson leaves a
 * property at its default when its JSON key is absent.
 */
class JobTemperatureSummaryItem : Serializable, ITableData {

    @SerializedName("pid")
    var pid = ""

    @SerializedName("job_name")
    var jobName = "--"

    @SerializedName("vehicle_load_state")
    var objectLoadStatus = "--"

    @SerializedName("status")
    var status = "--"

    @SerializedName("estimated_start")
    var plannedStartTime = "--"

    @SerializedName("actual_start_time")
    var actualStartTime = "--"

    /**
     * Defaults to a single dash, while the other text columns default to two.
     */
    @SerializedName("start_diffrence")
    var difference = "-"

    /**
     * Numeric cells come from Double.toString, so 12.5 shows as "12.5", the default shows as "0.0"
     * and 12345678.0 shows as "1.2345678E7".
     */
    @SerializedName("start_odometer")
    var startOdometer = 0.0

    @SerializedName("start_temperature")
    var startTemperature = 0.0

    @SerializedName("estimated_end")
    var plannedEndTime = "--"

    @SerializedName("work_end_time")
    var workEndTime = "--"

    @SerializedName("actual_end")
    var actualEndTime = "--"

    @SerializedName("end_diffrence")
    var differenceEndTime = "--"

    @SerializedName("end_odometer")
    var endOdometer = 0.0

    @SerializedName("end_temperature")
    var endTemperature = 0.0

    @SerializedName("total_load")
    var totalLoad = 0.0

    @SerializedName("avg_temperature")
    var averageTemperature = 0.0

    @SerializedName("distance")
    var jobDistance = 0.0

    /**
     * Held as text, so the cell shows the value exactly as received, with no number formatting.
     */
    @SerializedName("duration")
    var jobDuration = "0.0"

    @SerializedName("job_cost")
    var jobCost = 0.0

    /**
     * The three checkpoint counts are separate JSON values; nothing here derives one from the
     * others.
     */
    @SerializedName("total_checkpoints")
    var allocatedPoints = 0

    @SerializedName("visited_checkpoints")
    var visitedPoints = 0

    @SerializedName("missed_checkpoints")
    var missedPoints = 0

    @SerializedName("vehicle")
    var vehicle = ""

    @SerializedName("vehicle_type")
    var objectType = ""

    @SerializedName("driver")
    var driver = ""

    @SerializedName("alerts")
    var alerts = 0

    /**
     * Read from the "preview" key but listed under the PLAYBACK column.
     */
    @SerializedName("preview")
    var playback = ""

    @SerializedName("invoice_no")
    var invoiceNumber = ""

    @SerializedName("shipment_no")
    var shipmentNumber = ""

    @SerializedName("product")
    var product = ""

    @SerializedName("product_qty")
    var quantity = 0

    @SerializedName("consignee_name")
    var consigneeNumber = ""

    /**
     * The fields from here to temperatureUnit are read from JSON but are not among the table rows.
     */
    @SerializedName("start_time_millis")
    var startMillis = 0L

    @SerializedName("end_time_millis")
    var endMillis = 0L

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("speed_unit")
    var speedUnit = ""

    @SerializedName("temperature_unit")
    var temperatureUnit = ""

    /**
     * Has no SerializedName, so Gson matches it by its field name. It is not part of the table
     * rows.
     */
    var isCheck = false

    /**
     * Neither port field has a JSON key or a table column.
     */
    var temperaturePortTitle = ""
    var temperaturePortValue = ""

    // Keeps only the rows whose key is among the selected titles, in title order
    override fun getTableRowData(): ArrayList<TableRowData> {
        // The keys come from the companion's shared list, so the output follows the columns chosen
        // by the latest getTitleItems call.
        val listTitleKey = alTitleItem.map { it.keyItem }
        // All cells are rebuilt on every call, so the rows show the field values at the time of
        // the call.
        val tableRowData = createTableRowData()
        val listFieldName = tableRowData.map { it.keyItem }

        val alTableRow = ArrayList<TableRowData>()
        listTitleKey.forEach { key ->
            if (listFieldName.contains(key)) {
                // indexOf returns the first match. The cell keys are unique, so each title key
                // picks one cell. For example, titles [job_name, driver, status] give the cells
                // jobName, driver and status, in that order.
                alTableRow.add(tableRowData[listFieldName.indexOf(key)])
            }
        }
        return alTableRow
    }

    /**
     * The order of this list does not affect the output, which follows the title order. Each key
     * here must match a key in createTitleItem, or that column gets no cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(jobName, keyItem = JOB_NAME),
            TableRowData(objectLoadStatus, keyItem = OBJECT_LOAD_STATUS),
            TableRowData(status, keyItem = STATUS),
            TableRowData(plannedStartTime, keyItem = PLANNED_START_TIME),
            TableRowData(actualStartTime, keyItem = ACTUAL_START_TIME),
            TableRowData(difference, keyItem = DIFFERENCE),
            TableRowData(startOdometer.toString(), keyItem = START_ODOMETER),
            TableRowData(startTemperature.toString(), keyItem = START_TEMPERATURE),
            TableRowData(plannedEndTime, keyItem = PLANNED_END_TIME),
            TableRowData(workEndTime, keyItem = WORK_END_TIME),
            TableRowData(actualEndTime, keyItem = ACTUAL_END_TIME),
            TableRowData(differenceEndTime, keyItem = DIFFERENCE_END_TIME),
            TableRowData(endOdometer.toString(), keyItem = END_ODOMETER),
            TableRowData(endTemperature.toString(), keyItem = END_TEMPERATURE),
            TableRowData(totalLoad.toString(), keyItem = TOTAL_LOAD),
            TableRowData(averageTemperature.toString(), keyItem = AVERAGE_TEMPERATURE),
            TableRowData(jobDistance.toString(), keyItem = JOB_DISTANCE),
            TableRowData(jobDuration, keyItem = JOB_DURATION),
            TableRowData(jobCost.toString(), keyItem = JOB_COST),
            TableRowData(allocatedPoints.toString(), keyItem = ALLOCATED_POINTS),
            TableRowData(visitedPoints.toString(), keyItem = VISITED_POINTS),
            TableRowData(missedPoints.toString(), keyItem = MISSED_POINTS),
            TableRowData(vehicle, keyItem = OBJECT),
            TableRowData(objectType, keyItem = OBJECT_TYPE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(alerts.toString(), keyItem = ALERTS),
            TableRowData(playback, keyItem = PLAYBACK),
            TableRowData(invoiceNumber, keyItem = INVOICE_NUMBER),
            TableRowData(shipmentNumber, keyItem = SHIPMENT_NUMBER),
            TableRowData(product, keyItem = PRODUCT),
            TableRowData(quantity.toString(), keyItem = QUANTITY),
            TableRowData(consigneeNumber, keyItem = CONSIGNEE_NUMBER)
        )
    }

    /**
     * The constant values equal the SerializedName strings on the matching fields.
     */
    companion object {
        const val JOB_NAME = "job_name"
        const val OBJECT_LOAD_STATUS = "vehicle_load_state"
        const val STATUS = "status"
        const val PLANNED_START_TIME = "estimated_start"
        const val ACTUAL_START_TIME = "actual_start_time"
        const val DIFFERENCE = "start_diffrence"
        const val START_ODOMETER = "start_odometer"
        const val START_TEMPERATURE = "start_temperature"
        const val PLANNED_END_TIME = "estimated_end"
        const val WORK_END_TIME = "work_end_time"
        const val ACTUAL_END_TIME = "actual_end"
        const val DIFFERENCE_END_TIME = "end_diffrence"
        const val END_ODOMETER = "end_odometer"
        const val END_TEMPERATURE = "end_temperature"
        const val TOTAL_LOAD = "total_load"
        const val AVERAGE_TEMPERATURE = "avg_temperature"
        const val JOB_DISTANCE = "distance"
        const val JOB_DURATION = "duration"
        const val JOB_COST = "job_cost"
        const val ALLOCATED_POINTS = "total_checkpoints"
        const val VISITED_POINTS = "visited_checkpoints"
        const val MISSED_POINTS = "missed_checkpoints"
        const val OBJECT = "vehicle"
        const val OBJECT_TYPE = "vehicle_type"
        const val DRIVER = "driver"
        const val ALERTS = "alerts"
        const val PLAYBACK = "preview"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT = "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER = "consignee_name"

        /**
         * One list is shared by all instances and callers. getTitleItems returns this same object
         * rather than a copy, so a list a caller kept changes on the next call.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: MutableList<Header>
        ): ArrayList<TitleItem> {
            // Clearing first makes each call replace the columns instead of adding to them.
            alTitleItem.clear()
            // The job name is added first no matter where, or whether, it appears in the headers.
            alTitleItem.add(TitleItem(context.getString(R.string.job_name), keyItem = JOB_NAME))
            // A mutable copy, so the removal below leaves the caller's header list unchanged.
            val listCustomizedReportItemKey =
                alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first job_name. A second copy in the headers would add the job
            // name column again.
            listCustomizedReportItemKey.remove(JOB_NAME)
            // Labels are looked up through the context on each call, so they follow the current
            // locale resources.
            val tmpListTitleItem = createTitleItem(context)
            val listTitleKey = tmpListTitleItem.map { it.keyItem }

            // Columns follow the header order. Unknown names are skipped, and duplicate names add
            // the column twice. For example, headers [driver, job_name, foo, status] give
            // [job_name, driver, status].
            listCustomizedReportItemKey.forEach { key ->
                if (listTitleKey.contains(key)) {
                    alTitleItem.add(tmpListTitleItem[listTitleKey.indexOf(key)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val listTitle = ArrayList<TitleItem>()
            listTitle.run {
                add(TitleItem(context.getString(R.string.job_name), keyItem = JOB_NAME))
                add(TitleItem(context.getString(R.string.object_load_status), keyItem = OBJECT_LOAD_STATUS))
                add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
                add(TitleItem(context.getString(R.string.planned_start_time), keyItem = PLANNED_START_TIME))
                add(TitleItem(context.getString(R.string.actual_start_time), keyItem = ACTUAL_START_TIME))
                // This label is the same string resource as the end difference column; only the
                // key tells the two apart.
                add(TitleItem(context.getString(R.string.difference), 80, keyItem = DIFFERENCE))
                // The numeric columns carry a FieldDataType that matches the Kotlin type of their
                // field, while the cell values are still passed as text.
                add(TitleItem(context.getString(R.string.start_odometer), 80, keyItem = START_ODOMETER, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.start_temperature), 80, keyItem = START_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.planned_end_time), keyItem = PLANNED_END_TIME))
                add(TitleItem(context.getString(R.string.work_end_time), keyItem = WORK_END_TIME))
                add(TitleItem(context.getString(R.string.actual_end_time), keyItem = ACTUAL_END_TIME))
                add(TitleItem(context.getString(R.string.difference), 80, keyItem = DIFFERENCE_END_TIME))
                add(TitleItem(context.getString(R.string.end_odometer), 80, keyItem = END_ODOMETER, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.end_temperature), 80, keyItem = END_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.total_load), 80, keyItem = TOTAL_LOAD, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.master_average_temperature), keyItem = AVERAGE_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.job_distance), 80, keyItem = JOB_DISTANCE, fieldDataType = FieldDataType.DOUBLE))
                add(TitleItem(context.getString(R.string.job_duration), keyItem = JOB_DURATION))
                add(TitleItem(context.getString(R.string.job_cost), 80, keyItem = JOB_COST, fieldDataType = FieldDataType.DOUBLE))
                // The checkpoint counts, alerts and quantity are Int fields, so these columns are
                // marked INT.
                add(TitleItem(context.getString(R.string.allocated_points), 80, keyItem = ALLOCATED_POINTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.visited_points), 80, keyItem = VISITED_POINTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.missed_points), 80, keyItem = MISSED_POINTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
                add(TitleItem(context.getString(R.string.object_type), keyItem = OBJECT_TYPE))
                add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
                add(TitleItem(context.getString(R.string.alerts), 80, keyItem = ALERTS, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK))
                // The four text columns from here on set STRING explicitly; the other text columns
                // pass no type.
                add(TitleItem(context.getString(R.string.invoice_number), keyItem = INVOICE_NUMBER, fieldDataType = FieldDataType.STRING))
                add(TitleItem(context.getString(R.string.shipment_number), keyItem = SHIPMENT_NUMBER, fieldDataType = FieldDataType.STRING))
                add(TitleItem(context.getString(R.string.product), keyItem = PRODUCT, fieldDataType = FieldDataType.STRING))
                add(TitleItem(context.getString(R.string.quantity), keyItem = QUANTITY, fieldDataType = FieldDataType.INT))
                add(TitleItem(context.getString(R.string.consignee_number), keyItem = CONSIGNEE_NUMBER, fieldDataType = FieldDataType.STRING))
            }
            // A new list is built on each call and used only to look up titles by key.
            return listTitle
        }
    }
}
