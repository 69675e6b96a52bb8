/*
 * Holds the fields of one snapshot request, all as text. Gson reads and writes the private fields
 * directly under their JSON keys, so the getters and setters serve only the app code. Every field
 * starts as an empty string, so an unset field is sent as "" rather than left out.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

/**
 * The snapshot request published to a camera over MQTT; the camera answers on [topicName].
 * Written in Java so the screens can use both the setters and the property form.
 */
public class SnapShotRequestParam {

    @SerializedName("request_time")
    private String requestTime = "";
    @SerializedName("imei_no")
    private String imeiNo = "";
    @SerializedName("channel_no")
    private String channelNo = "";
    @SerializedName("camera_type")
    private String cameraType = "";
    @SerializedName("device_type")
    private String deviceType = "";
    @SerializedName("model_id")
    private String modelId = "";
    @SerializedName("video_type")
    private String videoType = "";
    /**
     * Carries the reply topic inside the request itself, so each request can name its own topic.
     */
    @SerializedName("topic_name")
    private String topicName = "";

    public String getRequestTime() { return requestTime; }
    public void setRequestTime(String requestTime) { this.requestTime = requestTime; }
    public String getImeiNo() { return imeiNo; }
    public void setImeiNo(String imeiNo) { this.imeiNo = imeiNo; }
    /**
     * Kept as text like every other field here, even though it holds a channel number.
     */
    public String getChannelNo() { return channelNo; }
    public void setChannelNo(String channelNo) { this.channelNo = channelNo; }
    public String getCameraType() { return cameraType; }
    public void setCameraType(String cameraType) { this.cameraType = cameraType; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getTopicName() { return topicName; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
}
