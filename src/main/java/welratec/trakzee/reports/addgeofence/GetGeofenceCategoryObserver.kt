/*
 * Handles the category list answer for AddGeofenceActivity. It rebuilds the activity's id-keyed
 * category table, hands picker entries to the category dialog, and shows the view model's current
 * category on the form.
 */
package welratec.trakzee.reports.addgeofence

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.GeofenceCategoryModel
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

/**
 * Fills the category picker and keeps each category's colours by id; an edited geofence's
 * category stays selected.
 */
class GetGeofenceCategoryObserver(private val activity: AddGeofenceActivity) :
    BaseObserver<ApiResponse<ArrayList<GeofenceCategoryModel>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceCategoryModel>>) {
        // The table is cleared first, so categories the server no longer sends do not stay from an
        // earlier answer.
        activity.htGeofenceCategory.clear()
        val categories = ArrayList<SpinnerItem>()
        response.data?.forEach {
            activity.htGeofenceCategory[it.id] = it
            categories.add(SpinnerItem(it.id.toString(), it.name))
        }
        activity.geofenceCategoryDialog?.addData(categories, activity.mViewModel.categoryId)
        // When no entry's id equals categoryId, the label and the view model's name are left as
        // they were.
        categories.firstOrNull { it.spinnerId == activity.mViewModel.categoryId }?.let {
            activity.mViewModel.category = it.spinnerText
            activity.binding.rdTvGeofenceCategory.setValueText(it.spinnerText)
        }
    }
}
