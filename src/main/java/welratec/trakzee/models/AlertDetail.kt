/*
 * The type held in AlertItem.alerts. Text fields for vehicle, alert name, time and place sit
 * beside lat/lng as Doubles. Nothing is nullable; each field starts as empty text or 0.0.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** One occurrence of an alert. */
class AlertDetail {

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("alert_name")
    var alertName: String = ""

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0
}
