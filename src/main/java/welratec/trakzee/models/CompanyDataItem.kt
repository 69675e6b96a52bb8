/*
 * Company id and name, both text, read by Gson. As a data class it is equal to any other with the
 * same two values.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

data class CompanyDataItem(
    @SerializedName("company_id")
    var companyId: String = "",
    @SerializedName("company_name")
    var companyName: String = ""
)
