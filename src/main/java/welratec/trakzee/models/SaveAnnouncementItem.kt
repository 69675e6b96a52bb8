/*
 * Gathers every field of one announcement request, and Gson writes each field under its JSON key,
 * receivers included. The nested ReceiverData is Serializable too, so a filled item can be passed
 * between screens.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An announcement as sent to the server: who sends it (user level), how and to whom, and when.
 * [mode] tells the server what to do with it (3 lists the announcements).
 */
class SaveAnnouncementItem : Serializable {

    @SerializedName("announcement_id")
    var announcementId: Int = 0

    @SerializedName("mode")
    var mode: Int = 0

    /**
     * Named userLevelId in Kotlin but sent under the sender_user_structure_level key.
     */
    @SerializedName("sender_user_structure_level")
    var userLevelId: Int = 0

    @SerializedName("priority")
    var priority: String = ""

    @SerializedName("announcement_via")
    var announcementVia: String = ""

    @SerializedName("subject")
    var subject: String = ""

    @SerializedName("summary")
    var summary: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("schedule")
    var schedule: String = ""

    @SerializedName("days")
    var days: String = ""

    @SerializedName("start_date")
    var startDate: String = ""

    @SerializedName("end_date")
    var endDate: String = ""

    /**
     * Each entry pairs a receiver kind with its ids held as one string; an empty list is sent as
     * an empty array.
     */
    @SerializedName("receiver_data")
    var receiverData: ArrayList<ReceiverData> = ArrayList()

    class ReceiverData : Serializable {
        @SerializedName("receiver")
        var receiver: String = ""
        @SerializedName("ids")
        var ids: String = ""
    }
}
