/*
 * Orders job checkpoints by ascending seqNo with null first; casting any other element type throws
 * ClassCastException.
 */
package welratec.trakzee.main

import java.util.Comparator
import welratec.trakzee.models.JobDetailItem

class PlaybackJobActivityCheckpointComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as JobDetailItem.Checkpoint).seqNo,
        (b as JobDetailItem.Checkpoint).seqNo)
}
