/*
 * Hour thresholds for filtering objects by how long they have held their current status.
 */
package welratec.trakzee.extra

import android.content.Context
import welratec.trakzee.R

/** Object status filter "in this status for more than N hours"; [statusSinceId] is N (0 = all). */
enum class StatusSince(val statusSinceId: Int) {
    ALL(0),
    ONE_HOUR(1),
    TWO_HOURS(2),
    SIX_HOURS(6),
    TWELVE_HOURS(12),
    TWENTY_FOUR_HOURS(24);

    /**
     * For example, SIX_HOURS gives "> 6 " followed by the localized hours word.
     */
    fun getStatusSinceName(context: Context): String =
        if (this == ALL) context.getString(R.string.all) else "> $statusSinceId ${context.getString(R.string.hrs)}"
}
