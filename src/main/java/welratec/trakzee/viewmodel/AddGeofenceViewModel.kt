/*
 * Holds the state of an add or edit geofence form in an androidx ViewModel, so the name, points,
 * colors, zoom and chosen group, category or company outlive activity recreation. It has no logic:
 * screens read and write the public fields directly, and the defaults below apply until they do.
 */
package welratec.trakzee.viewmodel

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

import welratec.trakzee.models.GeofenceBean

class AddGeofenceViewModel : ViewModel() {
    var dialogState = false
    var isEditAfterConfigurationChange = false
    var placeSearchLatLng: LatLng? = null
    var geofenceName: String = ""
    var description: String = ""
    var tolerance: String = ""
    var geofencePoint: ArrayList<GeofenceBean.GeofencePoint> = ArrayList()
    /**
     * Kept as text, not a number, unlike zoomLevel.
     */
    var region: String = "10.0"
    var company: String = ""
    var companyId: String = ""
    var category: String = ""
    var categoryId: String = ""
    var selectedGeoType: Int = 1
    var fillColor: String = "#803388ff"
    var strokeColor: String = "#3388ff"
    var zoomLevel: Double = 3.0
    var isResetFirstTime: Boolean = false
    var isReset: Boolean = false
    var groupId: String = ""
    var groupName: String = ""
    var geofenceTypeId: String = ""
    var geofenceType: String = ""
    var contactNo: String = ""
    var address: String = ""
}
