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
     * Cells are positional, with no keys, so their order must match getTitleItems one to one.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(title = action),
            TableRowData(title = dateTime),
            TableRowData(title = location, hyperLink = Utility.getLocationHyperLink(location, lat, lng)),
            TableRowData(title = startPercentage.toString()),
            TableRowData(title = endPercentage.toString()),
            TableRowData(title = diffPercentage.toString()),
            TableRowData(title = startVal.toString()),
            TableRowData(title = endVal.toString()),
            TableRowData(title = difference.toString())
        )
    }

    companion object {

        /**
         * Ten titles but nine row cells: the last title, map, has no cell of its own here.
         */
        fun getTitleItems(context: Context) = arrayListOf(
            TitleItem(title = context.getString(R.string.action)),
            TitleItem(title = context.getString(R.string.master_date_time)),
            TitleItem(title = context.getString(R.string.location)),
            TitleItem(title = context.getString(R.string.start_values), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.end_values), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.difference_percentage), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.start_value), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.end_value), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.difference), headerTextAlign = Gravity.END),
            TitleItem(title = context.getString(R.string.map))
        )
    }
}
