/*
 * Gson model that groups the separate sensor calibration sections of an analog configuration, each
 * under its own JSON key. Because every constructor parameter has a default, Kotlin gives the
 * class a no-argument constructor, so a key missing from the JSON keeps its fresh default
 * instance, while an explicit JSON null leaves the property null.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AnalogCalibrationData(

    @Expose
    @SerializedName("analog_port_config")
    var analogPortConfig: AnalogPortConfig? = AnalogPortConfig(),
    @Expose
    @SerializedName("rpm_calibration")
    var rpmCalibration: RPMCalibration? = RPMCalibration(),
    @Expose
    @SerializedName("temperature_calibration")
    var temperatureCalibration: TemperatureCalibration? = TemperatureCalibration(),
    @Expose
    @SerializedName("fuel_calibration")
    var fuelCalibration: FuelCalibration? = FuelCalibration(),
    @Expose
    @SerializedName("load_sensor_calibration")
    var loadSensorCalibration: LoadSensorCalibrationItem? = LoadSensorCalibrationItem(),
    @Expose
    @SerializedName("eye_beacon_calibration")
    var eyeBeaconSensorCalibration: EYEBeaconCalibrationItem? = EYEBeaconCalibrationItem(),
    @Expose
    @SerializedName("euro_sense_calibration")
    var euroSenseCalibrationItem: EuroSenseCalibrationItem? = EuroSenseCalibrationItem(),
    @Expose
    @SerializedName("humidity_calibration")
    var humidityCalibrationItem: HumidityCalibrationItem? = HumidityCalibrationItem()

) : Serializable
