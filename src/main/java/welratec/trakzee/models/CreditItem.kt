/*
 * Converts one credit or payment record, parsed by Gson, into a fixed table row, and builds the
 * matching column titles. Cells and titles carry no key and are paired only by position. The
 * twelve cells from getTableRowData line up with the twelve titles from getTitleItems in the same
 * order. Adding, removing or reordering an entry in one method means making the same change in the
 * other.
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

/**
 * Unlike a key-based table, nothing here depends on a header selection, so every row has all
 * columns.
 */
class CreditItem : Serializable, ITableData {

    @Expose
    @SerializedName("credit_millis")
    var creditMillis: Long = 0

    @Expose
    @SerializedName("credited_amount")
    var creditedAmount: Double = 0.0

    @Expose
    @SerializedName("extended_millis")
    var extendedMillis: Long = 0

    @Expose
    @SerializedName("tax_deducted")
    var taxDeducted: Double = 0.0

    @Expose
    @SerializedName("wallet_amount")
    var walletAmount: Double = 0.0

    /**
     * The date strings go into cells exactly as received, with no parsing or reformatting.
     */
    @Expose
    @SerializedName("extended_date")
    var extendedDate: String = ""

    @Expose
    @SerializedName("payment_type")
    var paymentType: String = ""

    @Expose
    @SerializedName("payment_gateway")
    var paymentGateway: String = ""

    @Expose
    @SerializedName("transaction")
    var transaction: String = ""

    @Expose
    @SerializedName("payment_mode")
    var paymentMode: String = ""

    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @Expose
    @SerializedName("email")
    var email: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("credit_date")
    var creditDate: String = ""

    /**
     * Cell i belongs under title i from getTitleItems, so this order must match that list exactly.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        // The amounts use Double.toString, so 100.0 shows as "100.0" and 12500000.0 as "1.25E7".
        // No currency or decimal formatting is applied.
        return arrayListOf(
            TableRowData(creditDate),
            TableRowData(creditedAmount.toString()),
            TableRowData(walletAmount.toString()),
            TableRowData(taxDeducted.toString()),
            TableRowData(name),
            TableRowData(email),
            TableRowData(phoneNumber),
            TableRowData(paymentMode),
            TableRowData(transaction),
            TableRowData(paymentGateway),
            TableRowData(paymentType),
            TableRowData(extendedDate),
        )
    }

    companion object {
        /**
         * Holds no shared state: each call returns a new list, with text taken from the given
         * Context's resources.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val alTableTitleItem = arrayListOf<TitleItem>()

            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_credit_date)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_credit_amount)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_wallet_amount)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_tax_deducted)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_name)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_email)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_phone_number)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_payment_mode)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_transaction)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_payment_gateway)
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_payment_type)
                )
            )

            // This last title matches extendedDate, the last cell in getTableRowData.
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_extended_date)
                )
            )
            return alTableTitleItem
        }
    }
}
