package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One row of a temperature sensor calibration: a voltage range and its temperature. */
class TemperatureVoltage : Serializable {

    @Expose
    @SerializedName("temperature_iframe_id")
    var temperatureIframeId: Int = 0

    @Expose
    @SerializedName("voltage_from")
    var voltageFrom: Int = 0

    @Expose
    @SerializedName("voltage_to")
    var voltageTo: Int = 0

    @Expose
    @SerializedName("temperature")
    var temperature: Int = 0
}
