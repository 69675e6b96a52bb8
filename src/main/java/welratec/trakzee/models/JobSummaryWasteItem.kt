/*
 * Builds the column headers and matching row cells for a job summary waste report table.
 * getTitleItems in the companion fills one shared static list of title items. It puts the job name
 * column first, then each known column whose key appears in the customized header list, in that
 * list's order. Each item's getTableRowData reads that same shared list, so getTitleItems must run
 * before rows are built, and rows follow whatever columns were built last.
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

class JobSummaryWasteItem : Serializable, ITableData {


    companion object {
        const val TOTALJOBS = "total_jobs"
        const val JOBNAME = "job_name"
        const val TOWNNAME = "town_name"
        const val ZONENAME = "zone_id"
        const val WARDNAME = "ward_id"
        const val COMPLETEDWITHOUTISSUE = "completed_without_error"
        const val COMPLETEDWITHISSUE = "completed_with_error"
        const val FAILED = "failed"

        /**
         * Shared by all instances: getTitleItems rewrites it and every row reads it, so a later
         * call with other headers changes the columns of rows built afterwards.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking duplicate columns.
            alTitleItem.clear()

            val tvEntryIdTitle = context.getString(R.string.job_name)
            alTitleItem.add(TitleItem(tvEntryIdTitle, keyItem = JOBNAME))

            // Job name is already placed first. Its key is dropped here so it is not added again,
            // though remove drops only the first occurrence.
            val withoutPlaceTitleKey = alCustomizedReportItem.map { it.name }.toMutableList()
            withoutPlaceTitleKey.remove(JOBNAME)

            // Append the known columns in the order given by the customized report
            val alTitleItems = createTitleItem(context)
            val alTitleItemsKeys = alTitleItems.map { it.keyItem }
            // Header keys with no known column are skipped, and a repeated key adds its column
            // twice. For example, headers [town_name, job_name, failed, foo] give columns job
            // name, town, failed.
            withoutPlaceTitleKey.forEach { key ->
                if (alTitleItemsKeys.contains(key)) {
                    alTitleItem.add(alTitleItems[alTitleItemsKeys.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Catalog of every column the report can show. Only the three count columns are typed INT;
         * the rest keep TitleItem's default type.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val arrayList = ArrayList<TitleItem>()
            arrayList.add(TitleItem(context.getString(R.string.town), keyItem = TOWNNAME))
            arrayList.add(TitleItem(context.getString(R.string.zone), keyItem = ZONENAME))
            arrayList.add(TitleItem(context.getString(R.string.ward), keyItem = WARDNAME))
            arrayList.add(TitleItem(context.getString(R.string.job_name), keyItem = JOBNAME))
            arrayList.add(TitleItem(context.getString(R.string.total_job), keyItem = TOTALJOBS))
            arrayList.add(
                TitleItem(
                    context.getString(R.string.completed), keyItem = COMPLETEDWITHOUTISSUE,
                    fieldDataType = FieldDataType.INT
                )
            )
            arrayList.add(
                TitleItem(
                    context.getString(R.string.completed_with_issue), keyItem = COMPLETEDWITHISSUE,
                    fieldDataType = FieldDataType.INT
                )
            )
            arrayList.add(
                TitleItem(
                    context.getString(R.string.failed), keyItem = FAILED,
                    fieldDataType = FieldDataType.INT
                )
            )
            return arrayList
        }

    }



    /**
     * Fields map to JSON keys through Gson's serialized names. The column keys are separate
     * constants, so a column key need not equal its field's JSON name.
     */
    @SerializedName("entity_id")
    var entityId = ""

    @SerializedName("town_name")
    var townName = ""

    @SerializedName("zone_name")
    var zoneName = ""

    @SerializedName("ward_name")
    var wardName = ""

    @SerializedName("job_name")
    var jobName = ""



    @SerializedName("total_jobs")
    var totalJobs = ""


    /**
     * Counts are held as Int and turned into strings only when cells are built.
     */
    @SerializedName("completed_without_error")
    var completedWithoutIssue = 0

    @SerializedName("completed_with_error")
    var completedWithIssue = 0

    @SerializedName("failed")
    var failed = 0

    @SerializedName("total_alerts")
    var totalAlerts = ""

    @SerializedName("company")
    var company = ""

    @SerializedName("branch")
    var branch: String?=null

    /**
     * Orders cells to match the active columns. With active keys [job_name, failed], the row is
     * jobName followed by failed as text.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        val keysActive = alTitleItem.map { it.keyItem }
        val allActiveRowData = createTableRowData()

        // Keep only the cells of the active columns, in column order
        val allActiveRowDataKeys = allActiveRowData.map { it.keyItem }
        keysActive.forEach { key ->
            if (allActiveRowDataKeys.contains(key)) {
                arrayList.add(allActiveRowData[allActiveRowDataKeys.indexOf(key)])
            }
        }
        return arrayList
    }


    /**
     * Has one cell for each key in createTitleItem, so every active column finds its cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {

        return arrayListOf(
            TableRowData(townName, keyItem = TOWNNAME),
            TableRowData(zoneName, keyItem = ZONENAME),
            TableRowData(wardName, keyItem = WARDNAME),
            TableRowData(jobName, keyItem = JOBNAME),
            TableRowData(totalJobs, keyItem = TOTALJOBS),
            TableRowData(completedWithoutIssue.toString(), keyItem = COMPLETEDWITHOUTISSUE),
            TableRowData(completedWithIssue.toString(), keyItem = COMPLETEDWITHISSUE),
            TableRowData(failed.toString(), keyItem = FAILED),
        )
    }

}
