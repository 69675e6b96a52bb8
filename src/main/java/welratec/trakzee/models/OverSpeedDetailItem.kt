/*
 * Holds one overspeed event, filled by Gson through the serialized names, with its start and end
 * points, times, driver, speeds and distance, and turns it into report table cells. The
 * companion's getTitleItems must run before any row is built. It rebuilds the shared alTitleItem
 * list, and every instance's getTableRowData reads that list to choose and order its cells. Column
 * keys are report header names and need not match JSON names: the distance column uses the key
 * "distance", while its value is read from running_km.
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

class OverSpeedDetailItem : Serializable, ITableData {

    @SerializedName("start_lat")
    var startLat: Double = 0.0

    @SerializedName("start_lon")
    var startLon: Double = 0.0

    @SerializedName("start_millis")
    var startMillis: Long = 0

    @SerializedName("overspeed_startlocation")
    var startLocation: String = ""

    @SerializedName("end_lat")
    var endLat: Double = 0.0

    @SerializedName("end_lon")
    var endLon: Double = 0.0

    @SerializedName("end_millis")
    var endMillis: Long = 0

    @SerializedName("overspeed_endlocation")
    var endLocation: String = ""

    @SerializedName("driver_name")
    var driver: String = ""

    @SerializedName("max_speed")
    var maxSpeed: Int = 0

    @SerializedName("avg_speed")
    var avgSpeed: Int = 0

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("overspeed_starttime")
    var startDateTime: String = ""

    @SerializedName("overspeed_endtime")
    var endDateTime: String = ""

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("distance_unit")
    var distanceUnit: String = "--"

    @SerializedName("running_km")
    var distance: Double = 0.0

    var isExpand: Boolean = false

    /**
     * Cells are matched to titles by key, not position. Distance goes through Double.toString, so
     * 12.0 shows as "12.0". The speeds are written without speedUnit.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(startDateTime, keyItem = START_DATE_TIME),
        TableRowData(startLocation, keyItem = START_LOCATION),
        TableRowData(endDateTime, keyItem = END_DATETIME),
        TableRowData(endLocation, keyItem = END_LOCATION),
        TableRowData(driver, keyItem = DRIVER),
        TableRowData(distance.toString(), keyItem = DISTANCE),
        TableRowData(duration, keyItem = DURATION),
        TableRowData(maxSpeed.toString(), keyItem = MAX),
        TableRowData(avgSpeed.toString(), keyItem = AVG),
    )

    /**
     * Walks the current title keys in order and adds the first cell holding each key, so the row
     * lines up with the columns from the last getTitleItems call. An empty title list gives an
     * empty row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData: ArrayList<TableRowData> = arrayListOf()
        val titleItems = alTitleItem.map { it.keyItem }
        val creatTableRowData = createTableRowData()
        val rowDataItem = creatTableRowData.map { it.keyItem }

        titleItems.map {
            if (rowDataItem.contains(it)) {
                tableRowData.add(creatTableRowData[rowDataItem.indexOf(it)])
            }
        }
        return tableRowData
    }

    companion object {
        const val START_DATE_TIME = "overspeed_starttime"
        const val START_LOCATION = "overspeed_startlocation"
        const val END_DATETIME = "overspeed_endtime"
        const val END_LOCATION = "overspeed_endlocation"
        const val DRIVER = "driver_name"
        const val DISTANCE = "distance"
        const val DURATION = "duration"
        const val MAX = "max_speed"
        const val AVG = "avg_speed"
        const val SHOW_PATH = "show_path"

        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * Start date and time is always the first column, and the other headers keep their given
         * order when createTitleItem knows them. Only the first start-time header is removed. A
         * repeated header adds its column twice, and getTableRowData then adds the same cell twice
         * to match. Example: headers driver, overspeed_starttime and max_speed give start time,
         * driver and max.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.start_date_time),
                    keyItem = START_DATE_TIME
                )
            )

            val alReportHeaders = alCustomizedReportItem.map { it.name }.toMutableList()
            alReportHeaders.remove(START_DATE_TIME)
            val creatTitleItem = createTitleItem(context)
            val tableRowData = creatTitleItem.map { it.keyItem }
            alReportHeaders.map {
                if (tableRowData.contains(it)) {
                    alTitleItem.add(creatTitleItem[tableRowData.indexOf(it)])
                }
            }
            return alTitleItem
        }


        /**
         * Defines every column this report supports with localized labels. Only distance is typed,
         * as a Double, and the other titles set no data type here.
         */
        fun createTitleItem(context: Context) = arrayListOf<TitleItem>().apply {
            add(TitleItem(context.getString(R.string.start_date_time), keyItem = START_DATE_TIME))
            add(TitleItem(context.getString(R.string.master_start_location), keyItem = START_LOCATION))
            add(TitleItem(context.getString(R.string.end_date_time), keyItem = END_DATETIME))
            add(TitleItem(context.getString(R.string.master_end_location), keyItem = END_LOCATION))
            add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
            add(TitleItem(context.getString(R.string.distance), fieldDataType = FieldDataType.DOUBLE, keyItem = DISTANCE))
            add(TitleItem(context.getString(R.string.duration), keyItem = DURATION))
            add(TitleItem(context.getString(R.string.max), keyItem = MAX))
            add(TitleItem(context.getString(R.string.average), keyItem = AVG))
        }
    }
}
