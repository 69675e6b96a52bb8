package welratec.trakzee.main.tooltip

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Factory producer for ViewModel Factory. */
public class TooltipWidgetArrangementFactoryProducer(
    /** The [ComponentActivity] that is used as a starting point for finding a [ViewModelProvider.Factory]. */
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * Reads the activity's default factory on each call, so the factory follows the activity
     * rather than being captured at construction.
     */
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
