/*
 * Loads a stored geofence into the add-geofence screen for editing. It copies the record's fields
 * into the view model, mirrors the stroke color onto the activity and the region onto the seek
 * bar, then draws the shape and requests company data. companyId, selectedGeoType and tolerance
 * are set before getCompanyData is called, so the loads that follow see the stored values. Errors
 * are printed and swallowed, which leaves the steps after the failing one undone.
 */
package welratec.trakzee.reports.addgeofence

import kotlin.math.roundToInt
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.GeofenceBean
import welratec.trakzee.remote.ApiResponse

class GetGeofenceRecordObserver(
    private val activity: AddGeofenceActivity
) : BaseObserver<ApiResponse<GeofenceBean>>(activity) {
    override fun onSuccess(response: ApiResponse<GeofenceBean>) {
        try {
            // The bean@ label lets this@bean and this@apply separate the record's fields from the
            // view model's fields of the same name.
            response.data?.apply bean@{
                activity.mViewModel.apply {
                    this@apply.companyId = this@bean.companyId
                    this@apply.description = this@bean.description
                    this@apply.geofenceName = this@bean.geofenceName
                    this@apply.selectedGeoType = this@bean.geofenceType
                    this@apply.categoryId = this@bean.geofenceCategoryId.toString()
                    // Rounded to a whole number, so a tolerance of 12.6 becomes "13".
                    this@apply.tolerance =
                        this@bean.tolerance.toDouble().roundToInt().toString()
                    this@apply.categoryId = this@bean.geofenceCategoryId.toString()
                    geofencePoint = this@bean.geofencePoint
                    // Normalised through Double, so a region of 250 is stored as "250.0".
                    region = this@bean.region.toDouble().toString()
                    this@apply.fillColor = this@bean.fillColor
                    this@GetGeofenceRecordObserver.activity.geofenceColor = this@bean.strokeColor
                    this@apply.strokeColor = this@bean.strokeColor
                    isEditAfterConfigurationChange = true
                    this@apply.groupId = this@bean.groupId.toString()
                    this@apply.groupName = this@bean.groupName
                    isReset = true
                    zoomLevel = 15.6
                    this@apply.contactNo = this@bean.contactNo
                    address = this@bean.address
                    geofenceTypeId = this@bean.geofenceTypeId
                    // The seek bar takes the region truncated to an Int, so "250.7" sets progress
                    // 250.
                    this@GetGeofenceRecordObserver.activity.binding.seekBar.setProgress(this@GetGeofenceRecordObserver.activity.mViewModel.region.toDouble().toInt())
                }
                // Drawing runs only after every field above is set. When data is null, neither
                // drawing nor the company request happens.
                activity.drawEditModeData()
                activity.getCompanyData()
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

}
