package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import welratec.trakzee.interfaces.MarkerItem

/** An address or POI found near the selected vehicle; drawn with its POI image. */
class FindNearByAddress : MarkerItem() {

    /** Shown as the marker label. */
    @SerializedName("name")
    override var vehicleNumber: String = ""

    @SerializedName("poi_image_id")
    override var poiImageId: String = ""

    @SerializedName("latitude")
    override var lat: Double = 0.0

    @SerializedName("longitude")
    override var lon: Double = 0.0

    @SerializedName("marker_type")
    override var markerType: String = "typePoi"
}
