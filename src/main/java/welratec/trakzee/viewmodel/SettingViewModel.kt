/*
 * Runs the settings screen's server calls: switching screen and project, loading and choosing a
 * language, saving a map type, changing the password and deleting the account. Each public method
 * launches a coroutine in viewModelScope, builds the request, awaits the remote call and posts a
 * Result.Success or Result.Error on its own LiveData field. No method depends on another having
 * run first. The language list and set-language fields are reset to null right after posting, so
 * their observers must accept null.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import java.util.ArrayList
import kotlinx.coroutines.launch
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.remote.ApiResponse
import welratec.trakzee.roomdatabase.language.LanguageItem

class SettingViewModel : BaseViewModel() {
    var mChangeScreenProjectData = MutableLiveData<Result<Boolean>>()
    /**
     * Nullable so that getLanguageList can clear it once its result has been posted.
     */
    var mGetLanguageListData = MutableLiveData<Result<ArrayList<LanguageItem>>?>()
    var mSetLanguageData = MutableLiveData<Result<ApiResponse<JsonObject>>?>()
    var mSaveMap = MutableLiveData<Result<String>?>()
    var mPasswordChange = MutableLiveData<Result<String>?>()
    var mDeleteAccount = MutableLiveData<Result<String>?>()

    fun changeScreenProject(screenId: Int, projectId: Int) {
        viewModelScope.launch {
            try {
                // Request body carries the two ids under project_id and screen_id, for example
                // projectId 7 and screenId 3 give those keys with 7 and 3.
                val jsonObject = getJsonProperty("project_id" to projectId, "screen_id" to screenId)
                val response = remote.changeScreenAndProject(jsonObject)
                if (response.isSuccess()) {
                    // Assigning value directly works because viewModelScope runs on the main
                    // dispatcher.
                    mChangeScreenProjectData.value = Result.Success(true)
                } else {
                    // Wraps the server's message, which may be null, so observers always get a
                    // Throwable.
                    mChangeScreenProjectData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                // Any Exception from building the request, the call or handling the response lands
                // here and is posted as an error.
                e.printStackTrace()
                mChangeScreenProjectData.value = Result.Error(e)
            }
        }
    }

    fun getLanguageList() {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty()
                val response = remote.getLanguageList(jsonObject)

                if (!response.isSuccess()) {
                    mGetLanguageListData.value = Result.Error(IllegalStateException(response.message))
                } else {
                    val mData = response.data
                    // A successful response without data is still reported as a failure, using the
                    // server message.
                    if (mData == null) {
                        mGetLanguageListData.value = Result.Error(IllegalStateException(response.message))
                    } else {
                        // The list is cached in the local language table before success is posted,
                        // so if the insert throws, observers get the error instead.
                        database.getLanguageItemDao().insertUserLanguage(mData)
                        mGetLanguageListData.value = Result.Success(mData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mGetLanguageListData.value = Result.Error(e)
            }
            // Clear the posted result once it has been delivered
            mGetLanguageListData.value = null
        }
    }

    fun setLanguage(id: Int, code: String) {
            viewModelScope.launch {
                try {
                    val jsonObject = getJsonProperty("id" to id, "code" to code)
                    val response = remote.setLanguage(jsonObject)

                    if (response.isSuccess()) {
                        // Posts the whole response rather than only its data, leaving observers to
                        // read the payload.
                        mSetLanguageData.value = Result.Success(response)
                    } else {
                        mSetLanguageData.value = Result.Error(IllegalStateException(response.message))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mSetLanguageData.value = Result.Error(e)
                }
                // Clear the posted result once it has been delivered
                mSetLanguageData.value = null
            }
    }

    fun saveMap(mapId: Int) {
        viewModelScope.launch {
            try {
                val jsonObject = getJsonProperty("map_id" to mapId)
                val response = remote.setUserMapType(jsonObject)
                if (response.isSuccess()) {
                    // Success carries an empty string because callers only need the outcome.
                    mSaveMap.value = Result.Success("")
                } else {
                    mSaveMap.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mSaveMap.value = Result.Error(e)
            }
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
            viewModelScope.launch {
                try {
                    // Only the two passwords come from the caller; user id, user name, sub-action
                    // and device id are read from preference, and the remaining fields are fixed
                    // literals.
                    val response = remote.changePassword(
                        userId = preference.getUserId(),
                        userName = preference.getUserName(),
                        oldPassword = oldPassword,
                        newPassword = newPassword,
                        entityId = 0, action = "Change Password", screenId = "0", screenType = "Overview",
                        subAction = preference.getSubAction(), deviceId = preference.getIMEI()
                    )
                    if (response.isSuccess()) {
                        mPasswordChange.value = Result.Success("Success")
                    } else {
                        // Falls back to a fixed message when the server gives none, unlike the
                        // IllegalStateException paths above.
                        mPasswordChange.value = Result.Error(Exception(response.message?:"Error in Change Password"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mPasswordChange.value = Result.Error(e)
                }
            }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            try {
                // Sends an empty property set; the account to delete is whatever getJsonProperty
                // adds.
                val response = remote.deleteAccount(getJsonProperty())
                if (response.isSuccess()) {
                    // Success carries the server's message, or an empty string when it is null.
                    mDeleteAccount.value = Result.Success(response.message ?: "")
                } else {
                    mDeleteAccount.value = Result.Error(Exception(response.message?:"Error in Delete Account"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mDeleteAccount.value = Result.Error(e)
            }
        }
    }

}
