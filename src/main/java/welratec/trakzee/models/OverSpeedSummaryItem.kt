/*
 * Describes one vehicle's over-speed summary as a report table row whose columns follow a header
 * list. getTitleItems fills the shared companion list alTitleItem. The object column always comes
 * first, followed by each known header in the header list's order. getTableRowData later reads
 * that same list to pick and order this item's cells by key. So titles must be built before rows,
 * and every item shares the column layout from the last call.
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

class OverSpeedSummaryItem : Serializable,ITableData {
    companion object {

        /**
         * Column keys, each equal to the JSON name of the field shown in that column. Titles and
         * cells are paired by these keys.
         */
        const val OBJECT = "vehicle_information"
        const val NOOFTIME = "no_of_time"
        const val MAX = "max_speed"
        const val AVG = "avg_speed"
        const val DISTANCE = "running_km"
        const val DRIVER = "driver_name"
        const val DURATION = "duration"

        /**
         * Shared by every instance and rebuilt in place by each getTitleItems call. Because
         * getTableRowData reads it, rows built before the first call come back empty.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        /**
         * Example: headers avg_speed, vehicle_information, max_speed and foo give titles for
         * object, average and max, in that order. The object key is removed so it is not added a
         * second time, and foo is skipped because createTitleItem has no title with that key.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            alKeys.remove(OBJECT)
            val tempTitleItem = createTitleItem(context)
            val lstTitles = tempTitleItem.map { it.keyItem }
            alKeys.forEach {
                if (lstTitles.contains(it)) {
                    alTitleItem.add(tempTitleItem[lstTitles.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds every known title; getTitleItems picks from this list by key, so the order here
         * does not decide column order.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitle = arrayListOf<TitleItem>()
            alTitle.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            alTitle.add(TitleItem(context.getString(R.string.driver), 200, keyItem = DRIVER))
            alTitle.add(TitleItem(context.getString(R.string.no_of_times), fieldDataType = FieldDataType.INT, keyItem = NOOFTIME))
            alTitle.add(TitleItem(context.getString(R.string.duration), keyItem = DURATION))
            alTitle.add(TitleItem(context.getString(R.string.max), fieldDataType = FieldDataType.INT, keyItem = MAX))
            alTitle.add(TitleItem(context.getString(R.string.average), fieldDataType = FieldDataType.INT, keyItem = AVG))
            alTitle.add(TitleItem(context.getString(R.string.distance), fieldDataType = FieldDataType.DOUBLE, keyItem = DISTANCE))
            return alTitle
        }
    }

    @SerializedName("no_of_time")
    var noOfTimes = 0

    @SerializedName("vehicle_information")
    var vehicleNo = "--"

    @SerializedName("avg_speed")
    var avgSpeed = 0

    @SerializedName("running_km")
    var distance = 0.0

    @SerializedName("distance_unit")
    var distanceUnit = "--"

    @SerializedName("vehicle_Id")
    var vehicleId = 0

    @SerializedName("max_speed")
    var maxSpeed = 0

    @SerializedName("speed_unit")
    var speedUnit = ""

    @SerializedName("driver_name")
    var driver = ""

    @SerializedName("duration")
    var duration = "--"

    /**
     * Keeps only the cells whose key appears in alTitleItem, in title order, so the row lines up
     * with the titles. With the headers traced at getTitleItems, the row is vehicleNo, avgSpeed,
     * maxSpeed.
     */
    override fun getTableRowData(): ArrayList<TableRowData>  {
        val resultTableRowData = arrayListOf<TableRowData>()
        val lstTitles = alTitleItem.map { it.keyItem }
        val tempTableRowDataItem = createTableRowData()
        val lstTableRowData = tempTableRowDataItem.map { it.keyItem }
        lstTitles.forEach {
            if (lstTableRowData.contains(it)) {
                resultTableRowData.add(tempTableRowDataItem[lstTableRowData.indexOf(it)])
            }
        }
        return resultTableRowData
    }

    /**
     * Every cell is text: numbers go through toString, so a distance of 12.0 shows as "12.0" and a
     * maxSpeed of 80 shows as "80".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        alTableRowData.add(TableRowData(this.vehicleNo, keyItem = OBJECT))
        alTableRowData.add(TableRowData(this.driver, keyItem = DRIVER))
        alTableRowData.add(TableRowData(this.noOfTimes.toString(), keyItem = NOOFTIME))
        alTableRowData.add(TableRowData(this.duration.toString(), keyItem = DURATION))
        alTableRowData.add(TableRowData(this.maxSpeed.toString(), keyItem = MAX))
        alTableRowData.add(TableRowData(this.avgSpeed.toString(), keyItem = AVG))
        alTableRowData.add(TableRowData(this.distance.toString(), keyItem = DISTANCE))
        return alTableRowData
    }
}
