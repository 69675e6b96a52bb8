/*
 * Holds one object's job summary, filled by Gson from the serialized keys, and shows it as one row
 * of a report table whose columns can be customised. getTitleItems turns a list of Header entries
 * into column titles and stores them in the shared companion list alTitleItem. getTableRowData
 * then reads that same list to choose and order the cell values. So titles must be built before
 * rows are asked for, and every instance shares whichever columns were built last.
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

class ObjectJobSummaryItem : Serializable, ITableData {

    @SerializedName("object")
    var objectName: String = ""

    @SerializedName("object_type")
    var objectType = ""

    @SerializedName("distance")
    var distance = 0.0

    @SerializedName("distance_unit")
    var distanceUnit = "--"

    @SerializedName("job_cost")
    var totalJobCost = 0.0

    @SerializedName("allocated_job")
    var allocatedJob = 0

    @SerializedName("completed_without_error")
    var completedWithoutIssue = 0

    @SerializedName("completed_with_error")
    var completedWithIssue = 0

    @SerializedName("failed")
    var failed = 0

    @SerializedName("total_alert")
    var totalAlert = 0

    @SerializedName("pid")
    var pid = "0"

    companion object {
        /**
         * Shared by all instances and rebuilt on each getTitleItems call; getTableRowData reads
         * its keys, so changing it changes the columns of every row.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        /**
         * These keys repeat the SerializedName names and are what link each TitleItem to its
         * TableRowData through keyItem.
         */
        const val OBJECT_NAME = "object"
        const val DISTANCE = "distance"
        const val JOB_COST = "job_cost"
        const val ALLOCATED_JOB = "allocated_job"
        const val COMPLETED_WITHOUT_ERROR = "completed_without_error"
        const val COMPLETED_WITH_ERROR = "completed_with_error"
        const val FAILED = "failed"
        const val TOTAL_ALERT = "total_alert"


        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so that calling this again replaces the columns instead of adding
            // more.
            alTitleItem.clear()
            // The object column is always added first, whatever the headers say. Its last argument
            // is true, unlike the object entry in createTitleItem.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), 0,
                    false, 0, OBJECT_NAME,
                    null, true
                )
            )
            // Column keys come in the order the headers list them.
            val alColumnKey = alCustomizedReportItem.map { it.name } as ArrayList
            // Removes only the first "object" key, since the object column is already in place;
            // other repeated keys would each add a column again.
            alColumnKey.remove(OBJECT_NAME)
            val allTitleItems = createTitleItem(context)
            val alKeyItem = allTitleItems.map { it.keyItem }
            // Keys with no matching title are skipped. For example, headers [failed, object, foo,
            // distance] give the columns object, failed, distance.
            for (key in alColumnKey) {
                if (alKeyItem.contains(key)) {
                    alTitleItem.add(allTitleItems[alKeyItem.indexOf(key)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val allTitleItem = arrayListOf<TitleItem>()
            allTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0, OBJECT_NAME, null, false))
            allTitleItem.add(TitleItem(context.getString(R.string.distance), 0, false, 0, DISTANCE, FieldDataType.DOUBLE, false))
            allTitleItem.add(TitleItem(context.getString(R.string.total_job_cost), 0, false, 0, JOB_COST, FieldDataType.DOUBLE, false))
            allTitleItem.add(TitleItem(context.getString(R.string.allocated_job), 0, false, 0, ALLOCATED_JOB, FieldDataType.INT, false))
            allTitleItem.add(TitleItem(context.getString(R.string.completed_without_issue), 0, false, 0, COMPLETED_WITHOUT_ERROR, FieldDataType.INT, false))
            allTitleItem.add(TitleItem(context.getString(R.string.completed_with_issue), 0, false, 0, COMPLETED_WITH_ERROR, FieldDataType.INT, false))
            allTitleItem.add(TitleItem(context.getString(R.string.failed), 0, false, 0, FAILED, FieldDataType.INT, false))
            allTitleItem.add(TitleItem(context.getString(R.string.total_alert), 0, false, 0, TOTAL_ALERT, FieldDataType.INT, false))
            return allTitleItem
        }
    }

    /**
     * Returns an empty list if getTitleItems has not filled alTitleItem yet.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowItems = arrayListOf<TableRowData>()
        // Rows follow the order of the customised title columns
        val customizeItems = alTitleItem.map { it.keyItem }
        val allTableItem = createTableRowData()
        val allTableItemKeys = allTableItem.map { it.keyItem }
        for (customizeKey in customizeItems) {
            if (allTableItemKeys.contains(customizeKey)) {
                rowItems.add(allTableItem[allTableItemKeys.indexOf(customizeKey)])
            }
        }
        return rowItems
    }

    /**
     * Numbers become text through toString, so a distance of 12.5 shows as "12.5". distanceUnit,
     * objectType and pid are not shown in any cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(objectName, keyItem = OBJECT_NAME),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(totalJobCost.toString(), keyItem = JOB_COST),
            TableRowData(allocatedJob.toString(), keyItem = ALLOCATED_JOB),
            TableRowData(completedWithoutIssue.toString(), keyItem = COMPLETED_WITHOUT_ERROR),
            TableRowData(completedWithIssue.toString(), keyItem = COMPLETED_WITH_ERROR),
            TableRowData(failed.toString(), keyItem = FAILED),
            TableRowData(totalAlert.toString(), keyItem = TOTAL_ALERT)
        )
    }
}
