/*
 * Supplies view-model creation extras for a ComponentActivity as a callable: a given non-null
 * producer wins, otherwise the activity's default extras are used.
 */
package welratec.trakzee.reports.schedulecommand

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SendCommandHistoryActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
