package welratec.trakzee.main.singlevehicle

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Factory producer for ViewModel CreationExtras.
 *
 * @param[extrasProducer] A function that provides the extras to be used when creating a viewmodel.
 * @param[activity] The activity that is used as a starting point for finding
 * the default [CreationExtras].
 */
class EyeBeaconLiveDataExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer always wins, even if it returns empty extras; the activity's default
        // extras are used only when no producer was given.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
