/*
 * Models one checkpoint row of a trip status report, filled by Gson from JSON with col-numbered
 * keys, and turns it into table cells. The companion's getTitleItems picks the visible columns,
 * from the caller's headers or the full fixed set, and stores them in the shared alTitleItem.
 * getTableRowData then reads that shared list to order each row's cells. So titles must be built
 * before rows, and every row follows the most recent column choice.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TripStatusDetailItem : Serializable, ITableData {

    companion object {
        /**
         * Shared by all instances: getTitleItems writes it and every getTableRowData call reads
         * it. It starts empty, so rows built before any title call come back with no cells.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header> = arrayListOf()): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The points column always comes first. col1 is dropped from the headers below so it
            // is not added twice, though only its first occurrence is removed.
            alTitleItem.add(TitleItem(context.getString(R.string.points), 0, false, 0, POINTS, null, false))

            val listKeyItem = alCustomizedReportItem.map { it.name }.toMutableList()
            listKeyItem.remove("col1")
            val list = createTitleItem(context)
            val keyList = list.map { it.keyItem }
            // Headers keep the caller's order. Names with no matching fixed title are skipped, and
            // a name given twice adds its column twice. For example, headers col1, col5, colX,
            // col2 give points, actual visited time, point name.
            listKeyItem.forEach {
                if (keyList.contains(it)) {
                    alTitleItem.add(list[keyList.indexOf(it)])
                }
            }
            // With no customized headers, the list falls back to the full fixed set from
            // createTitleItem.
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            return alTitleItem
        }

        /**
         * Builds new items on each call, in the default column order used when no headers are
         * given.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = arrayListOf<TitleItem>()
            list.add(TitleItem(context.getString(R.string.points), 0, false, 0, POINTS, null, false))
            list.add(TitleItem(context.getString(R.string.point_name), 0, false, 0, POINT_NAME, null, true))
            list.add(TitleItem(context.getString(R.string.point_status), 0, false, 0, POINT_STATUS, null, false))
            list.add(TitleItem(context.getString(R.string.estimated_visited_time), 0, false, 0, ESTIMATED_VISITED_TIME, null, false))
            list.add(TitleItem(context.getString(R.string.actual_visited_time), 0, false, 0, ACTUAL_VISITED_TIME, null, false))
            list.add(TitleItem(context.getString(R.string.halt1), 0, false, 0, HALT, null, false))
            list.add(TitleItem(context.getString(R.string.allocated_student), 0, false, 0, ALLOCATED_STUDENT, null, false))
            list.add(TitleItem(context.getString(R.string.present_student), 0, false, 0, PRESENT_STUDENT, null, false))
            list.add(TitleItem(context.getString(R.string.map), 0, false, 0, MAP, null, false))
            return list
        }

        const val POINTS = "col1"
        const val POINT_NAME = "col2"
        const val POINT_STATUS = "col3"
        const val ESTIMATED_VISITED_TIME = "col4"
        const val ACTUAL_VISITED_TIME = "col5"
        const val HALT = "col7"
        const val ALLOCATED_STUDENT = "col11"
        const val PRESENT_STUDENT = "col8"
        const val MAP = "col9"
        const val CHECKPOINT_STATUS_ID = "checkpoint_status_id"
    }

    @SerializedName("col1")
    var points: String = ""

    @SerializedName("col2")
    var pointName: String = ""

    @SerializedName("col3")
    var pointStatus: String = ""

    @SerializedName("col4")
    var estimatedVisitedTime: String = ""

    @SerializedName("col5")
    var actualVisitedTime: String = ""

    @SerializedName("col7")
    var hault: String = ""

    @SerializedName("col11")
    var allocatedStudent: String = "0"

    @SerializedName("col8")
    var presentStudent: String = "0"

    @SerializedName("col9")
    var map: String = ""

    @SerializedName("checkpoint_status_id")
    var checkpointStatusId: Int = 0

    var isExpand: Boolean = false
    /**
     * Parses map as "lat,lng---rest", so "12.5,77.6---x" gives LatLng(12.5, 77.6). An empty map,
     * or one without a comma, throws instead of returning.
     */
    val position: LatLng
        get() {
            val latlong = map.split("---")[0].split(",")
            return LatLng(latlong[0].toDouble(), latlong[1].toDouble())
        }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val selectedTitleList = ArrayList<TableRowData>()

        val selectedKey = alTitleItem.map { it.keyItem }

        val titleList = createTableRowData()
        val titleKeys = titleList.map { it.keyItem }
        // Cells follow the order of the shared title list. Keys with no cell are skipped, so
        // titles and cells stay aligned.
        selectedKey.forEach {
            if (titleKeys.contains(it)) {
                val index = titleKeys.indexOf(it)
                selectedTitleList.add(titleList[index])
            }
        }
        return selectedTitleList
    }

    /**
     * Status keeps only the text before the first "~", so "Visited~3" shows "Visited". With no
     * "~", the whole value is kept.
     */
    fun createTableRowData() = arrayListOf(
        TableRowData(keyItem = POINTS, rowValue = points),
        TableRowData(keyItem = POINT_NAME, rowValue = pointName),
        TableRowData(keyItem = POINT_STATUS, rowValue = "${pointStatus.split("~").getOrNull(0) ?: ""}"),
        TableRowData(keyItem = ESTIMATED_VISITED_TIME, rowValue = estimatedVisitedTime),
        TableRowData(keyItem = ACTUAL_VISITED_TIME, rowValue = actualVisitedTime),
        TableRowData(keyItem = HALT, rowValue = hault),
        TableRowData(keyItem = ALLOCATED_STUDENT, rowValue = allocatedStudent),
        TableRowData(keyItem = PRESENT_STUDENT, rowValue = presentStudent),
        TableRowData(keyItem = MAP, rowValue = map),
    )
}
