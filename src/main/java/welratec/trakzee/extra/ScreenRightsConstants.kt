/*
 * Gathers named compile-time constants: string codes under screen and report names, followed by
 * three Int section numbers at the end. The object has no state and no methods, and callers read a
 * field directly. Each member is a const val, so its value is inlined into the calling code at
 * compile time, and changing one means recompiling every caller. Most codes are four-digit
 * strings, though a few are longer or start with zeros. Several names share one value, so code
 * matching on these compares exact strings, and one code may answer to more than one name.
 */
package welratec.trakzee.extra

/**
 * Being a Kotlin object, it has a single instance. Its const members also appear to Java as static
 * final fields on this class.
 */
object ScreenRightsConstants {
    /**
     * The codes are String rather than Int, so "1824" and 1824 are different types. A caller
     * holding a numeric code must convert it before comparing, and comparing as strings keeps any
     * leading zeros intact.
     */
    const val USER_SCREEN = "1824"
    const val SETTINGS = "8888"
    const val LIVE_TRACKING = "2032"
    const val FUEL_STATUS = "1443"
    const val TIRE_STATUS_REPORT = "1760"
    const val TIRE_STATUS_NEW = "3096"
    const val VEHICLE_STATUS = "2347"
    const val TEMPERATURE_REPORT = "1611"
    const val TEMPERATURE_STATUS_SUMMARY = "1613"
    const val TEMPERATURE_DETAIL_SUMMARY = "1612"
    /**
     * This is the same string as TEMPERATURE_DETAIL_SUMMARY above, "1612". A check on either name
     * therefore matches the other, and a reverse lookup from "1612" cannot tell which of the two
     * names was meant.
     */
    const val TEMPERATURE_DETAIL = "1612"
    const val TEMPERATURE_DAILY_DETAIL = "3290"
    const val TEMPERATURE_DAILY_SUMMARY = "3291"

    const val JOB_DETAIL = "2967"
    const val JOB_DETAIL_WASTE = "3238"
    const val JOB_SUMMARY_WASTE = "3263"

    const val JOB_DETAIL_LEVEL3 = "3325"
    /**
     * Shares "3325" with JOB_DETAIL_LEVEL3 and, further down, with TODAYS_JOB_DETAIL_WASTE, so all
     * three names resolve to one code.
     */
    const val OBJECT_DETAIL_LEVEL3 = "3325"
    const val JOB_SUMMARY = "2966"
    const val OBJECT_JOB_DETAIL = "2957"
    const val OBJECT_JOB_SUMMARY = "2958"
    const val TODAY_JOB_DETAIL = "2956"
    const val TODAY_JOB_STATUS = "2971"
    const val RPM_STATUS = "1864"
    const val RPM_SUMMARY = "1865"
    const val RPM_SUMMARY_DETAIL = "1867"
    const val OVER_SPEED = "1852"
    const val ADD_OBJECT = "2253"
    const val ADD_OBJECT_DETAIL = "2249"
    const val OBJECT_EFFICIENCY_DETAIL = "3339"
    const val ADD_GEOFENCE = "3194"
    const val ADD_GEOFENCE_DETAIL = "1205"
    const val ADD_POI = "3193"
    const val ADD_POI_DETAIL = "1199"
    const val ADD_ALERT = "2258"
    const val ADD_ALERT_DETAIL = "2257"
    const val GEOFENCE_SUMMARY = "2317"
    const val POI_SUMMARY = "2316"
    /**
     * This is the only one-character code in the list. Compared as strings it differs from
     * OBJECT_EXPIRY's "0000", but both parse to the integer zero, so converting codes to numbers
     * would merge the two.
     */
    const val POI_DETAIL = "0"
    const val GEOFENCE_VISIT_DETAIL = "1434"
    /**
     * Summary and detail codes cannot be derived from each other. Here the summary "1374" sits
     * above the detail "1362", while TRAVEL_SUMMARY "1228" and TRAVEL_DETAIL "1229" differ by one,
     * so no fixed offset turns one into the other.
     */
    const val TRIP_SUMMARY = "1374"
    const val TRIP_DETAIL = "1362"
    const val GEOFENCE_DETAIL = "2318"

