/*
 * Handles the company list response for the add-geofence screen by filling the activity's company
 * list, choosing a selection and updating the company field and dialog. It then builds the
 * geofence type and tolerance choices from string resources and reconciles them with the view
 * model. When the call completes, it chains the next loads. Any exception in onSuccess is printed
 * and swallowed, so any field after the failing step keeps its earlier text.
 */
package welratec.trakzee.reports.addgeofence

import welratec.trakzee.R
import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

class GetCompanyDataObserver(
    private val activity: AddGeofenceActivity
) : BaseObserver<ApiResponse<ArrayList<CompanyDataItem>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<CompanyDataItem>>) {
        try {
            activity.helper.setSubAction("")
            // The fallback below also runs when the company dialog is not created yet
            response.data?.run {
                if (size > 0) {
                    var selectedText = ""
                    // The first two components of each item become the spinner id and text, and
                    // the item whose id matches companyId, ignoring case, supplies the label to
                    // show.
                    forEach { (alarmTypeId, alarmTypeName) ->
                        activity.alCompany.add(
                            SpinnerItem(
                                alarmTypeId,
                                alarmTypeName
                            )
                        )
                        if (activity.mViewModel.companyId.equals(alarmTypeId, true)) {
                            selectedText = alarmTypeName
                        }
                    }
                    // With no company chosen yet, the first entry wins: for items (7, "A") and (9,
                    // "B") with companyId "", companyId becomes "7" and the field shows "A".
                    // Otherwise the matched name is shown, which stays empty when no id matched.
                    if (activity.mViewModel.companyId.equals("", true) && activity.alCompany.size > 0) {
                        activity.mViewModel.companyId = activity.alCompany[0].spinnerId
                        activity.binding.rdTvCompany.setValueText(activity.alCompany[0].spinnerText)
                    } else {
                        activity.binding.rdTvCompany.setValueText(selectedText)
                    }
                    // Skipped while companyDialog is null, so the dialog receives the list only if
                    // it already exists at this point.
                    activity.companyDialog?.addData(
                        activity.alCompany,
                        activity.mViewModel.companyId
                    )
                } else {
                    activity.binding.rdTvCompany.setValueText(
                        activity.getString(
                            R.string.no_record_found
                        )
                    )
                }
            } ?: run {
                // Reached only when response.data is null; an empty list takes the else branch
                // above and shows the same message.
                activity.binding.rdTvCompany.setValueText(
                    activity.getString(
                        R.string.no_record_found
                    )
                )
            }
            //geofence type
            val typeItemType = ArrayList<SpinnerItem>()
            var selectedTextType = ""
            // Type ids are 1-based positions in the resource array, so the third entry gets id
            // "3", and a selectedGeoType of 3 picks that entry's text as the label.
            activity.resources.getStringArray(R.array.array_geofence_type).forEachIndexed { index, _ ->
                val id = (index + 1).toString()
                val name = activity.resources.getStringArray(R.array.array_geofence_type)[index]
                typeItemType.add(SpinnerItem(id, name))
                if (activity.mViewModel.selectedGeoType == (index + 1)) {
                    selectedTextType = activity.resources.getStringArray(R.array.array_geofence_type)[index]
                }
            }
            // A selectedGeoType of 1 shows the first entry, whose id is "1". Any other value shows
            // the matched text, or an empty label when the value falls outside the array.
            if (activity.mViewModel.selectedGeoType == 1 && typeItemType.size > 0) {
                activity.mViewModel.selectedGeoType = typeItemType[0].spinnerId.toInt()
                activity.binding.rdTvType.setValueText(typeItemType[0].spinnerText)
            } else {
                activity.binding.rdTvType.setValueText(selectedTextType)
            }
            activity.typeDialog?.addData(
                typeItemType,
                activity.mViewModel.selectedGeoType.toString()
            )

            //tolerance
            val typeItem = ArrayList<SpinnerItem>()
            // Each tolerance entry uses its resource text as both id and label. A case-insensitive
            // match rewrites tolerance with the array's own spelling.
            activity.resources.getStringArray(R.array.array_tolerence).forEachIndexed { index, _ ->
                val id = activity.resources.getStringArray(R.array.array_tolerence)[index]
                val name = activity.resources.getStringArray(R.array.array_tolerence)[index]
                typeItem.add(SpinnerItem(id, name))
                if (activity.mViewModel.tolerance.equals(
                        activity.resources.getStringArray(R.array.array_tolerence)[index], true
                    )
                ) {
                    activity.mViewModel.tolerance =
                        activity.resources.getStringArray(R.array.array_tolerence)[index]
                }
            }
            // An empty tolerance falls back to the first entry's text. A value missing from the
            // array is still shown as it is and passed to the dialog as the selection.
            if (activity.mViewModel.tolerance.equals("", true) && typeItem.size > 0) {
                activity.mViewModel.tolerance = typeItem[0].spinnerId
                activity.mViewModel.tolerance = typeItem[0].spinnerText
                activity.binding.rdTvTolerance.setValueText(typeItem[0].spinnerText)
            } else {
                activity.binding.rdTvTolerance.setValueText(activity.mViewModel.tolerance)
            }
            activity.toleranceDialog?.addData(typeItem, activity.mViewModel.tolerance)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onComplete() {
        super.onComplete()
        // Follow-up loads start here in order: categories, then groups, then geofence types.
        activity.getGeofenceCategory()
        // Groups are requested only when companyId is numeric, which it is not, for example, when
        // the response had no data.
        activity.mViewModel.companyId.toIntOrNull()?.let { activity.mMainViewModel.getGeofenceGroup(companyId = it) }
        activity.apply { getGeofenceType() }
    }
}
