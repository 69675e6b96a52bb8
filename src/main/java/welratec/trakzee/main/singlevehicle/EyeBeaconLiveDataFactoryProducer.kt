package welratec.trakzee.main.singlevehicle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Factory producer for ViewModel Factory.
 */
class EyeBeaconLiveDataFactoryProducer(
    /**
     * The [ComponentActivity] that is used as a starting point for finding a [ViewModelProvider.Factory].
     */
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * Returns the activity's default factory on each call, so the factory follows the activity
     * rather than being captured once.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
