/*
 * Holds one vehicle's timeline summary as Gson fills it from JSON, with each property bound to the
 * key named in its @SerializedName. The nested Events class holds the per-event records that make
 * up the events list. Both classes are Serializable, so a parsed item, events included, can travel
 * through Java serialization as one object.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TimeLineChartItem : Serializable {
    /**
     * Only totalDistance and vehicleId are numeric at this level. Every other summary value,
     * including durations, costs, odometer and speeds, stays the string the server sent, so any
     * arithmetic or reformatting must parse it first.
     */
    @SerializedName("total_distance")
    @Expose
    var totalDistance = 0.0

    @SerializedName("vehicle_id")
    @Expose
    var vehicleId = 0

    @SerializedName("fuel_cost")
    @Expose
    var fuelCost: String = ""

    @SerializedName("odometer")
    @Expose
    var odometer: String = ""

    @SerializedName("vehicle_no")
    @Expose
    var vehicleNo: String = ""

    @SerializedName("speed_unit")
    @Expose
    var speedUnit: String = ""

    @SerializedName("vehicle_type")
    @Expose
    var vehicleType: String = ""

    @SerializedName("total_inactive_duration")
    @Expose
    var totalInactiveDuration: String = ""

    @SerializedName("max_speed")
    @Expose
    var maxSpeed: String = ""

    @SerializedName("currency_unit")
    @Expose
    var currencyUnit: String = ""

    @SerializedName("total_duration")
    @Expose
    var totalDuration: String = ""

    @SerializedName("total_stop_duration")
    @Expose
    var totalStopDuration: String = ""

    @SerializedName("total_idle_duration")
    @Expose
    var totalIdleDuration: String = ""

    @SerializedName("total_work_hours")
    @Expose
    var totalWorkHours: String = ""
    @SerializedName("fuel_consumed")
    @Expose
    var fuelConsumed: String = ""
    /**
     * The JSON key is spelled total_runing_duration while the property name differs. Gson matches
     * only on the annotation string, so changing that string would leave this field at its empty
     * default.
     */
    @SerializedName("total_runing_duration")
    @Expose
    var totalRunningDuration: String = ""
    @SerializedName("distance_unit")
    @Expose
    var distanceUnit: String = ""
    @SerializedName("mileage")
    @Expose
    var mileage: String = ""
    /**
     * Starts as an empty list, so a response with no events key leaves an empty list rather than
     * null.
     */
    @SerializedName("events")
    @Expose
    var events = ArrayList<Events>()


    class Events : Serializable {
        @SerializedName("playback_event_end_time")
        val playbackEventEndTime: String = ""

        @SerializedName("event_driver")
        val eventDriver: String = ""

        @SerializedName("event_start_time")
        val eventStartTime: String = ""

        @SerializedName("event_duration")
        val eventDuration: String = ""

        @SerializedName("start_time")
        var startTime: String = ""

        @SerializedName("event_type")
        val eventType: String = ""

        @SerializedName("distance_unit")
        val distanceUnit: String = ""

        @SerializedName("max_speed")
        val maxSpeed: String = ""

        @SerializedName("event_end_time")
        val eventEndTime: String = ""

        @SerializedName("playback_event_start_time")
        val playbackEventStartTime: String = ""

        @SerializedName("event_date")
        val eventDate: String = ""

        @SerializedName("latitude")
        var latitude = 0.0
            private set

        // Start and end times arrive both as display strings and as millisecond Longs. Each Long
        // defaults to 0 when its key is absent.
        @SerializedName("event_start_time_millis")
        var eventStartTimeMillis: Long = 0
            private set

        @SerializedName("event_distance")
        var eventDistance = 0.0
            private set

        @SerializedName("event_end_time_millis")
        var eventEndTimeMillis: Long = 0
            private set

        @SerializedName("longitude")
        var longitude = 0.0
            private set

        @SerializedName("location")
        val location: String = ""

        @SerializedName("distance")
        var distance = 0.0
            private set
        // Has no @SerializedName and a public setter, so callers can fill it after parsing; it
        // starts empty.
        var startTimeNew: String = ""
    }
}
