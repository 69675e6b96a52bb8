/*
 * A list of Beacon readings, starting empty. Each Beacon keeps name, temperature, humidity and
 * battery as text straight from the payload, so units and number parsing are left to the reader.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The live readings of a vehicle's beacon sensors. */
class EyeBeaconListItem {

    @SerializedName("beacons")
    var beacons: ArrayList<Beacon> = ArrayList()

    class Beacon {
        @SerializedName("name")
        var name: String = ""
        @SerializedName("temperature")
        var temperature: String = ""
        @SerializedName("humidity")
        var humidity: String = ""
        @SerializedName("battery")
        var battery: String = ""
    }
}
