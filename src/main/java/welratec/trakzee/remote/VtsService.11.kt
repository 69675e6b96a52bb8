package welratec.trakzee.remote

import io.reactivex.Observable
import retrofit2.http.Field

// Inventory IMEI availability lookups; the sub-reseller id defaults to an empty string.
interface VtsService {

    /**
     * Both lookups send the same two form fields; RxJava caller gets an Observable, coroutine
     * caller suspends for the response directly.
     */
    fun checkInventoryIMEIAvailability(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String = ""
    ): Observable<ApiResponse<SignUpItem>>

    /**
     * Suspend variant of the same lookup.
     */
    suspend fun checkInventoryIMEIAvailabilityData(
        @Field("imei_no") imeiNumber: Long,
        @Field("subreseller_id") subResellerId: String = ""
    ): ApiResponse<SignUpItem>

}
