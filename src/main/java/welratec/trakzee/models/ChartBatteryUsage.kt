/*
 * Axis label plus the chart's ChartBatteryValue samples. The sample list starts empty.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Battery percentage chart of a vehicle. */
class ChartBatteryUsage {

    @SerializedName("y_label")
    var yLabel: String = ""

    @SerializedName("battery_percentage")
    var batteryPercentage: ArrayList<ChartBatteryValue> = ArrayList()
}
