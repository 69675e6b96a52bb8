package welratec.trakzee.main.tooltip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Producer for the activity's [ViewModelStore].
 */
class TooltipWidgetArrangementStoreProducer(
    /** The [ComponentActivity] whose [ViewModelStore] is returned. */
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Returns the activity's store, so the ViewModel lives as long as the activity.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
