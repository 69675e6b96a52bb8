/*
 * The id and reference name are nullable text. poiTypeId is declared non-null and starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A POI (address book entry) offered in the alert form. */
class AlertPOIBean {

    @SerializedName("address_book_id")
    var addressBookId: String? = null

    @SerializedName("reference_name")
    var referenceName: String? = null

    @SerializedName("poi_type_id")
    var poiTypeId: String = ""
}
