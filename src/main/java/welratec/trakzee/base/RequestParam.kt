package welratec.trakzee.base

import com.google.gson.JsonObject

/**
 * JSON body of the report and school methods that take an object instead of form fields. Each
 * property is sent under its own name; Gson leaves out the ones a call does not set.
 */
data class RequestParam(
    var userId: Int? = null,
    var projectId: Int? = null,
    var screenId: String? = null,
    var companyId: String? = null,
    var branchId: String? = null,
    var vehicleIds: String? = null,
    var startDateTime: String? = null,
    var endDateTime: String? = null,
    var entityId: String? = null,
    var reportId: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var orgJson: JsonObject? = null,
    var report_entity_id: String? = null,
    var jsonObject: JsonObject? = null,
    var loginUserId: Int? = null,
    var body: JsonObject? = null,
    var params: JsonObject? = null,
    var timeFormat: String? = null,
    var dateFormat: String? = null,
    var extraFilter: JsonObject? = null,
    var user_id: Int? = null,
    var project_id: Int? = null,
    var formId: String? = null,
    var device_asset_id: String? = null,
    var _report_code: String? = null,
    var trip_id: String? = null,
    var vehicle_id: String? = null,
    var start_date: String? = null,
    var end_date: String? = null,
    var details: JsonObject? = null,
    var entity_id: String? = null,
    var from_date: String? = null,
    var to_date: String? = null,
    var max_speed_filter: String? = null,
    var max_speed: String? = null,
    var extra_param: JsonObject? = null
)
