/*
 * Orders trip alerts by ascending alertDate with null first; casting any non-Alert element throws
 * ClassCastException.
 */
package welratec.trakzee.main

import java.util.Comparator
import welratec.trakzee.models.TripWisePlaybackItem

class PlaybackActivityAlertMarkerComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as TripWisePlaybackItem.Trip.Alert).alertDate,
        (b as TripWisePlaybackItem.Trip.Alert).alertDate)
}
