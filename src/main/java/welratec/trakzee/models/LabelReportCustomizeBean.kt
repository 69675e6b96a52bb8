/*
 * Gson fills header from the header array and leaves it null when the key is absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class LabelReportCustomizeBean {
    @SerializedName("header")
    var header: ArrayList<Header>? = null
}
