/*
 * Gson fills MarkerItem properties from the POI payload, reusing vehicleId and vehicleNumber for
 * the POI's id and name.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import welratec.trakzee.interfaces.MarkerItem

/** An address or POI found near the selected vehicle; drawn with its POI image. */
class FindNearByAddress : MarkerItem() {

    /** The POI's id: the fragment hides the tapped item by it while its route is shown. */
    @SerializedName("poi_id")
    override var vehicleId: Int = 0

    /** Shown as the marker label. */
    @SerializedName("name")
    override var vehicleNumber: String = ""

    /**
     * The POI image id comes from poi_image_id and starts empty.
     */
    @SerializedName("poi_image_id")
    override var poiImageId: String = ""

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0

    /**
     * Starts as "typePoi" and keeps that value unless the payload sends marker_type. This tells it
     * apart from FindNearByVehicle markers, whose default is "typeVehicle".
     */
    @SerializedName("marker_type")
    override var markerType: String = "typePoi"
}