    const val DIGITAL_SUMMARY = "1285"
    const val SYSTEM_LOG = "1288"
    const val BASE_LOCATION_TRIP_SUMMERY = "3009"
    const val BASE_LOCATION_TRIP_DETAIL = "3008"
    const val SPEED_VS_DISTANCE = "1259"

    const val RECHARGE = "2436"
    const val IDLE_SUMMARY = "1246"
    const val DIGITAL_DETAIL = "1286"
    const val IDLE_DETAIL = "1247"
    const val STOPPAGE_SUMMARY = "1217"
    const val STOPPAGE_DETAIL = "1218"
    const val SMS_EMAIL_SUMMARY = "1244"
    const val SMS_EMAIL_DETAIL = "1245"
    const val TRAVEL_DETAIL = "1229"
    const val TRAVEL_SUMMARY = "1228"
    const val OVERSPEED_SUMMARY = "2655"
    const val OVERSPEED_DETAIL = "2656"
    const val INACTIVE_DETAIL = "1327"
    const val INACTIVE_SUMMARY = "1328"
    const val IGNITION_DETAIL = "1428"
    const val IGNITION_SUMMARY = "1427"
    const val AC_DETAIL = "1430"
    const val AC_MISUSED_SUMMARY = "1361"
    const val AC_MISUSED_DETAIL = "1363"
    const val AC_SUMMARY = "1429"
    const val ANALOG_DATA_SUMMARY = "1397"
    const val ANALOG_DATA_DETAIL = "1398"
    const val TRIP_STATUS = "1985"
    const val TRIP_STATUS_DETAIL = "2001"
    const val VEHICLE_TRIPS = "1996"
    const val VEHICLE_UTILIZATION = "2741"

    const val VEHICLE_TRIPS_DETAIL = "1997"
    const val VEHICLE_UTILIZATION_DETAIL = "2742"
    const val UNPLANNED_USAGE_SUMMARY = "1998"
    const val UNPLANNED_USAGE_SUMMARY_DETAIL = "1999"
    const val TRIPS_SUMMARY = "2002"
    const val TRIPS_SUMMARY_DETAIL = "2003"

    const val TRIP_ATTENDANCE_SUMMARY = "1986"
    const val TRIP_ATTENDANCE_DETAIL = "1990"
    const val EVENT_WISE_FUEL_USAGE_DETAIL = "2580"
    const val EVENT_WISE_FUEL_USAGE_SUMMARY = "2576"

    const val GEOFENCE_TO_GEOFENCE_SUMMERY = "2983"
    const val GEOFENCE_TO_GEOFENCE_DETAIL = "2984"
    const val FENCE_INSIDE_TRAVEL = "2686"
    const val FENCE_OUTSIDE_TRAVEL = "2689"

    const val REMINDER_STATUS = "2055"
    const val OBJECT_SUMMARY_WASTE = "3240"
    const val OBJECT_DETAIL_WASTE = "3241"
    const val TODAYS_JOB_SUMMARY_WASTE = "3236"
    /**
     * This is the third name for "3325". The waste summary beside it is "3236", which is not
     * adjacent, so the pair does not follow the plus-one pattern either.
     */
    const val TODAYS_JOB_DETAIL_WASTE = "3325"

    const val PAYMENT_REPORT = "2818"
    const val CREDIT_REPORT = "2459"
    const val DEBIT_REPORT = "2450"
    const val DEBIT_REPORT_DETAIL = "2451"

    const val DRIVER_ALERT_SUMMARY = "2329"
    const val DRIVER_ALERT_DETAIL = "2333"
    const val UTILIZATION_SUMMARY = "2883"
    const val EFFICIENCY_SUMMARY = "2891"

    const val ADDRESS_WISE_SUMMERY = "1230"
    const val ADDRESS_WISE_DETAILS = "1249"

    const val ADAS_SUMMARY = "2831"
    const val ADAS_DETAIL = "2833"

    const val ALERTS = "2326"
    const val ALERT_DETAIL = "2327"
    const val FUEL_USAGE = "1970"
    const val FUEL_USAGE_DETAIL = "1971"

