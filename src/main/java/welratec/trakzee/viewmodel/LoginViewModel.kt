/*
 * Signs a user in and keeps the login results that the rest of the app reads. doLogin makes sure
 * an FCM token is stored, then performLoginOperation calls the login API. On success it writes the
 * returned settings to preference and the database, posts the outcome to mLoginData, and starts a
 * chain that loads the dashboard label, the user label and the widget rights. Each other public
 * method starts its own coroutine in viewModelScope and posts a Result to its LiveData. Failures
 * are caught and reported as Result.Error.
 */
package welratec.trakzee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import java.util.Locale
import welratec.trakzee.base.BaseParameter
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.RequestParam
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.extra.Constants
import welratec.trakzee.extra.Utility
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.extra.apilog.ApiLogUtility
import welratec.trakzee.models.LoginBean
import welratec.trakzee.models.RegionData
import welratec.trakzee.models.WidgetRightsItem
import welratec.trakzee.remote.ApiResponseLogin
import welratec.trakzee.remote.MyRetrofit
import welratec.trakzee.roomdatabase.reportview.ReportViewMode
import welratec.trakzee.roomdatabase.screenlabel.ScreenLabelItem

class LoginViewModel : BaseViewModel() {

    /**
     * Carries the login response paired with the status word "SUCCESS", "UPDATE" or "BLOCK", so an
     * observer can tell the outcomes apart without reading response.result again.
     */
    var mLoginData: MutableLiveData<Result<Pair<ApiResponseLogin<ArrayList<LoginBean>>, String>>> = MutableLiveData()
    var mUserWidgetRightsData: MutableLiveData<Result<WidgetRightsItem>> = MutableLiveData()
    var mUserLabelData: MutableLiveData<Result<Boolean>?> = MutableLiveData()
    var mRegionList: MutableLiveData<Result<ArrayList<RegionData>>?> = MutableLiveData()
    var mPrivacyPolicy: MutableLiveData<Result<String>?> = MutableLiveData()

    /**
     * Set only on the success path, just before mLoginData is posted, so an observer that reacts
     * to that post can already read it.
     */
    var mWarningMessage: String? = null

