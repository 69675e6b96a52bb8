/*
 * Carries the fields of an alert save request, each mapped to its JSON key for Gson. It holds only
 * data: callers fill the public properties, and the object is then serialized as the request body.
 * Fields left null are omitted under Gson's default settings. Fields initialised to "0", "" or 0
 * are always sent, with that value unless changed.
 */
package welratec.trakzee.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddAlertSaveBean {
    @SerializedName("action")
    @Expose
    var action: String? = null

    @SerializedName("userid")
    @Expose
    var userId: String? = null

    @SerializedName("company_id")
    @Expose
    var companyId: String? = null

    @SerializedName("branch_id")
    @Expose
    var branchId: String? = null

    @SerializedName("digital_type")
    @Expose
    var digitalType: String? = null

    @SerializedName("alarm_priority")
    @Expose
    var alarmPriority: String? = null

    /**
     * The alert text goes out under the alarm_content key, not under a text key.
     */
    @SerializedName("alarm_content")
    @Expose
    var text: String? = null

    @SerializedName("geofence_data_id")
    @Expose
    var geofenceId: String? = null

    @SerializedName("min_limit")
    @Expose
    var minLimit: String? = null

    @SerializedName("max_limit")
    @Expose
    var maxLimit: String? = null

    /**
     * Defaults to "0", so digital_type_2 is sent even when no second digital type is set.
     */
    @SerializedName("digital_type_2")
    @Expose
    var digitalType2: String = "0"

    @SerializedName("min_limit_2")
    @Expose
    var minLimit2: String? = null

    @SerializedName("limit_type")
    @Expose
    var limitType: String? = null

    @SerializedName("limit_value")
    @Expose
    var limitValue: String? = null

    @SerializedName("deviation_based_on")
    @Expose
    var deviationBasedOn: String? = null

    /**
     * Sent as specification_name, the same key AddAlertOverViewItem uses for its name column.
     */
    @SerializedName("specification_name")
    @Expose
    var alertName: String? = null

    @SerializedName("address_book_id")
    @Expose
    var poiId: String? = null

    @SerializedName("mobile_no")
    @Expose
    var mobileNo: String? = null

    /**
     * Sent as "0" unless set; the ids are held in a single string rather than a list.
     */
    @SerializedName("eye_sensors_ids")
    @Expose
    var eyeSensorsIds: String = "0"

    @SerializedName("address_book")
    @Expose
    var addressBook: String? = null

    @SerializedName("geofence_name")
    @Expose
    var geofenceName: String? = null

    @SerializedName("vehicle_id")
    @Expose
    var vehicleId: String? = null

    @SerializedName("vehicle_no")
    @Expose
    var vehicleNo: String? = null

    @SerializedName("company")
    @Expose
    var company: String? = null

    @SerializedName("branch")
    @Expose
    var branch: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("limit_type_2")
    @Expose
    var limitType2: String? = null

    /**
     * An Int, so it is written as a JSON number, 0 by default, unlike the string fields around it.
     */
    @SerializedName("queue_duration")
    @Expose
    var queueDuration: Int = 0

    /**
     * The private setter leaves soundId and soundName writable only through Gson's reflection when
     * deserializing, so a bean built in code keeps them null.
     */
    @SerializedName("sound_id")
    @Expose
    var soundId: String? = null
        private set

    @SerializedName("sound_name")
    @Expose
    var soundName: String? = null
        private set

    @SerializedName("duration_value")
    @Expose
    var durationValue: String = "0"

    @SerializedName("alertpertrip")
    @Expose
    var alertPerTrip: String? = null

    @SerializedName("country_id")
    @Expose
    var countryId: String? = null

    @SerializedName("alarm_category_id")
    @Expose
    var alarmCategoryId: String? = null

    @SerializedName("digital_type_3")
    @Expose
    var digitalType3: String = "0"

    @SerializedName("alarm_category")
    @Expose
    var alarmCategory: String = ""

    /**
     * Declared val, so Kotlin code cannot change it, and a bean created in code sends an empty
     * sub_category_id.
     */
    @SerializedName("sub_category_id")
    @Expose
    val subCategoryId: String = ""

    @SerializedName("valid_day")
    @Expose
    var validDay: String = "0"

    @SerializedName("valid_start_time")
    @Expose
    var validStartTime: String = ""

    @SerializedName("valid_end_time")
    @Expose
    var validEndTime: String = ""

    @SerializedName("consider_break")
    @Expose
    var considerBreak: String = ""

    @SerializedName("g_sensor")
    @Expose
    var gSensor: String = ""

    @SerializedName("alert_generation_on")
    @Expose
    var alertGenerationOn: String = ""

    @SerializedName("based_on")
    @Expose
    var alertBasedOn: String = ""

    @SerializedName("vehicle_type_ids")
    @Expose
    var vehicleTypeIds: String = ""

    @SerializedName("vehicle_group_ids")
    @Expose
    var vehicleGroupIds: String = ""

    /**
     * Defaults to "0" like the other non-null string flags, so this key is always present in the
     * request.
     */
    @SerializedName("geofence_data_base_on")
    @Expose
    var geofenceDataBaseOn: String = "0"
}
