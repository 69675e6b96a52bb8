/*
 * Holds one vehicle's expense total for a category, type and subtype, as read by Gson, and
 * supplies its table cells. getTitleItems and getTableRowData match by position: the nth title
 * heads the nth cell, so both lists must keep the same five-entry order.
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

class SubTypeSummaryItem : Serializable, ITableData {

    @Expose
    @SerializedName("total_expense")
    var totalExpense: Int = 0

    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @Expose
    @SerializedName("vehicle")
    var vehicle: String = ""

    @Expose
    @SerializedName("expense_category")
    var expenseCategory: String = ""

    @Expose
    @SerializedName("expense_type")
    var expenseType: String = ""

    @Expose
    @SerializedName("subtype")
    var subType: String = ""

    /**
     * Cells carry no keyItem, so this row is never filtered by column; the total is shown as a
     * plain integer string.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle),
            TableRowData(expenseCategory),
            TableRowData(expenseType),
            TableRowData(subType),
            TableRowData(totalExpense.toString())
        )
    }

    companion object {

        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()

            list.add(TitleItem(context.getString(R.string.vehicle)))
            list.add(
                TitleItem(
                    context.getString(R.string.master_expense_category)
                )
            )
            list.add(TitleItem(context.getString(R.string.master_expense_type)))
            list.add(TitleItem(context.getString(R.string.subtype)))
            list.add(TitleItem(context.getString(R.string.total_expense)))
            return list
        }
    }
}
