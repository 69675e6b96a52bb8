/*
 * items holds the bill lines as NameValueModel pairs. totalAmount stays the string that was sent,
 * and invoiceNo is 0 when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Bill data of an invoice. */
class InvoiceDataModel {

    @SerializedName("invoice_no")
    var invoiceNo: Int = 0

    @SerializedName("total_amount")
    var totalAmount: String = ""

    @SerializedName("items")
    var items: ArrayList<NameValueModel> = ArrayList()
}
