/*
 * A callable that returns the given activity's default view-model factory, read from the activity
 * each time it is invoked.
 */
package welratec.trakzee.reports.schedulecommand

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SendCommandHistoryActivityDefaultFactoryProducer(private val activity: ComponentActivity) :
    () ->
        ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