    const val GEOFENCE_TRIP_SUMMERY = "2749"
    const val OBJECT_TIRE_PRESSURE_DETAIL = "2997"
    const val OBJECT_TIRE_PRESSURE_SUMMARY = "2998"
    const val ALTERNATOR_VOLTAGE_DETAIL = "2681"
    const val ALTERNATOR_VOLTAGE_SUMMARY = "2680"
    const val BATTERY_TEMPERATURE_DETAIL = "3509"
    const val BATTERY_TEMPERATURE_SUMMARY = "3508"
    const val ENGINE_TEMPERATURE_DETAIL = "2679"
    const val ENGINE_TEMPERATURE_SUMMARY = "2678"
    const val TEMPERATURE_DETAIL_REPORT = "2669"
    const val CHECK_POINT_STATUS_TEMPERATURE = "3698"
    const val JOB_TEMPERATURE_SUMMARY = "3699"
    const val TIRE_EVENT_DETAIL = "2672"
    const val TIRE_EVENT_REPORT = "2671"
    const val TIRE_CHART = "3513"
    const val TIRE_CHART_DETAILS = "3510"
    const val OBJECT_CHARGING_PATTERN_SUMMARY = "3512"
    const val BATTERY_TEMPERATURE_CHART_DETAIL = "3511"
    const val BATTERY_CHARGE_DISCHARGE_SUMMARY = "3514"
    const val BATTERY_CHARGE_DISCHARGE_DETAIL = "3515"
    const val BATTERY_FAULT_SUMMARY = "3516"
    const val BATTERY_FAULT_DETAIL = "3517"
    const val TRIP_EV_SUMMARY = "3506"
    const val TRIP_EV_DETAIL = "3507"
    const val EV_PARAMETER = "3463"
    const val VEHICLE_TIRE = "2927"
    const val VEHICLE_TIRE_DETAIL = "2928"
    const val VEHICLE_TIRE_DETAIL_SUMMARY = "2929"

    //subtype
    const val SUBTYPE = "3213"
    /**
     * SUBTYPE is "3213" and this detail code is "3215", two apart rather than one, which is
     * another case where the detail code cannot be computed from the summary.
     */
    const val SUBTYPE_DETAIL = "3215"

    //Dashboard
    const val DASHBOARD = "2323"
    /**
     * This is a separate code from DASHBOARD's "2323". Under string equality, a match on one name
     * never satisfies a check on the other.
     */
    const val DASHBOARD_NEW = "3015"
    const val FUEL_DASHBOARD = "3700"

    // Job_screen
    const val JOB_FUEL_SUMMARY = "3307"
    /**
     * The detail code "3308" follows JOB_FUEL_SUMMARY's "3307" by one, unlike many pairs elsewhere
     * in the object.
     */
    const val JOB_FUEL_DETAIL = "3308"

    const val EXPENSE_SUMMARY = "3030"
    const val EXPENSE_DETAILS = "3190"
    const val FUEL_TRIP_COST_SUMMARY = "3287"
    const val FUEL_TRIP_COST_DETAIL = "3288"
    const val DAY_WISE_WORK_HOUR_SUMMARY = "3453"
    const val DAY_WISE_DISTANCE_SUMMARY = "1936"
    const val FUEL_CONSUMPTION_SUMMARY = "3455"
    const val TOLL_DISTANCE_SUMMARY = "3465"
    const val TOLL_DISTANCE_DETAIL = "3466"

    /**
     * This code has six characters with two leading zeros. Kept as a string it stays "007700",
     * whereas parsing it as an Int gives 7700 and loses both the zeros and the length.
     */
    const val SETTING_CONTACT_SUPPORT = "007700"
    const val ACKNOWLEDGEMENT_HISTORY_DETAIL = "3028"
    const val VIOLATION_DETAIL = "3231"
    const val LOCK_UNLOCK_DETAIL = "3233"
    /**
     * Like SETTING_CONTACT_SUPPORT and PARKING, this six-character code starts with zeros. These
     * codes keep their exact text only while they are handled as strings.
     */
    const val MAINTENANCE_DETAIL = "001110"
    const val VIOLATION_SUMMARY = "3230"
    const val LOCK_UNLOCK_SUMMARY = "3232"
    const val ELOCK_STATUS = "3229"
    const val ACKNOWLEDGEMENT_HISTORY = "3025"
    const val REMINDER_OVERVIEW = "3021"
    const val REMINDER_STATUS_REPORT = "3026"
    const val VEHICLE_COST_SUMMARY = "3031"
    const val ADD_EXPENSE = "3023"
    const val MAINTENANCE_HISTORY = "2940"
    const val MAINTENANCE_HISTORY_DETAIL = "2941"

