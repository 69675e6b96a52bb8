/*
 * Supplies ViewModel creation extras, returning the given producer's extras when one is passed and
 * the activity's defaults otherwise.
 */
package welratec.trakzee.main.tooltip

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class TooltipWidgetArrangementExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
                ?: activity.defaultViewModelCreationExtras
}
