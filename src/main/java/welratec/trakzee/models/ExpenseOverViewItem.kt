/*
 * Holds a parsed expense report and turns each expense into one table row whose columns follow a
 * header list. getTitleItems narrows a fixed catalog of column titles down to the header names it
 * is given, always putting the vehicle column first, and stores the result in the shared companion
 * list alTitleItem. getTableRowData later reads that same list, so it must run after
 * getTitleItems; before then the list is empty and every row comes out empty. Columns and cells
 * are paired only through their string keys.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication
import java.io.Serializable

/**
 * Top-level report payload: a date format string plus the list of expenses, both filled from the
 * JSON keys named in SerializedName.
 */
class ExpenseOverViewItem : Serializable {

    @SerializedName("date_format")
    var dateFormat: String = ""

    @SerializedName("expense")
    var expense: ArrayList<Expense> = arrayListOf()

    /**
     * One expense record. Fields with a private setter can be changed only inside this class after
     * they are read from JSON.
     */
    class Expense : Serializable, ITableData {

        @SerializedName("branch_id")
        val branchId: String = ""

        @SerializedName("company_id")
        val companyId: String = ""

        @SerializedName("description")
        val description: String = ""

        @SerializedName("type")
        val type: String = ""

        @SerializedName("vehicle_name")
        val vehicleName: String = ""

        @SerializedName("category")
        val category: String = ""

        @SerializedName("amount")
        var amount: Double = 0.0
            private set

        @SerializedName("expense_id")
        var expenseId: Int = 0
            private set

        // Defaults to "--" rather than an empty string, so an expense whose JSON lacks this key
        // still shows a dash in its cell.
        @SerializedName("expense_added_by")
        val expenseAddedBy: String = "--"

        @SerializedName("attachment")
        val attachment: String = "--"

        @SerializedName("reference_no")
        val referenceNumber: String = ""

        @SerializedName("category_id")
        var categoryId: Int = 0
            private set

        @SerializedName("expense_sub_type")
        val expenseSubType: String = ""

        @SerializedName("type_id")
        var typeId: Int = 0
            private set

        @SerializedName("vehicle_id")
        var vehicleId: Int = 0
            private set

        @SerializedName("fuel_type_id")
        var fuelTypeId: Int = 0
            private set

        @SerializedName("fuel_source_name")
        var fuelSourceName: String = ""

        @SerializedName("fuel_source_id")
        var fuelSourceId: Int = 0
            private set

        @SerializedName("filled_liter")
        var filledLiter: Double = 0.0
            private set

        @SerializedName("location")
        val location: String = ""

        @SerializedName("odometer")
        var odometer: Double = 0.0
            private set

        @SerializedName("engine_hour")
        var engineHour: Long = 0L
            private set

        // Kept as a raw Long, and the cell shows it through toString, so a value of 42 appears as
        // "42" with no date formatting here.
        @SerializedName("expense_from")
        var expenseFrom: Long = 0L
            private set

        @SerializedName("expense_to")
        var expenseTo: Long = 0L
            private set

        // Looks up each title key in order, so the cells come out in the same order as
        // alTitleItem. A title key with no matching cell adds nothing, and the row then has fewer
        // cells than there are titles. Example: titles [vehicle_id, total_amount] give cells
        // [vehicleName, amount].
        override fun getTableRowData(): ArrayList<TableRowData> {
            val result = arrayListOf<TableRowData>()
            val listKey = alTitleItem.map { it.keyItem }
            val rowData = createTableRowData()
            val rowKey = rowData.map { it.keyItem }
            // indexOf returns the first cell with that key. Every key in createTableRowData is
            // distinct, so each title maps to at most one cell.
            for (key in listKey) {
                if (rowKey.contains(key)) {
                    result.add(rowData[rowKey.indexOf(key)])
                }
            }
            return result
        }