    const val DRIVER_ADAS_DMS_DETAILS = "3365"
    const val DRIVER_ADAS_DMS_SUMMARY = "3366"
    const val OBJECT_ADAS_DMS_SUMMARY = "3363"
    const val OBJECT_ADAS_DMS_DETAIL = "3364"
    const val RFID = "1785"
    const val GPS_DEVICE = "1780"
    const val PRIVACY_POLICY = "9999"
    const val PARKING = "008800"

    const val RAG_SCORE = "2205"
    const val DISTANCE_SUMMARY = "6666"
    const val LIVE_TRACKING_SCHOOL = "3578"
    const val SCHEDULE_COMMAND_SUMMARY = "2745"
    const val SCHEDULE_COMMAND_DETAIL = "2746"
    const val SCHEDULE_COMMAND_HISTORY= "2752"
    const val SEND_COMMAND_SUMMERY = "3544"
    const val ALERT_STATUS = "2670"
    const val ANNOUNCEMENT_DETAIL = "2910"
    const val RENT_STATUS = "2743"
    const val RENT_OVERVIEW = "2737"
    const val RENT_DETAIL = "2739"
    const val RENT_SUMMARY = "2738"

    const val FUEL_EXPENSE_DETAIL = "3521"
    const val FUEL_EXPENSE_SUMMARY = "3520"
    const val WORK_HOUR_DETAIL = "3149"
    const val WORK_HOUR_SUMMARY = "3150"
    const val FUEL_ABNORMAL_SUMMARY = "3459"
    const val FUEL_ABNORMAL_DETAIL = "3462"
    const val DIGITAL_PORT_FUEL_SUMMARY = "3412"
    const val DIGITAL_PORT_FUEL_DETAIL = "3435"
    const val FUEL_FILL_DRAIN_SUMMARY = "2903"
    const val FUEL_FILL_DRAIN_DETAIL = "2904"
    const val FUEL_EVENT_SUMMARY = "1447"
    const val FUEL_EVENT_DETAIL = "1448"

    const val OBJECT_EXPIRY = "0000"
    const val GEOFENCE_VISIT_SUMMERY = "1432"
    const val FUEL_ECONOMY_SUMMARY = "3036"
    const val FUEL_ECONOMY_DETAIL = "3037"
    const val WORK_HOUR_VS_FUEL_MILEAGE = "3471"
    const val ECO_DRIVING_SUMMARY = "2811"
    const val ECO_DRIVING_SUMMARY_DETAIL = "2812"
    const val IMMOBILIZE_SUMMERY = "2394"
    const val IMMOBILIZE_DETAIL = "2395"
    const val LOADING_UNLOADING_SUMMARY = "3539"
    const val LOADING_UNLOADING_DETAIL = "3545"
    const val LOAD_SENSOR_CHART = "3547"
    const val TRAILER_ACTIVITY_SUMMARY = "3786"
    const val TRAILER_ACTIVITY_DETAIL = "3787"

    const val DRIVER_JOB_SUMMARY = "2969"
    const val DRIVER_JOB_DETAIL = "2970"

    // Sections of the smart theme
    const val SMART_THEME_REPORTS = 1
    /**
     * Together with SMART_THEME_REPORTS above and SMART_THEME_PROFILE below, these section numbers
     * run from 1 to 3 and are Int, unlike every other member. In Kotlin, comparing one with ==
     * against a String code does not compile, so these values cannot be mixed with the screen
     * codes without an explicit conversion.
     */
    const val SMART_THEME_SETTING = 2
    const val SMART_THEME_PROFILE = 3
}
