/*
 * Renders playback markers of mixed kinds by checking the runtime type of each marker's item and
 * filling the type, location and detail texts to match. addData stores the TripWisePlaybackItem
 * next to the rows, because a trip tap hands that whole object back to the listener together with
 * the tapped trip. An alert tap reports only the alert's index, and every other kind reports the
 * marker itself.
 */
package welratec.trakzee.adapter

import android.content.Context
import welratec.trakzee.R
import welratec.trakzee.databinding.LayPlaybackTripItemBinding
import welratec.trakzee.extra.DateUtility
import welratec.trakzee.models.PlayBackMarkerDetail
import welratec.trakzee.models.TripWisePlaybackItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Playback timeline list: one row per trip, idle, stop or load entry. A trip row starts the
 * playback of that trip, the others show their marker on the map.
 */
class PlaybackTripAdapter(
    private val mContext: Context,
    private val listener: PlaybackTripClickListener,
    private val speedUnit: String
) : BaseRecyclerAdapter<PlayBackMarkerDetail<*>, LayPlaybackTripItemBinding>(LayPlaybackTripItemBinding::inflate) {

    /**
     * Starts as an empty TripWisePlaybackItem, so a trip tap before addData passes that empty
     * object to the listener.
     */
    private var tripWisePlaybackItem = TripWisePlaybackItem()

    interface PlaybackTripClickListener {
        fun onPlaybackTripClick(tripWisePlaybackItem: TripWisePlaybackItem, trip: TripWisePlaybackItem.Trip)
        fun onPlaybackIdleAndStoppageClick(markerDetail: PlayBackMarkerDetail<*>)
        fun onAlertClick(selectedAlertIndex: Int)
    }

    override fun populateItem(binding: LayPlaybackTripItemBinding, item: PlayBackMarkerDetail<*>, position: Int) {
        // The row time comes from the marker's millis in 12-hour form with am/pm, e.g. 14:05 shows
        // as 02:05 PM.
        binding.tvTime.text = DateUtility.getFormatDate("hh:mm a", item.millis)
        // There is no else branch, so an item of any other type leaves the three texts as the
        // binding last held them.
        when (val data = item.item) {
            is TripWisePlaybackItem.Trip -> {
                // Trip id after a "#" and then the duration, e.g. trip 4 shows "#4" followed by
                // two spaces and its total duration.
                binding.tvType.text = "#${data.tripId}  ${data.totalDuration}"
                binding.tvLocation.text = "${data.startLocation}\n${data.endLocation}"
                // The line holds distance, average speed with the unit given to the constructor,
                // and the alert count with the localized word, all separated by bars.
                binding.tvDetail.text = "${data.totalDistance} | ${data.avgSpeed} $speedUnit | " +
                    "${data.noOfAlert} ${mContext.getString(R.string.alerts)}"
            }
            is TripWisePlaybackItem.Trip.Idle -> {
                binding.tvType.text = "${mContext.getString(R.string.idle)}  ${data.duration}"
                binding.tvLocation.text = data.location
                binding.tvDetail.text = "${data.startTime} - ${data.endTime}"
            }
            is TripWisePlaybackItem.Stoppage -> {
                binding.tvType.text = "${mContext.getString(R.string.stop)} ${data.stopNo}  ${data.halt}"
                binding.tvLocation.text = data.location
                binding.tvDetail.text = "${data.arrivalTime} - ${data.departureTime}"
            }
            is TripWisePlaybackItem.Trip.LoadEvent -> {
                // Weight change as start → end with the difference in brackets, e.g. weights 100
                // and 80 with difference 20 show "100 → 80 (20)".
                binding.tvType.text = "${data.startWeight} → ${data.endWeight} (${data.weightDifference})"
                binding.tvLocation.text = "${data.startDate} ${data.startTime}"
                binding.tvDetail.text = data.duration
            }
            is TripWisePlaybackItem.Trip.Alert -> {
                binding.tvType.text = data.type
                binding.tvLocation.text = data.location
                binding.tvDetail.text = data.information
            }
        }
        binding.root.setOnClickListener {
            // The type is checked again at tap time; Alert is tested before the else, so alerts
            // reach onAlertClick with their own index and never the idle and stoppage callback.
            when (val data = item.item) {
                is TripWisePlaybackItem.Trip -> listener.onPlaybackTripClick(tripWisePlaybackItem, data)
                is TripWisePlaybackItem.Trip.Alert -> listener.onAlertClick(data.index)
                else -> listener.onPlaybackIdleAndStoppageClick(item)
            }
        }
    }

    /** The day header of the row: its date with the weekday, e.g. "Mon, 12 Feb 2024". */
    fun getDateTime(position: Int): String =
        DateUtility.getFormatDate("EEE, dd MMM yyyy", getItemAtPosition(position).millis)

    fun addData(tripWisePlaybackItem: TripWisePlaybackItem, alMarkerDetail: ArrayList<PlayBackMarkerDetail<*>>) {
        // Stored before the rows are added, so trip taps on these rows pass their matching parent
        // object.
        this.tripWisePlaybackItem = tripWisePlaybackItem
        addAll(alMarkerDetail)
    }
}
