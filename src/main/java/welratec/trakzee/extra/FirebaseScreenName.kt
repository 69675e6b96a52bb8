/*
 * Defines the fixed strings the app reports to Firebase Analytics, along with two helpers that
 * send them. Every constant and both helpers live in the companion object, so callers write
 * FirebaseScreenName.NAME and never create an instance. A caller passes an Android Context and one
 * of these strings to logFirebaseScreenEvent, which records a screen_view event. It can also pass
 * a name and a value to logFirebaseAppFeaturesEvent, which records a select_content event. Neither
 * helper keeps state between calls or needs another call first; each one fetches the analytics
 * instance and fills a fresh Bundle itself.
 */
package welratec.trakzee.extra

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The class body holds nothing but its companion, so an instance would carry no data; the type
 * serves only as a namespace for the names below.
 */
class FirebaseScreenName {
    /**
     * Each entry is a const val, so its string is inlined wherever it is read, and only the string
     * value reaches analytics, never the constant's name.
     */
    companion object {
        /**
         * These values are the exact text stored with each event. Changing one starts a new series
         * in the reports and leaves older events under the old text, so keep values stable once
         * they ship.
         */
        const val SEND_COMMAND = "send_command"
        /**
         * The settings screens share the settings_ prefix, which lets a report gather them with
         * one prefix match; the startup-screen entries further down are the exceptions.
         */
        const val SETTINGS = "settings"
        const val SETTINGS_MAP = "settings_map"
        const val SETTINGS_PROFILE = "settings_profile"
        const val SETTINGS_NOTIFICATION = "settings_notification"
        /**
         * This value starts with setting_ rather than settings_, as do its three option values
         * further down, so a match on settings_ will not pick any of them up.
         */
        const val SETTINGS_STARTUP_SCREEN = "setting_startup_screen"
        const val SETTINGS_SUPPORT = "settings_support"
        const val SETTINGS_ABOUT_US = "settings_about_us"
        const val SETTINGS_LOGOUT = "settings_logout"
        const val SETTINGS_SELECT_APP = "settings_select_app"
        const val SETTINGS_SHARE_APP = "settings_share_app"
        const val PRIVACY_POLICY = "privacy_policy"

        /**
         * Plain screen value for the main dashboard; the dashboard widgets and filters further
         * down carry a longer dashboard_ prefix, so each one stays separate from this screen.
         */
        const val DASHBOARD = "dashboard"
        /**
         * Unlike the screen values around them, these five hold short key-like words; which helper
         * argument each one fills is up to the caller.
         */
        const val COMPANY_ID = "company_id"
        const val RESELLER_ID = "reseller_id"
        const val USER_NAME = "username"
        const val CONDITION = "condition"
        const val USER_LEVEL = "user_level"

        //TODO: LIVE TRACKING
        const val LIVE_TRACKING = "live_tracking"
        /**
         * Playback controls get one value each, so an event sent with any of them says exactly
         * which option was touched rather than just that playback was used.
         */
        const val PLAYBACK_SETTING = "playback_setting"
        const val PLAYBACK_DATE_FILTER = "playback_date_filter"
        const val PLAYBACK_SPEED = "playback_speed"
        const val PLAYBACK_APPLY_SPEED = "playback_apply_speed"
        const val PLAYBACK_SHOW_ROUTE = "playback_show_route"
        const val PLAYBACK_SHOW_STOPPAGE = "playback_show_stoppage"
        const val PLAYBACK_SHOW_TOLL = "playback_show_toll"
        const val PLAYBACK_SHOW_IDLE = "playback_show_idle"
        const val PLAYBACK_SHOW_ALERTS = "playback_show_alerts"
        const val PLAYBACK_SHOW_INACTIVE = "playback_show_inactive"
        const val PLAYBACK_SHOW_LOAD = "playback_show_load"
        const val PLAYBACK_SHOW_DATA_POINTS = "playback_show_data_points"

        //TODO: LIVE TRACKING
        const val LIVE_TRACKING_SHOW_CLUSTER = "live_tracking_show_cluster"
        /**
         * Among these are six vehicle-status values (total, no data, inactive, running, idle,
         * stop) that parallel the DASHBOARD_FLEET_STATUS_ set but use a live_tracking_ prefix, so
         * the same status picked on either screen stays distinguishable.
         */
        const val LIVE_TRACKING_SHOW_LABEL = "live_tracking_show_label"
        const val LIVE_TRACKING_SHOW_TODAY_PATH = "live_tracking_show_today_path"
        const val LIVE_TRACKING_CURRENT_LOCATION = "live_tracking_current_location"
        const val LIVE_TRACKING_GEOFENCE = "live_tracking_geofence"
        const val LIVE_TRACKING_MAP_TYPE = "live_tracking_map_type"
        const val LIVE_TRACKING_AREA_MEASUREMENT = "live_tracking_area_measurement"
        const val LIVE_TRACKING_FILTER = "live_tracking_filter"
        const val LIVE_TRACKING_SEARCH = "live_tracking_search"
        const val LIVE_TRACKING_VEHICLE_STATUS = "live_tracking_vehicle_status"
        const val LIVE_TRACKING_TOTAL = "live_tracking_total_vehicle"
        /**
         * Spelled no_data here, while the matching dashboard value uses nodata, so one text search
         * will not find both.
         */
        const val LIVE_TRACKING_NO_DATA = "live_tracking_no_data_vehicle"
        const val LIVE_TRACKING_INACTIVE = "live_tracking_inactive_vehicle"
        const val LIVE_TRACKING_RUNNING = "live_tracking_running_vehicle"
        const val LIVE_TRACKING_IDLE = "live_tracking_idle_vehicle"
        const val LIVE_TRACKING_STOP = "live_tracking_stop_vehicle"
        /**
         * These two values have no live_tracking_ prefix, so a prefix match on live tracking will
         * not include them.
         */
        const val SEARCH_LOCATION = "search_location"
        const val FIND_NEAR_BY = "find_near_by"

        //TODO: MAP
        const val LIVE_TRACKING_MAP_TYPE_ROADMAP = "live_tracking_inactive_roadmap"
        /**
         * All four map-type values begin with live_tracking_inactive_, which is also how
         * LIVE_TRACKING_INACTIVE's value begins. For example, a prefix match on
         * live_tracking_inactive_ collects live_tracking_inactive_vehicle along with the four map
         * choices.
         */
        const val LIVE_TRACKING_MAP_TYPE_SATELLITE = "live_tracking_inactive_satellite"
        const val LIVE_TRACKING_MAP_TYPE_HYBRID = "live_tracking_inactive_hybrid"
        const val LIVE_TRACKING_MAP_TYPE_TERRAIN = "live_tracking_inactive_terrian"

        //TODO: SETTINGS
        const val SETTINGS_TRAFFIC_LAYER = "settings_traffic_layer_on"
        /**
         * The notification toggles end in _on in their values, whatever state the switch moves to;
         * the value alone does not record the new state.
         */
        const val SETTINGS_NOTIFICATION_ON = "settings_notification_on"
        const val SETTINGS_NOTIFICATION_SOUND_ON = "settings_notification_sound_on"
        const val SETTINGS_NOTIFICATION_VIBRATE_ON = "settings_notification_vibrate_on"
        const val SETTINGS_NOTIFICATION_CUSTOM_RINGTONE = "settings_notification_custom_ringtone"
        /**
         * The three startup-screen choices extend the setting_startup_screen value with the chosen
         * target, so each option is a separate string under the same stem.
         */
        const val SETTINGS_STARTUP_SCREEN_LIVE_TRACKING = "setting_startup_screen_live_tracking"
        const val SETTINGS_STARTUP_SCREEN_DASHBOARD = "setting_startup_screen_dashboard"
        const val SETTINGS_STARTUP_SCREEN_STATUS_DASHBOARD = "setting_startup_screen_status_dashboard"
        /**
         * One value per support contact channel, so each channel can be counted apart.
         */
        const val SETTINGS_SUPPORT_MOBILE = "settings_support_mobile"
        const val SETTINGS_SUPPORT_MAIL = "settings_support_mail"
        const val SETTINGS_SUPPORT_WHATSAPP = "settings_support_whatsapp"

        /**
         * The value reads settings_profile_logo with no support in it, so reports must search for
         * that text rather than for anything taken from the constant's name.
         */
        const val SETTINGS_SUPPORT_PROFILE_LOGO = "settings_profile_logo"

        //TODO: TOOLTIP
        const val TOOLTIP_DETAIL_WIDGET = "tooltip_detail_widget"
        /**
         * Every value in this tooltip block starts with tooltip except EYE_BEACON_SENSOR, so it
         * alone is missed by a prefix match on tooltip.
         */
        const val TOOLTIP_ARRANGEMENT_WIDGET = "tooltip_arrangement_widget"
        const val TOOLTIP_EDIT_WIDGET = "tooltip_edit_widget"
        const val TOOLTIP_FIND_NEAR_BY = "tooltip_find_near_by"
        /**
         * The value adds driver_ (tooltip_driver_navigate), which the constant's name does not
         * show.
         */
        const val TOOLTIP_NAVIGATE = "tooltip_driver_navigate"
        const val TOOLTIP_SHARE_LOCATION = "tooltip_share_location"
        const val TOOLTIP_PLAYBACK = "tooltip_playback"
        const val TOOLTIP_STREET_VIEW = "tooltip_street_view"
        const val TOOLTIP_FOLLOW = "tooltip_follow"
        const val TOOLTIP_ADD_ADDRESS = "tooltip_add_address"
        /**
         * The value is tooltip_euro_sensor_detail; search by that text, not by the shorter
         * constant name.
         */
        const val TOOLTIP_EURO_SENSE = "tooltip_euro_sensor_detail"
        const val TOOLTIP_EYE_BEACON_DETAIL = "tooltip_eye_beacon_detail"
        const val TOOLTIP_EYE_SENSOR_DETAIL = "tooltip_eye_sensor_detail"
        const val TOOLTIP_TPMS_DETAIL = "tooltip_tpms_detail"
        const val TOOLTIP_LOCATION_OPTION = "tooltip_location_option"
        /**
         * The bare value tooltip is a prefix of every other tooltip value, so an exact match is
         * needed to count this one alone.
         */
        const val TOOLTIP = "tooltip"
        const val TOOLTIP_PARKING = "tooltip_parking"
        const val TOOLTIP_ADD_GEOFENCE = "tooltip_add_geofence"
        const val TOOLTIP_BUZZER_WIDGET = "tooltip_buzzer_widget"
        /**
         * These two are separate strings, tooltip_immobilize and tooltip_immobilize_widget, so the
         * widget and the plain tooltip are counted apart.
         */
        const val TOOLTIP_IMMOBILIZE =  "tooltip_immobilize"
        const val TOOLTIP_IMMOBILIZE_WIDGET = "tooltip_immobilize_widget"
        const val TOOLTIP_BOOT_WIDGET = "tooltip_boot_widget"
        const val TOOLTIP_CAMERA_WIDGET = "tooltip_camera_widget"
        const val TOOLTIP_DOOR_WIDGET = "tooltip_door_widget"
        /**
         * The value is tooltip_streaming_widget with no live_ in it.
         */
        const val TOOLTIP_LIVE_STREAMING_WIDGET = "tooltip_streaming_widget"
        const val TOOLTIP_2G_4G_CAMERA_IMAGE_WIDGET = "tooltip_2g_4g_camera_image_widget"
        const val TOOLTIP_HISTORY_PLAYBACK_WIDGET = "tooltip_history_playback_widget"
        const val TOOLTIP_SNAPSHOT_WIDGET = "tooltip_snapshot_widget"
        const val TOOLTIP_ADD_EXPENSE = "tooltip_add_expense"
        const val TOOLTIP_DRIVER_CALL = "tooltip_driver_call"
        /**
         * tooltip_driver_info is a prefix of tooltip_driver_information on the next line, so a
         * prefix match on the first value also returns the second.
         */
        const val TOOLTIP_DRIVER_INFO = "tooltip_driver_info"
        const val TOOLTIP_DRIVER_INFORMATION = "tooltip_driver_information"
        const val TOOLTIP_DRIVER_MESSAGE = "tooltip_driver_message"
        /**
         * The value has no tooltip_ prefix even though it sits among the tooltips.
         */
        const val EYE_BEACON_SENSOR = "eye_beacon_sensor"
        const val TOOLTIP_OBJECT_INFORMATION_DETAIL = "tooltip_object_information_detail"
        const val TOOLTIP_ENGINE_PARAMETER_DETAIL = "tooltip_engine_parameter_detail"
        const val TOOLTIP_NETWORK_PARAMETER_DETAIL = "tooltip_network_parameter_detail"
        const val TOOLTIP_GPS_INFORMATION_DETAIL =  "tooltip_gps_information_detail"
        const val TOOLTIP_GPS_DEVICE_PARAMETER_DETAIL = "tooltip_gps_device_parameter_detail"
        const val TOOLTIP_ALERT_INFO_DETAIL = "tooltip_alert_info_detail"
        const val TOOLTIP_DRIVING_BEHAVIOUR_DETAIL = "tooltip_driving_behaviour_detail"
        const val TOOLTIP_TOLL_TAX_DETAIL = "tooltip_toll_tax_detail"
        const val TOOLTIP_LIVE_JOB_SUMMARY_DETAIL = "tooltip_live_job_summary_detail"

        /**
         * Report screens here mostly come in _summary and _detail pairs that share a stem, such as
         * stoppage_summary and stoppage_detail, so one stem match gathers both halves of a report.
         */
        const val RAG_SCORE = "rag_score"
        const val RAG_SCORE_DETAIL = "rag_score_detail"
        const val FUEL_DASHBOARD = "fuel_dashboard"
        const val TRIP_STATUS = "trip_status"
        const val OBJECT_EXPIRY_SUMMARY = "object_expiry_summary"
        const val OBJECT_PROFILE = "object_profile"
        const val OBJECT_STATUS = "object_status"
        const val TIRE_STATUS = "tire_status"
        const val OBJECT_TIRE = "object_tire"
        const val OBJECT_TIRE_DETAIL = "object_tire_detail"
        const val FUEL_STATUS = "fuel_status"
        /**
         * The value is temperature_status_summary, longer than the constant's name.
         */
        const val TEMPERATURE_STATUS = "temperature_status_summary"
        /**
         * The value is spelled summery. Reports must match that text exactly, and the same holds
         * for immobilize_summery, geofence_trip_summery and base_location_trip_summery further
         * down.
         */
        const val ADDRESS_WISE_SUMMERY = "address_wise_summery"
        const val TEMPERATURE_SUMMARY = "temperature_summary"
        const val FUEL_USAGE_SUMMARY = "fuel_usage_summary"
        const val CATEGORY_WISE_EXPENSE_SUMMARY = "category_wise_expense_summary"
        const val CATEGORY_WISE_EXPENSE_DETAIL = "category_wise_expense_detail"
        const val FUEL_EXPENSE_SUMMARY = "fuel_expense_summary"
        const val UTILIZATION_SUMMARY = "utilization_summary"
        const val VEHICLE_UTILIZATION_SUMMARY = "vehicle_utilization_summary"
        const val VEHICLE_UTILIZATION_DETAIL = "vehicle_utilization_detail"
        const val ELOCK_STATUS_SUMMARY = "elock_status_summary"
        const val SMS_EMAIL_SUMMARY = "sms_email_summary"
        const val DRIVER_ALERT_SUMMARY = "driver_alert_summary"
        const val DRIVER_RATING_SUMMARY = "driver_rating_summary"
        const val DRIVER_RATING_DETAIL = "driver_rating_detail"
        const val FUEL_ECONOMY_SUMMARY= "fuel_economy_summary"
        const val STOPPAGE_SUMMARY = "stoppage_summary"
        const val EVENT_WISE_FUEL_USAGE_SUMMARY = "event_wise_fuel_usage_summary"
        const val SYSTEM_LOG_SUMMARY = "system_log_summary"
        const val ENGINE_TEMPERATURE_SUMMARY = "engine_temperature_summary"
        const val TIRE_PRESSURE_CHART = "tire_pressure_chart"
        const val JOB_TEMPERATURE_SUMMARY = "job_temperature_summary"
        const val TRIP_SUMMARY = "trip_summary"
        const val RENT_SUMMARY = "rent_summary"
        const val TRIP_ATTENDANCE_DETAIL = "trip_attendance_detail"
        const val REMINDER_STATUS = "reminder_status"
        const val REMINDER_RULE = "reminder_rule"
        const val REMINDER_VEHICLE_LIST = "reminder_vehicle_list"
        const val RPM_STATUS = "rpm_status"
        const val RENT_STATUS = "rent_status"
        const val DRIVER_VIOLATION = "driver_violation"
        const val TOLL_DISTANCE_SUMMARY = "toll_distance_summary"
        const val TOLL_DISTANCE_DETAIL = "toll_distance_detail"
        const val VEHICLE_TRIPS = "vehicle_trips"
        const val EXPENSE_SUMMARY = "expense_summary"
        const val TRIP_STATUS_DETAIL = "trip_status_detail"
        const val TRIPS_SUMMARY_DETAIL = "trips_summary_detail"
        const val VEHICLE_TRIPS_DETAIL = "vehicle_trips_detail"
        const val VIOLATION_SUMMARY = "violation_summary"
        const val TEMPERATURE_SUMMARY_DETAIL = "temperature_summary_detail"
        const val VEHICLE_COST = "vehicle_cost"
        const val FUEL_TRIP_COST_SUMMARY = "fuel_trip_cost_summary"
        const val DEBIT_REPORT = "debit_report"
        const val CREDIT_REPORT = "credit_report"
        const val PARKING = "parking"
        const val ANALOG_SUMMARY = "analog_summary"
        const val DIGITAL_PORT_SUMMARY = "digital_port_summary"
        const val DIGITAL_PORT_FUEL_SUMMARY = "digital_port_fuel_summary"
        const val IGNITION_SUMMARY = "ignition_summary"
        const val INACTIVE_SUMMARY = "inactive_summary"
        /**
         * The value is just acknowledgement_history, with no summary suffix;
         * MAINTENANCE_HISTORY_SUMMERY likewise sends only maintenance_history.
         */
        const val ACKNOWLEDGEMENT_HISTORY_SUMMERY = "acknowledgement_history"
        const val IDLE_SUMMARY = "idle_summary"
        const val OVERSPEED_SUMMARY = "over_speed_summary"
        const val ALERT_SUMMARY = "alert_summary"
        const val ALERT_STATUS = "alert_status"
        const val ALERT_OVERVIEW = "alert_overview"
        const val ANNOUNCEMENT_OVERVIEW = "announcement_overview"
        const val MAINTENANCE_HISTORY_SUMMERY = "maintenance_history"
        const val MAINTENANCE_HISTORY_DETAIL = "maintenance_history_detail"
        const val TRAVEL_SUMMARY = "travel_summary"
        /**
         * Callers must use the constant name as spelled here, while the logged value reads
         * day_wise_distance_summary.
         */
        const val DAY_WISE_DITSANCE_SUMMARY = "day_wise_distance_summary"
        const val ADDRESS_SUMMARY = "address_summary"
        const val RPM_SUMMARY = "rpm_summary"
        const val RPM_DETAIL_SUMMARY = "rpm_detail_summary"
        const val RFID_SUMMARY = "rfid_summary"
        const val RENT_OVERVIEW = "rent_overview"
        const val GEOFENCE_TO_GEOFENCE_SUMMARY = "geofence_to_geofence_summary"
        const val GEOFENCE_HISTORY_SUMMARY = "geofence_history_summary"
        const val GEOFENCE_SUMMARY = "geofence_summary"
        /**
         * The constant name says summary but the value ends in summery.
         */
        const val GEOFENCE_TRIP_SUMMARY = "geofence_trip_summery"
        const val IMMOBILIZE_SUMMERY = "immobilize_summery"
        const val FENCE_OUTSIDE_TRAVEL_SUMMARY = "fence_outside_travel_summary"
        const val FENCE_INSIDE_TRAVEL_SUMMARY = "fence_inside_travel_summary"
        const val UNPLANNED_USAGE_SUMMARY = "unplanned_usage_summary"
        /**
         * The value adds job (driver_job_summary); DRIVER_DETAIL below follows the same pattern
         * with driver_job_detail.
         */
        const val DRIVER_SUMMARY = "driver_job_summary"
        const val TODAYS_JOB_SUMAMRY_WASTE = "todays_job_summary"
        /**
         * Both today's values contain an apostrophe, and any comparison against them must include
         * it.
         */
        const val TODAY_JOB_STATUS = "today's_job_status"
        const val TODAY_JOB_DETAIL = "today's_job_detail"
        const val JOB_SUMMARY = "job_summary"
        /**
         * Holds the same text as JOB_SUMMARY, so a screen_view sent with either constant arrives
         * as the same screen and the two cannot be told apart in reports.
         */
        const val JOB_SUMMARY_WASTE = "job_summary"
        const val JOB_FUEL_SUMMARY = "job_fuel_summary"
        const val JOB_FUEL_DETAIL = "job_fuel_detail"
        /**
         * By contrast, this pair differs: OBJECT_SUMMARY sends object_job_summary while
         * OBJECT_SUMMARY_WASTE sends object_summary.
         */
        const val OBJECT_SUMMARY = "object_job_summary"
        const val OBJECT_SUMMARY_WASTE = "object_summary"
        const val OBJECT_DETAIL = "object_detail"
        /**
         * The value is unplanned_usage_summary_detail, keeping the summary stem inside a detail
         * name.
         */
        const val UNPLANNED_USAGE_DETAIL = "unplanned_usage_summary_detail"
        const val GEOFENCE_HISTORY_DETAIL = "geofence_history_detail"
        const val GEOFENCE_VISIT_DETAIL = "geofence_visit_detail"
        /**
         * The name says SUMMERY but the value is geofence_visit_summary.
         */
        const val GEOFENCE_VISIT_SUMMERY = "geofence_visit_summary"
        /**
         * A few detail values end in details rather than detail: this one, IMMOBILIZE_DETAIL,
         * BASE_LOCATION_TRIP_DETAIL, TIRE_PRESSURE_CHART_DETAILS and
         * BATTERY_TEMPERATURE_CHART_DETAIL.
         */
        const val ADDRESS_WISE_DETAIL = "address_wise_details"
        const val ADDRESS_VISIT_SUMMARY = "address_visit_summary"
        const val IMMOBILIZE_DETAIL = "immobilize_details"
        const val BASE_LOCATION_TRIP_SUMMERY = "base_location_trip_summery"
        const val BASE_LOCATION_TRIP_DETAIL = "base_location_trip_details"
        const val ADDRESS_VISIT_DETAIL = "address_visit_detail"
        const val ACKNOWLEDGEMENT_HISTORY_DETAIL = "acknowledgement_history_detail"
        const val OVERSPEED_DETAIL = "over_speed_detail"
        const val VIOLATION_DETAIL = "violation_detail"
        /**
         * The value begins drive_ while DRIVER_ALERT_SUMMARY's begins driver_, so the stem shared
         * by the pair is shorter than the other pairs'.
         */
        const val DRIVER_ALERT_DETAIL = "drive_alert_detail"
        const val ALERT_DETAIL = "alert_detail"
        const val MAINTENANCE_DETAIL = "maintenance_detail"
        const val TRIP_DETAIL = "trip_detail"
        const val EXPENSE_DETAIL = "expense_detail"
        const val DRIVER_DETAIL = "driver_job_detail"
        const val TEMPERATURE_DETAIL = "temperature_detail"
        const val FUEL_USAGE_DETAIL = "fuel_usage_detail"
        const val JOB_TEMPERATURE_DETAIL = "job_temperature_detail"
        const val FUEL_FILL_DRAIN_SUMMARY = "fuel_fill_drain_summary"
        const val FUEL_FILL_DRAIN_DETAIL = "fuel_fill_drain_detail"
        const val FUEL_TRIP_COST_DETAIL = "fuel_trip_cost_detail"
        const val FUEL_EXPENSE_DETAIL = "fuel_expense_detail"
        const val FUEL_ECONOMY_DETAIL = "fuel_economy_detail"
        const val TRAVEL_DETAIL = "travel_detail"
        const val TRAILER_ACTIVITY_SUMMARY = "trailer_activity_summary"
        const val TRAILER_ACTIVITY_DETAIL = "trailer_activity_detail"
        const val AC_SUMMARY = "ac_summary"
        const val AC_DETAIL = "ac_detail"
        const val AC_MISUSED_SUMMARY = "ac_misused_summary"
        const val AC_MISUSED_DETAIL = "ac_misused_detail"
        const val ADAS_DMS_DRIVER_SUMMARY = "adas_dms_driver_summary"
        const val ADAS_DMS_DRIVER_DETAIL = "adas_dms_driver_detail"
        const val ADAS_DMS_OBJECT_SUMMARY = "adas_dms_object_summary"
        const val ADAS_DMS_OBJECT_DETAIL = "adas_dms_object_detail"
        const val ADAS_EVENT_WISE_SUMMARY = "adas_event_wise_summary"
        const val ADAS_EVENT_WISE_DETAIL = "adas_event_wise_detail"

        const val TIRE_PRESSURE_CHART_DETAILS = "tire_pressure_chart_details"
        const val ENGINE_TEMPERATURE_DETAIL = "engine_temperature_detail"
         const val ENGINE_TEMPERATURE_GRAPH_DETAIL = "engine_temperature_graph_detail"
        const val BATTERY_TEMPERATURE_CHART_DETAIL = "battery_temperature_chart_details"
        const val EXPENSE_OVERVIEW = "expense_overview"
        const val ADD_REMINDER = "add_reminder"
        const val STOPPAGE_DETAIL = "stoppage_detail"
        const val IDLE_DETAIL = "idle_detail"
        const val SMS_EMAIL_DETAIL = "sms_email_detail"
        const val SPEED_VS_DISTANCE = "speed_vs_distance"
        const val LOAD_UNLOAD_SUMMARY = "load_unload_summary"
        const val LOAD_UNLOAD_DETAIL = "load_unload_detail"
        const val ANALOG_DETAIL = "analog_detail"
        const val RENT_DETAIL = "rent_detail"
        const val DIGITAL_PORT_FUEL_DETAIL = "digital_port_fuel_detail"
        const val DIGITAL_PORT_DETAIL = "digital_port_detail"
        const val INACTIVE_DETAIL = "inactive_detail"
        const val IGNITION_DETAIL = "ignition_detail"
        /**
         * Payment values do not share one prefix. For example, select_object_payment and
         * offline_payment start differently from payment_screen, so a prefix match on payment
         * misses them.
         */
        const val PAYMENT_SCREEN_NAME = "payment_screen"
        const val PAYMENT_VEHICLE_SCREEN = "select_object_payment"
        const val PAYMENT_GATEWAY = "payment_gateway"
        const val PAYMENT_CONFIRMATION_SCREEN_NAME = "payment_confirmation"
        const val ADD_PAYMENT_PREPAID_SCREEN_NAME = "add_payment_prepaid"
        const val ADD_PAYMENT_POSTPAID_SCREEN_NAME = "add_payment_postpaid"
        const val PAYMENT_TERM_CONDITION_SCREEN = "payment_term_condition"
        const val PAYMENT_OFFLINE = "offline_payment"


        const val PAYMENT = "payment"

        //TODO: DASHBOARD
        const val DASHBOARD_ARRANGEMENT_WIDGET = "dashboard_arrangement_widget"
        /**
         * Dashboard widget values mostly spell out the widget after dashboard_;
         * DASHBOARD_CHECKPOINT_STATUS adds job_ to its value.
         */
        const val DASHBOARD_ARRANGEMENT_SUB_WIDGET = "dashboard_arrangement_sub_widget"
        const val DASHBOARD_EDIT_WIDGET = "dashboard_edit_widget"
        const val DASHBOARD_WIDGET_DETAIL = "dashboard_widget_detail"
        const val DASHBOARD_FILTER = "dashboard_filter"
        const val DASHBOARD_OLD = "dashboard_old"
        const val DASHBOARD_SMS_LOG = "dashboard_sms_log"
        const val DASHBOARD_EMAIL_LOG = "dashboard_email_log"
        const val DASHBOARD_VIOLATION_LOG = "dashboard_violation_log"
        const val DASHBOARD_JOB_STATUS = "dashboard_job_status"
        const val DASHBOARD_JOB_STARTING_STATUS = "dashboard_job_starting_status"
        const val DASHBOARD_UNPLANNED_TRIP = "dashboard_unplanned_trip"
        const val DASHBOARD_EMERGENCY_TRIP = "dashboard_emergency_trip"
        const val DASHBOARD_CHECKPOINT_STATUS = "dashboard_job_checkpoint_status"
        const val DASHBOARD_JOB_INFORMATION = "dashboard_job_information"
        const val DASHBOARD_OBJECT_WITH_MORE_ALERTS = "dashboard_object_with_more_alerts"
        const val DASHBOARD_FLEET_STATUS = "dashboard_fleet_status"
        const val DASHBOARD_FLEET_STATUS_NO_DATA = "dashboard_fleet_status_nodata"
        const val DASHBOARD_FLEET_STATUS_TOTAL = "dashboard_fleet_status_total"
        const val DASHBOARD_FLEET_STATUS_IDLE = "dashboard_fleet_status_idle"
        const val DASHBOARD_FLEET_STATUS_STOP = "dashboard_fleet_status_stop"
        const val DASHBOARD_FLEET_STATUS_RUNNING = "dashboard_fleet_status_running"
        const val DASHBOARD_FLEET_STATUS_INACTIVE = "dashboard_fleet_status_inactive"
        const val DASHBOARD_PROGRESS_OF_JOBS_MISSED_POINT = "dashboard_progress_of_jobs_missed_point"
        const val DASHBOARD_DRIVING_BEHAVIOR = "dashboard_driving_behavior"
        const val DASHBOARD_FLEET_WORKLOAD = "dashboard_fleet_workload"
        const val DASHBOARD_DISTANCE_CLASSIFICATION = "dashboard_distance_classification"
        const val DASHBOARD_TODAY_JOB_WITH_MOST_ALERT = "dashboard_today_job_with_most_alert"
        const val DASHBOARD_FLEET_IDLE = "dashboard_fleet_idle"
        const val DASHBOARD_ADAS_DMS_EVENT_DISTRIBUTION = "dashboard_adas_dms_event_distribution"
        const val DASHBOARD_FUEL_VS_DISTANCE = "dashboard_fuel_vs_distance"
        const val DASHBOARD_SPEED_VS_DISTANCE = "dashboard_speed_vs_distance"
        /**
         * The constant names spell OBJET while the values spell object.
         */
        const val DASHBOARD_OBJET_WITH_MAX_LOAD_WIDGET_ID = "dashboard_object_with_max_load"
        const val DASHBOARD_DATA_FREQUENCY = "dashboard_data_frequency"
        const val DASHBOARD_ATTENDANCE = "dashboard_attendance"
        const val DASHBOARD_OBJET_WITH_LEAST_LOAD_WIDGET_ID = "dashboard_object_with_least_load"
        const val DASHBOARD_DRIVER_WITH_MORE_ALERTS = "dashboard_driver_with_more_alerts"
        /**
         * This value ends in widget_id, unlike the widget values around it.
         */
        const val DASHBOARD_TOP_FIVE_FAULT_IN_BATTERY_WIDGET_ID = "dashboard_top_five_fault_in_battery_widget_id"
        const val DASHBOARD_UNWANTED_USAGE = "dashboard_unwanted_usage"

        const val DASHBOARD_FIXED_EXPENSE = "dashboard_fixed_expense"
        const val DASHBOARD_COST_DISTRIBUTION = "dashboard_cost_distribution"
        const val DASHBOARD_FLEET_FUEL = "dashboard_fleet_fuel"
        const val DASHBOARD_VARIABLE_EXPENSE = "dashboard_variable_expense"
        const val DASHBOARD_FLEET_USAGE = "dashboard_fleet_usage"

        //TODO: REPORT
        const val REPORT_FILTER = "report_filter"
        /**
         * These report actions name only the action, so the value alone does not say which report
         * it came from.
         */
        const val REPORT_SEARCH = "report_search"
        const val REPORT_EXCEPTION = "report_exception"
        const val REPORT_EXPORT_PDF = "report_export_pdf"
        const val REPORT_EXPORT_XLS = "report_export_xls"
        const val REPORT_SCHEDULE = "report_schedule"
        const val LOCK_UNLOCK_SUMMARY = "lock_unlock_summary"
        const val TRIPS_SUMMARY = "trips_summary"
        const val GEOFENCE_TO_GEOFENCE_DETAIL = "geofence_to_geofence_detail"

        //TODO STATUS DASHBOARD
        const val STATUS_DASHBOARD = "status_dashboard"
        /**
         * The status dashboard's own actions carry a status_dashboard_ prefix, which keeps them
         * apart from the generic report_ actions above.
         */
        const val STATUS_DASHBOARD_EXPORT_PDF = "status_dashboard_export_pdf"
        const val STATUS_DASHBOARD_EXPORT_XLS = "status_dashboard_export_xls"
        const val STATUS_DASHBOARD_FILTER = "status_dashboard_filter"
        const val STATUS_DASHBOARD_SCHEDULE_REPORT = "status_dashboard_schedule_report"
        const val STATUS_DASHBOARD_SEARCH = "status_dashboard_search"
        const val STATUS_DASHBOARD_CARD_VIEW = "status_dashboard_card_view"
        const val STATUS_DASHBOARD_TABLE_VIEW = "status_dashboard_table_view"

        /**
         * A few stand-alone screens sit here; JOB_DETAIL's value is reused by JOB_DETAIL_WASTE
         * below.
         */
        const val ADD_OBJECT_OVERVIEW = "add_object_overview"
        const val JOB_DETAIL = "job_detail"
        const val TRIP_EV_SUMMARY = "trip_ev_summary"
        const val EV_PARAMETER_SUMMARY = "ev_parameter_summary"
        const val TRIP_EV_DETAIL = "trip_ev_detail"

        //TODO Waste Management
        const val JOB_DETAIL_WASTE = "job_detail"
        const val OBJECT_DETAIL_WASTE = "object_detail"
        /**
         * checkpoints_status differs from check_point_status, which the two Level3 detail
         * constants below share with each other, so those two screens are not distinguishable from
         * each other in reports.
         */
        const val TODAYS_JOB_DETIAL_WASTE = "checkpoints_status"

        //TODO Job Management Level3
        const val JOB_DETAIL_LEVEL3 = "check_point_status"
        const val JOB_CHECK_POINT = "job_check_point"

        //TODO Object Management Level3
        const val OBJECT_DETAIL_LEVEL3 = "check_point_status"
        const val OBJECT_EFFICIENCY_DETAIL = "object_efficiency_detail"
        /**
         * This is the only value in the companion that begins with a capital letter, so matches on
         * it must keep the capital E.
         */
        const val EFFICIENCY_SUMMARY = "Efficiency_summary"

        //TODO PAYMENT_OVERVIEW_SCREEN
        const val PAYMENT_OVERVIEW_SCREEN = "payment_overview"

        /**
         * The vehicle-on-rent views share a vor_ prefix, so a single prefix match covers the
         * dashboard, its detail and both vehicle lists.
         */
        const val VOR_DASHBOARD = "vor_dashboard"
        const val VOR_DASHBOARD_DETAIL = "vor_dashboard_detail"
        const val VOR_AVAILABLE_VEHICLE = "vor_available_vehicle"
        const val VOR_ON_RENT_VEHICLE = "vor_on_rent_vehicle"

        //TODO WORKHOUR REPORT
        const val WORK_HOUR_SUMMARY = "work_hour_summary"
        /**
         * Work-hour report pair following the same summary/detail stem rule as the other reports.
         */
        const val WORK_HOUR_DETAIL = "work_hour_detail"

        /**
         * One value for each app-tier choice offered in settings, each under the settings_trakzee_
         * prefix.
         */
        const val SETTINGS_TRAKZEE_LITE = "settings_trakzee_lite"
        const val SETTINGS_TRAKZEE_PREMIUM = "settings_trakzee_premium"
        const val SETTINGS_TRAKZEE_STANDARD = "settings_trakzee_standard"

        /**
         * The fuel and charging reports continue the summary/detail pairing, except for the single
         * work-hour-versus-mileage chart and the charging-pattern summary.
         */
        const val WORK_HOUR_VS_FUEL_MILEAGE = "work_hour_vs_fuel_mileage"
        const val FUEL_CONSUMPTION_SUMMARY = "fuel_consumption_summary"
        const val FUEL_ABNORMAL_SUMMARY = "fuel_abnormal_summary"
        const val EVENT_WISE_FUEL_USAGE_DETAIL = "event_wise_fuel_usage_detail"
        const val FUEL_ABNORMAL_DETAIL = "fuel_abnormal_detail"
        const val OBJECT_CHARGING_PATTERN_SUMMARY = "object_charging_pattern_summary"
        const val FUEL_EVENT_DETAIL = "fuel_event_detail"
        const val FUEL_EVENT_SUMMARY = "fuel_event_summary"

        //TODO: TIRE
        const val TIRE_EVENT_SUMMARY = "tire_event_summary"
        /**
         * Tire event values come in per-tire and per-vehicle forms, with the vehicle_ prefix
         * marking the latter.
         */
        const val TIRE_EVENT_DETAIL = "tire_event_detail"
        const val VEHICLE_TIRE_EVENT_SUMMARY = "vehicle_tire_event_summary"
        const val VEHICLE_TIRE_EVENT_DETAIL = "vehicle_tire_event_detail"
        const val VEHICLE_TIRE_ALLOCATION_SUMMARY = "vehicle_tire_allocation_summary"
        const val OBJECT_TIRE_PRESSURE_SUMMARY = "object_tire_pressure_summary"

        //TODO BATTERY CHARGE DISCHARGE
        const val BATTERY_CHARGE_DISCHARGE_DETAIL = "battery_charge_discharge_detail"
        /**
         * Battery reports pair summary and detail values for charge/discharge, temperature,
         * voltage and fault.
         */
        const val BATTERY_CHARGE_DISCHARGE_SUMMARY = "battery_charge_discharge_summary"
        const val BATTERY_TEMPERATURE_SUMMARY = "battery_temperature_summary"
        const val BATTERY_VOLTAGE_SUMMARY = "battery_voltage_summary"
        const val BATTERY_FAULT_SUMMARY = "battery_fault_summary"
        const val BATTERY_TEMPERATURE_DETAIL = "battery_temperature_detail"
        const val BATTERY_VOLTAGE_DETAIL = "battery_voltage_detail"
        const val BATTERY_FAULT_DETAIL = "battery_fault_detail"


        /**
         * Stand-alone value for the object sensor screen.
         */
        const val OBJECT_SENSOR = "object_sensor"

        /**
         * Records a screen view under the given name, for instance logFirebaseScreenEvent(context,
         * SETTINGS) sends a screen_view event with screen_name and screen_class both set to
         * settings. Any string is accepted; the constants above are simply the values the app
         * defines for this.
         */
        fun logFirebaseScreenEvent(context: Context, firebaseScreenName: String) {
            // FirebaseAnalytics.getInstance hands back a shared instance, so fetching it on every
            // call creates no new analytics object.
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            // The same string goes into screen_name and screen_class, so reports grouped by either
            // parameter show identical entries for this call.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, firebaseScreenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, firebaseScreenName)
            // Logging is passed to the Firebase SDK, which handles delivery; the method returns
            // nothing and gives the caller no result to check.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        /**
         * Records a feature use as a select_content event, with featureName as content_type and
         * featureValue as item_id. For example, a call with PLAYBACK_SPEED and "2" sends
         * content_type playback_speed and item_id 2.
         */
        fun logFirebaseAppFeaturesEvent(context: Context, featureName: String, featureValue: String) {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            // The feature name fills content_type, so reports can group every value chosen for one
            // feature together.
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, featureName)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, featureValue)
            // Unlike the screen helper, this sends select_content, so feature events never mix
            // with the screen_view counts.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }
}