    /**
     * Login must wait for a stored FCM token because performLoginOperation sends
     * preference.fcmToken. If a token is already stored the API call starts at once. Otherwise it
     * starts from a Firebase listener callback.
     */
    fun doLogin(username: String, password: String, utility: Utility) {
        try {
            ApiLogUtility.addLogData("doLogin")
            if (preference.fcmToken.isEmpty()) {
                // A successful fetch stores the token and logs in. A failed task has isSuccessful
                // false, so this listener does nothing and the failure listener below handles it.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result!!
                        preference.addFCMToken(token)
                        performLoginOperation(username, password, utility)
                    }
                }
                FirebaseMessaging.getInstance().token.addOnFailureListener {
                    it.printStackTrace()
                    // Store a placeholder token when none could be fetched
                    if (preference.fcmToken.isEmpty()) {
                        preference.addFCMToken("FCM_ISSUE")
                    }
                    // The login still goes ahead after a failed fetch, using whatever token is
                    // stored by then.
                    performLoginOperation(username, password, utility)
                }
            } else {
                performLoginOperation(username, password, utility)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mLoginData.value = Result.Error(e)
        }
    }

    private fun performLoginOperation(username: String, password: String, utility: Utility) {

        viewModelScope.launch {
            try {
                // The token, IMEI and project id are read at call time, so a token stored by the
                // Firebase listener just before this call is the one sent.
                val token = preference.fcmToken
                val imei = preference.getIMEI()
                val projectId = preference.getSelectedProjectId()

                val response = remote.doLogin(username, password, token, imei, projectId, true, "1.0.0",
                    "com.tracking.itrack", "android", "Login", "0", "Overview", preference.getSubAction(), 0)

                // Only "SUCCESS" falls through to the code after this when. Every other result
                // posts its own value and ends the coroutine.
                when (response.result) {

                    "SUCCESS" -> {
                        // A null or empty data list ends the coroutine at once. No value reaches
                        // mLoginData, and the steps after the when don't run.
                        val loginBeanData = response.data ?: return@launch
                        loginBeanData.let {

                            if (loginBeanData.size==0){
                                return@launch
                            }
                            val loginData = loginBeanData[0]

                            Constants.URL_PRIVACY_POLICY = loginData.privacypolicyurl.toString()
                            preference.sePortInfo(loginData.portinfo)
                            preference.setDefaultReportViewMode(loginData.defaultReportView)
                            preference.setAllowReportModeChange(loginData.reportViewOption)
                            preference.setPaymentType(loginData.paymentType)
                            preference.setPaymentMode(loginData.paymentMode)
                            preference.setGatewayCategoryId(loginData.gatewayCategoryId)
                            preference.setRechargeFor(loginData.rechargeFor)
                            preference.setTariffPlanId(loginData.tariffPlanId)
                            preference.setCurrencyUnit(loginData.currencyUnit)
                            preference.setPaymentExpire(loginData.isPaymentExpire)
                            preference.setSmooth(loginData.isSmooth)
                            preference.setHelpVideo(loginData.isHelpVideo)
                            preference.setShowTodayPath(loginData.showTodayPath)
                            preference.setShowChangePassword(loginData.isShowChangePassword)
                            preference.setDataStorageDays(loginData.dataStorageDays)


                            // The password stored in the session is the one the user typed, not a
                            // value from the response.
                            preference.createLoginSession(
                                loginData.userid,
                                loginData.username,
                                password,
                                loginData.getTimeZone(),
                                loginData.getTimeformat(),
                                loginData.userLevel,
                                loginData.showSupportDetail,
                                loginData.supportName,
                                loginData.supportEmail,
                                loginData.supportMobile,
                                loginData.supportWhatsAppNumber,
                                loginData.supportLogo,
                                loginData.enableSecurityPin,
                                loginData.adminEntityId,
                                loginData.subUserOf
                            )
                            // Appends this entry to the rights list before it is stored. A null
                            // screeninfo is stored as an empty list, without the entry.
                            loginData.getScreeninfo().add("0000")
                            preference.setScreenRights(loginData.getScreeninfo())
                            preference.setScheduleScreen(loginData.getScheduleScreenList())
                            preference.setKycEnable(loginData.isKycEnable)
                            preference.setShowDeleteButton(loginData.showDeleteButton)
                            preference.setShowObjectListSettings(loginData.isShowObjectTooltipSettings)

                            // These helpers run in this order within one coroutine. An exception
                            // in any of them, such as a userrights value that isn't a JSON object,
                            // skips the remaining steps and reaches the catch, which posts
                            // Result.Error.
                            setUserDateFormat(loginData)
                            setMapData(loginData, utility)
                            setProjectData(loginData)
                            preference.setRestrictScreenRights(Gson().toJson(loginData.screenRights))
                            setRabbitMqttData(loginData)

                            // The stored IP is left unchanged when the response has no serverIp.
                            loginData.serverIp?.let {
                                preference.setIpAddress(it)
                            }

                            database.reportViewModeDao.insertAll(loginData.reportViewMode as List<ReportViewMode>)
                        }
                    }

                    "UPDATE" -> {
                        mLoginData.value = Result.Success(Pair(response, "UPDATE"))
                        return@launch
                    }
                    "BLOCK" -> {
                        mLoginData.value = Result.Success(Pair(response, "BLOCK"))
                        return@launch
                    }
                    else -> {
                        mLoginData.value =
                            Result.Error(IllegalStateException(response.message ?: ""))
                        return@launch
                    }
                }
                // Reached only after a successful login, once the server IP and the other
                // preferences above are stored.
                MyRetrofit.setDefaultUrl()

                response.lngCode?.let {
                    setUserMobileLanguage(it)
                }

                mWarningMessage = response.message
                // The value is posted before the label and rights requests start, so the screen
                // gets the login result without waiting for them.
                mLoginData.value = Result.Success(Pair(response, "SUCCESS"))

                // Starts a separate coroutine. Its outcome reaches the screen through
                // mUserWidgetRightsData, not mLoginData.
                getUserLabelData()

            } catch (e: Exception) {
                e.printStackTrace()
                mLoginData.value = Result.Error(e)
            }
        }
    }

    /**
     * Falls back to "dd-MM-yyyy" when userrights is null or has no date format key. When
     * userrights is null, companyRights is left as it was rather than reset to "0".
     */
    private fun setUserDateFormat(loginBean: LoginBean) {

        var dateFormat = "dd-MM-yyyy"
        loginBean.userrights?.let {

            if (it.asJsonObject.has("sUserDateFormate")) {
                dateFormat = it.asJsonObject["sUserDateFormate"].asString
            }

            val companyRights: String
            if (it.asJsonObject.has("sCompanyRigts")) {
                companyRights = it.asJsonObject["sCompanyRigts"].asString
            } else {
                companyRights = "0"
            }
            preference.companyRights = companyRights
        }

        preference.setDateFormat(dateFormat)
    }

    private fun setMapData(loginData: LoginBean, utility: Utility) {
        // The map provider data is stored only when maps is present. utility.setMapProvider runs
        // either way, so it works from whatever provider data is stored at that point.
        loginData.maps?.let {
            val mapsData = Gson().toJson(loginData.maps)
            preference.setMapProviderMainData(mapsData)
        }
        utility.setMapProvider()
    }

    private fun setProjectData(loginData: LoginBean) {

        // The projects are serialized before the null check, but the result is stored only when
        // the list exists. A null list leaves the stored projects unchanged.
        val projectsData = Gson().toJson(loginData.projects)


        loginData.projects?.let {
            preference.setProjects(projectsData)
        }

        preference.setSelectedProjectId(loginData.selectedProject)
        preference.setStartUpScreen(loginData.selectedScreen.toString())

        if ("trakzee".equals("vor", true)) {
            preference.setSelectedProjectId(47)
        }
    }

    private fun setRabbitMqttData(loginData: LoginBean) {

        // The MQTT enable flag is always written. The connection info is written only when
        // mqttInfo is present, so a missing value keeps the older stored info.
        preference.setMqqttEnable(loginData.isMqttInfoEnable)

        loginData.mqttInfo?.let {
            val mqttInfo = Gson().toJson(it)
            preference.setRabbitMqttInfo(mqttInfo)
        }
    }

    /**
     * Keeps only the part before the first hyphen and maps "he" and "id" to "iw" and "in", the
     * older codes used by Java's Locale. For example "he-IL" becomes "he" and then "iw". The match
     * ignores case, but the stored value keeps its original case unless it is mapped, so "EN-us"
     * is stored as "EN".
     */
    private fun setUserMobileLanguage(mLanguage: String) {
        try {
            var language = mLanguage
            val mLanguageList = mLanguage.split("-")

            if (mLanguageList.size > 1) {
                language = mLanguageList[0]
            }
            val lowerLanguage = language.lowercase(Locale.ENGLISH)
            if (lowerLanguage == ("he")) {
                language = "iw"
            } else if (lowerLanguage == ("id")) {
                language = "in"
            }
            preference.setAppLanguage(language)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs the dashboard label request, then the user label request, then the widget rights
     * request, one after another. A failure in the first two is logged and swallowed, so the
     * widget rights request still runs and is the only one whose outcome is posted.
     */
    private fun getUserLabelData() {

        viewModelScope.launch {

            try {
                getUserDashboardLabel()

                val userLabelResponse = remote.getUserLabelData(preference.getUserId())

                userLabelResponse.takeIf { it.isSuccess }?.let {
                    val userLabelData = it.data
                    userLabelData?.let {
                        VTSApplication.instance.setLabels(userLabelData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            getUserDashboardWidgetsRights()
        }
    }

    /**
     * Stores the header captions returned for screen 3015 as ScreenLabelItem rows through
     * deleteInsertTransaction. A null header gives an empty list. Any failure leaves the stored
     * labels untouched and is only logged.
     */
    private suspend fun getUserDashboardLabel() {
        try {
            val jsonBody =
                BaseParameter.getJsonProperty(
                    "user_id" to preference.getUserId(),
                    "project_id" to preference.getSelectedProjectId(),
                    "screen_id" to "3015",
                    "language_code" to preference.getAppLanguage(),
                    "type" to "Overview".lowercase()
                )

            val response = remote.getReportCustomization(jsonBody).toAPIResult()

            if (response is Result.Success) {
                val data = response.data

                val modelList: ArrayList<ScreenLabelItem> = arrayListOf()
                var headerItem = data.header?: listOf()
                // Each header entry becomes one row, with its name as filterName and its caption
                // as filterData.
                headerItem.forEach {
                    val screenLabelItem = ScreenLabelItem(
                        screenId = "3015".toInt(),
                        filterName = it.name, filterData = it.caption
                    )
                    modelList.add(screenLabelItem)
                }

                database.screenLabelDao.deleteInsertTransaction(modelList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Posts Result.Success only when the call succeeds and carries data. A failed call, a
     * successful call with null data, and a thrown exception each post Result.Error.
     */
    private suspend fun getUserDashboardWidgetsRights() {

        try {
            val response = remote.getUserDashboardWidgetRights(getJsonProperty())
            if (response.isSuccess) {

                response.data?.let {
                    mUserWidgetRightsData.value = Result.Success(it)
                } ?: run {
                    mUserWidgetRightsData.value =
                        Result.Error(IllegalStateException(response.message))
                }

            } else {
                mUserWidgetRightsData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mUserWidgetRightsData.value = Result.Error(e)
        }
    }

    /**
     * Unlike getUserLabelData, this posts its own outcome. A successful label response posts
     * Success(true) even when its data is null. An unsuccessful response posts an Error with the
     * server message.
     */
    fun getUserLabelAndDashboardLabelData() {
        viewModelScope.launch {
            try {
                getUserDashboardLabel()

                val userLabelResponse = remote.getUserLabelData(preference.getUserId())

                userLabelResponse.takeIf { it.isSuccess }?.let {
                    val userLabelData = it.data
                    userLabelData?.let {
                        VTSApplication.instance.setLabels(userLabelData)
                    }
                    mUserLabelData.value = Result.Success(true)
                }?:run{
                    mUserLabelData.value = Result.Error(IllegalStateException(userLabelResponse.message))
                }
                }catch (e: Exception){
                    e.printStackTrace()
                mUserLabelData.value = Result.Error(IllegalStateException(e))
            }
            // Runs right after the result is posted, so the LiveData goes back to null. An
            // observer that attaches later sees null instead of receiving the old result again.
            mUserLabelData.value = null
        }
    }

    /**
     * Sends the stored token, IMEI and fixed app identifiers under the current user and project.
     * The outcome is only logged and nothing is posted to any LiveData.
     */
    fun updateFcmToken() {
        viewModelScope.launch {
            try {
                val userId = preference.getUserId()
                val projectId = preference.getSelectedProjectId()

                val paramsData = JsonObject().apply {
                    addProperty("package", "com.tracking.itrack")
                    addProperty("imei_no", preference.getIMEI())
                    addProperty("device_type", "android")
                    addProperty("fcm_key", preference.fcmToken)
                    addProperty("app_version", "1.0.0")
                }

                val paramRequest = RequestParam(
                    userId = userId, projectId = projectId, params = paramsData
                )

                val response = remote.updateFcmToken(paramRequest)

                if (response.isSuccess) {
                    Log.e("FCM_TOKEN", "Token Updated")
                }
                // Logged whether or not the update succeeded.
                Log.e("FCM_TOKEN", response.data.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * toAPIResult turns the response into a Result. Exceptions thrown by the call are wrapped in
     * an IllegalStateException. Unlike mPrivacyPolicy, this value is not reset afterwards.
     */
    fun getRegion() {
        viewModelScope.launch {
            try {
                mRegionList.value = remote.getRegion(getJsonProperty("package_name" to "com.tracking.itrack")).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mRegionList.value = Result.Error(IllegalStateException(e))
            }
        }
    }


    fun getPrivaycPolicy() {
        viewModelScope.launch {
            try {
                mPrivacyPolicy.value = remote.getPrivacyPolicy(getJsonProperty("package_name" to "com.tracking.itrack")).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mPrivacyPolicy.value = Result.Error(IllegalStateException(e))
            }
            // Resets the value after every outcome, in the same way as mUserLabelData, so a later
            // observer sees null instead of receiving the old result again.
            mPrivacyPolicy.value = null
        }
    }
}
