/*
 * Names one server region by id and name, together with its base_url text.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A server region the app can connect to. */
class RegionData {

    @SerializedName("region_id")
    var regionId: Int = 0

    @SerializedName("region_name")
    var regionName: String = ""

    @SerializedName("base_url")
    var baseUrl: String = ""
}
