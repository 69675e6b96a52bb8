/*
 * Edit screens share one instance: the arrangement list, two Boolean flags for back-press and
 * discard-prompt state, and the save result all pass between them through LiveData.
 * saveDashboardWidgetRights sends the mode with the config JSON.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonElement

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.models.WidgetArrangementItem

/**
 * State of the dashboard widget edit screens: the arrangement being edited, whether leaving must
 * ask before discarding, and the result of saving it.
 */
class DashboardWidgetEditViewModel : BaseViewModel() {
    val widgetArrangementData = MutableLiveData<ArrayList<WidgetArrangementItem>>()
    val backPressedStatus = MutableLiveData<Boolean>()
    val discardDialogShowStatus = MutableLiveData<Boolean>()
    /**
     * On success the value holds the message String; on failure it holds an exception.
     */
    val mSaveDashboardWidgetRights = MutableLiveData<Result<Any>>()

    fun setWidgetArrangementData(data: ArrayList<WidgetArrangementItem>) {
        // Stores the list reference, not a copy; changing the list afterwards changes what value
        // returns without notifying observers.
        widgetArrangementData.value = data
    }

    fun setDiscardDialogShowStatus(isShow: Boolean) {
        discardDialogShowStatus.value = isShow
    }

    fun saveDashboardWidgetRights(mode: Int, configJson: JsonElement) {
        viewModelScope.launch {
            try {
                val response = remote.addModifiedUserDashboardConfig(
                    getJsonProperty(PARAM_MODE to mode, PARAM_CONFIG_JSON to configJson)
                )
                // Success carries the server's message, which the screen shows as a toast.
                mSaveDashboardWidgetRights.value = if (response.isSuccess) {
                    // A null message becomes an empty string.
                    Result.Success(response.message.orEmpty())
                } else {
                    // The server message, possibly null, becomes the exception message.
                    Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Thrown exceptions also end as Result.Error, so observers handle one failure
                // shape.
                mSaveDashboardWidgetRights.value = Result.Error(e)
            }
        }
    }
}
