package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One cell of a dashboard [Table]. A clickable cell opens the vehicle (id, no location) or the
 * point on the map (lat/lng); a cell with a [table] opens that table.
 */
class TableData : Serializable {

    @SerializedName("value")
    var value: String = ""

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @SerializedName("is_clickable")
    var isClickable: Boolean = false

    @SerializedName("table")
    var table: Table? = null

    /** The cell opens a form whose entry is saved for [id] (TableFormActivity). */
    @SerializedName("is_form")
    var isForm: Boolean = false
}
