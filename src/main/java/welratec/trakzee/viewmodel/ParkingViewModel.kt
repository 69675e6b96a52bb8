/*
 * Plain fields with no LiveData, so changes notify nobody; zoomLatLng is 0,0 until a position is
 * stored.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

/**
 * Parking map state kept across the fragment's view: violating object ids, the search text and
 * the last zoomed position.
 */
class ParkingViewModel : ViewModel() {
    var alIds: ArrayList<Int> = ArrayList()
    var searchString: String = ""
    var zoomLatLng: LatLng = LatLng(0.0, 0.0)
}
