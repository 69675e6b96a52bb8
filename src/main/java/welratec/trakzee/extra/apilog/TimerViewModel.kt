/*
 * Counts whole seconds from the creation of this view model and emits them through mElapsedTime
 * LiveData. The count is driven by a fixed-rate java.util.Timer that startTimer creates and that
 * stopTimer or onCleared cancels.
 */
package welratec.trakzee.extra.apilog

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Timer
import java.util.TimerTask

class TimerViewModel : ViewModel() {
    private val mInitialTime: Long

    private var timer: Timer? = null

    val mElapsedTime: MutableLiveData<Long>

    init {
        // The reference point never resets, so a restarted timer resumes the running total.
        mInitialTime = SystemClock.elapsedRealtime()
        mElapsedTime = MutableLiveData()
    }

    fun startTimer(initialDelay: Long, intervalMillis: Long) {
        // Only the first call schedules; a second call does nothing until stopTimer clears the
        // timer.
        if (timer == null) {
            timer = Timer()
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // For example, 61999 ms elapsed gives 61.
                    val newValue = (SystemClock.elapsedRealtime() - mInitialTime) / 1000
                    // The timer thread cannot call setValue, so it posts the value to the main
                    // thread.
                    mElapsedTime.postValue(newValue)
                }
            }, initialDelay, intervalMillis)
        }
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
    }
}
