/*
 * Gson model for a device's video setup: camera type and features, channel count and channel list,
 * and the broadcast, receiver, streaming and storage server addresses. Camera features and
 * channels are held as nested CameraFeature and ChanelList items, and the fields without
 * @SerializedName are matched by their own names.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoData : Serializable {

    @SerializedName("device_type")
    var deviceType: String = ""

    @SerializedName("device_model_id")
    var modelId: String = "0"
    var videoUrl: String = ""
    var channelNumber: String = ""
    var channelTitle: String = ""
    /**
     * Defaults to true, so an instance that is created or parsed without this key starts out
     * selected.
     */
    var isSelected = true

    @Expose
    @SerializedName("camera_feature_ids")
    var cameraFeatureIds: String? = null

    @Expose
    @SerializedName("camera_type_id")
    var cameraTypeId: Int = 0

    /**
     * Gson reads either key name into this field and writes total_chanel.
     */
    @Expose
    @SerializedName(value = "total_chanel", alternate = ["total_channel"])
    var totalChannel: Int = 0

    @Expose
    @SerializedName("broadcast_url")
    var broadcastUrl: String = ""

    @Expose
    @SerializedName("receiver_url")
    var receiverUrl: String = ""

    /**
     * Either key name fills this field on reading, and streaming_server_ip is written.
     */
    @Expose
    @SerializedName(value = "streaming_server_ip", alternate = ["streaming_serevre_ip"])
    var streamingServer: String = ""

    @Expose
    @SerializedName("storage_server_ip")
    var storageServer: String = ""

    @Expose
    @SerializedName("camera_type_name")
    var cameraTypeName: String = ""

    @Expose
    @SerializedName("camera_feature")
    var cameraFeature: ArrayList<CameraFeature> = ArrayList()

    @Expose
    @SerializedName("channel_list")
    var channelList: ArrayList<ChanelList> = ArrayList()

    class CameraFeature : Serializable {

        @Expose
        @SerializedName("feature_id")
        var featureId: Int = 0

        @Expose
        @SerializedName("feature_name")
        var featureName: String = ""
    }

    class ChanelList : Serializable {

        @Expose
        @SerializedName("channel_no")
        var channelNo: Int = 0

        @Expose
        @SerializedName("channel_name")
        var channelName: String = ""

    }
}
