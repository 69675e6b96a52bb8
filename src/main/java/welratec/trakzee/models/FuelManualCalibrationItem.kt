/*
 * Every field carries @Expose, so a row still goes both ways when the Gson instance excludes
 * fields without that annotation. A calibration table is a list of these voltage-to-litre pairs.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One row of a manual fuel calibration: a sensor voltage and the litres it stands for. */
class FuelManualCalibrationItem : Serializable {

    @Expose
    @SerializedName("fuel_manual_calibration_iframe_id")
    var fuelManualCalibrationIframeId: Int = 0

    @Expose
    @SerializedName("voltage")
    var voltage: Double = 0.0

    @Expose
    @SerializedName("fuel_liter")
    var fuelLiter: Double = 0.0
}
