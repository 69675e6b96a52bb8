/*
 * Holds one fuel event as read from JSON and lays it out as a fixed ten-cell table row. The cells
 * carry no keys, so they pair with the titles from the companion's getTitleItems by position
 * alone. Both lists must therefore keep the same order and length.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class FuelEventDetailItem : Serializable, ITableData {

    /**
     * Gson builds this class through its no-argument constructor, so these initial values stay for
     * fields absent from the payload: missing text shows as "--" and missing numbers as 0.
     */
    @SerializedName("action")
    var action = "--"

    @SerializedName("date_time")
    var dateTime = "--"

    @SerializedName("location")
    var location = "--"

    @SerializedName("start_percentage")
    var startPercentage = 0

    @SerializedName("end_percentage")
    var endPercentage = 0

    @SerializedName("diff_percentage")
    var diffPercentage = 0

    @SerializedName("start_val")
    var startVal = 0.0

    @SerializedName("end_val")
    var endVal = 0.0

    @SerializedName("difference")
    var difference = 0.0

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lng")
    var lng = 0.0

    /**
     * The location cell also carries a link that Utility.getLocationHyperLink builds from the
     * place name and its lat and lng. The last cell is an empty string that fills the map column.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(action),
            TableRowData(dateTime),
            TableRowData(location, hyperlink = Utility.getLocationHyperLink(location, lat, lng)),
            TableRowData(startPercentage.toString()),
            TableRowData(endPercentage.toString()),
            TableRowData(diffPercentage.toString()),
            TableRowData(startVal.toString()),
            TableRowData(endVal.toString()),
            TableRowData(difference.toString()),
            TableRowData("")
        )
    }

    /**
     * Titles four to nine are right-aligned with Gravity.END, matching the numeric cells in those
     * positions of the row.
     */
    companion object {

        /**
         * Ten titles, one per row cell; the last one, map, heads an empty cell.
         */
        fun getTitleItems(context: Context) = arrayListOf(
            TitleItem(name = context.getString(R.string.action)),
            TitleItem(name = context.getString(R.string.master_date_time)),
            TitleItem(name = context.getString(R.string.location)),
            TitleItem(name = context.getString(R.string.start_values), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.end_values), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.difference_percentage), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.start_value), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.end_value), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.difference), valueGravity = Gravity.END),
            TitleItem(name = context.getString(R.string.map))
        )
    }
}
