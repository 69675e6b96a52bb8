/*
 * Loads the lookup lists for an expense form (companies, branches, vehicles, maintenance types,
 * expense types, fuel sources and fuel types) and saves expenses through `remote`. Each outcome is
 * published as a `Result` on its own LiveData. Every public method launches a coroutine in
 * `viewModelScope` and awaits one remote call. It then publishes `Success` with the data, or an
 * `Error` wrapping either `response.message` or the caught exception. The branch and vehicle
 * loaders take the company and branch ids as arguments, so they can only run once those ids are
 * known. `insertUpdateExpense` builds multipart parts, compressing image attachments on the IO
 * dispatcher first, and also feeds `mOverViewData` when `mode` is 3.
 */
package welratec.trakzee.main.expense

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.AddExpenseItem
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.ExpenseCategoryTypeItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.FuelAndTollExtraItem
import welratec.trakzee.service.ImageCompressor

class ExpenseDetailViewModel : BaseViewModel() {

    /**
     * Receives the company list sorted by `name` when it has more than one entry.
     */
    val mCompanyData: MutableLiveData<Result<ArrayList<DefaultItem>>> = MutableLiveData()
    /**
     * Branches arrive here already converted to `DefaultItem` pairs of id and name.
     */
    val mBranchData: MutableLiveData<Result<ArrayList<DefaultItem>>> = MutableLiveData()
    val mVehicleData: MutableLiveData<Result<ArrayList<DefaultItem>>> = MutableLiveData()
    val mMaintenanceData: MutableLiveData<Result<ArrayList<DefaultItem>>> = MutableLiveData()

    /**
     * Carries the server message of the last save call, or the failure.
     */
    val mInsertUpdateDeleteData: MutableLiveData<Result<String>> = MutableLiveData()
    /**
     * Set to the `mode` of a save call only when it succeeds, so it never reflects a failed
     * attempt.
     */
    val mInsertUpdateDeleteStatus: MutableLiveData<Int> = MutableLiveData()
    /**
     * Filled only by `insertUpdateExpense`: on success or failure when `mode` is 3, and on any
     * exception whatever the mode.
     */
    val mOverViewData: MutableLiveData<Result<ExpenseOverViewItem>> = MutableLiveData()

    val mExpenseTypeData: MutableLiveData<Result<ArrayList<ExpenseCategoryTypeItem>>> =
        MutableLiveData()

