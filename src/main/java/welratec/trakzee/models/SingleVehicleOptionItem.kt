package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The options of one vehicle's screen with its camera set-up. */
class SingleVehicleOptionItem(
    @SerializedName("options")
    var options: ArrayList<Options> = ArrayList(),
    @SerializedName("video_data")
    var videoData: VideoData? = null,
    @SerializedName("config_data")
    var configData: ConfigData? = null
) : Serializable
