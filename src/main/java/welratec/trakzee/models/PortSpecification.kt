/*
 * Holds one port property of a device as it maps to snake_case JSON keys through Gson. Fields
 * marked Expose are the only ones kept when Gson is set to exclude fields without that annotation,
 * so isNewPort stays local state. It is Serializable so it can be passed as one object.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. isChecked
 * starts true, and calibration data starts as a fresh object but stays nullable.
 */
data class PortSpecification(
    @Expose
    @SerializedName("device_port_specification_id")
    var devicePortSpecificationId: Int = 0,
    @Expose
    @SerializedName("property_name")
    var propertyName: String = "",
    @Expose
    @SerializedName("property_category")
    var propertyCategory: String = "",
    @Expose
    @SerializedName("model_port_specification_id")
    var modelPortSpecificationId: Int = 0,
    @Expose
    @SerializedName("port_allocation_id")
    var portAllocationId: Int = 0,
    @Expose
    @SerializedName("port_name")
    var portName: String = "",
    @Expose
    @SerializedName("is_checked")
    var isChecked: Boolean = true,
    @Expose
    @SerializedName("analog_calibration_data")
    var analogCalibrationData: AnalogCalibrationData? = AnalogCalibrationData(),
    var isNewPort: Boolean = false
) : Serializable
