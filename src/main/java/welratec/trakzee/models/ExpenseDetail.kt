/*
 * Holds one expense record, filled from JSON through the Gson field names, and turns it into a
 * single row of a report table whose columns the companion object picks. getTitleItems must run
 * before getTableRowData. It refills the shared alTitleItem with the expense category column
 * first, then with the columns from the user's customized header list that the current
 * Constants.SELECTED_EXPENSE_CATEGORY allows, in that list's order. getTableRowData then emits
 * only the cells whose keys appear in alTitleItem, in the same order, so each row lines up with
 * the headers.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Constants

class ExpenseDetail : ITableData, Serializable {

    @SerializedName("expense_category") var expenseCategory: String = ""
    @SerializedName("expense_date") var expenseDate: String = ""
    @SerializedName("expense_type") var expenseType: String = ""
    @SerializedName("expense_sub_type") var expenseSubType: String = ""
    @SerializedName("expense_from") var expenseFrom: String = ""
    @SerializedName("expense_to") var expenseTo: String = ""
    @SerializedName("expense_by") var expenseBy: String = ""
    @SerializedName("total_amount") var amount: Double = 0.0
    @SerializedName("currency_unit") var currencyUnit: String = "INR"
    @SerializedName("description") var description: String = ""
    @SerializedName("current_odometer") var odometer: Double = 0.0
    @SerializedName("current_work_hour") var workHour: String = ""
    @SerializedName("filled_litres") var filledQuantity: String = ""
    @SerializedName("per_ltr_cost") var perLiterCost: String = ""
    @SerializedName("reference_no") var referenceNo: String = ""
    @SerializedName("expense_bill") var billAttachment: String = ""
    @SerializedName("location") var location: String = ""

    /**
     * Walks the header keys in alTitleItem order and picks the cell with the same key, so cell
     * order follows the titles and not the order of createTableRowData. Headers without a cell are
     * skipped, and if alTitleItem is empty the row is empty. Example: titles [expense_category,
     * total_amount, expense_date] give cells [category, "1500.0", date].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowDataList = ArrayList<TableRowData>()
        val alHeader = ArrayList<String>()
        for (header in alTitleItem) {
            alHeader.add(header.keyItem)
        }

        val alData = createTableRowData()
        val alKey = ArrayList<String>()
        for (data in alData) {
            alKey.add(data.keyItem)
        }
        for (header in alHeader) {
            if (alKey.contains(header)) {
                // Each key occurs once in alData, so indexOf finds exactly the cell built for this
                // header.
                rowDataList.add(alData[alKey.indexOf(header)])
            }
        }
        return rowDataList
    }

    /**
     * Builds one cell for every column key, whether or not the column is shown. Numbers go through
     * toString, so an odometer of 0.0 shows as "0.0". Each key here must equal the key used in
     * createTitleItem, or that column gets no value.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        alTableRowData.add(TableRowData(expenseCategory, keyItem = EXPENSE_CATEGORY))
        alTableRowData.add(TableRowData(expenseDate, keyItem = EXPENSE_DATE))
        alTableRowData.add(TableRowData(expenseType, keyItem = EXPENSE_TYPE))
        alTableRowData.add(TableRowData(expenseSubType, keyItem = EXPENSE_SUB_TYPE))
        alTableRowData.add(TableRowData(expenseFrom, keyItem = EXPENSE_FROM))
        alTableRowData.add(TableRowData(expenseTo, keyItem = EXPENSE_TO))
        alTableRowData.add(TableRowData(expenseBy, keyItem = EXPENSE_BY))
        alTableRowData.add(TableRowData(amount.toString(), keyItem = TOTAL_AMOUNT))
        alTableRowData.add(TableRowData(description, keyItem = DESCRIPTION))
        alTableRowData.add(TableRowData(odometer.toString(), keyItem = CURRENT_ODOMETER))
        alTableRowData.add(TableRowData(workHour, keyItem = CURRENT_WORK_HOUR))
        alTableRowData.add(TableRowData(filledQuantity, keyItem = FILLED_LITRES))
        alTableRowData.add(TableRowData(perLiterCost, keyItem = PER_LTR_COST))
        alTableRowData.add(TableRowData(location, keyItem = LOCATION))
        alTableRowData.add(TableRowData(billAttachment, keyItem = EXPENSE_BILL))
        return alTableRowData
    }

    companion object {
        const val EXPENSE_CATEGORY = "expense_category"
        const val EXPENSE_DATE = "expense_date"
        const val EXPENSE_TYPE = "expense_type"
        /**
         * These keys name report columns and are matched against Header.name, not against the JSON
         * names. Some differ from the JSON name, such as this one and DESCRIPTION.
         */
        const val EXPENSE_SUB_TYPE = "expense_sub_type_name"
        const val EXPENSE_FROM = "expense_from"
        const val EXPENSE_TO = "expense_to"
        const val EXPENSE_BY = "expense_by"
        const val TOTAL_AMOUNT = "total_amount"
        const val DESCRIPTION = "desc_detail"
        const val CURRENT_ODOMETER = "current_odometer"
        const val CURRENT_WORK_HOUR = "current_work_hour"
        const val FILLED_LITRES = "filled_litres"
        const val PER_LTR_COST = "per_ltr_cost"
        const val LOCATION = "location_address"
        const val EXPENSE_BILL = "expense_bill"

        /**
         * Shared mutable state: getTitleItems clears it and returns this same instance, and
         * getTableRowData reads it. A list returned earlier changes when the titles are rebuilt.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()//for check whether user selected column
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing stops repeated calls from piling up duplicate columns.
            alTitleItem.clear()
            val expenseTitle = context.getString(R.string.master_expense_category)
            alTitleItem.add(TitleItem(expenseTitle, keyItem = EXPENSE_CATEGORY))
            val alCustomizedTitle = ArrayList<String>()
            for (title in alCustomizedReportItem) {
                alCustomizedTitle.add(title.name)
            }
            // The category column was already added first, so its key is dropped here to avoid a
            // second copy. remove drops only the first occurrence.
            alCustomizedTitle.remove(EXPENSE_CATEGORY)

            val alTitles = createTitleItem(context)
            val alTitle = ArrayList<String>()
            for (title in alTitles) {
                alTitle.add(title.keyItem)
            }
            // Customized names that the current category does not offer are dropped. A name
            // repeated in the customized list adds the same TitleItem twice.
            for (customTitle in alCustomizedTitle) {
                if (alTitle.contains(customTitle))
                    alTitleItem.add(alTitles[alTitle.indexOf(customTitle)])
            }
            return alTitleItem
        }

        // Columns shown depend on the currently selected expense category id
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            // With 4472, the columns on offer are location, date, type, sub type, by, amount,
            // description, odometer, work hour, filled litres, per litre cost and bill.
            if (Constants.SELECTED_EXPENSE_CATEGORY == 4472 || Constants.SELECTED_EXPENSE_CATEGORY == 4478)
                alTitleItem.add(TitleItem(context.getString(R.string.location), 200, keyItem = LOCATION))
            // Ids 4481 to 4485 get no date column and get the from and to columns below instead.
            // With 4481, the columns on offer are type, sub type, from, to, by, amount,
            // description and bill.
            if (Constants.SELECTED_EXPENSE_CATEGORY != 4481 && Constants.SELECTED_EXPENSE_CATEGORY != 4482 && Constants.SELECTED_EXPENSE_CATEGORY != 4483
                && Constants.SELECTED_EXPENSE_CATEGORY != 4484 && Constants.SELECTED_EXPENSE_CATEGORY != 4485)
                alTitleItem.add(TitleItem(context.getString(R.string.master_expense_date), 200, keyItem = EXPENSE_DATE))
            alTitleItem.add(TitleItem(context.getString(R.string.master_expense_type), 160, keyItem = EXPENSE_TYPE))
            alTitleItem.add(TitleItem(context.getString(R.string.master_expense_sub_type), 160, keyItem = EXPENSE_SUB_TYPE))
            if (Constants.SELECTED_EXPENSE_CATEGORY == 4481 || Constants.SELECTED_EXPENSE_CATEGORY == 4482 || Constants.SELECTED_EXPENSE_CATEGORY == 4483
                || Constants.SELECTED_EXPENSE_CATEGORY == 4484 || Constants.SELECTED_EXPENSE_CATEGORY == 4485) {
                alTitleItem.add(TitleItem(context.getString(R.string.master_expense_from), 200, keyItem = EXPENSE_FROM))
                alTitleItem.add(TitleItem(context.getString(R.string.master_expense_to), 200, keyItem = EXPENSE_TO))
            }
            // Only some titles pass a width of 200 or 160; the rest use the width that TitleItem
            // falls back to when none is given.
            alTitleItem.add(TitleItem(context.getString(R.string.master_expense_by), keyItem = EXPENSE_BY))
            // Amount and odometer are marked DOUBLE and right-aligned with Gravity.END, while
            // their cells still hold the plain toString text.
            alTitleItem.add(TitleItem(context.getString(R.string.master_amount), fieldDataType = FieldDataType.DOUBLE, keyItem = TOTAL_AMOUNT, valueGravity = Gravity.END))
            alTitleItem.add(TitleItem(context.getString(R.string.description), keyItem = DESCRIPTION))
            // Odometer and work hour columns are offered only for ids 4472 to 4476.
            if (Constants.SELECTED_EXPENSE_CATEGORY == 4472 || Constants.SELECTED_EXPENSE_CATEGORY == 4473 || Constants.SELECTED_EXPENSE_CATEGORY == 4474
                || Constants.SELECTED_EXPENSE_CATEGORY == 4475 || Constants.SELECTED_EXPENSE_CATEGORY == 4476) {
                alTitleItem.add(TitleItem(context.getString(R.string.master_odometer), fieldDataType = FieldDataType.DOUBLE, keyItem = CURRENT_ODOMETER, valueGravity = Gravity.END))
                alTitleItem.add(TitleItem(context.getString(R.string.master_work_hour), keyItem = CURRENT_WORK_HOUR))
            }
            if (Constants.SELECTED_EXPENSE_CATEGORY == 4472) {
                alTitleItem.add(TitleItem(context.getString(R.string.master_filled_quantity), keyItem = FILLED_LITRES))
                alTitleItem.add(TitleItem(context.getString(R.string.master_per_liter_cost), keyItem = PER_LTR_COST))
            }
            alTitleItem.add(TitleItem(context.getString(R.string.master_bill_attachment), keyItem = EXPENSE_BILL))
            return alTitleItem
        }
    }
}
