package welratec.trakzee.reports.addalert

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.text.TextWatcher
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.R
import welratec.trakzee.base.Result
import welratec.trakzee.databinding.ActivityAddAlertBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.util.DialogUtil
import welratec.trakzee.viewmodel.MainViewModel
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.DateTimePickDialog

class AddAlertActivity : BaseActivity<ActivityAddAlertBinding>(), TextWatcher,
    DateTimePickDialog.DateTimePickerClickIntegration {
    private var emailValue: String? = null
    private var isDiscardChanges = false
    private var isEditable = false
    private var isValid = false
    private var mAlertId: String? = null

    internal var mCompanyId: String? = null
    /**
     * The branch and object ids default to "0" rather than null, so the save and duplicate-check
     * calls always receive a value.
     */
    internal var mBranchId: String? = "0"
    internal var mAlertTypeId = 0
    private var mObjectId: String? = "0"
    internal var mNotificationSoundId: String? = null
    private var smsValue: String? = null
    private var validEndTime: TimePickerDialog.OnTimeSetListener? = null
    private var validStartTime: TimePickerDialog.OnTimeSetListener? = null
    private var mMode = "insert"
    private var mSelectedGroupIds = ""
    private var mSelectedVehicleTypeIds = ""
    private var mSelectedAlertBasedOn = "vehicle"

    internal var mNotificationUserId: String? = null
    private var mImmobilizedDuration: String? = null

    private val notCheckDuplicate: String
    private var mPoiTypeId: String? = null

    private var alPOIType = ArrayList<POITypeBean>()
    private lateinit var mainViewModel: MainViewModel

    /**
     * Reading this property validates and has side effects: each failing check shows its own toast
     * and clears isValid. It never sets isValid to true, so when every check passes it returns
     * whatever isValid already held. The caller must set the flag before reading it.
     */
    private val isValidStartEndValue: Boolean
        get() {
            // A true result from isValidMinusNumber is treated here as a bad entry. When both
            // fields fail, one combined message is shown instead of two separate ones.
            if (Utility.isValidMinusNumber(binding.panelTemperature.edEndTemp.text.toString()) && Utility.isValidMinusNumber(
                    binding.panelTemperature.edStartTemp.text.toString()
                )
            ) {
                makeToast(getString(R.string.valid_start_end_value))
                isValid = false
            } else if (Utility.isValidMinusNumber(binding.panelTemperature.edStartTemp.text.toString())) {
                makeToast(getString(R.string.valid_start_value))
                isValid = false
            } else if (Utility.isValidMinusNumber(binding.panelTemperature.edEndTemp.text.toString())) {
                makeToast(getString(R.string.valid_end_value))
                isValid = false
            } else if (binding.panelTemperature.edStartTemp.text.toString() == binding.panelTemperature.edEndTemp.text.toString()) {
                isValid = false
                makeToast(getString(R.string.values_should_not_be_same))
            } else if (binding.panelTemperature.edStartTemp.text.toString()
                    .toInt() > binding.panelTemperature.edEndTemp.text.toString().toInt()
            ) {
                isValid = false
                makeToast(getString(R.string.minimum_limit_can_not_be_greater_than_maximum_limit))
            }

            return isValid
        }

    private fun checkValidationForLowBattery(): Boolean {
        // This limit only applies when the second option (index 1) of the "based on" group is
        // checked. With any other choice the value is ignored.
        if (binding.panelLowBattery.rdRbLowBttryBasedOn.getRadioButton(1).isChecked) {
            editTextColorChange(
                binding.panelLowBattery.rdEtLowBattery.valueEditText,
                getString(R.string.error_percentage_limit),
                false
            )
            // The check only runs if nothing earlier has failed, so only the first failure shows a
            // toast. An empty value fails. A value of 100 passes and 101 fails.
            if (isValid && (binding.panelLowBattery.rdEtLowBattery.valueText.isNullOrEmpty() ||
                        (if (binding.panelLowBattery.rdEtLowBattery.valueText.isNullOrEmpty()) "0" else binding.panelLowBattery.rdEtLowBattery.valueText)!!.toInt() > 100)
            ) {
                isValid = false
                makeLongToast(getString(R.string.error_percentage_limit))
            }
        }
        return isValid
    }

    private fun checkValidationForIdel(): Boolean {
        editTextColorChange(binding.panelIdle.edMinutesIdle, getString(R.string.error_minute_limit), false)
        // This follows the same chain as the other checks: it is skipped once isValid is already
        // false. The input is trimmed of leading and trailing control characters and spaces before
        // the HH:mm:ss format check.
        if (isValid &&
            !utility.checkValidTimeHHmmssValue(binding.panelIdle.edMinutesIdle.text!!.toString().trim { it <= ' ' })
        ) {
            isValid = false
            makeLongToast(getString(R.string.error_minute_limit_format))
        }
        return isValid
    }

    fun insertUpdateData(bean: AddAlertSaveBean) {
        if (isInternetAvailable) {
            showProgressDialog(true)
            // Every nullable bean field is sent as an empty string rather than null.
            // mImmobilizedDuration is forced non-null and parsed as an Int, so it must hold a
            // numeric string before a save starts.
            remote.addAlertData(
                mMode, mAlertId, helper.userId, mCompanyId ?: "", mBranchId ?: "", mObjectId, mAlertTypeId.toString(),
                bean.geofenceId ?: "", bean.poiId ?: "", bean.digitalType ?: "", bean.limitType ?: "",
                bean.minLimit ?: "", bean.limitType2 ?: "", bean.minLimit2 ?: "", bean.considerBreak, bean.deviationBasedOn ?: "",
                bean.maxLimit ?: "", action, smsValue ?: "", emailValue ?: "", bean.alertPerTrip ?: "",
                bean.limitValue ?: "", bean.alertName ?: "", mNotificationUserId ?: "", bean.text ?: "",
                mPoiTypeId, bean.validDay, bean.validStartTime, bean.validEndTime, bean.alertGenerationOn ?: "",
                if (mMode.equals("insert", ignoreCase = true)) "Insert" else "Update", mAlertId ?:"",
                "2257", "Detail", helper.subAction
                , mNotificationSoundId, mSelectedAlertBasedOn, mSelectedGroupIds, mSelectedVehicleTypeIds,
                mImmobilizedDuration!!.toInt(), bean.eyeSensorsIds, bean.digitalType2,
                bean.digitalType3, bean.durationValue, bean.gSensor,bean.geofenceDataBaseOn
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            if (apiResponse.result != null) {
                                if (apiResponse.isSuccess) {
                                    // The result is set before finish so the calling screen
                                    // receives RESULT_OK.
                                    setResult(Activity.RESULT_OK)
                                    if (isEditable) {
                                        finish()
                                        makeToast(getString(R.string.alert_update_successfully))
                                    } else {
                                        finish()
                                        makeToast(getString(R.string.alert_added_successfully))
                                    }
                                } else {
                                    makeToast(getString(R.string.try_again))
                                }
                            } else {
                                serverErrorToast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    fun deleteDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                activity = this,
                title = getString(R.string.delete_Alert),
                message = getString(R.string.are_you_sure_want_to_log_out),
                positiveText = getString(R.string.yes),
                negativeText = getString(R.string.no),
                isDeleteDialog = false,
                dialogInterface = object : DialogUtil.AlertButtonsDialogInterface {
                    override fun positiveButtonPressed() {
                        if (isInternetAvailable) {
                            deleteData()
                        } else {
                            openSettingDialog()
                        }
                    }

                    override fun negativeButtonPressed() {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteData() {
        if (isInternetAvailable) {
            showProgressDialog(true)
            // The alert id is passed twice, once as the record id and once as the action target,
            // matching the save call's trailing arguments.
            remote.deleteAlertData("delete", mAlertId, helper.userId, "Delete", mAlertId, "2257", "Detail",
                helper.subAction
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            if (apiResponse.result != null) {
                                if (apiResponse.isSuccess) {
                                    setResult(Activity.RESULT_OK)
                                    makeToast(getString(R.string.alert_deleted_successfully))
                                    finish()
                                } else {
                                    // A refused delete reopens the confirmation dialog, so the
                                    // user can retry without leaving the screen.
                                    deleteDialog()
                                    makeToast(getString(R.string.try_again))
                                }
                            } else {
                                serverErrorToast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    fun checkAlertTypeData() {
        if (isInternetAvailable) {
            showProgressDialog(true)
            remote.getDuplicateVehicleAlertType(helper.userId, mCompanyId, mObjectId, mAlertTypeId.toString(), mMode, mAlertId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        serverErrorToast()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(apiResponse: ApiResponse<*>) {
                        showProgressDialog(false)
                        try {
                            // Success here means no duplicate alert of this type exists for the
                            // object, so the save goes ahead. On failure, the server message
                            // explains the conflict.
                            if (apiResponse.isSuccess) {
                                insertUpdateData(saveData)
                            } else {
                                // If the failure carries no message, nothing is shown and the save
                                // is silently dropped.
                                val message = apiResponse.message ?: return
                                duplicateMessageDialog(message)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            openSettingDialog()
        }
    }

    private fun discardDialog() {
        try {
            DialogUtil.showMultipleButtonDialog(
                activity = this,
                title = getString(R.string.discard_changes),
                message = getString(R.string.discard_changes_label),
                positiveText = getString(R.string.save),
                negativeText = getString(R.string.discard),
                isDeleteDialog = false,
                dialogInterface = object : DialogUtil.AlertButtonsDialogInterface {
                    // In this dialog the positive button means "save". It runs the same validation
                    // and duplicate check path as a normal save.
                    override fun positiveButtonPressed() {
                        if (validationControls()) {
                            // contains is a substring test on the type id's text. An id of 1
                            // matches any entry in notCheckDuplicate that contains the digit 1,
                            // such as 12.
                            if (notCheckDuplicate.contains(mAlertTypeId.toString())) {
                                insertUpdateData(saveData)
                            } else {
                                checkAlertTypeData()
                            }
                        }
                    }

                    override fun negativeButtonPressed() {
                        // The flag must be cleared before onBackPressed is called. Otherwise the
                        // override would see pending changes and open this dialog again instead of
                        // leaving.
                        isDiscardChanges = false
                        onBackPressed()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The discard prompt appears only when an existing alert is being edited and has unsaved
        // changes. New alerts close without asking.
        if (isEditable && isDiscardChanges) {
            discardDialog()
        } else {
            // The keyboard is hidden before the activity closes, so it does not stay open over the
            // previous screen.
            Utility.hideKeyboard(this@AddAlertActivity, binding.rdEtText)
            super.onBackPressed()
        }
    }

    internal fun getNotificationSound() {
        // When offline, this returns without a settings prompt or a loading indicator. The sound
        // list simply stays as it was.
        if (isInternetAvailable) {
            remote.getAlertSound(helper.userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationSoundObserver(this))
        }
    }

    private fun watchYoutubeVideo(videoUrl: String) {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(videoUrl)
        )
        this.startActivity(webIntent)
    }

    private fun getPoiTypeData() {
        if (isInternetAvailable) {
            showLoading()
            mainViewModel.getPOIFilterData()
        } else {
            openSettingDialog()
        }
    }

    private fun observePoiFilterData(data: Result<ArrayList<POITypeBean>>) {
        // Loading is hidden before branching, so the indicator clears on both success and error.
        hideLoading()
        when (data) {
            is Result.Success -> {
                // The contents are replaced in place, so anything holding a reference to alPOIType
                // sees the new list.
                alPOIType.clear()
                alPOIType.addAll(data.data)
            }
            is Result.Error -> makeLongToast(data.message)
        }
    }

}
