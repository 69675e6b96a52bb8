/*
 * Loads and saves the user's playback customization through remote calls in viewModelScope and
 * publishes each outcome as a Result through LiveData. getUserPlaybackSettingData posts the
 * fetched JsonObject. Before saveUserPlayBackSetting, the caller must put the config JSON text in
 * mPlaybackConfigJSON and the user's choices in mPlaybackUserSettingItem. The save merges those
 * choices into that JSON and sends it. Both methods turn a failed response or a thrown exception
 * into Result.Error, so observers see one emission per call.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject

import kotlinx.coroutines.launch

import org.json.JSONObject

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.PlaybackSettingItem

class PlaybackViewModel : BaseViewModel() {
    var mPlaybackUserSettingData: MutableLiveData<Result<JsonObject>> = MutableLiveData()
    var mSavePlaybackUserSettingData: MutableLiveData<Result<Any>> = MutableLiveData()
    /**
     * Choices read during a save; when null, nothing is merged or cached.
     */
    var mPlaybackUserSettingItem: MutableLiveData<PlaybackSettingItem> = MutableLiveData()
    /**
     * Must parse as a JSON object, or JSONObject throws and the save ends in Result.Error.
     */
    var mPlaybackConfigJSON: String = ""

    fun getUserPlaybackSettingData() {
        // viewModelScope runs on the main dispatcher, which lets the code below assign
        // LiveData.value directly.
        viewModelScope.launch {
            try {
                val response = remote.getUserPlayBackSetting(
                    getJsonProperty(Pair("customization_for", "playback"))
                )
                if (response.isSuccess) {
                    // A successful response with null data is still reported as an error carrying
                    // the response message.
                    if (response.data != null) {
                        mPlaybackUserSettingData.value = Result.Success(response.data!!)
                    } else {
                        mPlaybackUserSettingData.value =
                            Result.Error(IllegalStateException(response.message))
                    }
                } else {
                    mPlaybackUserSettingData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Every exception is published, so observers are not left waiting.
                mPlaybackUserSettingData.value = Result.Error(ex)
            }
        }
    }

    fun saveUserPlayBackSetting(isLoadSensorAttach: Boolean) {
        viewModelScope.launch {
            try {
                // The details JSON is built inside the try, so a parse failure lands in the catch
                // below.
                val response = remote.saveUserPlayBackSetting(
                    getJsonProperty(
                        Pair(
                            "customization_details",
                            updatedUserPlaybackSettingJson(isLoadSensorAttach)
                        ),
                        Pair("customization_for", "playback")
                    )
                )
                if (response.isSuccess) {
                    // Publishes the whole response, not its data.
                    mSavePlaybackUserSettingData.value = Result.Success(response)
                } else {
                    mSavePlaybackUserSettingData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                mSavePlaybackUserSettingData.value = Result.Error(ex)
            }
        }
    }

    // Writes the selected settings into the existing config keys and caches the result in the session
    private fun updatedUserPlaybackSettingJson(isLoadSensorAttach: Boolean): String {
        mPlaybackUserSettingItem.value?.let {
            val param = JSONObject(mPlaybackConfigJSON)

            // Only keys already in the config are overwritten, and a dependent value is written
            // only when its toggle key exists. For example, {"show_stoppage":false,"stoppage":5}
            // with showStoppage true and stoppage 10 becomes {"show_stoppage":true,"stoppage":10}.
            // A config without show_stoppage keeps its stoppage value as it was.
            if (param.has("show_stoppage")) {
                param.put("show_stoppage", it.showStoppage)
                if (param.has("stoppage")) {
                    param.put("stoppage", it.stoppage)
                }
            }
            if (param.has("apply_speed")) {
                param.put("apply_speed", it.applySpeed)
                if (param.has("speed")) {
                    param.put("speed", it.speed)
                }
                if (param.has("speed_type")) {
                    param.put("speed_type", it.speedType)
                }
            }
            if (param.has("show_alert")) {
                param.put("show_alert", it.showAlert)
            }
            if (param.has("show_idle")) {
                param.put("show_idle", it.showIdle)
                if (param.has("idle")) {
                    param.put("idle", it.idle)
                }
            }
            if (param.has("show_inactive")) {
                param.put("show_inactive", it.showInactive)
            }
            if (param.has("show_route")) {
                param.put("show_route", it.showRoute)
            }
            if (param.has("show_datapoints")) {
                param.put("show_datapoints", it.showdatapoints)
            }
            if (param.has("show_toll")) {
                param.put("show_toll", it.showToll)
            }
            // Unlike the others, show_load is added even when the config lacks it, but only when
            // the flag is set.
            if (isLoadSensorAttach) {
                param.put("show_load", it.showLoad)
            }
            // The cache is written before the request is sent, so it holds the new JSON even if
            // the server save then fails.
            preference.setPlayBackSettingJson(param.toString())
            return param.toString()
        }
        return ""
    }
}