    fun getCompanyData() {
        viewModelScope.launch {
            try {
                val response = remote.getUserCompany(getJsonProperty())
                if (response.isSuccess) {
                    val mCompanyDataList = response.data
                    if (mCompanyDataList != null) {
                        // `sortWith` reorders the response's own ArrayList in place rather than a
                        // copy. For example, names "B", "A" become "A", "B".
                        if (mCompanyDataList.size > 1) {
                            mCompanyDataList.sortWith(compareBy { it.name })
                        }
                        mCompanyData.value = Result.Success(mCompanyDataList)
                    } else {
                        mCompanyData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mCompanyData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mCompanyData.value = Result.Error(e)
            }
        }
    }

    fun getBranchData(companyId: String) {
        viewModelScope.launch {
            try {
                // Unlike the other loaders, this call passes the stored user id and the company id
                // directly instead of a `getJsonProperty` body.
                val response = remote.getExpenseBranchData(
                    preference.userId, companyId
                )
                if (response.isSuccess) {
                    val branchItems = response.data
                    if (branchItems != null) {
                        if (branchItems.size > 1) {
                            branchItems.sortWith(compareBy { it.branchName })
                        }
                        val defaultItems = ArrayList<DefaultItem>()
                        // Converts each `branchId` with `toInt()`. If that conversion throws, the
                        // catch below publishes an Error instead of a partial list.
                        branchItems.forEach { item ->
                            defaultItems.add(DefaultItem(item.branchId.toInt(), item.branchName))
                        }
                        mBranchData.value = Result.Success(defaultItems)
                    } else {
                        mBranchData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mBranchData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mBranchData.value = Result.Error(e)
            }
        }
    }

    fun getVehicleData(companyId: String, branchId: String) {
        viewModelScope.launch {
            try {
                // Sends the company and branch filters and `is_map_data` set to false.
                val response = remote.getUserVehicle(
                    getJsonProperty(
                        Pair("company_id", companyId),
                        Pair("is_map_data", false),
                        Pair("branch_id", branchId),
                    )
                )
                if (response.isSuccess) {
                    val vehicleItems = response.data
                    if (vehicleItems != null) {
                        if (vehicleItems.size > 1) {
                            // Vehicles are ordered by `vehicleNo`, and the resulting `DefaultItem`
                            // pairs hold the vehicle id and number.
                            vehicleItems.sortWith(compareBy { it.vehicleNo })
                        }
                        val defaultItems = ArrayList<DefaultItem>()
                        vehicleItems.forEach { item ->
                            defaultItems.add(DefaultItem(item.vehicleId, item.vehicleNo))
                        }
                        mVehicleData.value = Result.Success(defaultItems)
                    } else {
                        mVehicleData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mVehicleData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mVehicleData.value = Result.Error(e)
            }
        }
    }

    fun getMaintenanceData() {
        viewModelScope.launch {
            try {
                val response = remote.getUserMaintenanceType(getJsonProperty())
                if (response.isSuccess) {
                    val mWorkOrderTypes = response.data
                    // Maintenance types are published in the order received, without sorting or
                    // conversion.
                    if (mWorkOrderTypes != null) {
                        mMaintenanceData.value = Result.Success(mWorkOrderTypes)
                    } else {
                        mMaintenanceData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mMaintenanceData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mMaintenanceData.value = Result.Error(e)
            }
        }
    }

    fun getExpenseType(company: Int) {
        viewModelScope.launch {
            try {
                // The company id is sent as an Int here, while `getBranchData` takes it as a
                // String.
                val response = remote.getExpenseType(
                    getJsonProperty(Pair("company_id", company))
                )
                if (response.isSuccess) {
                    val expenseType = response.data
                    if (expenseType != null) {
                        mExpenseTypeData.value = Result.Success(expenseType)
                    } else {
                        mExpenseTypeData.value = Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mExpenseTypeData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mExpenseTypeData.value = Result.Error(e)
            }
        }
    }

    fun insertUpdateExpense(context: Context, mode: Int, data: AddExpenseItem) {
        viewModelScope.launch {
            try {
                // These three parts stay null when no attachment path is given, and are passed to
                // the request as null.
                var fileParts: MultipartBody.Part? = null
                var fileName: RequestBody? = null
                var filePath: RequestBody? = null

                // An empty `fileAbsolutePath` means no attachment. The case-insensitive comparison
                // with "" behaves like an emptiness check.
                if (!data.fileAbsolutePath.equals("", true)) {
                    val mFile = File(data.fileAbsolutePath)
                    // The stored path is the `fromDate` formatted as yyyy-MM-dd, then "/", then
                    // the file name. For example, "<formatted date>/receipt.pdf".
                    val path = DateUtility.getFormatDate(
                        "yyyy-MM-dd",
                        data.fromDate
                    ) + "/" + data.fileName
                    filePath = path.toRequestBody("text/plain".toMediaTypeOrNull())
                    fileName = data.fileName.toRequestBody("text/plain".toMediaTypeOrNull())
                    if (!data.isImage) {
                        val reqFile: RequestBody = mFile.asRequestBody(
                            if (data.isImage) "image/*".toMediaTypeOrNull() else "*/*".toMediaTypeOrNull()
                        )
                        // Every attachment goes in the multipart field "data" under the original
                        // file's name.
                        fileParts = MultipartBody.Part.createFormData("data", mFile.name, reqFile)
                    } else {
                        // images are compressed off the main thread before upload
                        val compressedFile = withContext(Dispatchers.IO) {
                            ImageCompressor.compress(context, mFile)
                        }
                        // If compression returns null, no file bytes are sent, but `fileName` and
                        // `filePath` are still set and sent.
                        if (compressedFile != null) {
                            val reqFile: RequestBody =
                                compressedFile.asRequestBody("image/*".toMediaTypeOrNull())
                            // The compressed bytes are labelled with the original file's name, not
                            // the compressed file's name.
                            fileParts = MultipartBody.Part.createFormData("data", mFile.name, reqFile)
                        }
                    }
                }
                // String fields are wrapped as text/plain bodies, while numeric fields and ids
                // such as `categoryId` are passed to the call unchanged.
                val description = data.description.toRequestBody("text/plain".toMediaTypeOrNull())
                val objectId = data.objectId.toRequestBody("text/plain".toMediaTypeOrNull())
                val branchId = data.branchId.toRequestBody("text/plain".toMediaTypeOrNull())
                val companyId = data.companyId.toRequestBody("text/plain".toMediaTypeOrNull())
                val referenceNumber =
                    data.referenceNumber.toRequestBody("text/plain".toMediaTypeOrNull())
                val locationAddress =
                    data.locationAddress.toRequestBody("text/plain".toMediaTypeOrNull())
                val subTypeName =
                    data.subTypeName.toRequestBody("text/plain".toMediaTypeOrNull())
                val fuelSourceName =
                    data.fuelSourceName.toRequestBody("text/plain".toMediaTypeOrNull())
                // Arguments are positional, so their order must match the parameter order of
                // `saveAndUploadExpenseData`.
                val response = remote.saveAndUploadExpenseData(
                    data.userId,
                    data.projectId,
                    mode,
                    companyId,
                    branchId,
                    objectId,
                    data.categoryId,
                    data.typeId,
                    data.subTypeId,
                    subTypeName,
                    data.amount,
                    description,
                    data.fromDate,
                    data.toDate,
                    data.workHour,
                    data.odometer,
                    data.filledLiter,
                    data.expenseId,
                    referenceNumber,
                    data.fuelSourceId,
                    fuelSourceName,
                    data.fuelTypeId,
                    locationAddress,
                    fileName,
                    filePath,
                    fileParts
                )
                if (response.isSuccess) {
                    // The status is set before the message. Because `value` dispatches
                    // synchronously, observers of `mInsertUpdateDeleteData` read the current mode
                    // from `mInsertUpdateDeleteStatus`.
                    mInsertUpdateDeleteStatus.value = mode
                    // A null server message becomes an empty string, so success always carries a
                    // non-null text.
                    mInsertUpdateDeleteData.value = Result.Success(response.message.orEmpty())
                    if (mode == 3) {
                        val expenseOverViewItem = response.data
                        // When mode 3 succeeds with null data, `mOverViewData` keeps its previous
                        // value and no error is raised.
                        if (expenseOverViewItem != null) {
                            mOverViewData.value = Result.Success(expenseOverViewItem)
                        }
                    }
                } else {
                    mInsertUpdateDeleteData.value = Result.Error(IllegalStateException(response.message))
                    if (mode == 3) {
                        mOverViewData.value = Result.Error(IllegalStateException(response.message))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mInsertUpdateDeleteData.value = Result.Error(e)
                // On an exception the overview receives an Error even when `mode` is not 3.
                mOverViewData.value = Result.Error(e)
            }
        }
    }

    /**
     * The mutable holder stays private, and observers get the read-only `mFuelSource` view of it.
     */
    private val _fuelSource = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val mFuelSource: LiveData<Result<ArrayList<DefaultItem>>> get() = _fuelSource

    fun getFuelSource(companyId: Int) {
        viewModelScope.launch {
            try {
                val response = remote.getFuelSources(
                    getJsonProperty(Pair("company_id", companyId))
                )
                // Turning the response into a `Result` is left to `toAPIResult`, so no sorting or
                // null-data check happens in this method.
                val result = response.toAPIResult()
                // `postValue` hands the value to the main thread asynchronously. Two quick calls
                // may deliver only the latest result.
                _fuelSource.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _fuelSource.postValue(Result.Error(e))
            }
        }
    }

    fun getFuelTypes() {
        viewModelScope.launch {
            try {
                // Fuel types take no filter beyond the default `getJsonProperty` body.
                val res = remote.getFuelTypes(getJsonProperty())
                val result = res.toAPIResult()
                _fuelType.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _fuelType.postValue(Result.Error(e))
            }
        }
    }

    /**
     * Declared below `getFuelTypes`. Property initializers run during construction, so it exists
     * before that method can be called.
     */
    private val _fuelType = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val mFuelTypes: LiveData<Result<ArrayList<DefaultItem>>> get() = _fuelType


    private val _fuelAndToolExtraData = MutableLiveData<Result<FuelAndTollExtraItem>>()
    val mFuelAndToolExtraData: LiveData<Result<FuelAndTollExtraItem>> get() = _fuelAndToolExtraData

    /**
     * Fetches extra data for a fuel or toll expense when a date is selected. The date string,
     * expense type id and vehicle id are sent as `date_time`, `expense_type_id` and `vehicle_id`.
     */
    fun getExtraDataOnFuelAndTollDateSelect(
        selectedDate: String,
        expenseTypeId: Int,
        vehicleId: Int
    ) {
        viewModelScope.launch {
            try {
                val response = remote.getFuelAndTollExtraData(
                    getJsonProperty(
                        Pair("date_time", selectedDate),
                        Pair("expense_type_id", expenseTypeId),
                        Pair("vehicle_id", vehicleId)
                    )
                )
                val result = response.toAPIResult()
                // The outcome is posted like the other fuel loaders, so observers of
                // `mFuelAndToolExtraData` receive it on the main thread.
                _fuelAndToolExtraData.postValue(result)
            } catch (e: Exception) {
                e.printStackTrace()
                _fuelAndToolExtraData.postValue(Result.Error(e))
            }
        }
    }
}
