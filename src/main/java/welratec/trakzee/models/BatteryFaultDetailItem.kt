/*
 * Maps one battery fault event, read from JSON through Gson, onto a report table row whose columns
 * the user chooses. getTitleItems fills the companion's shared alTitleItem with the date column
 * first, then the user's columns in their order. getTableRowData reads that list to pick and order
 * each row's cells, so titles must be built before rows.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class BatteryFaultDetailItem : Serializable, ITableData {
    @SerializedName("date_and_time")
    var date: String = ""

    @SerializedName("event_name")
    var eventName: String = ""

    @SerializedName("fault_name")
    var faultName: String = ""

    @SerializedName("location")
    var location: String = ""

    /**
     * lat and lng are not placed in any cell by this class.
     */
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    companion object {
        const val DATE = "date_and_time"
        const val EVENT_NAME = "event_name"
        const val FAULT_NAME = "fault_name"
        const val LOCATION = "location"
        /**
         * MAP has no JSON field. Its title is offered like the others, and its cell is always an
         * empty string.
         */
        const val MAP = "show_map"

        /**
         * Shared by all instances, so rebuilding it changes the columns of every row built
         * afterwards.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>,
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            //Few are fixed and few are user dependent item, so we have merge the both
            alTitleItem.add(TitleItem(context.getString(R.string.date), keyItem = DATE))

            // DATE is removed because it is already the fixed first column. Names without a
            // matching title are skipped, and a name listed twice adds its column twice.
            val userFieldList = alCustomizedReportItem.map { it.name }.toMutableList()
            userFieldList.remove(DATE)

            val listDataItems = createTitleItem(context)
            val keys = listDataItems.map { it.keyItem }
            for (key in userFieldList) {
                if (keys.contains(key)) {
                    alTitleItem.add(listDataItems[keys.indexOf(key)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val tmp = ArrayList<TitleItem>()
            tmp.add(TitleItem(context.getString(R.string.date), keyItem = DATE))
            tmp.add(TitleItem(context.getString(R.string.event_name), keyItem = EVENT_NAME))
            tmp.add(TitleItem(context.getString(R.string.fault_name), keyItem = FAULT_NAME))
            tmp.add(TitleItem(context.getString(R.string.location), width = 230, keyItem = LOCATION))
            tmp.add(TitleItem(context.getString(R.string.map), keyItem = MAP))
            return tmp
        }
    }

    /**
     * Cells are picked by title key, so with titles date and location the row is [date, location].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Only the cells of the shown columns, in the order of the titles
        val tmp = ArrayList<TableRowData>()
        val keys = alTitleItem.map { it.keyItem }
        val rowData = createTableRowData()
        val rowKeys = rowData.map { it.keyItem }
        keys.forEach {
            if (rowKeys.contains(it))
                tmp.add(rowData[rowKeys.indexOf(it)])
        }
        return tmp
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(date, keyItem = DATE),
            TableRowData(eventName, keyItem = EVENT_NAME),
            TableRowData(faultName, keyItem = FAULT_NAME),
            TableRowData(location, keyItem = LOCATION),
            TableRowData("", keyItem = MAP)
        )
    }
}
