/*
 * Fetches the job, driver and alert type choices for the report filters and publishes each list as
 * FilterItems through its own LiveData. Each getter only starts the request; the result arrives
 * later on the main thread.
 */
package welratec.trakzee.widget.filter.reportfilter.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welratec.trakzee.base.BaseViewModel
import welratec.trakzee.widget.filter.reportfilter.model.FilterItems

/** Loads the job, driver and alert type lists the report filter dialogs offer. */
class FilterDataViewModel : BaseViewModel() {
    val jobs = MutableLiveData<List<FilterItems>>()
    val drivers = MutableLiveData<List<FilterItems>>()
    val alertTypes = MutableLiveData<List<FilterItems>>()

    fun getJobs() = load(jobs) {
        remote.getJobFilter(getJsonProperty()).takeIf { it.isSuccess }?.data?.map { FilterItems(it.name, it.id) }
    }

    /**
     * Driver ids arrive as text, and one that does not parse becomes 0.
     */
    fun getDrivers() = load(drivers) {
        remote.getDriverFilter(getJsonProperty()).takeIf { it.isSuccess }?.data?.driver
            ?.map { FilterItems(it.spinnerText, it.spinnerId.toIntOrNull() ?: 0) }
    }

    fun getAlertTypes() = load(alertTypes) {
        // The alert call is a blocking RxJava stream, so blockingFirst runs on the IO dispatcher
        // and the result comes back to the main context.
        withContext(Dispatchers.IO) { remote.getAlertFilterData(preference.userId).blockingFirst() }
            .takeIf { it.isSuccess }?.data?.map { FilterItems(it.alertTypeName, it.alertTypeId) }
    }

    private fun load(target: MutableLiveData<List<FilterItems>>, call: suspend () -> List<FilterItems>?) {
        viewModelScope.launch {
            try {
                // A null result, from an unsuccessful response or missing data, leaves the
                // LiveData's last value in place. Any exception is printed and dropped.
                call()?.let { target.value = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
