package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An invoice generated for rented vehicles. */
class VorGenerateInvoiceItem {

    @SerializedName("invoice_no")
    var invoiceNo: Int = 0

    @SerializedName("invoice_link")
    var invoiceLink: String = ""
}
