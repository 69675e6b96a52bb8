/*
 * Requests, once on construction, a reload of geofence data through the activity's main view
 * model.
 */
package welratec.trakzee.reports.addgeofence

/**
 * Runs after a geofence is saved: the locally stored geofences are reloaded from the server so
 * live tracking draws the new or changed one.
 */
class InsertUpdateDataRoutine(activity: AddGeofenceActivity) {
    init {
        activity.mMainViewModel.getGeoFenceData()
    }
}
