/*
 * Holds one row of the job fuel summary report, filled by Gson from JSON, and turns it into table
 * cells for the report library. The companion keeps one shared list of column titles.
 * getTitleItems rebuilds that list from the caller's chosen headers, and every instance's
 * getTableRowData reads the same list to pick and order its cells. The list starts empty, so
 * getTitleItems must run before rows are built or each row returns no cells; a later call changes
 * the columns for all items at once. Each column uses one string as its JSON key, its title
 * keyItem and its cell keyItem.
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

class JobFuelSummaryItem : Serializable, ITableData {

    companion object {
        const val JOB_NAME = "job_name"
        const val APPROX_DISTANCE = "approx_distance"
        const val JOB_COST = "job_cost"
        const val TOTAL_JOBS = "total_jobs"
        const val COMPLETED_WITHOUT_ERROR = "completed_without_error"
        const val COMPLETED_WITH_ERROR = "completed_with_error"
        const val EST_FUEL_CONSUMPTION = "est_fuel_consumption"
        const val ACTUAL_FUEL_CONSUMPTION = "actual_fuel_consumption"
        const val EST_FUEL_COST = "est_fuel_cost"
        const val FAILED = "failed"
        const val TOTAL_ALERT = "total_alert"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT = "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER = "consignee_name"

        /**
         * Shared by every instance through the companion, so getTitleItems and getTableRowData
         * depend on each other through this list; getTitleItems replaces its contents rather than
         * assigning a new list.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Returns the shared list itself, not a copy, so the caller and every later
         * getTableRowData see the same object.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>,
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from piling up columns; the job name title is
            // then always put first, whatever the header order.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )

            // Header names are matched against the keyItem constants. A name with no matching
            // constant is skipped without error. An empty header list gives just the job name
            // column.
            val alNameColumn = alCustomizedReportItem.map { it.name }.toMutableList()
            // Job name was already added at the front. remove drops only its first occurrence,
            // which stops the loop below from adding it a second time.
            alNameColumn.remove(JOB_NAME)
            val alColumnItems = createTitleItem(context)
            val alColumnKeyItems = alColumnItems.map { it.keyItem }
            // Columns follow the header order, not the catalogue order. Example: headers
            // total_jobs, job_name, failed, xyz give job name, total jobs, failed; xyz has no
            // match and is dropped.
            alNameColumn.forEach { key ->
                if (alColumnKeyItems.contains(key)) {
                    alTitleItem.add(alColumnItems[alColumnKeyItems.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds the full catalogue of every supported column on each call, with labels read from
         * string resources through the given context. Both lookup lists above rely on this order
         * and its keys.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            // A local list that hides the companion field of the same name, so building the
            // catalogue never touches the shared selection.
            val alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            // Only this column sets an explicit width of 200; the others take whatever TitleItem
            // uses by default.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.approx_distance),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = APPROX_DISTANCE,
                    width = 200
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.total_job_cost),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = JOB_COST,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.total_job),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TOTAL_JOBS,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.completed_without_issue),
                    fieldDataType = FieldDataType.INT,
                    keyItem = COMPLETED_WITHOUT_ERROR,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.completed_with_issue),
                    fieldDataType = FieldDataType.INT,
                    keyItem = COMPLETED_WITH_ERROR,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.estimate_fuel_consumption),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = EST_FUEL_CONSUMPTION,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.approx_actual_fuel_consumption),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = ACTUAL_FUEL_CONSUMPTION,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.estimate_fuel_cost),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = EST_FUEL_COST,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.failed),
                    fieldDataType = FieldDataType.INT,
                    keyItem = FAILED,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.total_alert),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TOTAL_ALERT,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.invoice_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = INVOICE_NUMBER,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.shipment_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = SHIPMENT_NUMBER,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.product),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = PRODUCT,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.quantity),
                    fieldDataType = FieldDataType.INT,
                    keyItem = QUANTITY,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.consignee_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = CONSIGNEE_NUMBER,
                )
            )
            return alTitleItem
        }
    }


    /**
     * pid and distance_unit are read from JSON, but createTableRowData has no cell for them, so
     * they never appear as columns.
     */
    @SerializedName("pid")
    var pid = ""

    /**
     * The class has a no-argument constructor, so Gson runs these initializers, and a key missing
     * from the JSON leaves the default, such as "--" here or 0 and "" below.
     */
    @SerializedName(JOB_NAME)
    var jobName = "--"

    @SerializedName(APPROX_DISTANCE)
    var approxDistance = 0.0

    @SerializedName("distance_unit")
    var distanceUnit = "--"

    @SerializedName(JOB_COST)
    var totalJobCost = 0.0

    @SerializedName(TOTAL_JOBS)
    var totalJobs = 0

    @SerializedName(COMPLETED_WITHOUT_ERROR)
    var completedWithoutIssue = 0

    @SerializedName(COMPLETED_WITH_ERROR)
    var completedWithIssue = 0

    @SerializedName(EST_FUEL_CONSUMPTION)
    var estFuelConsumption = 0.0

    @SerializedName(ACTUAL_FUEL_CONSUMPTION)
    var approxActualFuelConsumption = 0.0

    @SerializedName(EST_FUEL_COST)
    var estFuelCost = 0.0

    @SerializedName(FAILED)
    var failed = 0

    @SerializedName(TOTAL_ALERT)
    var totalAlert = 0

    @SerializedName(INVOICE_NUMBER)
    var invoiceNumber = ""

    @SerializedName(SHIPMENT_NUMBER)
    var shipmentNumber = ""

    @SerializedName(PRODUCT)
    var product = ""

    @SerializedName(QUANTITY)
    var quantity = 0

    @SerializedName(CONSIGNEE_NUMBER)
    var consigneeNumber = ""

    // Returns the row cells in the order of the currently selected column titles
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowData: ArrayList<TableRowData> = arrayListOf()

        // Keys come from the shared title list, so the cell order matches the header order set in
        // getTitleItems. Example: titles job name, failed give two cells, jobName then failed as
        // text.
        val alColumnKeyItems = alTitleItem.map { it.keyItem }
        val alRowItems = createTableRowData()
        val alRowKeyItems = alRowItems.map { it.keyItem }
        // A title with no matching cell is skipped, so a row can have fewer cells than there are
        // titles without shifting the cells that do match.
        alColumnKeyItems.forEach { key ->
            if (alRowKeyItems.contains(key)) {
                rowData.add(alRowItems[alRowKeyItems.indexOf(key)])
            }
        }
        return rowData
    }

    /**
     * Builds a cell for every catalogue column each time, whether or not it is selected.
     * getTableRowData then keeps only the selected ones.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alRowItem: ArrayList<TableRowData> = arrayListOf()
        alRowItem.add(TableRowData(jobName, keyItem = JOB_NAME))
        // Numbers are shown with Kotlin's default toString, with no rounding or unit. 12.5 gives
        // "12.5", 0.0 gives "0.0" and 10000000.0 gives "1.0E7".
        alRowItem.add(
            TableRowData(
                approxDistance.toString(),
                keyItem = APPROX_DISTANCE
            )
        )
        alRowItem.add(
            TableRowData(
                totalJobCost.toString(),
                keyItem = JOB_COST
            )
        )

        alRowItem.add(
            TableRowData(
                totalJobs.toString(),
                keyItem = TOTAL_JOBS
            )
        )
        alRowItem.add(
            TableRowData(
                completedWithoutIssue.toString(),
                keyItem = COMPLETED_WITHOUT_ERROR
            )
        )
        alRowItem.add(
            TableRowData(
                completedWithIssue.toString(),
                keyItem = COMPLETED_WITH_ERROR
            )
        )
        alRowItem.add(
            TableRowData(
                estFuelConsumption.toString(),
                keyItem = EST_FUEL_CONSUMPTION
            )
        )
        alRowItem.add(
            TableRowData(
                approxActualFuelConsumption.toString(),
                keyItem = ACTUAL_FUEL_CONSUMPTION
            )
        )
        alRowItem.add(
            TableRowData(
                estFuelCost.toString(),
                keyItem = EST_FUEL_COST
            )
        )
        alRowItem.add(
            TableRowData(
                failed.toString(),
                keyItem = FAILED
            )
        )
        alRowItem.add(
            TableRowData(
                totalAlert.toString(),
                keyItem = TOTAL_ALERT
            )
        )
        // Text fields go in as they are, so a key missing from the JSON shows as an empty cell,
        // while a missing job name shows "--".
        alRowItem.add(TableRowData(invoiceNumber, keyItem = INVOICE_NUMBER))
        alRowItem.add(TableRowData(shipmentNumber, keyItem = SHIPMENT_NUMBER))
        alRowItem.add(TableRowData(product, keyItem = PRODUCT))
        alRowItem.add(
            TableRowData(
                quantity.toString(),
                keyItem = QUANTITY
            )
        )
        // The last catalogue entry. A new column needs a matching constant, a TitleItem in
        // createTitleItem and a cell here with the same keyItem, or it never shows up.
        alRowItem.add(TableRowData(consigneeNumber, keyItem = CONSIGNEE_NUMBER))
        return alRowItem
    }
}
