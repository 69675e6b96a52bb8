/*
 * Holds no value until a screen sets it, so observers are not called before then.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Set to true once the user has turned location on, so the live map zooms to the current place.
 */
class LocateMeViewModel : ViewModel() {
    val isGpsEnabled = MutableLiveData<Boolean>()
}
