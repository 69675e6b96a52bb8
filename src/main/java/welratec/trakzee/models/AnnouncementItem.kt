/*
 * Gson fills the id, subject, message and time. dateTime stays as the text the payload sends and
 * is not parsed here.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** An announcement sent to the user. */
class AnnouncementItem {

    @SerializedName("announcement_id")
    var announcementId: Int = 0

    @SerializedName("subject")
    var subject: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("date_time")
    var dateTime: String = ""
}
