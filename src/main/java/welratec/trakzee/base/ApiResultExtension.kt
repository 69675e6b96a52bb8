/*
 * Turns an ApiResponse into the app's Result type. A success flag together with non-null data
 * gives Success. Anything else gives an Error whose IllegalStateException carries the response
 * message, or an empty one.
 */
package welratec.trakzee.base

import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.reports.ReportResponseWrapper

/**
 * Success with the payload, or an error carrying the server's message when the call failed or
 * came back without data.
 */
fun <T> ApiResponse<T>.toAPIResult(): Result<T> {
    // Copies data into a local val so the null check smart-casts and Success gets a non-null
    // payload.
    val payload = data
    return if (isSuccess && payload != null) {
        Result.Success(payload)
    } else {
        // Reached when isSuccess is true but data is null, too, so an empty successful reply still
        // arrives as an Error.
        Result.Error(IllegalStateException(message.orEmpty()))
    }
}

/**
 * Same rule as toAPIResult, with the rows wrapped for the report screens.
 */
fun <T> ApiResponse<T>.toReportResponse(): Result<ReportResponseWrapper> {
    // Typed as Any? so the payload can go into ReportResponseWrapper whatever T is.
    val payload: Any? = data
    return if (isSuccess && payload != null) {
        Result.Success(ReportResponseWrapper(payload))
    } else {
        Result.Error(IllegalStateException(message.orEmpty()))
    }
}

/**
 * An extension compiles to a static method taking the receiver as its first parameter, so without
 * a distinct JVM name this wrapper and the extension would have the same signature.
 */
@JvmName("toReportResponseOf")
fun <T> toReportResponse(response: ApiResponse<T>): Result<ReportResponseWrapper> =
    response.toReportResponse()
