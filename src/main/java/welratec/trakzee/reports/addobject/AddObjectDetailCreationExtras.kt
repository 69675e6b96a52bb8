/*
 * Supplies view-model creation extras on demand: the given producer's result when one is passed,
 * otherwise the activity's default extras.
 */
package welratec.trakzee.reports.addobject

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AddObjectDetailCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
