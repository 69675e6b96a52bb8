/*
 * A sound choice: soundId and soundName are strings, each empty when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class NotificationSoundBean {

    @SerializedName("sound_id")
    var soundId: String = ""

    @SerializedName("sound_name")
    var soundName: String = ""
}
