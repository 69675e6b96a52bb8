/*
 * currentPositionIndex holds all of the playback state: the screen sets it to seek, startUpdates
 * advances it, and currentPositionItem reads the matching point from dataList.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays a list of points: while running, the index moves one point per speed interval (ms).
 * After the last point it goes back to 0 and stops.
 */
class TripPlaybackViewModel<T> : ViewModel() {
    private var dataList: List<T> = emptyList()
    private var speed = 250L
    private var playJob: Job? = null

    val currentPositionIndex = MutableLiveData<Int>()

    /**
     * Null when no index is set or the index is outside the list, e.g. index 5 on a 3-point list.
     */
    val currentPositionItem: T?
        get() = currentPositionIndex.value?.let { dataList.getOrNull(it) }

    fun setDataList(list: List<T>) {
        dataList = list
    }

    fun setPositionIndex(index: Int) {
        currentPositionIndex.value = index
    }

    fun updateSpeed(speed: Long) {
        // Read before each wait, so a new speed applies from the next step without restarting.
        this.speed = speed
    }

    fun startUpdates() {
        // Cancelling the old loop first means only one loop advances the index.
        playJob?.cancel()
        playJob = viewModelScope.launch {
            while (true) {
                delay(speed)
                // An unset index counts as 0, so the first step shows point 1.
                val next = (currentPositionIndex.value ?: 0) + 1
                // With 4 points the index goes 1, 2, 3; then 4 is out of range, so it resets to 0
                // and the loop ends. An empty list resets at once.
                if (next >= dataList.size) {
                    currentPositionIndex.value = 0
                    break
                }
                currentPositionIndex.value = next
            }
        }
    }

    fun stopUpdates() {
        playJob?.cancel()
        playJob = null
    }
}
