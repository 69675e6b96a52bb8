/*
 * Models one violation event read from JSON and turns it into a row of a report table whose
 * columns the user can choose. getTitleItems builds the column list into the companion's shared
 * alTitleItem. Each item's getTableRowData then reads that same list to pick and order its cells,
 * so the columns must be built before rows are asked for. Until then the list is empty and every
 * row comes back with no cells. The date-time column always comes first, and the others follow the
 * order of the header list passed in.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class ViolationDetailItem : Serializable, ITableData {

    @SerializedName("object_status")
    var objectStatus: String = ""

    @SerializedName("event_name")
    var eventType: String = ""

    @SerializedName("date")
    var date: String = ""

    @SerializedName("time")
    var time: String = ""

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("location")
    var location: String = ""

    @SerializedName("lon")
    var lon: Double = 0.0

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("event_type_id")
    var eventId: Int = 0

    var isExpand: Boolean = false

    // Returns only the cells whose key is a visible column, in column order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowDataList = arrayListOf<TableRowData>()
        val listOfVisibleKey = alTitleItem.map { it.keyItem }
        val allRowTableRowData = createTableRowData()
        val listOfRowKey = allRowTableRowData.map { it.keyItem }
        for (key in listOfVisibleKey) {
            // indexOf gives the first cell with that key. Keys are unique in createTableRowData,
            // so each visible column adds at most one cell, and a column with no matching cell is
            // skipped.
            if (listOfRowKey.contains(key)) tableRowDataList.add(allRowTableRowData[listOfRowKey.indexOf(key)])
        }
        return tableRowDataList
    }

    /**
     * Builds every cell whether it is shown or not. The date-time cell joins date and time with
     * one space, so both empty give a single space. The location cell also carries a link that
     * Utility.getLocationHyperLink builds from the location text and the coordinates.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData("$date $time", keyItem = DATETIME),
        TableRowData(eventType, keyItem = EVENT_TYPE),
        TableRowData(location, Utility.getLocationHyperLink(location, lat, lon), keyItem = LOCATION),
        TableRowData(duration, keyItem = DURATION),
        TableRowData(objectStatus, keyItem = OBJECT_STATUS)
    )

    companion object {
        // Shared by all instances and rebuilt in place by getTitleItems. A caller that keeps the
        // returned list sees it change on the next rebuild, and every row built after that follows
        // the new columns.
        var alTitleItem = arrayListOf<TitleItem>()

        // These keys are matched against Header.name and against keyItem in cells and titles, not
        // against the JSON field names.
        const val DATETIME = "date_time"
        const val EVENT_TYPE = "event_type"
        const val LOCATION = "location"
        const val DURATION = "duration"
        const val OBJECT_STATUS = "object_status"

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_date_time),
                    width = 80,
                    keyItem = DATETIME
                )
            )
            val customizedArray = arrayListOf<String>()
            alCustomizedReportItem.forEach { customizedArray.add(it.name) }
            // Date-time was already added first, so it is removed here to avoid a second copy.
            // remove drops only the first match.
            customizedArray.remove(DATETIME)
            val totalTitleItem = createTitleItem(context)
            val listOfVisibleKey = totalTitleItem.map { it.keyItem }
            // Headers [location, date_time, duration, speed] give the columns date_time, location,
            // duration. date_time was removed, and speed matches no column, so it is skipped.
            for (key in customizedArray) {
                if (listOfVisibleKey.contains(key)) alTitleItem.add(totalTitleItem[listOfVisibleKey.indexOf(key)])
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(context.getString(R.string.master_date_time), width = 80, keyItem = DATETIME),
            TitleItem(context.getString(R.string.event_type), width = 200, keyItem = EVENT_TYPE),
            TitleItem(
                context.getString(R.string.location),
                width = 200,
                valueGravity = Gravity.END,
                keyItem = LOCATION
            ),
            TitleItem(context.getString(R.string.duration), keyItem = DURATION),
            TitleItem(
                context.getString(R.string.object_status),
                valueGravity = Gravity.CENTER,
                keyItem = OBJECT_STATUS
            )
        )
    }

    /**
     * Coordinates default to 0.0 when the JSON lacks lat or lon.
     */
    fun getPosition(): LatLng {
        return LatLng(lat, lon)
    }
}
