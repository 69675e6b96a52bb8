/*
 * Holds the Gson-mapped response for a vehicle's trip-wise playback: a summary, vehicle details,
 * and lists of stoppages, trips, inactive periods and toll points. Each Trip nests its GPS path,
 * alerts, idle periods and load events, and each Idle nests its own alerts. The point-like classes
 * offer position(), which builds a LatLng from their coordinates, along with an untyped marker
 * slot and most of them a number string that no JSON key fills. Every class has a no-argument
 * constructor with initialized properties, so keys missing from the JSON leave those defaults in
 * place, such as empty lists and 0.0 coordinates. HeaderValues is separate: it is built through
 * its constructor, has no JSON annotations and is not Serializable.
 */
package welratec.trakzee.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Gson creates this through its no-argument constructor and then sets each field present in the
 * JSON by reflection. A missing key such as "toll_info" therefore leaves an empty list rather than
 * null. Every nested model class held in a field also implements Serializable.
 */
class TripWisePlaybackItem : Serializable {
    @SerializedName("trip_info")
    var tripInfo: TripInfo? = null


    @SerializedName("vehicle_info")
    var vehicleInfo: VehicleInfo? = null


    @SerializedName("stoppages")
    var stoppages = ArrayList<Stoppage>()


    @SerializedName("trips")
    var trips = ArrayList<Trip>()


    /**
     * This is a val, unlike stoppages and trips, so Kotlin code cannot reassign the list, only
     * change its contents. Gson still assigns the field directly when parsing.
     */
    @SerializedName("inactive")
    val inactive = ArrayList<Inactive>()

    @SerializedName("toll_info")
    val tollInfo = ArrayList<TollInfo>()

    /**
     * There is no SerializedName here, so Gson matches this field only by the exact name
     * markerType. When no such key exists, it stays the empty string.
     */
    var markerType: String = ""

    class VehicleInfo : Serializable {

        @SerializedName("vehicle_id")
        val vehicleId = 0

        @SerializedName("vehicle_number")
        val vehicleNumber: String = ""

        @SerializedName("vehicle_type")
        val vehicleType: String = ""

        /**
         * The value 60 applies only when the response omits speed_limit. Otherwise the server's
         * value replaces it.
         */
        @SerializedName("speed_limit")
        val speedLimit = 60

        @SerializedName("distance_unit")
        val distanceUnit: String = ""

        @SerializedName("speed_unit")
        val speedUnit: String = ""

        @SerializedName("is_load_attached")
        var isLoadAttached = false

        @SerializedName("load_unit")
        var loadUnit: String = ""
    }


    /**
     * Durations arrive and stay as the server's strings; nothing here parses them. The counts are
     * ints and default to 0.
     */
    class TripInfo : Serializable {

        @SerializedName("distance")
        val distance = 0

        @SerializedName("trips")
        val trips = 0

        @SerializedName("time")
        val time: String = ""

        @SerializedName("alerts")
        val alerts = 0

        @SerializedName("running_duration")
        val runningDuration: String = ""

        @SerializedName("stop_duration")
        val stopDuration: String = ""

        @SerializedName("idle_duration")
        val idleDuration: String = ""
    }

    /**
     * start_lat/start_lon and end_lat/end_lon give the trip's end points, while path holds its
     * track points. The times appear both as display strings and as millisecond values.
     */
    class Trip : Serializable {

        @SerializedName("trip_id")
        val tripId = 0


        @SerializedName("date")
        val date: String = ""

        @SerializedName("start_date")
        val startDate: String = ""

        @SerializedName("start_time")
        val startTime: String = ""

        @SerializedName("end_date")
        val endDate: String = ""

        @SerializedName("end_time")
        val endTime: String = ""

        @SerializedName("start_millis")
        var startMillis = 0L

        @SerializedName("end_millis")
        var endMillis = 0L

        @SerializedName("start_lat")
        val startLat = 0.0

        @SerializedName("start_lon")
        val startLon = 0.0

        @SerializedName("end_lat")
        val endLat = 0.0

        @SerializedName("end_lon")
        val endLon = 0.0


        @SerializedName("start_location")
        val startLocation: String = ""

        @SerializedName("end_location")
        val endLocation: String = ""

        @SerializedName("driver_info")
        val driverInfo: String = ""

        @SerializedName("total_distance")
        val totalDistance = 0.0

        @SerializedName("avg_speed")
        val avgSpeed = 0

        @SerializedName("no_of_alert")
        val noOfAlert = 0

        @SerializedName("no_of_idle")
        val noOfIdle = 0

        @SerializedName("total_duration")
        val totalDuration: String = ""

        @SerializedName("from_last_stop")
        val fromLastStop: String = ""

        @SerializedName("idle")
        val idle = ArrayList<Idle>()


        /**
         * isExpandable and the four count fields below have no JSON key, so they keep these
         * defaults unless code sets them. The count fields have the same types as HeaderValues'
         * count fields.
         */
        var isExpandable: Boolean = false

        var distanceCount: Float = 0.0f
        var alertsCount: Int = 0
        var tripCount: Int = 0
        var timeCount: String = ""

