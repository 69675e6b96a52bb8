/*
 * Turns ADAS event detail JSON, parsed by Gson, into table rows whose columns follow an order
 * chosen by the caller. getTitleItems rebuilds the shared companion list alTitleItem from the
 * header names. Each row's getTableRowData reads that same list to pick and order its cells by
 * key, so getTitleItems must run before rows are rendered, and rows are empty until it does.
 * Columns and cells match only through the shared key constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/**
 * The list starts empty, so a response without adas_event_detail yields no rows.
 */
class ADASDetailModel : Serializable {
    @Expose
    @SerializedName("adas_event_detail")
    var adasEventDetail: ArrayList<AdasEventDetail> = arrayListOf()

    class AdasEventDetail() : ITableData, Serializable {
        companion object {
            /**
             * This list is shared by every AdasEventDetail and refilled in place on each
             * getTitleItems call, so the latest call sets the columns for all rows.
             */
            var alTitleItem = arrayListOf<TitleItem>()
            const val OBJECT = "vehicle_name"
            const val EVENT_START_TIME = "event_start_time"
            const val EVENT_END_TIME = "event_end_time"
            const val EVENT_DURATION = "event_duration"
            const val MAP = "map"

            // The object column always comes first; the rest follow the customized report order.
            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
                val items = alCustomizedReportItem.map { it.name }.toMutableList()
                // Only the first vehicle_name is removed, so a repeated copy still matches below
                // and adds the object column again.
                items.remove(OBJECT)

                val titleItems = createTitleItem(context)
                val updatedTitle = titleItems.map { it.keyItem }
                // For example, headers event_end_time, vehicle_name, map and foo give the columns
                // object, end time and map; foo has no known key and is dropped.
                items.forEach { title ->
                    if (updatedTitle.contains(title)) {
                        val newIndex = updatedTitle.indexOf(title)
                        alTitleItem.add(titleItems[newIndex])
                    }
                }
                return alTitleItem
            }

            /**
             * This is the catalogue of known columns. A new column needs an entry here and a cell
             * with the same key in createTableRowData.
             */
            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val titleItems: java.util.ArrayList<TitleItem> = arrayListOf()
                titleItems.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
                titleItems.add(TitleItem(context.getString(R.string.master_event_start_time), 200, keyItem = EVENT_START_TIME))
                titleItems.add(TitleItem(context.getString(R.string.master_event_end_time), 200, keyItem = EVENT_END_TIME))
                titleItems.add(TitleItem(context.getString(R.string.event_duration), keyItem = EVENT_DURATION))
                titleItems.add(TitleItem(context.getString(R.string.map), 80, false, keyItem = MAP))
                return titleItems
            }
        }

        // Takes the cell whose key matches each shared column key, in column order, so cells line
        // up with headers. Columns object, end time and map give vehicleNumber, eventEndTime and
        // the coordinate text.
        override fun getTableRowData(): ArrayList<TableRowData> {
            val tableRowData = arrayListOf<TableRowData>()
            val updatedTitle = alTitleItem.map { it.keyItem }
            val rowData = createTableRowData()
            val tripTableRowData = rowData.map { it.keyItem }
            updatedTitle.forEach { title ->
                if (tripTableRowData.contains(title)) {
                    val newIndex = tripTableRowData.indexOf(title)
                    tableRowData.add(rowData[newIndex])
                }
            }
            return tableRowData
        }

        private fun createTableRowData(): ArrayList<TableRowData> {
            val listData = ArrayList<TableRowData>()
            listData.add(TableRowData(vehicleNumber, keyItem = OBJECT))
            listData.add(TableRowData(eventStartTime, keyItem = EVENT_START_TIME))
            listData.add(TableRowData(eventEndTime, keyItem = EVENT_END_TIME))
            listData.add(TableRowData(eventDuration, keyItem = EVENT_DURATION))
            // For example, lat 12.5 and lng 77.25 give 12.5, 77.25.
            listData.add(TableRowData("$lat, $lng", keyItem = MAP))
            return listData
        }

        // The object column reaches this value through the key vehicle_name, not through this JSON
        // name.
        @SerializedName("vehicle_number")
        var vehicleNumber: String = "--"

        @SerializedName("event_start_time")
        var eventStartTime: String = "--"

        @SerializedName("event_end_time")
        var eventEndTime: String = "--"

        @SerializedName("event_duration")
        var eventDuration: String = "--"

        // Of the fields from here down, only lat and lng reach a table cell.
        @SerializedName("is_image")
        var isImage: Boolean = false

        @SerializedName("image_path")
        var imagePath: String = ""

        @SerializedName("is_video")
        var isVideo: Boolean = false

        @Expose
        @SerializedName("video_path")
        var videoPath: String = ""

        @Expose
        @SerializedName("lat")
        var lat: Double = 0.0

        @Expose
        @SerializedName("lng")
        var lng: Double = 0.0

        @Expose
        @SerializedName("event_start_millis")
        var eventStartMillis: Long = 0

        @Expose
        @SerializedName("event_end_millis")
        var eventEndMillis: Long = 0

        @Expose
        @SerializedName("location")
        var location: String = ""
    }
}
