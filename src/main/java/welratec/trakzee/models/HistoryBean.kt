/*
 * One row as sent. Every field is a string, empty when its key is missing; that includes dateTime,
 * which is not parsed here.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One immobilize or security command of a vehicle's history. */
class HistoryBean {

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("command")
    var command: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("user_name")
    var userName: String = ""
}
