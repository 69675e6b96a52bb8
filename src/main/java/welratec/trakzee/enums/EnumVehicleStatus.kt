/*
 * Vehicle status filter values tying the request id, the server's status text and a localized
 * label together.
 */
package welratec.trakzee.enums

import android.content.Context
import welratec.trakzee.R

/** Vehicle status filter; [statusName] is the status text the server sends, [statusId] its request id. */
enum class EnumVehicleStatus(val statusId: Int, val statusName: String, private val labelRes: Int) {
    ALL(0, "ALL", R.string.all),
    RUNNING(1, "RUNNING", R.string.running),
    IDLE(2, "IDLE", R.string.idle),
    STOP(3, "STOP", R.string.stop),
    INACTIVE(4, "INACTIVE", R.string.inactive),
    NODATA(5, "NODATA", R.string.no_data);

    /**
     * The label comes from a string resource, so it follows the app language, unlike the fixed
     * statusName.
     */
    fun getStatusLabel(context: Context): String = context.getString(labelRes)
}
