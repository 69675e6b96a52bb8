/*
 * Holds one row of an expense summary, filled by Gson from snake_case JSON keys, and turns it into
 * report table cells. The companion's getTitleItems builds one shared column list: company first,
 * then the requested headers in request order. getTableRowData reads that same list to order each
 * row's cells, so getTitleItems must run before rows are rendered, and every row follows whichever
 * column set was built last. Columns and cells are matched only through the key constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class ExpenseSubtypeSummaryItem : Serializable, ITableData {
    @SerializedName("company_id") @Expose var companyId: Int = 0
    @SerializedName("expense_category_id") @Expose var expenseCategoryId: Int = 0
    @SerializedName("expense_type_id") @Expose var expenseTypeId: Int = 0
    @SerializedName("location_id") @Expose var locationId: Int = 0
    @SerializedName("sub_type_id") @Expose var subTypeId: Int = 0

    /**
     * Kept as the raw JSON string and placed in its cell unchanged, with no number formatting.
     */
    @SerializedName("total_expense") @Expose var totalExpense: String = ""
    @SerializedName("expense_type") @Expose var expenseType: String = ""
    @SerializedName("sub_type") @Expose var subType: String = ""

    @SerializedName("expense_category") @Expose var expenseCategory: String = ""
    @SerializedName("company") @Expose var company: String = ""
    @SerializedName("branch") @Expose var branch: String = ""

    companion object {
        const val COMPANY = "company"
        const val BRANCH = "branch"
        const val SUBTYPE = "sub_type"
        const val TOTAL_EXPENSE = "total_expense"
        const val EXPENSE_TYPE = "expense_type"
        const val EXPENSE_CATEGORY = "expense_category"
        /**
         * Shared by every instance. getTitleItems clears and refills it in place and
         * getTableRowData reads it, so a later getTitleItems call changes the cell order of every
         * row rendered after it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        /**
         * Builds the report columns: company always first, then the customized
         * columns in the order they were requested.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()

            alTitleItem.add(TitleItem(context.getString(R.string.company), keyItem = COMPANY))

            val aeKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // Company was already added above, so removing it here stops a second company column.
            // remove drops only the first match. Example: requested [branch, company,
            // total_expense, foo] gives columns company, branch, total_expense, and foo is skipped
            // because no known column has that key.
            aeKey.remove(COMPANY)

            val alTemp = createTitleItem(context)
            val alTempKeys = alTemp.map { it.keyItem }
            aeKey.forEach { key ->
                if (alTempKeys.contains(key)) {
                    alTitleItem.add(alTemp[alTempKeys.indexOf(key)])
                }
            }
            return alTitleItem

        }

        /**
         * The set of known columns. Only header names matching one of these keys can become
         * columns. Fresh TitleItems are built on each call.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.company), keyItem = COMPANY),
                TitleItem(context.getString(R.string.branch), keyItem = BRANCH),
                TitleItem(context.getString(R.string.master_expense_category), keyItem = EXPENSE_CATEGORY),
                TitleItem(context.getString(R.string.master_expense_type), keyItem = EXPENSE_TYPE),
                TitleItem(context.getString(R.string.subtype), keyItem = SUBTYPE),
                TitleItem(context.getString(R.string.total_expense), keyItem = TOTAL_EXPENSE),
            )
        }

    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val aReportData = arrayListOf<TableRowData>()
        // Example: column keys [company, sub_type] give the cells [company, subType]. An empty
        // column list gives an empty row.
        val keysInPTrack = alTitleItem.map { it.keyItem }
        val alTableRowData = createTableRowData()
        val keysInTuple = alTableRowData.map { it.keyItem }

        // Keep row cells in the same order as the current title columns
        keysInPTrack.forEach { key ->
            if (keysInTuple.contains(key)) {
                val index = keysInTuple.indexOf(key)
                aReportData.add(alTableRowData[index])
            }
        }
        return aReportData
    }


    /**
     * The order here does not matter because getTableRowData reorders the cells by key. A cell
     * appears only if its key matches a column key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {

        return arrayListOf(
            TableRowData(company, keyItem = COMPANY),
            TableRowData(branch, keyItem = BRANCH),
            TableRowData(expenseCategory, keyItem = EXPENSE_CATEGORY),
            TableRowData(expenseType, keyItem = EXPENSE_TYPE),
            TableRowData(subType, keyItem = SUBTYPE),
            TableRowData(totalExpense, keyItem = TOTAL_EXPENSE),
        )
    }

}
