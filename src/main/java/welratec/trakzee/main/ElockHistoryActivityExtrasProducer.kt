/*
 * Function object for ViewModelLazy's extras argument: it calls the wrapped producer when one is
 * given and otherwise returns the activity's defaultViewModelCreationExtras.
 */
package welratec.trakzee.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given extras producer when present, otherwise the activity's default creation extras.
 */
class ElockHistoryActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
