/*
 * Gson fills time, status and location as text, each starting empty. status stays raw text and is
 * not mapped to a lock state here.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One lock/unlock event of a vehicle's e-lock. */
class ElockHistory {

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("location")
    var location: String = ""
}