        /**
         * The JSON key "millis" fills idleMillis. Its alerts list is separate from the enclosing
         * Trip's alerts list.
         */
        class Idle : Serializable {
            @SerializedName("millis")
            var idleMillis = 0L

            @SerializedName("duration")
            val duration: String = ""

            @SerializedName("end_date_time")
            val endDateTime: String = ""

            @SerializedName("lat")
            val lat = 0.0

            @SerializedName("lon")
            val lon = 0.0

            @SerializedName("location")
            val location: String = ""

            @SerializedName("start_date_time")
            val startDateTime: String = ""

            @SerializedName("total_alert")
            val totalAlerts = 0

            @SerializedName("start_time")
            val startTime: String = ""

            @SerializedName("end_time")
            val endTime: String = ""

            @SerializedName("driver_info")
            val driverInfo: String = ""

            @SerializedName("alerts")
            val alerts = ArrayList<Alert>()

            var isExpandable: Boolean = false
            /**
             * This untyped slot is filled by no JSON key. Nothing in this class reads or writes
             * it.
             */
            var marker: Any? = null
            var idleNo: String = ""
            /**
             * Builds a new LatLng on each call. If lat and lon were absent, both stay 0.0 and give
             * LatLng(0.0, 0.0). LatLng itself clamps latitude to -90..90 and wraps longitude into
             * -180..180.
             */
            fun position(): LatLng {
                return LatLng(lat, lon)
            }
        }

        /**
         * weightDifference is read from the key "weight_differance" as spelled in the JSON. It is
         * not computed from startWeight and endWeight.
         */
        class LoadEvent : Serializable {

            @SerializedName("event_id")
            val eventId = 0

            @SerializedName("start_date")
            val startDate: String = ""

            @SerializedName("start_time")
            val startTime: String = ""

            @SerializedName("end_date")
            val endDate: String = ""

            @SerializedName("end_time")
            val endTime: String = ""

            @SerializedName("start_weight")
            val startWeight = 0

            @SerializedName("end_weight")
            val endWeight = 0

            @SerializedName("weight_differance")
            val weightDifference = 0

            @SerializedName("duration")
            val duration: String = ""

            @SerializedName("latitude")
            val latitude = 0.0

            @SerializedName("longitude")
            val longitude = 0.0

            @SerializedName("start_time_millis")
            val startTimeMillis = 0L

            @SerializedName("end_time_millis")
            val endTimeMillis = 0L

            @SerializedName("event")
            val event: String = ""

            @SerializedName("load_unit")
            val loadUnit: String = ""

            @SerializedName("location")
            val location: String = ""

            @SerializedName("driver_info")
            val driverInfo: String = ""

            var marker: Any? = null
            var loadNo: String = ""
            /**
             * Reads the latitude and longitude fields, because this class does not use the lat/lon
             * names that the other point classes use.
             */
            fun position(): LatLng {
                return LatLng(latitude, longitude)
            }

        }

        /**
         * This is a Trip property even though it sits among the nested classes. Without a
         * "load_event" key it stays an empty list.
         */
        @SerializedName("load_event")
        var loadEvent: ArrayList<LoadEvent> = arrayListOf()

        /**
         * The JSON key "start_location" fills location. position() uses only the start
         * coordinates, so endLat and endLon never affect the LatLng it returns.
         */
        class Alert : Serializable {
            @SerializedName("millis")
            var alertMillis = 0L

            @SerializedName("information")
            val information: String = ""

            @SerializedName("start_location")
            val location: String = ""

            @SerializedName("type")
            val type: String = ""

            @SerializedName("driver_info")
            val driverInfo: String = ""

            @SerializedName("start_lat")
            val startLat = 0.0

            @SerializedName("start_lon")
            val startLon = 0.0

            @SerializedName("end_lat")
            val endLat = 0.0

            @SerializedName("end_lon")
            val endLon = 0.0

            @SerializedName("alert_date_time")
            val alertDateTime: String = ""

            @SerializedName("alert_date")
            val alertDate: String = ""

            @SerializedName("category")
            val category = 0

            // Stays the empty string when the JSON has no video_url key. Being a var, it can also
            // be replaced after parsing.
            @SerializedName("video_url")
            var videoUrl = ""

            var marker: Any? = null
            var index: Int = 0
            var alertNo: String = ""


            fun position(): LatLng {
                return LatLng(startLat, startLon)
            }
        }

        /**
         * Ordered as the JSON array gives it; without a "path" key this is an empty list.
         */
        @SerializedName("path")
        val path = ArrayList<Path>()

        @SerializedName("alerts")
        val alerts = ArrayList<Alert>()

        /**
         * speed, odometer and fuel are kept as strings exactly as sent, so any numeric use needs
         * parsing first. km and angle arrive as doubles.
         */
        class Path : Serializable {
            @SerializedName("millis")
            val millis = 0L

            @SerializedName("speed")
            val speed: String = ""

            @SerializedName("speed_unit")
            val speedUnit: String = ""

            @SerializedName("lat")
            val lat: Double = 0.0

            @SerializedName("lon")
            val lon: Double = 0.0

