/*
 * A callable that returns the given activity's view-model store, read from the activity each time
 * it is invoked.
 */
package welratec.trakzee.reports.schedulecommand

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SendCommandHistoryActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () ->
        ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
