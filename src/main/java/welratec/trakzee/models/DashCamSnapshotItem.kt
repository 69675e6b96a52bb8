/*
 * Wraps the day's ImagePathItem list, which starts empty before Gson fills it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The files a dash camera stored for a day. */
class DashCamSnapshotItem {

    @SerializedName("files")
    var files: ArrayList<ImagePathItem> = ArrayList()
}
