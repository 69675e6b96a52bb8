/*
 * Holds one trailer activity record read from JSON by Gson and turns it into a table row for the
 * overview report. The companion's getTitleItems builds the shared column list alTitleItem from
 * the customized headers, always with the object column first. getTableRowData then picks and
 * orders this record's cells by that list, so getTitleItems must run first; while alTitleItem is
 * empty, every row comes back empty.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TrailerActivityDetailItem : Serializable, ITableData {

    @SerializedName("trailer_id") var trailerId: String = ""
    @SerializedName("avg") var avg: Int = 0
    @SerializedName("max") var max: Int = 0

    @SerializedName("idle") var idle: String = ""
    @SerializedName("stop") var stop: String = ""
    @SerializedName("driver") var driver: String = ""
    /**
     * The JSON key "object" fills vehicle, and its cell is filed under the OBJECT key, so it lands
     * in the first column.
     */
    @SerializedName("object") var vehicle: String = ""
    @SerializedName("running") var running: String = ""
    @SerializedName("distance") var distance: Double = 0.0
    @SerializedName("over_speed") var overSpeed: Int = 0

    @SerializedName(SHIFT_NAME) var shiftName: String = ""
    @SerializedName(ATTACHMENT_TIME) var attachmentTime: String = ""
    @SerializedName(DETACH_TIME) var detachTime: String = ""
    @SerializedName(TOTAL_ALERT) var totalAlert: Int = 0
    @SerializedName(ALLOCATION_VIA) var allocationVia: String = ""
    @SerializedName(ATTACH_LOCATION) var attachLocation: String = ""
    @SerializedName(DETACH_LOCATION) var detachLocation: String = ""
    /**
     * distanceUnit and speedUnit are parsed but go into no title or cell below.
     */
    @SerializedName(DISTANCE_UNIT) var distanceUnit: String = ""
    @SerializedName(SPEED_UNIT) var speedUnit: String = ""

    /**
     * Keys appear in the result in the order of the shared alTitleItem, not the order built below.
     * A title with no matching cell is skipped. For example, titles [object, distance, avg] with
     * distance 12.5 and avg 40 give cells [vehicle, "12.5", "40"].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
            val al = ArrayList<TableRowData>()
            val reportTitle = alTitleItem.map { it.keyItem }
            val createTableRowData = createTableRowData()
            val row = createTableRowData.map { it.keyItem }

            reportTitle.forEach {
                if (row.contains(it)) {
                    // indexOf finds the first match, which is enough because every key in
                    // createTableRowData appears once.
                    al.add(createTableRowData[row.indexOf(it)])
                }
            }
            return al
        }

    /**
     * Numbers are turned into text with toString, so their display type comes only from the
     * fieldDataType set on the matching title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alRowData = arrayListOf(
            TableRowData(vehicle, keyItem = OBJECT),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(shiftName, keyItem = SHIFT_NAME),
            TableRowData(allocationVia, keyItem = ALLOCATION_VIA),
            TableRowData(attachmentTime, keyItem = ATTACHMENT_TIME),
            TableRowData(attachLocation, keyItem = ATTACH_LOCATION),

            TableRowData(detachTime, keyItem = DETACH_TIME),
            TableRowData(detachLocation, keyItem = DETACH_LOCATION),

            TableRowData(distance.toString(), keyItem =  DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(avg.toString(), keyItem = AVG),
            TableRowData(max.toString(), keyItem = MAX),
            TableRowData(overSpeed.toString(), keyItem = OVER_SPEED),

            TableRowData(totalAlert.toString(), keyItem = TOTAL_ALERT),
        )
        return alRowData
    }

    companion object {
        /**
         * TRAILER_ID is used by no title or cell here.
         */
        const val TRAILER_ID = "trailer_id"

        const val AVG = "avg"
        const val MAX = "max"
        const val IDLE = "idle"
        const val STOP = "stop"
        const val DRIVER = "driver"
        const val OBJECT = "object"
        const val RUNNING = "running"
        const val DISTANCE = "distance"
        const val OVER_SPEED = "over_speed"

        const val SHIFT_NAME = "shift_name"
        const val ATTACHMENT_TIME = "attach_time"
        const val DETACH_TIME = "detach_time"
        const val TOTAL_ALERT = "total_alert"
        const val ALLOCATION_VIA = "allocation_via"
        const val ATTACH_LOCATION = "attach_location"
        const val DETACH_LOCATION = "detach_location"
        const val DISTANCE_UNIT = "distance_unit"
        const val SPEED_UNIT = "speed_unit"


        /**
         * This list is shared by every instance in the process. getTitleItems clears and refills
         * it, and getTableRowData reads it, so a new report's headers change the columns of all
         * rows built after that.
         */
        var alTitleItem = ArrayList<TitleItem>()

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItem = ArrayList<TitleItem>()
            titleItem.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))
            titleItem.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
            titleItem.add(TitleItem(context.getString(R.string.shift_name), keyItem = SHIFT_NAME))
            titleItem.add(TitleItem(context.getString(R.string.allocation_via), keyItem = ALLOCATION_VIA))
            titleItem.add(TitleItem(context.getString(R.string.attach_time), keyItem = ATTACHMENT_TIME))
            // Both location columns get width 230, and the numeric columns get 80. Any title
            // without a width takes the TitleItem default.
            titleItem.add(TitleItem(context.getString(R.string.attach_location), keyItem = ATTACH_LOCATION, width = 230))
            titleItem.add(TitleItem(context.getString(R.string.detach_time), keyItem = DETACH_TIME))
            titleItem.add(TitleItem(context.getString(R.string.detach_location), keyItem = DETACH_LOCATION, width = 230))
            titleItem.add(TitleItem(context.getString(R.string.distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            titleItem.add(TitleItem(context.getString(R.string.running), keyItem = RUNNING))
            titleItem.add(TitleItem(context.getString(R.string.idle), keyItem = IDLE))
            titleItem.add(TitleItem(context.getString(R.string.stop), keyItem = STOP))
            // Together with MAX, OVER_SPEED and TOTAL_ALERT, this is marked INT to match the Int
            // fields they show.
            titleItem.add(TitleItem(context.getString(R.string.master_avg), keyItem = AVG, fieldDataType = FieldDataType.INT, width = 80))
            titleItem.add(TitleItem(context.getString(R.string.master_max), keyItem = MAX, fieldDataType = FieldDataType.INT, width = 80))
            titleItem.add(
                TitleItem(
                    context.getString(R.string.over_speed_report),
                    keyItem = OVER_SPEED,
                    fieldDataType = FieldDataType.INT,
                    width = 80
                )
            )
            titleItem.add(TitleItem(context.getString(R.string.alert), keyItem = TOTAL_ALERT, fieldDataType = FieldDataType.INT, width = 80))
            return titleItem
        }

        /**
         * The list returned is alTitleItem itself, not a copy, so a later call changes a list a
         * caller already holds.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.`object`), keyItem = OBJECT))

            val keys = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "object" name. A second one would pass the filter and
            // give a duplicate object column.
            keys.remove(OBJECT) //  Don't include name from customization

            val createTitle = createTitleItem(context)
            val keysTitleItem = createTitle.map { it.keyItem }

            // The order of the customized headers decides the column order, and unknown names are
            // dropped. For example, headers [driver, object, foo, max] give titles [object,
            // driver, max].
            keys.forEach {
                if (keysTitleItem.contains(it)) {
                    alTitleItem.add(createTitle[keysTitleItem.indexOf(it)])
                }
            }
            return alTitleItem
        }
    }

}
