/*
 * Describes one ADAS/DMS event parsed from JSON and turns it into a report table row. The
 * companion builds the column list from the report's customized headers and stores it in the
 * shared alTitleItem. getTableRowData on each item then reads that same list to pick and order its
 * cells. getTitleItems must run before any row is built, because an empty alTitleItem yields empty
 * rows.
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

class AdasDmsObjectDetailItem : Serializable, ITableData {
    /**
     * Gson fills this from either "vehicle_number" or "driver"; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName(value = "vehicle_number", alternate = ["driver"])
    lateinit var driver: String

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lon")
    var lon = 0.0

    /**
     * The class has a no-argument constructor, so "--" stays when the JSON has no "location" key.
     */
    @SerializedName("location")
    var location = "--"

    @SerializedName("video_url")
    var videoUrl = ""

    @SerializedName("event_time")
    var eventTime = ""

    @SerializedName("event_type")
    var eventType = ""

    @SerializedName("event_name")
    var eventName = ""

    /**
     * Builds every cell this item can show, each tagged with the column key that getTableRowData
     * matches against.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()

        list.add(TableRowData(driver, keyItem = DRIVERID))
        list.add(TableRowData(eventName, keyItem = ACTUAL_EVENT_TYPE))
        list.add(TableRowData(eventType, keyItem = EVENT_TYPE))
        list.add(TableRowData(eventTime, keyItem = EVENT_TIME))
        list.add(TableRowData(location, keyItem = DATA_LOCATION))
        // The map cell is produced by Utility from both the location text and the coordinates, not
        // from the location alone.
        list.add(TableRowData(Utility.getLocationHyperLink(location, lat, lon), keyItem = SHOW_MAP))
        // The play and download cells carry the same URL; only their keys tell the columns apart.
        list.add(TableRowData(videoUrl, keyItem = PLAY_VIDEO)) // Play
        list.add(TableRowData(videoUrl, keyItem = DOWNLOAD_VIDEO)) // Download
        return list
    }

    // Rows follow the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val inputList = createTableRowData()
        // The !! throws if any title has a null keyItem.
        val fixedItem = alTitleItem.map { it.keyItem!! }

        return ArrayList<TableRowData>().apply {
            fixedItem.filter { inputList.map { it.keyItem!! }.contains(it) }.forEach {
                // indexOf returns the first cell with that key, so a key repeated in the titles
                // repeats the same cell; title keys with no cell are skipped.
                add(inputList[inputList.map { it.keyItem!! }.indexOf(it)])
            }
        }
    }

    companion object {
        const val DRIVERID = "driver_id"
        const val ACTUAL_EVENT_TYPE = "fault_code_for"
        const val EVENT_TYPE = "event_type"
        const val EVENT_TIME = "data_received_time"
        /**
         * No title or cell uses this key, so a header with it is filtered out.
         */
        const val COORDINATES = "coordinates"
        const val DATA_LOCATION = "data_location"
        const val SHOW_MAP = "show_map"
        const val PLAY_VIDEO = "play_video"
        const val DOWNLOAD_VIDEO = "download_video"

        /**
         * Shared by every instance and rebuilt by getTitleItems, which returns this same list
         * object.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        /**
         * Builds every available column with its width and alignment; getTitleItems keeps only
         * those the report asks for.
         */
        private fun createTitleItem(mContext: Context): ArrayList<TitleItem> {
            val temp = arrayListOf<TitleItem>().apply {
                add(TitleItem(mContext.getString(R.string.master_object), 80, keyItem = DRIVERID))
                add(TitleItem(mContext.getString(R.string.event_type), keyItem = EVENT_TYPE))
                add(TitleItem(mContext.getString(R.string.actual_event_type), 200, keyItem = ACTUAL_EVENT_TYPE))
                add(
                    TitleItem(
                        mContext.getString(R.string.adas_dms_event_date_time),
                        160,
                        keyItem = EVENT_TIME,
                        valueGravity = Gravity.CENTER
                    )
                )
                add(TitleItem(mContext.getString(R.string.master_location), 200, keyItem = DATA_LOCATION))
                add(TitleItem(mContext.getString(R.string.map), 120, keyItem = SHOW_MAP, valueGravity = Gravity.CENTER))
                add(TitleItem(mContext.getString(R.string.label_play_video), 120, keyItem = PLAY_VIDEO, valueGravity = Gravity.CENTER))
                add(TitleItem(mContext.getString(R.string.download), 120, keyItem = DOWNLOAD_VIDEO, valueGravity = Gravity.CENTER))
            }
            return temp
        }

        // Locked object column first, then the customized columns in the report's order
        fun getTitleItems(mContext: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The object column is always first and is built here rather than taken from
            // createTitleItem.
            alTitleItem.add(TitleItem(mContext.getString(R.string.master_object), keyItem = DRIVERID))

            val fixedItem = alCustomizedReportItem
                .map { it.name }
                .toMutableList().apply {
                    // remove drops only the first DRIVERID, so the locked column is not added
                    // twice from a single header.
                    remove(DRIVERID)
                }

            val temp = createTitleItem(mContext)

            // For example headers named data_received_time, driver_id, coordinates and show_map
            // give columns driver_id, data_received_time, show_map, since coordinates has no
            // title.
            fixedItem.filter { temp.map { it.keyItem }.contains(it) }.forEach {
                alTitleItem.add(temp[temp.map { it.keyItem }.indexOf(it)])
            }

            return alTitleItem
        }
    }

    /**
     * With no lat or lon in the JSON, this is 0.0, 0.0.
     */
    fun getPosition(): LatLng {
        return LatLng(lat, lon)
    }

    var isExpand: Boolean = false
}
