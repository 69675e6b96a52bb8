/*
 * Holds one work-hour record deserialized by Gson and turns it into a row for a report table.
 * getTitleItems builds the shared column list in the companion from the caller's chosen headers,
 * always placing start date-time first, and getTableRowData then emits this record's cells in that
 * same column order. Because rows read the companion list, getTitleItems must run before rows are
 * built; while that list is empty every row comes back empty, and one list serves all instances.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class WorkHourDetailItem : Serializable, ITableData {

    @SerializedName("start_millis")
    var startMillis: Long = 0

    @SerializedName("end_millis")
    var endMillis: Long = 0

    @SerializedName("start_lat")
    var startLat: Double = 0.0

    @SerializedName("start_lon")
    var startLon: Double = 0.0

    @SerializedName("end_lat")
    var endLat: Double = 0.0

    @SerializedName("end_lon")
    var endLon: Double = 0.0

    @SerializedName("start_location")
    var startLocation: String = ""
    @SerializedName("end_location")
    var endLocation: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("work_hour")
    var workingDuration: String = ""

    @SerializedName("show_path")
    var showPath: String = ""

    @SerializedName("start_datetime")
    var startDateTime: String = ""

    @SerializedName("end_datetime")
    var endDateTime: String = ""

    var isExpand: Boolean = false

    /**
     * Walks the shared columns in order and picks the matching cell by key, so cells line up with
     * their titles; a column key with no cell is skipped, and a key listed twice yields the same
     * cell twice.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alTableRowKey = alTitleItem.map { it.keyItem }
        val alRowItems = createTableRowData()
        val alTableRowItemKey = alRowItems.map { it.keyItem }
        alTableRowKey.forEach {
            if (alTableRowItemKey.contains(it))
                alTableRowData.add(alRowItems[alTableRowItemKey.indexOf(it)])
        }
        return alTableRowData
    }

    /**
     * One cell per known key; distance goes through Double.toString, so 12.5 becomes "12.5" and
     * the default becomes "0.0".
     */
    private fun createTableRowData() =
        arrayListOf(
            TableRowData(startDateTime, keyItem = START_DATE_TIME),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(endDateTime, keyItem = END_DATETIME),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(workingDuration, keyItem = WORKING_DURATION),
            TableRowData(showPath, keyItem = SHOW_PATH)
        )

    companion object {

        const val START_DATE_TIME = "start_datetime"

        const val START_LOCATION = "start_location"

        const val END_DATETIME = "end_datetime"

        const val END_LOCATION = "end_location"

        const val DISTANCE = "distance"

        const val WORKING_DURATION = "work_hour"

        const val SHOW_PATH = "show_path"

        // Columns currently in use, rebuilt by getTitleItems and read by every instance's
        // getTableRowData.
        var alTitleItem: ArrayList<TitleItem> = ArrayList()


        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // start datetime freezes
            alTitleItem.add(TitleItem(context.getString(R.string.start_date_time), keyItem = START_DATE_TIME))

            // Copied into a mutable list so the frozen key can be removed; remove drops only its
            // first occurrence, so a duplicated start_datetime header would add that column again.
            val alCustomizedReportItemKey = ArrayList(alCustomizedReportItem.map { it.name })

            // remove start datetime, it is already added as the frozen column
            alCustomizedReportItemKey.remove(START_DATE_TIME)

            // This local shadows the companion field, which is why the field is reached through
            // the class name below.
            val alTitleItem = createTitleItem(context)
            val alTitleItemKey = alTitleItem.map { it.keyItem }

            // Column order follows the caller's headers and unknown names are dropped; for example
            // headers distance, start_datetime, foo give columns start date-time, distance.
            alCustomizedReportItemKey.forEach {
                if (alTitleItemKey.contains(it)) {
                    WorkHourDetailItem.alTitleItem.add(alTitleItem[alTitleItemKey.indexOf(it)])
                }
            }

            return WorkHourDetailItem.alTitleItem
        }

        // Location columns get a width of 200 and start-aligned values, and distance is typed as a
        // double; these settings take effect only for keys the caller selects.
        fun createTitleItem(context: Context) =
            arrayListOf(
                TitleItem(context.getString(R.string.start_date_time), keyItem = START_DATE_TIME),
                TitleItem(context.getString(R.string.master_start_location), width = 200, valueGravity = Gravity.START, keyItem = START_LOCATION),
                TitleItem(context.getString(R.string.end_date_time), keyItem = END_DATETIME),
                TitleItem(context.getString(R.string.master_end_location), width = 200, valueGravity = Gravity.START, keyItem = END_LOCATION),
                TitleItem(context.getString(R.string.distance), fieldDataType = FieldDataType.DOUBLE, keyItem = DISTANCE),
                TitleItem(context.getString(R.string.work_duration), keyItem = WORKING_DURATION),
                TitleItem(context.getString(R.string.show_path), keyItem = SHOW_PATH),
            )
    }
}
