/*
 * Lazily returns the activity's ViewModelStore, read at call time, so ViewModels stay scoped to
 * that activity.
 */
package welratec.trakzee.reports.addpoi

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AddPOIActivityStore2(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
