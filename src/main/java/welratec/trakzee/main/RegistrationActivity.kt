/*
 * Collects registration input for a device object, checks it, and sends it together with the
 * sign-up data from the intent through a remote call on a background coroutine. onCreate reads the
 * SignUpItem extra and builds the project list behind the radio buttons. The click handler
 * validates the fields, then doSignUp stores the chosen project id in the helper, resets the
 * Retrofit session and sends the request. The result is handled on the main thread: success
 * finishes the screen and opens KYC verification or login, and failure turns the response message
 * into a toast. Every completed or failed request sets the project id back to 37 and resets the
 * session again.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.welratec.report.detail.componentes.ReportDetailRadioButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import welratec.trakzee.R
import welratec.trakzee.databinding.ActivityRegistrationBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.ProjectsItem
import welratec.trakzee.models.RegistrationItem
import welratec.trakzee.models.SignUpItem
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.widget.BaseActivity

class RegistrationActivity : BaseActivity<ActivityRegistrationBinding>(
    ActivityRegistrationBinding::inflate),
    View.OnClickListener {

    /**
     * Set once in onCreate from the "signUpData" extra; if that extra is missing or of another
     * type, the cast throws there.
     */
    lateinit var item: SignUpItem
    /**
     * Radio button positions are used as indexes into this list in doSignUp, so its order must
     * match the names given to setValueRadioButtons.
     */
    var alProject: ArrayList<ProjectsItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindToolBar()
        setToolbarTitle(getString(R.string.registration))

        item = intent.getSerializableExtra("signUpData") as SignUpItem

        // When the sign-up data has no projects, one fallback entry with id 37 is added, so the
        // radio group always has a button to check.
        if (item.projects != null) {
            alProject = item?.projects as ArrayList<ProjectsItem>
        } else {
            alProject.add(ProjectsItem(37, "Trakzee Premium"))
        }
        setUpProjectRadioButton()
        binding.btnRegisterUser.setOnClickListener(this)
    }

    private fun setUpProjectRadioButton() {
        // The names keep the list's order, so button i stands for alProject[i]; the first button
        // is checked by default below.
        val alProName = alProject.map { it.name } as ArrayList<String>

        val rdRbProjects: ReportDetailRadioButton = binding.rdRbProjects
        rdRbProjects.setValueRadioButtons(alProName)
        binding.rdRbProjects.setRadioButtonStatus(0, true)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnRegisterUser -> {
                // Checks run top to bottom and stop at the first failure, so each tap shows one
                // toast; for example, an empty object name together with an empty password shows
                // only the object-name message.
                if (binding.rdEtObjectName.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.object_name_validation_message))
                } else if (binding.rdEtName.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.name_validation_message))
                } else if (binding.rdEtUserName.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.user_name_email_validation_message))
                } else if (!Utility.isValidEmail(binding.rdEtUserName.valueText!!)) {
                    makeToast(getString(R.string.please_enter_valid_user_name_email_validation_message))
                } else if (!Utility.isValidMobileNumber(binding.rdEtMobileNumber.valueText!!)) {
                    makeToast(getString(R.string.mobile_number_must_be_between_10_to_15))
                } else if (binding.rdEtPassword.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.password_validation_message))
                } else if (binding.rdEtPassword.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.password_validation_message))
                } else if (binding.rdEtReTypePassword.valueText!!.isEmpty()) {
                    makeToast(getString(R.string.retype_password_validation_message))
                } else if (binding.rdEtPassword.valueText.toString() != binding.rdEtReTypePassword.valueText.toString()) {
                    makeToast(getString(R.string.password_retype_password_validation_message))
                } else {
                    // Connectivity is tested only after every field check passes; without a
                    // connection the settings dialog opens and no request is sent.
                    if (isInternetAvailable()) {
                        doSignUp()
                    } else {
                        openSettingDialog()
                    }
                }

            }

        }
    }


    private fun doSignUp() {
        showLoading()
        try {
            // The checked button's tag is cast to Int and used as an index into alProject; any
            // exception here, such as a non-Int tag or an index out of range, falls back to 37.
            getHelper().selectedProjectId =
                alProject.get(binding.rdRbProjects.checkedRadioButton.tag as Int).projectId
        } catch (e: Exception) {
            e.printStackTrace()
            getHelper().selectedProjectId = 37
        }

        // Reset after the project id is set and before the request goes out; it is reset again
        // when the request ends.
        MyRetrofit.resetSession()

        // Falls back to 0 when the intent has no "imeiNo" extra.
        var imeiNo = intent.getLongExtra("imeiNo", 0)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response: ApiResponse<RegistrationItem> = getRemote().addInventoryCompanyObject(item.userId,imeiNo,
                    item.adminEntityId,item.resellerEntityId,binding.rdEtObjectName.valueText!!,binding.rdEtName.valueText!!,binding.rdEtUserName.valueText!!,binding.rdEtPassword.valueText!!,
                binding.rdEtMobileNumber.valueText!!,item.country,item.state,item.zoneName,item.simCard,item.gpsDeviceModelId)

                // Hiding the loader, toasts and navigation touch the UI, so they run inside
                // withContext(Dispatchers.Main).
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (response.isSuccess) {
                        makeToast(getString(R.string.registration_success))
                        finish()
                        // With KYC enabled, the vehicle and user ids from the response go to
                        // KYCVerificationActivity, and CLEAR_TASK with NEW_TASK clears the
                        // existing back stack; otherwise the login screen opens.
                        if (item.isKycEnable) {
                            val intent = Intent(
                                this@RegistrationActivity,
                                KYCVerificationActivity::class.java
                            )
                            intent.putExtra("vehicle_id", response.data?.vehicleId)
                            intent.putExtra("userId", response.data?.userId)
                            intent.putExtra("kycSkip", true)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } else {
                            openNewActivity(LoginActivity::class.java, true)
                        }
                    }
                    else {
                        try {
                            // On failure the message is compared with codes "1" to "7": "1" shows
                            // the generic server error, and "4" also closes the screen. Any other
                            // value, "5" included, is shown as the toast text.
                            if (response.message == "1") {
                                serverErrorToast()
                            } else if (response.message == "2") {
                                makeToast(getString(R.string.add_object_duplicate_imei))
                            } else if (response.message == "3") {
                                makeToast(getString(R.string.add_object_duplicate_sim))
                            } else if (response.message == "4") {
                                makeToast(getString(R.string.object_not_found_in_stystem))
                                finish()
                            }  else if (response.message == "6") {
                                makeToast(getString(R.string.duplicate_name))
                            } else if(response.message == "7"){
                                makeToast(getString(R.string.duplicate_plat_number))
                            }  else {
                                makeToast(response.message)
                            }
                        } catch (e: Exception) {
                            serverErrorToast()
                        }
                    }
                    // Runs after both success and failure, so the shared helper's project id goes
                    // back to 37 whatever the outcome.
                    getHelper().selectedProjectId = 37
                    MyRetrofit.resetSession()
                }
            } catch (e: Exception) {
                // Any exception thrown by the call lands here, and the same loader, toast and
                // reset steps as the normal path run on the main thread.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    hideLoading()
                    serverErrorToast()
                    getHelper().selectedProjectId = 37
                    MyRetrofit.resetSession()
                }
            }
        }
    }
}
