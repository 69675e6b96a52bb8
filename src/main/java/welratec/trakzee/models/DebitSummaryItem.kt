/*
 * Turns one debit summary record from JSON into a five-cell table row and supplies the five
 * matching column titles. The cells have no keys, so a cell reaches its column by position alone,
 * and getTableRowData and getTitleItems must list them in the same order.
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

class DebitSummaryItem : Serializable, ITableData {

    @Expose
    @SerializedName("opening_balance")
    var openingBalance: Double = 0.0
    @Expose
    @SerializedName("closing_balance")
    var closingBalance: Double = 0.0
    @Expose
    @SerializedName("debit_amount")
    var debitAmount: Double = 0.0
    @Expose
    @SerializedName("application_id")
    var applicationId: String = ""
    @Expose
    @SerializedName("applications_name")
    var applicationsName: String = ""
    @Expose
    @SerializedName("debit_millis")
    var debitMillis: String = ""
    @Expose
    @SerializedName("debit_date")
    var debitDate: String = ""


    /**
     * The order is date, opening balance, debit, closing balance and application. Doubles print
     * through Double.toString, so 1500 becomes "1500.0" and 10000000 becomes "1.0E7".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(debitDate),
            TableRowData(openingBalance.toString()),
            TableRowData(debitAmount.toString()),
            TableRowData(closingBalance.toString()),
            TableRowData(applicationsName),
        )
    }

    companion object {
        /**
         * Titles are positional; the application title comes last to match the applicationsName
         * cell.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.master_date)),
                TitleItem(context.getString(R.string.master_opening_balance)),
                TitleItem(context.getString(R.string.master_debit_amount)),
                TitleItem(context.getString(R.string.master_closing_balance)),
                TitleItem(context.getString(R.string.master_application)),
            )
        }
    }

}
