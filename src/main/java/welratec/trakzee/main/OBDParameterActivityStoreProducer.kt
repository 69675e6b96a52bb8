/*
 * Function object for ViewModelLazy's store argument; it returns the activity's viewModelStore, so
 * view models last as long as the activity.
 */
package welratec.trakzee.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own store, so view models live as long as the activity.
 */
class OBDParameterActivityStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