        // Builds every possible cell for this expense, each tagged with the same key its column
        // title uses. Numbers become text through toString, so an amount of 100 reads "100.0".
        private fun createTableRowData(): ArrayList<TableRowData> {
            val alTableRowData: ArrayList<TableRowData> = arrayListOf(
                TableRowData(vehicleName, keyItem = VEHICLE_NAME),
                TableRowData(category, keyItem = CATEGORY),
                TableRowData(type, keyItem = TYPE),
                TableRowData(expenseFrom.toString(), keyItem = EXPENSE_FROM),
                TableRowData(expenseTo.toString(), keyItem = EXPENSE_TO),
                TableRowData(expenseAddedBy, keyItem = EXPENSE_ADDED_BY),
                TableRowData(amount.toString(), keyItem = AMOUNT),
                TableRowData(referenceNumber, keyItem = REFERENCE_NUMBER),
                TableRowData(description, keyItem = DESCRIPTION),
                TableRowData(attachment, keyItem = BILL_ATTACHED),
            )
            return alTableRowData
        }

        companion object {
            /**
             * Shared by every Expense: getTitleItems rewrites it and each getTableRowData call
             * reads it, so all rows built after one getTitleItems call share its columns.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            /**
             * These keys pair titles with cells. They are compared with the header names passed to
             * getTitleItems, not with the JSON field names above.
             */
            const val VEHICLE_NAME = "vehicle_id"
            const val CATEGORY = "expense_category"
            const val TYPE = "expense_type"
            const val EXPENSE_FROM = "expense_from"
            const val EXPENSE_TO = "expense_to"
            const val EXPENSE_ADDED_BY = "expanse_added_by"
            const val AMOUNT = "total_amount"
            const val REFERENCE_NUMBER = "reference_no"
            const val DESCRIPTION = "description1"
            const val BILL_ATTACHED = "bill_attached"

            /**
             * Clears and refills alTitleItem in place and returns that same list, so a caller
             * holding an earlier result sees it change on the next call.
             */
            fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()

                // The vehicle column always comes first and uses the master_object text, whatever
                // order the headers arrive in.
                alTitleItem.add(
                    TitleItem(
                        keyItem = VEHICLE_NAME,
                        name = VTSApplication.instance.getString(R.string.master_object)
                    )
                )
                val listKey = ArrayList<String>(alCustomizedReportItem.map { it.name })
                // Drops the vehicle key so the loop below does not add that column again. remove
                // drops only its first occurrence.
                listKey.remove(VEHICLE_NAME)
                val rowData = createTitleItem()
                val rowKey = rowData.map { it.keyItem }
                // Keeps header order and ignores names not in the catalog. Example: headers
                // [total_amount, vehicle_id, foo] leave [total_amount, foo], which gives titles
                // [vehicle, amount].
                for (key in listKey) {
                    if (rowKey.contains(key)) {
                        alTitleItem.add(rowData[rowKey.indexOf(key)])
                    }
                }
                return alTitleItem
            }

            /**
             * Catalog of every column this report can show, with per-column width, alignment and
             * data type. Only the entries whose keys getTitleItems picks are used.
             */
            private fun createTitleItem(): ArrayList<TitleItem> {
                val context = VTSApplication.instance
                val alTitleItem: ArrayList<TitleItem> = arrayListOf(
                    TitleItem(
                        keyItem = VEHICLE_NAME,
                        name = context.getString(R.string.object_name)
                    ),
                    TitleItem(keyItem = CATEGORY, name = context.getString(R.string.category)),
                    TitleItem(keyItem = TYPE, name = context.getString(R.string.type)),
                    TitleItem(keyItem = EXPENSE_FROM, name = context.getString(R.string.expense_from), fieldDataType = FieldDataType.DOUBLE),
                    TitleItem(keyItem = EXPENSE_TO, name = context.getString(R.string.expense_to), fieldDataType = FieldDataType.DOUBLE),
                    TitleItem(keyItem = EXPENSE_ADDED_BY, name = context.getString(R.string.expense_added_by), width = 160),
                    TitleItem(
                        keyItem = AMOUNT,
                        name = context.getString(R.string.amount),
                        valueGravity = Gravity.END,
                        fieldDataType = FieldDataType.DOUBLE
                    ),
                    TitleItem(
                        keyItem = REFERENCE_NUMBER,
                        name = context.getString(R.string.reference_number),
                        valueGravity = Gravity.CENTER
                    ),
                    TitleItem(
                        keyItem = DESCRIPTION,
                        name = context.getString(R.string.description),
                        valueGravity = Gravity.START
                    ),
                    TitleItem(
                        keyItem = BILL_ATTACHED,
                        name = context.getString(R.string.bill_attached)
                    ),
                )

                return alTitleItem
            }
        }
    }
}
