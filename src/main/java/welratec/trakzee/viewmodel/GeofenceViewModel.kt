/*
 * setGeofenceData replaces the whole list and notifies observers, storing the caller's list rather
 * than a copy.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import welratec.trakzee.models.GeofenceDataBean

/**
 * The checked geofences, with their points, that the map screens draw.
 */
class GeofenceViewModel : ViewModel() {
    val alGeofenceData = MutableLiveData<ArrayList<GeofenceDataBean>>()

    fun setGeofenceData(data: ArrayList<GeofenceDataBean>) {
        alGeofenceData.value = data
    }
}
