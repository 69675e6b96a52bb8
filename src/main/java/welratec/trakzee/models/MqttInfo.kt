/*
 * serverPort is a string, so it needs parsing before it can be used as a port number. username and
 * password are null when not sent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The MQTT broker the live camera uses, sent with the login. */
class MqttInfo : Serializable {

    @SerializedName("server_ip")
    var serverIp: String = ""

    @SerializedName("server_port")
    var serverPort: String = ""

    @SerializedName("username")
    var username: String? = null

    @SerializedName("password")
    var password: String? = null
}
