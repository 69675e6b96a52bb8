/*
 * Position is held as two Doubles, and the address, odometer and work hours are kept as text.
 * Nothing is nullable, so an absent value reads as 0.0 or empty text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/**
 * Where a vehicle was at a given time with its odometer and work hours, used to prefill fuel, toll
 * and maintenance entries.
 */
class FuelAndTollExtraItem {

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("location_address")
    var locationAddress: String = ""

    @SerializedName("odometer")
    var odometer: String = ""

    @SerializedName("work_hour")
    var workHour: String = ""
}
