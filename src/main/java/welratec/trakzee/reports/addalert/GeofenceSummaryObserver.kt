package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.remote.ApiResponse

class GeofenceSummaryObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<AlertGeofenceBean>?>>(activity) {

    override fun onSuccess(response: ApiResponse<ArrayList<AlertGeofenceBean>?>) {
        try {
            // Clear the previous geofence list
            activity.geofencelist.clear()

            // Create a new list to hold geofence data for the Spinner
            val geofenceData = ArrayList<SpinnerItem>()
            // Entry "0" stands for all geofences and always leads the list, even when the response
            // has no data.
            geofenceData.add(SpinnerItem("0", "All"))

            // Create a new list to hold groups data for the Spinner
            val groupData = ArrayList<SpinnerItem>()

            // Process the response data
            val alertGeofenceList = response.data
            if (alertGeofenceList != null) {
                // Add fetched geofences to the class-level list
                activity.geofencelist.addAll(alertGeofenceList)

                // Populate geofenceData
                for (bean in alertGeofenceList) {
                    // Beans without a name are kept in geofencelist but left out of the spinner.
                    bean.name?.let {
                        geofenceData.add(SpinnerItem(bean.geofenceDataId.toString(), it))
                    }
                }

                // Populate groupData with unique groupIds
                val distinctGroups = alertGeofenceList.associateBy { it.groupId }.values // Last bean per group wins

                for (bean in distinctGroups) {
                    groupData.add(SpinnerItem(bean.groupId.toString(), bean.groupName))
                }
            }

            // First id of the comma-separated start geofence ids
            val startGeofenceIdArr = activity.mStartGeofenceId?.split(",")?.toTypedArray()
            // An empty start id list yields "", which matches no bean, so the group fields below
            // become empty.
            val startGeofenceId = startGeofenceIdArr?.takeIf { it.isNotEmpty() }?.get(0) ?: ""

            // Find the matching bean and update geofence group id
            activity.mGeofenceGrouopId = activity.geofencelist.find { it.geofenceDataId == startGeofenceId }?.groupId.toString()

            activity.binding.panelEnterInGeofence.rdTvGeofenceGroup
                .setValueText(activity.geofencelist.find { it.geofenceDataId == startGeofenceId }?.groupName.orEmpty())

            activity.binding.panelZoneOverSpeeding.rdTvZoneOverSpeedingGroup
                .setValueText(activity.geofencelist.find { it.geofenceDataId == startGeofenceId }?.groupName.orEmpty())

            // Update geofence dialogs
            activity.startGeofenceDialog?.addData(geofenceData,activity.mStartGeofenceId!!)
            activity.overCrowdingGeofenceDialog?.addData(geofenceData,activity.mStartGeofenceId!!)
            activity.endGeofenceDialog?.addData(geofenceData,activity.mEndGeofenceId!!)

            // Update the group dialog
            activity.geoFenceGroupDialog?.addData(groupData,activity.mGeofenceGrouopId!!)

        } catch (e: Exception) {
            // Any failure leaves the dialogs with whatever data they held before, and geofencelist
            // may already be refilled.
            e.printStackTrace()
        }
    }
}
