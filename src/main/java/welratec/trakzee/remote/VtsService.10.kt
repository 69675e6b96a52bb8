package welratec.trakzee.remote

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import welratec.trakzee.base.RequestParam

// Holds the request methods for updating the FCM token, submitting vehicle KYC data,
// uploading breakdown and vehicle document attachments, and validating a fuel formula.
interface VtsService {
    /**
     * Being suspend, this returns the parsed response directly. HTTP and network failures are
     * thrown to the caller rather than wrapped.
     */
    @POST("mobileservice?method=updateFcmToken")
    suspend fun updateFcmToken(@Body param: RequestParam): ApiResponse<Any>

    /**
     * Every part is multipart form data. The three file parts carry no name in the annotation, so
     * each MultipartBody.Part must already hold its own form field name and file name. The Int
     * parts are sent as their text form.
     */
    @Multipart
    @POST("mobileservice?method=updateVehicleKycData")
    fun updateVehicleKycData(
        @Part("user_id") userId: Int,
        @Part("ProjectId") projectId: Int,
        @Part("vehicle_id") vehicleId: Int,
        @Part("address_proof_type") addressProofType: Int,
        @Part("address_proof_proof_no") addressProofNo: RequestBody,
        @Part("identity_proof_type") identityProofType: Int,
        @Part("identity_proof_proof_no") identityProofNo: RequestBody,
        @Part("vehicle_proof_type") vehicleProofType: Int,
        @Part("vehicle_proof_proof_no") vehicleProofNo: RequestBody,
        @Part addressProofFile: MultipartBody.Part,
        @Part identityProofFile: MultipartBody.Part,
        @Part vehicleProofFile: MultipartBody.Part
    ): Observable<ApiResponse<Any>>

    /**
     * The file part must carry its own form field name. The name in the "breakdown_type_id" part
     * comes from componentId, so the two names differ.
     */
    @Multipart
    @POST("mobileservice?method=breakdownUploadImages")
    suspend fun uploadBreakdownAttachmentImages(
        @Part("maintenance_id") maintenanceId: Int,
        @Part("breakdown_type_id") componentId: Int,
        @Part("path") pathBody: RequestBody,
        @Part("name") nameBody: RequestBody,
        @Part attachmentFile: MultipartBody.Part
    ): ApiResponse<JsonObject>

    /**
     * All date fields go as plain text parts. The server reads them by the format given in
     * "userdate_format", so that value has to match the dates sent.
     */
    @Multipart
    @POST("mobileservice?method=uploadMiniImage")
    suspend fun uploadObjectDocuments(
        @Part("vehicle_id") vehicleId: Int,
        @Part("company_id") companyId: Int,
        @Part("document_type_id") documentTypeId: Int,
        @Part("upload_file_name") fileName: RequestBody,
        @Part("path") filePath: RequestBody,
        @Part("userdate_format") userDateFormat: RequestBody,
        @Part("issue_date") issueDate: RequestBody,
        @Part("expiry_date") expiryDate: RequestBody,
        @Part("document_name") documentName: RequestBody,
        @Part vehicleDocumentFile: MultipartBody.Part
    ): ApiResponse<JsonObject>

    /**
     * The body is sent as a raw JSON object with no RequestParam wrapper.
     */
    @POST("mobileservice?method=validateExpression")
    suspend fun validateFuelFormula(@Body jsonObject: JsonObject): ApiResponse<JsonObject>
}
