/*
 * One message carries position, speed and angle. latlng packs both coordinates into one string,
 * while angle is an Int that is 0 when missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A live position pushed over MQTT; messages without "latlng" are ignored. */
class MqttLiveData {

    @SerializedName("imei_no")
    var imeiNo: String = ""

    /** "lat,lng". */
    @SerializedName("latlng")
    var latlng: String = ""

    @SerializedName("speed")
    var speed: String = ""

    @SerializedName("angle")
    var angle: Int = 0
}
