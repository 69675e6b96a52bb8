/*
 * Holds one vehicle's toll summary, as Gson parses it, and shows it as one report table row.
 * getTitleItems rebuilds the shared alTitleItem column list from the customized headers, always
 * starting with the vehicle column. getTableRowData orders this item's cells by that list, so the
 * titles must be built before rows are requested. Titles and cells pair up only through the
 * companion key strings.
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

class TollDistanceItem : Serializable, ITableData {

    @SerializedName("company")
     val company: String? = ""

    @SerializedName("vehicle_no")
     val vehicleNo: String? = ""

    @SerializedName("vehicle_id")
     val vehicleId: String? = ""

    @SerializedName("driver")
    val driver: String? = ""

    /**
     * Despite its non-null type, Gson can store null here when the JSON sends an explicit null.
     */
    @SerializedName("toll_total_cost")
     val tollTotalCost: String = ""

    @SerializedName("cost_unit")
     val costUnit: String = ""

    @SerializedName("toll_station_visited")
     var tollStationVisited: Int = 0
        private set

    @SerializedName("distance_unit")
     val distanceUnit: String? = ""

    @SerializedName("toll_distance")
     var tollTotalDistance: Double = 0.0
        private set

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        val reportColumn = alTitleItem.map { it.keyItem }
        val rowData = createTableRowData()
        val reportRow = rowData.map { it.keyItem }

        // Cells follow the title order, and keys without a cell are skipped; the titles
        // [vehicle_information, toll_cost] give the row [vehicleNo, cost].
        reportColumn.forEach { col ->
            if (reportRow.contains(col)) {
                arrayList.add(rowData[reportRow.indexOf(col)])
            }
        }
        return arrayList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {

            add(TableRowData(vehicleNo, keyItem = OBJECT))
            add(TableRowData(driver, keyItem = DRIVER))
            // The distance is shown as the raw Double text, so 42.0 becomes "42.0", and
            // distanceUnit is not added.
            add(TableRowData(tollTotalDistance.toString(), keyItem = TOTALDISTANCE))
            add(TableRowData(tollStationVisited.toString(), keyItem = TOLLSTATIONVISITED))
            // Cost and unit are joined by a space: "150" and "EUR" give "150 EUR", and an empty
            // unit leaves a trailing space.
            add(TableRowData(tollTotalCost + " " + costUnit, keyItem = TOLLTOTALCOST))
        }
    }

    companion object {

        const val OBJECT = "vehicle_information"
        const val DRIVER = "driver"
        /**
         * running_km and toll_cost are the same key strings as in TollDistanceDetailItem, so one
         * header name selects the matching column in both reports.
         */
        const val TOTALDISTANCE = "running_km"
        const val TOLLSTATIONVISITED = "toll_station_visited"
        const val TOLLTOTALCOST = "toll_cost"

        /**
         * The list is shared by all instances, and each getTitleItems call replaces its contents
         * for every item.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        // The object column always comes first, followed by the customized columns
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object),
                keyItem = OBJECT)
            )
            val reportColumn = alCustomizedReportItem.map { it.name }.toMutableList()
            // Dropping vehicle_information avoids a second copy of the fixed first column; unknown
            // names are skipped, and a repeated name adds its title again.
            reportColumn.remove(OBJECT)
            val titleItems = createTitleItem(context)
            val reportRow = titleItems.map { it.keyItem }

            reportColumn.forEach { col ->
                if (reportRow.contains(col)) {
                    alTitleItem.add(titleItems[reportRow.indexOf(col)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val arrayList: ArrayList<TitleItem> = arrayListOf()
            // getTitleItems never selects this entry, because its key was removed from the columns
            // and the first column is a separately built title.
            arrayList.add(TitleItem(context.getString(R.string.master_object),
                keyItem = OBJECT
            ))
            arrayList.add(TitleItem(context.getString(R.string.driver), keyItem = DRIVER))
            arrayList.add(TitleItem(context.getString(R.string.total_distance),
                keyItem = TOTALDISTANCE,
                fieldDataType = FieldDataType.DOUBLE))
            arrayList.add(TitleItem(context.getString(R.string.toll_station_visited),
                keyItem = TOLLSTATIONVISITED,
                fieldDataType = FieldDataType.INT))
            arrayList.add(TitleItem(context.getString(R.string.approx_toll_cost),
                keyItem = TOLLTOTALCOST))
            return arrayList
        }
    }
}
