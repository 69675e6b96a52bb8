/*
 * Wraps the path list of a response, where each PlayPathItem gives one lat/lng point in the order
 * the server sends them.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The path a vehicle drove in a time range. */
class PathDataModel {

    @SerializedName("path")
    var path: ArrayList<PlayPathItem> = ArrayList()
}
