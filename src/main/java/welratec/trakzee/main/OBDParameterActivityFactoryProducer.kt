/*
 * Function object for ViewModelLazy's factory argument; each call returns the activity's
 * defaultViewModelProviderFactory.
 */
package welratec.trakzee.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default factory whenever a view model factory is requested.
 */
class OBDParameterActivityFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
