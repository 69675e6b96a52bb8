/*
 * Gson-mapped, serializable description of one device model with its port, channel count and
 * camera and alphanumeric flags.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so Gson keeps
 * these defaults for keys missing from the JSON, and isCheck, having no serialized name, stays
 * true.
 */
data class DeviceTypeItem(
    @SerializedName("DEVICEMODELID")
    @Expose
    var deviceModelId: Int = 0,
    @SerializedName("DEVICEMODEL")
    @Expose
    var deviceModel: String = "",
    var isCheck: Boolean = true,
    @SerializedName("port_number")
    @Expose
    var portNumber: Int = 0,
    @SerializedName("is_alphanumeric")
    @Expose
    var isAlphanumeric: Boolean = false,
    @SerializedName("is_device_type_camera")
    @Expose
    var isDeviceTypeCamera: Boolean = false,
    @SerializedName("no_of_channels")
    @Expose
    var noOfChannels: Int = 0,
) : Serializable
