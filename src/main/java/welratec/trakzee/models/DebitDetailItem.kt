/*
 * Turns one debit detail record, read from JSON by Gson, into a seven-cell table row and supplies
 * the seven matching column titles. The cells carry no keys, so each one lines up with its title
 * by position alone.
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

class DebitDetailItem : Serializable, ITableData {

    @Expose
    @SerializedName("opening_balance")
    var openingBalance: Double = 0.0
    @Expose
    @SerializedName("closing_balance")
    var closingBalance: Double = 0.0
    @Expose
    @SerializedName("cost")
    var cost: Double = 0.0
    @Expose
    @SerializedName("active_entity_count")
    var activeEntityCount: Int = 0
    @Expose
    @SerializedName("debit_amount")
    var debitAmount: Double = 0.0
    @Expose
    @SerializedName("entity_type")
    var entityType: String = ""
    @Expose
    @SerializedName("application_name")
    var applicationName: String = ""


    /**
     * The order must match getTitleItems: application, entity type, active count, cost, opening
     * balance, debit and closing balance. Doubles print through toString, so 250 shows as "250.0".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(applicationName),
            TableRowData(entityType),
            TableRowData(activeEntityCount.toString()),
            TableRowData(cost.toString()),
            TableRowData(openingBalance.toString()),
            TableRowData(debitAmount.toString()),
            TableRowData(closingBalance.toString()),
        )
    }

    companion object {
        /**
         * Reordering or adding a title needs the same change in getTableRowData, or the columns
         * shift.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.master_application)),
                TitleItem(context.getString(R.string.master_enity_type)),
                TitleItem(context.getString(R.string.master_active_entity_count)),
                TitleItem(context.getString(R.string.master_cost)),
                TitleItem(context.getString(R.string.master_opening_balance)),
                TitleItem(context.getString(R.string.master_debit_amount)),
                TitleItem(context.getString(R.string.master_closing_balance))
            )
        }
    }

}
