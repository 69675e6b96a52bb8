/*
 * When invoked, returns the supplied extras if the producer exists and gives a non-null result.
 * Otherwise it falls back to the activity's default creation extras.
 */
package welratec.trakzee.reports.schedulecommand

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer
        return if (factoryPromise != null) factoryPromise() ?: activity.defaultViewModelCreationExtras else {
            activity.defaultViewModelCreationExtras
        }
    }
}
