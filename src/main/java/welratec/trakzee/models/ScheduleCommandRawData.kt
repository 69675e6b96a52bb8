/*
 * Holds three choice lists as name/value pairs; each defaults to empty, so a missing list shows no
 * choices rather than being null.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The fixed choice lists of the scheduled command form. */
class ScheduleCommandRawData {

    @SerializedName("schedule_for")
    var scheduleFor: ArrayList<NameValueModel> = ArrayList()

    @SerializedName("validity")
    var validity: ArrayList<NameValueModel> = ArrayList()

    @SerializedName("condition")
    var condition: ArrayList<NameValueModel> = ArrayList()
}
