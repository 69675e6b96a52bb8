/*
 * Gson model of an invoice row. The amount and date stay strings and are not parsed into numbers
 * or dates.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An invoice of the rental dashboard. */
class VorInvoiceModel {

    @SerializedName("invoice_no")
    var invoiceNo: Int = 0

    @SerializedName("customer_name")
    var customerName: String = ""

    @SerializedName("amount")
    var amount: String = ""

    @SerializedName("invoice_date")
    var invoiceDate: String = ""
}