            @SerializedName("time")
            val time: String = ""

            @SerializedName("location")
            val location: String = ""

            @SerializedName("km")
            val km: Double = 0.0

            @SerializedName("status")
            val status: String = ""

            // Defaults to false when the key is absent. It is a var, unlike the other fields here.
            @SerializedName("is_private_mode")
            var isPrivateMode: Boolean = false

            @SerializedName("angle")
            val angle = 0.0

            @SerializedName("odometer")
            val odometer: String = ""

            @SerializedName("fuel")
            val fuel: String = ""

            var marker: Any? = null
            var dataPointNo: String = ""
            fun position(): LatLng {
                return LatLng(lat, lon)
            }
        }

    }

    /**
     * The JSON key "millis" fills arrivalMillis. distance and duration start as default instances,
     * so they are non-null even when the response omits them. When the keys are present, Gson
     * replaces those instances.
     */
    class Stoppage : Serializable {

        @SerializedName("arrival")
        val arrival: String = ""

        @SerializedName("departure")
        val departure: String = ""

        @SerializedName("arrival_time")
        val arrivalTime: String = ""

        @SerializedName("departure_time")
        val departureTime: String = ""

        @SerializedName("millis")
        var arrivalMillis = 0L

        @SerializedName("stop_no")
        var stopNo: String = ""

        @SerializedName("lat")
        val lat = 0.0

        @SerializedName("lon")
        val lon = 0.0

        @SerializedName("location")
        val location: String = ""

        @SerializedName("halt")
        val halt: String = ""

        @SerializedName("avg_speed")
        val avgSpeed = 0

        @SerializedName("max_speed")
        val maxSpeed = 0

        /**
         * Gson replaces this default DistanceInfo only when the "distance" key is present.
         */
        @SerializedName("distance")
        var distance = DistanceInfo()

        @SerializedName("duration")
        var duration = DurationInfo()

        @SerializedName("total_duration")
        val totalDuration: String = ""

        @SerializedName("from_last_stop")
        val fromLastStop: String = ""

        @SerializedName("no_of_alert")
        val noOfAlert = 0

        @SerializedName("driver_info")
        val driverInfo: String = ""

        var marker: Any? = null

        fun position(): LatLng {
            return LatLng(lat, lon)
        }

    }

    /**
     * The property names differ from the keys: "last_distance" fills fromLastStop, while
     * "from_last_stop" fills differenceDistance. The values stay strings.
     */
    class DistanceInfo : Serializable {

        @SerializedName("last_distance")
        val fromLastStop: String = ""

        @SerializedName("total_distance")
        val totalDistance: String = ""

        @SerializedName("from_last_stop")
        val differenceDistance: String = ""

    }

    /**
     * Follows the same key mapping as DistanceInfo: "last_run" fills fromLastStop and
     * "from_last_stop" fills differenceDuration.
     */
    class DurationInfo : Serializable {

        @SerializedName("last_run")
        val fromLastStop: String = ""

        @SerializedName("total_duration")
        val totalDuration: String = ""

        @SerializedName("from_last_stop")
        val differenceDuration: String = ""

    }

    /**
     * Every parameter has a default, so HeaderValues() is valid, and each value is fixed at
     * construction. It is not Serializable and has no JSON keys.
     */
    class HeaderValues(
        val tripDate: String = "",
        val tripCount: Int = 0,
        val distanceCount: Float = 0.0f,
        val alertsCount: Int = 0,
        val timeCount: String = ""
    )


    /**
     * The JSON key "millis" fills inactiveMillis. position() uses the single lat/lon pair even
     * though there are two location strings, one active and one inactive.
     */
    class Inactive : Serializable {

        @SerializedName("active_date_time")
        val activeDateTime: String = ""

        @SerializedName("inactive_date_time")
        val inactiveDateTime: String = ""

        @SerializedName("duration")
        val duration: String = ""

        @SerializedName("millis")
        var inactiveMillis = 0L

        @SerializedName("lat")
        val lat = 0.0

        @SerializedName("lon")
        val lon = 0.0

        @SerializedName("driver_info")
        val driverInfo: String = ""

        @SerializedName("active_location")
        val activeLocation: String = ""

        @SerializedName("inactive_location")
        val inactiveLocation: String = ""

        var inactiveNo: String = ""
        var marker: Any? = null

        fun position(): LatLng {
            return LatLng(lat, lon)
        }


    }


    /**
     * currencyUnit falls back to "INR" only when currency_unit is missing. tollCost defaults to
     * 0.0, and "millis" fills arrivalMillis.
     */
    class TollInfo : Serializable {

        @SerializedName("location")
        val location: String = ""

        @SerializedName("millis")
        var arrivalMillis = 0L

        @SerializedName("toll_no")
        var tollNo: String = ""

        @SerializedName("lat")
        val lat = 0.0

        @SerializedName("lon")
        val lon = 0.0

        @SerializedName("currency_unit")
        val currencyUnit: String = "INR"

        @SerializedName("toll_cost")
        val tollCost = 0.0

        var marker: Any? = null

        fun position(): LatLng {
            return LatLng(lat, lon)
        }

    }


}
