/*
 * Lazily yields ViewModel CreationExtras, preferring the optional producer and falling back to the
 * activity's default extras when none is given.
 */
package welratec.trakzee.reports.addpoi

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AddPOIActivityExtras6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
