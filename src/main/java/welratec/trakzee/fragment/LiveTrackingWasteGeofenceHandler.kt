/*
 * Serves as a function over a list of geofence details. Each call observes every stored geofence
 * and, whenever that data emits, rebuilds the spinner items: first an "All" entry with id "0",
 * then one entry per geofence with its id, name, type icon and check state. The items go to the
 * map settings dialog, which is shown straight away.
 */
package welratec.trakzee.fragment

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.roomdatabase.geofencedetail.GeofenceDetail

internal class LiveTrackingWasteGeofenceHandler(private val liveTrackingWaste: LiveTrackingWaste) :
    Function1<List<GeofenceDetail>?, Unit> {
    /**
     * idSize is compared only by size. "All" starts checked when the two counts match, for example
     * 3 and 3. A null list never sets isChecked on it.
     */
    override fun invoke(idSize: List<GeofenceDetail>?) {
        liveTrackingWaste.appDatabase.geofenceDetailDao.getAllGeofenceDetail()
            .observe(liveTrackingWaste.viewLifecycleOwner) { geofenceDetailItems ->
                val spinnerItems = java.util.ArrayList<SpinnerItem>()
                val item = SpinnerItem()
                item.spinnerId = "0"
                item.spinnerText = "All"
                item.imageId = -1
                if (idSize != null) {
                    if (idSize.size == geofenceDetailItems.size)
                        item.isChecked = true
                }
                spinnerItems.add(item)
                // The geofence entries follow "All" in the order the DAO returns them.
                for (geofence in geofenceDetailItems) {
                    val geofenceDetail = SpinnerItem()
                    geofenceDetail.spinnerId = geofence.geofenceId.toString()
                    geofenceDetail.spinnerText = geofence.geoName
                    geofenceDetail.imageId = ImageHelper.getInstance(liveTrackingWaste.requireActivity())
                        .getGeofenceTypeImage(geofence.geoType)
                    // Each entry keeps the check state stored with its geofence.
                    geofenceDetail.isChecked = geofence.isCheck
                    spinnerItems.add(geofenceDetail)
                }
                // If the dialog is null, the built list is dropped.
                if (liveTrackingWaste.mapSettingsDialog != null)
                    liveTrackingWaste.mapSettingsDialog?.addGeofenceData(spinnerItems)
            }
        // show is called right after the observer is registered, and the items reach the dialog
        // through addGeofenceData whenever the observer fires.
        liveTrackingWaste.mapSettingsDialog?.show()
    }
}
