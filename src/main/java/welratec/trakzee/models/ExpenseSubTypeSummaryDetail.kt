/*
 * Holds the rows of an expense sub-type summary and turns each into a table row whose columns
 * follow a header list. getTitleItems builds the shared companion list alTitleItem from a fixed
 * vehicle column plus the catalog entries named in the headers. getTableRowData then reads that
 * list to pick and order each row's cells. Which date columns exist, in both the catalog and the
 * cells, depends on Constants.SUB_TYPE_CATEGORY_ID at the moment each method runs, so titles and
 * cells line up only when it holds the same value for both calls.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Constants
import java.io.Serializable

class ExpenseSubTypeSummaryDetail {
    var info: String? = null

    class ExpenseSubtypeSummaryDetailItem : Serializable, ITableData {

        @Expose
        @SerializedName("vehicle_id")
        var vehicleId = 0

        @Expose
        @SerializedName("expense_by")
        var expenseBy = ""

        @Expose
        @SerializedName("amount")
        var amount = ""

        @Expose
        @SerializedName("bill_attachement")
        var billAttachement = ""

        @Expose
        @SerializedName("expense_date")
        var expenseDate = ""

        @Expose
        @SerializedName("expense_from")
        var expenseFrom = ""

        @Expose
        @SerializedName("expense_to")
        var expenseTo = ""

        @Expose
        @SerializedName("reference_number")
        var referenceNumber: String = ""

        @Expose
        @SerializedName("vehicle")
        var vehicle: String = ""

        /**
         * Uses the same matching as the title side: cells are emitted in alTitleItem order, and a
         * title key without a cell adds nothing. The result is therefore empty until getTitleItems
         * has been called.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            val result = arrayListOf<TableRowData>()
            val listKey = alTitleItem.map { it.keyItem }
            val rowData = createTableRowData()
            val rowKey = rowData.map { it.keyItem }
            for (key in listKey) {
                if (rowKey.contains(key)) {
                    result.add(rowData[rowKey.indexOf(key)])
                }
            }
            return result
        }

        private fun createTableRowData(): ArrayList<TableRowData> {
            val alTableRowData: ArrayList<TableRowData> = arrayListOf()
            alTableRowData.add(TableRowData(vehicle, keyItem = VEHICLE))
            alTableRowData.add(TableRowData(expenseBy, keyItem = EXPENSE_BY))
            // The two checks compare against different values, so at most one of them adds date
            // cells. For any other value the row has neither the from/to pair nor the single date.
            if (Constants.SUB_TYPE_CATEGORY_ID == 4471) {
                alTableRowData.add(TableRowData(expenseFrom, keyItem = EXPENSE_FROM))
                alTableRowData.add(TableRowData(expenseTo, keyItem = EXPENSE_TO))
            }
            if (Constants.SUB_TYPE_CATEGORY_ID == 4470) {
                alTableRowData.add(TableRowData(expenseDate, keyItem = EXPENSE_DATE))
            }

            alTableRowData.add(TableRowData(amount, keyItem = AMOUNT))
            alTableRowData.add(TableRowData(referenceNumber, keyItem = REFERENCE_NUMBER))
            alTableRowData.add(TableRowData(billAttachement, keyItem = BILL_ATTACHMENT))
            return alTableRowData
        }

        companion object {
            /**
             * Shared across all items and rebuilt in place by getTitleItems. It is separate from
             * the list of the same name in the other expense model.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            /**
             * These keys are matched against header names, not JSON field names, so a key can
             * differ from its field's JSON name, as EXPENSE_TO does.
             */
            const val VEHICLE = "vehicle"
            const val EXPENSE_BY = "expense_by"
            const val EXPENSE_DATE = "expense_date"
            const val EXPENSE_FROM = "expense_from"
            const val EXPENSE_TO = "to_date"
            const val AMOUNT = "amount"
            const val REFERENCE_NUMBER = "reference_number"
            const val BILL_ATTACHMENT = "bill_attachement"

            /**
             * Example: with SUB_TYPE_CATEGORY_ID equal to 4470 and headers [amount, expense_date,
             * vehicle], the result is [vehicle (master_object), amount, expense_date]. With 4471,
             * expense_date is not in the catalog and is skipped.
             */
            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()

                alTitleItem.add(
                    TitleItem(
                        keyItem = VEHICLE,
                        name = context.getString(R.string.master_object)
                    )
                )
                val listKey = ArrayList<String>(alCustomizedReportItem.map { it.name })
                listKey.remove(VEHICLE)
                val rowData = createTitleItem(context)
                val rowKey = rowData.map { it.keyItem }
                for (key in listKey) {
                    if (rowKey.contains(key)) {
                        alTitleItem.add(rowData[rowKey.indexOf(key)])
                    }
                }
                return alTitleItem
            }

            /**
             * Public here, and it builds a new list on each call. The local alTitleItem only
             * shadows the companion list and never changes it.
             */
            fun createTitleItem(context: Context): ArrayList<TitleItem> {
                var alTitleItem: ArrayList<TitleItem> = arrayListOf()
                alTitleItem.add(TitleItem(keyItem = VEHICLE, name = context.getString(R.string.vehicle)))
                alTitleItem.add(TitleItem(keyItem = EXPENSE_BY, name = context.getString(R.string.master_expense_by)))
                if (Constants.SUB_TYPE_CATEGORY_ID == 4470) {
                    alTitleItem.add(TitleItem(keyItem = EXPENSE_DATE, name = context.getString(R.string.expense_date)))
                }
                if (Constants.SUB_TYPE_CATEGORY_ID == 4471) {
                    alTitleItem.add(TitleItem(keyItem = EXPENSE_FROM, name = context.getString(R.string.expense_from)))
                    alTitleItem.add(TitleItem(keyItem = EXPENSE_TO, name = context.getString(R.string.expense_to)))
                }
                alTitleItem.add(TitleItem(keyItem = AMOUNT, name = context.getString(R.string.amount)))
                alTitleItem.add(TitleItem(keyItem = REFERENCE_NUMBER, name = context.getString(R.string.reference_number)))
                alTitleItem.add(TitleItem(keyItem = BILL_ATTACHMENT, name = context.getString(R.string.master_bill_attachment)))
                return alTitleItem
            }
        }
    }
}
