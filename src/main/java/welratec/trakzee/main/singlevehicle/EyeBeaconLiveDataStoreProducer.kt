package welratec.trakzee.main.singlevehicle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Producer for the activity's [ViewModelStore].
 */
class EyeBeaconLiveDataStoreProducer(
    /**
     * The [ComponentActivity] whose [ViewModelStore] is returned.
     */
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Returns the activity's own store, so the ViewModel is scoped to the activity and survives
     * configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
