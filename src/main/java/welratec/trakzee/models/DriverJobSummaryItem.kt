/*
 * Holds one driver's job totals read from JSON and turns them into cells of a report table whose
 * columns are chosen at run time. The companion's getTitleItems builds the shared alTitleItem list
 * from a customized header list: the driver column comes first, then each known key in header
 * order. getTableRowData reads that same shared list to pick and order this item's cells by key.
 * So getTitleItems must run before rows are built, and every item in the table is laid out by
 * whatever columns were selected last.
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
 * Each instance becomes one table row, and the companion's key constants link each field to both
 * its column title and its cell.
 */
class DriverJobSummaryItem : Serializable, ITableData {
    @SerializedName("pid")
    var pid: String = ""

    /**
     * The class has a no-arg constructor, so when a JSON key is absent Gson leaves these defaults
     * in place, such as "--" or 0.
     */
    @SerializedName("driver")
    var driver: String = "--"

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("distance_unit")
    var distanceUnit: String = "--"

    @SerializedName("job_cost")
    var totalJobCost: Double = 0.0

    @SerializedName("allocated_job")
    var allocatedJobs: Int = 0

    @SerializedName("completed_without_error")
    var completedWithoutIssue: Int = 0

    @SerializedName("completed_with_error")
    var completedWithIssue: Int = 0

    @SerializedName("failed")
    var failed: Int = 0

    @SerializedName("total_alert")
    var totalAlert: Int = 0

    // Rows follow the order of the currently selected title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alRowData: ArrayList<TableRowData> = arrayListOf()
        // If getTitleItems has not been called yet, alTitleItem is empty and this method returns
        // an empty row.
        val alKey = alTitleItem.map { it.keyItem }
        val alAllRowData = createTableRowData()
        val allKey = alAllRowData.map { it.keyItem }
        // Titles keyed [driver, failed, distance] yield the cells for driver, failed and distance
        // in that order, and a title key with no matching cell is skipped.
        alKey.forEach {
            if (allKey.contains(it)) {
                alRowData.add(alAllRowData[allKey.indexOf(it)])
            }
        }

        return alRowData
    }

    /**
     * Builds all eight cells in a fixed order, and getTableRowData then reorders them. String
     * templates give a Double such as 12.5 as "12.5" (or 12.0 as "12.0") and an Int such as 3 as
     * "3".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alRowData: ArrayList<TableRowData> = arrayListOf()
        alRowData.add(TableRowData(driver, keyItem = DRIVER))
        alRowData.add(TableRowData("$distance", keyItem = DISTANCE))
        alRowData.add(TableRowData("$totalJobCost", keyItem = JOB_COST))
        alRowData.add(TableRowData("$allocatedJobs", keyItem = ALLOCATED_JOB))
        alRowData.add(TableRowData("$completedWithoutIssue", keyItem = COMPLETED_WITHOUT_ERROR))
        alRowData.add(TableRowData("$completedWithIssue", keyItem = COMPLETED_WITH_ERROR))
        alRowData.add(TableRowData("$failed", keyItem = FAILED))
        alRowData.add(TableRowData("$totalAlert", keyItem = TOTAL_ALERT))

        return alRowData
    }

    /**
     * These strings match the JSON names and are also the keyItem values that join titles to
     * cells.
     */
    companion object {
        const val DRIVER = "driver"
        const val DISTANCE = "distance"
        const val JOB_COST = "job_cost"
        const val ALLOCATED_JOB = "allocated_job"
        const val COMPLETED_WITHOUT_ERROR = "completed_without_error"
        const val COMPLETED_WITH_ERROR = "completed_with_error"
        const val FAILED = "failed"
        const val TOTAL_ALERT = "total_alert"
        /**
         * This list is shared by every instance, replaced in place by each getTitleItems call, and
         * read by getTableRowData.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking columns on top of earlier ones.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))

            // For headers named [failed, driver, distance, other], fixedItems becomes [failed,
            // distance, other], and the result is [driver, failed, distance]. remove drops only
            // the first "driver", and any other repeated name adds its column twice.
            val fixedItems = alCustomizedReportItem.map { it.name }.toMutableList()
            //driver is always added first, the rest is selected from customized items
            fixedItems.remove(DRIVER)


            val alAllTitle = createTitleItem(context)
            val allItems = alAllTitle.map { it.keyItem }
            fixedItems.map {
                if (allItems.contains(it)) {
                    alTitleItem.add(alAllTitle[allItems.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * This is the full catalogue of the eight possible columns, and fieldDataType tags each
         * numeric column with a type.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list: ArrayList<TitleItem> = arrayListOf()
            list.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
            list.add(
                TitleItem(
                    context.getString(R.string.distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_job_cost),
                    keyItem = JOB_COST,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.allocated_job),
                    keyItem = ALLOCATED_JOB,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.completed_without_issue),
                    keyItem = COMPLETED_WITHOUT_ERROR,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.completed_with_issue),
                    keyItem = COMPLETED_WITH_ERROR,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(TitleItem(context.getString(R.string.failed), keyItem = FAILED, fieldDataType = FieldDataType.INT))
            list.add(
                TitleItem(
                    context.getString(R.string.total_alert),
                    keyItem = TOTAL_ALERT,
                    fieldDataType = FieldDataType.INT
                )
            )
            return list
        }
    }
}
