/*
 * Loads the payable vehicles and publishes the outcome through mPaymentVehicle: first Loading,
 * then Success or Error. The other LiveData fields start empty here, apart from mPaymentSelect's
 * default selection; nothing in this class writes them.
 */
package welratec.trakzee.main.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.base.PaymentResult
import welratec.trakzee.models.PaymentVehicleItem
import welratec.trakzee.models.PaymentVehicleSelect

/**
 * Shared by the payment screens: the vehicles grouped by expiry, the ids chosen in each group
 * (comma separated) and the selection that is paid for.
 */
class PaymentViewModel : BaseViewModel() {
    val mPaymentVehicle = MutableLiveData<PaymentResult<PaymentVehicleItem>>()
    val mPaymentSelect = MutableLiveData(PaymentVehicleSelect())
    val mExpiredVehicle = MutableLiveData<String>()
    val mSoonExpiredVehicle = MutableLiveData<String>()
    val mSufficientVehicle = MutableLiveData<String>()

    fun getPaymentVehicle() {
        // Set synchronously before the launch, so observers can show progress before any reply.
        mPaymentVehicle.value = PaymentResult.Loading
        viewModelScope.launch {
            try {
                val response = remote.getPaymentVehicle(getJsonProperty())
                val data = response.data
                // A success flag with null data still counts as an error, carrying the server
                // message, or "", inside an IllegalStateException.
                mPaymentVehicle.value = if (response.isSuccess && data != null) {
                    PaymentResult.Success(data)
                } else {
                    PaymentResult.Error(IllegalStateException(response.message.orEmpty()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Network and parsing failures reach observers as Error with the original
                // exception.
                mPaymentVehicle.value = PaymentResult.Error(e)
            }
        }
    }
}
