package welratec.trakzee.widget.geofence

import android.content.Context
import welratec.trakzee.R
import welratec.trakzee.extra.ReportBottomSheetDialog
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.VehicleInfoItem

/** Shows a tapped geofence's details (name, type, category, contact, address, description) at once. */
class GeofenceInfoBottomSheetDialog(context: Context, geofence: GeofenceDataBean) {
    init {
        val rows = listOf(
            R.string.geofence_name to geofence.geoname,
            R.string.type to geofence.geofenceTypeName,
            R.string.geofence_category to geofence.geofenceCategoryName,
            R.string.contact_no to geofence.contactNo,
            R.string.address to geofence.address,
            R.string.description to geofence.description
        ).filter { it.second.isNotBlank() }.map { VehicleInfoItem(context.getString(it.first), it.second) }
        ReportBottomSheetDialog(context, geofence.geoname, rows).show()
    }
}
