/*
 * Holds one company and branch row of a maintenance report, filled from JSON through the Gson
 * names, and turns it into column titles and cells for the report overview table. The companion
 * builds the column list in getTitleItems and stores it in the shared alTitleItem. Every instance
 * then reads that list in getTableRowData to pick and order its own cells by key. So getTitleItems
 * must run before any row is built, and a later call changes the columns for all rows at once.
 * Columns and cells are matched only through the key constants below.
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

class MaintenanceHistoryItem : Serializable, ITableData {

    companion object {
        const val COMPANY = "company"
        const val BRANCH = "branch"
        const val OBJECTS_IN_ACCIDENT = "objects_in_accident"
        const val OBJECTS_IN_BREAKDOWN = "objects_in_breakdown"
        const val OBJECTS_IN_REPAIR = "objects_in_repair"
        const val OBJECTS_LATE_RECOVERED = "objects_late_recovered"
        const val ACCIDENT_EXPENSE = "accident_expense"
        const val BREAKDOWN_EXPENSE = "breakdown_expense"
        const val REPAIR_EXPENSE = "repair_expense"
        const val TOTAL_EXPENSE = "total_expense"

        /**
         * Shared by all instances and is the same list object that getTitleItems returns, so
         * anyone holding an earlier result sees it change on the next call.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()


        /**
         * Company always comes first, and the other columns follow the order of the header names;
         * names that match no known key are dropped. For headers total_expense, company, branch,
         * xyz the columns become company, total_expense, branch.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first makes each call rebuild the columns from scratch instead of appending
            // to the previous set.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.company), keyItem = COMPANY, isSearchable = true))
            val mutableList = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes only the first company entry, so a single company header does not produce a
            // second company column.
            mutableList.remove(COMPANY)
            val alTitleItemC = createTitleItem(context)
            val alNames = alTitleItemC.map { it.keyItem }
            // indexOf returns the first catalogue match, and a name repeated in the headers gives
            // a repeated column.
            mutableList.forEach {
                if (alNames.contains(it)) {
                    alTitleItem.add(alTitleItemC[alNames.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds a fresh catalogue of every known column with localized labels on each call; every
         * column except company and branch is typed INT.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list: ArrayList<TitleItem> = ArrayList()
            list.add(TitleItem(context.getString(R.string.company), keyItem = COMPANY, isSearchable = true))
            list.add(TitleItem(context.getString(R.string.branch), keyItem = BRANCH))
            list.add(TitleItem(context.getString(R.string.no_accident), keyItem = OBJECTS_IN_ACCIDENT, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.no_breakdown), keyItem = OBJECTS_IN_BREAKDOWN, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.no_repair), keyItem = OBJECTS_IN_REPAIR, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.no_late_recover), keyItem = OBJECTS_LATE_RECOVERED, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.expense_accident), keyItem = ACCIDENT_EXPENSE, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.expense_breakdown), keyItem = BREAKDOWN_EXPENSE, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.expense_repair), keyItem = REPAIR_EXPENSE, fieldDataType = FieldDataType.INT))
            list.add(TitleItem(context.getString(R.string.total_expense), keyItem = TOTAL_EXPENSE, fieldDataType = FieldDataType.INT))
            return list
        }
    }
    /**
     * Fields missing from the JSON keep these initial values, because Gson can use the class's
     * no-argument constructor.
     */
    @SerializedName("company")
    var companyName: String = ""

    @SerializedName("branch")
    var branchName: String = ""

    @SerializedName("branch_id")
    var branchId: String = ""

    @SerializedName("objects_in_accident")
    var accidentCount: Int = 0

    @SerializedName("objects_in_breakdown")
    var breakdownCount: Int = 0

    @SerializedName("objects_in_repair")
    var repairCount: Int = 0

    @SerializedName("objects_late_recovered")
    var lateRecoveredCount: Int = 0

    @SerializedName("accident_expense")
    var accidentExpense: Double = 0.0

    @SerializedName("breakdown_expense")
    var breakdownExpense: Double = 0.0

    @SerializedName("repair_expense")
    var repairExpense: Double = 0.0

    @SerializedName("total_expense")
    var totalExpense: Double = 0.0

    @SerializedName("currency_unit")
    var currencyUnit: String = "INR"

    // Returns only the cells whose keys are in the current title columns, in that column order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val l: ArrayList<TableRowData> = ArrayList()
        val rd = createTableRowData()
        // Reads the shared column list, so this returns no cells until getTitleItems has run.
        val displayHeaderNames = alTitleItem.map { it.keyItem } as ArrayList<String?>
        val totalHeaderNames = rd.map { it.keyItem }
        displayHeaderNames.forEach {
            if (totalHeaderNames.contains(it)) {
                // With the columns company, total_expense, branch, the row holds companyName,
                // totalExpense and branchName in that order.
                l.add(rd[totalHeaderNames.indexOf(it)])
            }
        }
        return l
    }
    /**
     * Builds one cell per column key, with numbers rendered by toString, so an expense of 1500
     * becomes 1500.0 and a count of 3 becomes 3.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(companyName, keyItem = COMPANY),
            TableRowData(branchName, keyItem = BRANCH),
            TableRowData(accidentCount.toString(), keyItem = OBJECTS_IN_ACCIDENT),
            TableRowData(breakdownCount.toString(), keyItem = OBJECTS_IN_BREAKDOWN),
            TableRowData(repairCount.toString(), keyItem = OBJECTS_IN_REPAIR),
            TableRowData(lateRecoveredCount.toString(), keyItem = OBJECTS_LATE_RECOVERED),
            TableRowData(accidentExpense.toString(), keyItem = ACCIDENT_EXPENSE),
            TableRowData(breakdownExpense.toString(), keyItem = BREAKDOWN_EXPENSE),
            TableRowData(repairExpense.toString(), keyItem = REPAIR_EXPENSE),
            TableRowData(totalExpense.toString(), keyItem = TOTAL_EXPENSE)
        )
    }
}
