/*
 * proofCategory holds the choices as NameValueModel pairs and is empty when the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The proof categories and documents a KYC upload may use. */
class KYCProofCategoryItem {

    @SerializedName("proof_category")
    var proofCategory: ArrayList<NameValueModel> = ArrayList()
}
