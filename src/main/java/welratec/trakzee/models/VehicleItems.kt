package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A vehicle offered in the alert and expense forms, with the groups it belongs to. */
class VehicleItems {

    @SerializedName("vehicle_id")
    var vehicleId: String = ""

    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @SerializedName("extra_info")
    var extraInfo: ExtraInfo = ExtraInfo()

    class ExtraInfo {
        @SerializedName("group_info")
        var groupInfo: ArrayList<SpinnerItem> = ArrayList()

        @SerializedName("vehicle_type_info")
        var vehicleTypeInfo: SpinnerItem = SpinnerItem()
    }
}
