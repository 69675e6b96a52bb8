package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The unit choices of the object form: distance counter, distance unit and speed detection. */
class UnitItem {

    @SerializedName("distance_counter")
    var distanceCounterEntity: ArrayList<Entity> = ArrayList()

    @SerializedName("unit_of_distance")
    var unitOfDistanceEntity: ArrayList<Entity> = ArrayList()

    @SerializedName("speed_detection")
    var speedDetectionEntity: ArrayList<Entity> = ArrayList()

    class Entity {
        @SerializedName("value")
        var value: String = ""
        @SerializedName("name")
        var name: String = ""
    }
}
