/*
 * Holds one temperature calibration record for Gson (de)serialization, with a list of
 * TemperatureVoltage entries and a multiplication factor.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TemperatureCalibration(
	@Expose @SerializedName("temperature_calibration_id") var temperatureCalibrationId: Int = 0,
	@Expose @SerializedName("temperature_iframe_deleted_ids") var temperatureIframeDeletedIds: String = "",
	@Expose @SerializedName("multiplication_factor") var multiplicationFactor: Double = 0.0,
	@Expose @SerializedName("is_temperature_unit") var isTemperatureUnit: Boolean = false,
	@Expose @SerializedName("temperature") var temperature: ArrayList<TemperatureVoltage> = ArrayList(),
	var isProperCalibrate: Boolean = false,
) :
	Serializable
