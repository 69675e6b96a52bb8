/*
 * A single Boolean LiveData that both sides observe or set; setReportClose writes it
 * synchronously, so it must be called on the main thread.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a report screen and its filter dialogs: true asks the report screen to close.
 */
class DialogViewModel : ViewModel() {
    val reportClose = MutableLiveData<Boolean>()

    fun setReportClose(isClose: Boolean) {
        reportClose.value = isClose
    }
}
