/*
 * Replaces the stored POIs and refreshes the POI picker.
 */
package welratec.trakzee.reports.addalert

import welratec.trakzee.base.BaseObserver
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.remote.ApiResponse

/** Keeps the company's POIs and refills the POI picker for the chosen POI types. */
class GetPOISummaryDataObserver(private val activity: AddAlertActivity) :
    BaseObserver<ApiResponse<ArrayList<AlertPOIBean>>>(activity) {
    override fun onSuccess(response: ApiResponse<ArrayList<AlertPOIBean>>) {
        // The list is cleared first, so a null body leaves it empty instead of keeping the last
        // company's POIs.
        activity.alPOIData.clear()
        // Entries without an addressBookId or a referenceName are dropped.
        response.data?.let { list -> activity.alPOIData.addAll(list.filter { it.addressBookId != null && it.referenceName != null }) }
        activity.setPOIData()
    }
}
