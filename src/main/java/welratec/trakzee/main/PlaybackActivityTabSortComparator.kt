/*
 * Orders playback marker details by ascending date with null first; any other element type throws
 * ClassCastException.
 */
package welratec.trakzee.main

import java.util.Comparator
import welratec.trakzee.models.PlayBackMarkerDetail

class PlaybackActivityTabSortComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as PlayBackMarkerDetail<*>).date,
        (b as PlayBackMarkerDetail<*>).date)
}
