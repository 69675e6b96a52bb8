package welratec.trakzee.remote

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Untyped reply of the older form-posted methods: data is kept as raw JSON rows.
 */
class ApiResult {
    @SerializedName("result")
    var result: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: ArrayList<JsonElement>? = null

    val isSuccess: Boolean
        get() = result == ApiConstant.SUCCESS
}
