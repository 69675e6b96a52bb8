/*
 * Holds today's trip list and counts it by status. For trips with status ids 1, 2 and 1, asking
 * for 1 gives "2" and the total-trips id gives "3", while an empty list gives "0".
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import welratec.trakzee.enums.EnumTripStatus

/** Today's school bus trips for the live tracking screen. */
class SchoolLiveTripItem : Serializable {

    @SerializedName("trip_list")
    var allTripList: ArrayList<SchoolLiveTrip> = ArrayList()

    /** Number of trips with the given status id; the total-trips id counts every trip. */
    fun getTripCountByStatus(statusId: Int): String =
        if (statusId == EnumTripStatus.TOTAL_TRIPS.tripStatusId) allTripList.size.toString()
        else allTripList.count { it.statusId == statusId }.toString()
}
