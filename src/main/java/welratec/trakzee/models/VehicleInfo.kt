/*
 * Holds one vehicle's live-tracking record, with each JSON key mapped to a property through Gson's
 * @SerializedName. The class implements Serializable, so instances can be written with Java
 * serialization. Its one derived value, position, combines lat and lng into a Maps LatLng.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VehicleInfo(
    @SerializedName("angle")
    var angle: Float,
    @SerializedName("imei_no")
    var imeiNo: Long = 0,
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lng")
    var lng: Double,
    @SerializedName("speed")
    var speed: Int,
    @SerializedName("speed_unit")
    var speedUnit: String? = "",
    @SerializedName("vehicle_id")
    var vehicleId: Int,
    @SerializedName("vehicle_name")
    var vehicleName: String? = "",
    @SerializedName("vehicle_status")
    var vehicleStatus: String = "",
    @SerializedName("vehicle_type")
    var vehicleType: String = "",
    @SerializedName("data_receive_time")
    var dataReceivedTime:String="",
    @SerializedName("msg_status")
    var msgStatus:String="",
    @SerializedName("data_receive_millis")
    var dataReceivedMillis:Long=0,
    @SerializedName("data_receive_millis_utc")
    var dataReceivedMillisUtc:Long=0,
    @SerializedName("mode_id")
    var modeId:Int=0,
    @SerializedName("mode_name")
    var modeName:String="",
    @SerializedName("trip_distance")
    var tripDistance:Float=0.0f,
    @SerializedName("trip_duration")
    var tripDuration:String="",
    @SerializedName("distance_unit")
    var distanceUnit:String="",

    //livetracking vehicle image
    @SerializedName("vehicle_image")
    var vehicleImage:String ="",
    @SerializedName("company_id")
    var companyId:Int =0,

    @SerializedName("device_type_id")
    var deviceTypeId:Int=0,

    var location: String="",
    @SerializedName("Is_allow_immobilize")
    var isAllowImmobilize: Boolean=false,

    ): Serializable {

    // This is a getter with no backing field. It builds a new LatLng from the current lat and lng
    // on each read, so lat 12.9 and lng 77.6 give LatLng(12.9, 77.6). It is not part of the data
    // class's equals or copy.
    val position: LatLng
        get() = LatLng(lat, lng)

}
