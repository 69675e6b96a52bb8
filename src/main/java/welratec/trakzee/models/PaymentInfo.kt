/*
 * Holds what the server returns before paying: the amount and currency as text, and the
 * payment_url link.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The payment gateway details for paying the selected vehicles. */
class PaymentInfo {

    @SerializedName("amount")
    var amount: String = ""

    @SerializedName("currency")
    var currency: String = ""

    @SerializedName("payment_url")
    var paymentUrl: String = ""
}
