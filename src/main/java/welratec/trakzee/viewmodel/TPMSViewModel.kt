/*
 * Fetches the TPMS tab data for one vehicle id and posts it to mTPMSTabData; exceptions become
 * Result.Error, so each call ends in a value.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.Result
import welratec.trakzee.base.toAPIResult
import welratec.trakzee.models.TPMSItem

class TPMSViewModel : BaseViewModel() {
    val mTPMSTabData = MutableLiveData<Result<TPMSItem>>()

    fun getTpmsTabData(vehicleId: Int) {
        viewModelScope.launch {
            try {
                // The vehicle id is the only request property.
                mTPMSTabData.value =
                    remote.getTpmsTabData(getJsonProperty(PARAM_VEHICLE_ID to vehicleId)).toAPIResult()
            } catch (e: Exception) {
                e.printStackTrace()
                mTPMSTabData.value = Result.Error(e)
            }
        }
    }
}
