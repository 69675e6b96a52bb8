/*
 * positionLiveData is both the output and the start of the next move, so each target is approached
 * from the last emitted position.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Moves a live marker smoothly: each new fix is reached through in-between positions spread over
 * about one live refresh interval. mAngle is the heading the screen draws the marker with.
 */
class MapViewModel : ViewModel() {
    companion object {
        /**
         * 50 steps of 200 ms make one move take about 10 seconds.
         */
        private const val STEPS = 50
        private const val STEP_DELAY = 200L
    }

    var mAngle = 0f
    val positionLiveData = MutableLiveData<LatLng>()
    private var moveJob: Job? = null

    fun startGenerateDummyPosition(target: LatLng) {
        // A move still running is cut short; the next one starts where the marker is now.
        moveJob?.cancel()
        val from = positionLiveData.value
        // The very first fix has nothing to move from, so it is placed directly.
        if (from == null) {
            positionLiveData.value = target
            return
        }
        moveJob = viewModelScope.launch {
            for (step in 1..STEPS) {
                // The delay comes before each emit, so the first in-between position appears 200
                // ms after the call.
                delay(STEP_DELAY)
                // Fraction step/STEPS along the great-circle path: step 25 is halfway and step 50
                // lands exactly on the target.
                positionLiveData.value = SphericalUtil.interpolate(from, target, step.toDouble() / STEPS)
            }
        }
    }
}
