/*
 * Holds one job summary record parsed by Gson and turns it into cells for a report table. The
 * companion's getTitleItems fills the shared alTitleItem with column titles picked from a header
 * list, and getTableRowData reads that same list to return this record's cells in the same column
 * order. Call getTitleItems first: while alTitleItem is empty, getTableRowData returns an empty
 * list. alTitleItem belongs to the companion, so every instance is laid out by whichever column
 * set was built last.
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

class JobSummaryItem : Serializable, ITableData {
    /**
     * pid has no table cell, so it is read from JSON but never shown in the report.
     */
    @SerializedName("pid")
    var pid = ""

    /**
     * The "--" default stays in the job name cell when the JSON has no job name value.
     */
    @SerializedName(JOB_NAME)
    var jobName = "--"

    @SerializedName(APPROX_DISTANCE)
    var approxDistance: Double = 0.0

    /**
     * distanceUnit has no cell or title either, so the distance column shows only the number.
     */
    @SerializedName("distance_unit")
    var distanceUnit: String = "--"

    @SerializedName(JOB_COST)
    var totalJobCost: Double = 0.0

    @SerializedName(TOTAL_JOBS)
    var totalJobs: Int = 0

    @SerializedName(COMPLETED_WITHOUT_ERROR)
    var completedWithoutIssue: Int = 0

    @SerializedName(COMPLETED_WITH_ERROR)
    var completedWithIssue: Int = 0

    @SerializedName(FAILED)
    var failed: Int = 0

    @SerializedName(TOTAL_ALERT)
    var totalAlert: Int = 0

    @SerializedName(APPROX_TOTAL_LOAD)
    var approxTotalLoad: Double = 0.0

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

    // Rows are returned in the order of the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // A title key with no matching cell is skipped, so the result can be shorter than the
        // title list.
        val list = ArrayList<TableRowData>()
        val listKeys = alTitleItem.map { it.keyItem }
        val dataList = createTableRowData()
        // indexOf returns the first match, so each key used in createTableRowData has to stay
        // unique.
        val dataKeyList = dataList.map { it.keyItem }

        // Example: titles [job_name, product, failed] give cells jobName, product and
        // failed.toString(), in that order, whatever the order in createTableRowData.
        listKeys.forEach {
            if (dataKeyList.contains(it)) {
                list.add(dataList[dataKeyList.indexOf(it)])
            }
        }
        return list
    }

    /**
     * Numbers become text through toString, so a Double of 0.0 shows as "0.0". Empty string
     * defaults give empty cells. The order here does not matter because getTableRowData reorders
     * by key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(jobName, keyItem = JOB_NAME),
            TableRowData(approxDistance.toString(), keyItem = APPROX_DISTANCE),
            TableRowData(totalJobCost.toString(), keyItem = JOB_COST),
            TableRowData(totalJobs.toString(), keyItem = TOTAL_JOBS),
            TableRowData(completedWithoutIssue.toString(), keyItem = COMPLETED_WITHOUT_ERROR),
            TableRowData(completedWithIssue.toString(), keyItem = COMPLETED_WITH_ERROR),
            TableRowData(failed.toString(), keyItem = FAILED),
            TableRowData(totalAlert.toString(), keyItem = TOTAL_ALERT),
            TableRowData(approxTotalLoad.toString(), keyItem = APPROX_TOTAL_LOAD),
            TableRowData(invoiceNumber, keyItem = INVOICE_NUMBER),
            TableRowData(shipmentNumber, keyItem = SHIPMENT_NUMBER),
            TableRowData(product, keyItem = PRODUCT),
            TableRowData(quantity.toString(), keyItem = QUANTITY),
            TableRowData(consigneeNumber, keyItem = CONSIGNEE_NUMBER),
        )
    }

    companion object {
        /**
         * getTitleItems returns this same ArrayList, so a caller that keeps the returned list sees
         * its contents change on the next call.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        /**
         * Each constant is both the Gson JSON name of its field and the keyItem that links a title
         * to a cell. Renaming one changes both JSON parsing and column matching.
         */
        const val JOB_NAME = "job_name"
        const val APPROX_DISTANCE = "approx_distance"
        const val JOB_COST = "job_cost"
        const val TOTAL_JOBS = "total_jobs"
        const val COMPLETED_WITHOUT_ERROR = "completed_without_error"
        const val COMPLETED_WITH_ERROR = "completed_with_error"
        const val FAILED = "failed"
        const val TOTAL_ALERT = "total_alert"
        const val APPROX_TOTAL_LOAD = "approx_total_load"
        const val INVOICE_NUMBER = "invoice_no"
        const val SHIPMENT_NUMBER = "shipment_no"
        const val PRODUCT = "product"
        const val QUANTITY = "product_qty"
        const val CONSIGNEE_NUMBER = "consignee_name"

        // Job name is always the first, pinned column; the rest follow the customized report order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // The list is cleared first so that repeated calls rebuild the columns instead of
            // appending to the previous set.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            val keys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Job name is removed here because it was already added as the pinned first column,
            // and this stops a second job name column.
            keys.remove(JOB_NAME)
            val titleList = createTitleItem(context)
            val titleItemKeyList = titleList.map { it.keyItem }
            // Example: headers [failed, job_name, unknown, product] give columns [job_name,
            // failed, product]. The job_name entry was removed above, and unknown is dropped
            // because createTitleItem has no title for it.
            keys.forEach { key ->
                if (titleItemKeyList.contains(key)) {
                    alTitleItem.add(titleList[titleItemKeyList.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Each call builds the full set of known columns, with labels resolved from the given
         * context's string resources. getTitleItems keeps only the entries the header list asks
         * for.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    keyItem = JOB_NAME
                )
            )
            // Approx distance is the only column given an explicit width. The other columns use
            // TitleItem's defaults.
            list.add(
                TitleItem(
                    context.getString(R.string.approx_distance),
                    width = 200,
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = APPROX_DISTANCE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_job_cost),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = JOB_COST
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_job),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TOTAL_JOBS
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.completed_without_issue),
                    fieldDataType = FieldDataType.INT,
                    keyItem = COMPLETED_WITHOUT_ERROR
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.completed_with_issue),
                    fieldDataType = FieldDataType.INT,
                    keyItem = COMPLETED_WITH_ERROR
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.failed),
                    fieldDataType = FieldDataType.INT,
                    keyItem = FAILED
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_alert),
                    fieldDataType = FieldDataType.INT,
                    keyItem = TOTAL_ALERT
                )
            )
            // No fieldDataType is passed for approx total load, so this column takes TitleItem's
            // default type even though approxTotalLoad is a Double.
            list.add(
                TitleItem(
                    context.getString(R.string.approx_total_load_value),
                    keyItem = APPROX_TOTAL_LOAD
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.invoice_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = INVOICE_NUMBER
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.shipment_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = SHIPMENT_NUMBER
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.product),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = PRODUCT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.quantity),
                    fieldDataType = FieldDataType.INT,
                    keyItem = QUANTITY
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.consignee_number),
                    fieldDataType = FieldDataType.STRING,
                    keyItem = CONSIGNEE_NUMBER
                )
            )
            // This method does not read or change alTitleItem, so it has no side effects on the
            // shared column state.
            return list
        }
    }
}
