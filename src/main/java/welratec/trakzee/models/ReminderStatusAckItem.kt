/*
 * Holds a reminder's id, name, vehicle number, due date and status. All but the id are kept as
 * text exactly as the server sends them.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A reminder as loaded for acknowledgement. */
class ReminderStatusAckItem {

    @SerializedName("reminder_id")
    var reminderId: Int = 0

    @SerializedName("reminder_name")
    var reminderName: String = ""

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("due_date")
    var dueDate: String = ""

    @SerializedName("status")
    var status: String = ""
}
