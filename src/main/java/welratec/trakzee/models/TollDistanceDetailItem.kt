/*
 * Holds one toll-to-toll leg of a trip, as Gson parses it from JSON, and turns it into one report
 * table row. The companion's getTitleItems builds the shared alTitleItem column list from the
 * customized headers. Each instance's getTableRowData then reads that list to order its cells, so
 * getTitleItems must run first, and until it does every row comes out empty. Titles and cells are
 * paired only through the keyItem strings held in the companion constants.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

/**
 * Implementing ITableData lets the report table ask each item for its cells through
 * getTableRowData.
 */
class TollDistanceDetailItem : Serializable, ITableData {

    /**
     * The private setter stops callers from changing the number, while Gson still writes the
     * backing field by reflection.
     */
    @SerializedName("sr_no")
     var srNo: Int = 0
        private set

    @SerializedName("travel_distance")
     var travelledDistance: Double = 0.0
        private set

    @SerializedName("distance_unit")
     val distanceUnit: String? = ""

    @SerializedName("travel_time")
     val travelTime: String? = ""

    @SerializedName("approx_total_cost")
     val tollCost: String? = ""

    @SerializedName("cost_unit")
     val costUnit: String? = ""

    @Expose
    @SerializedName("arrival_info")
     val arrivalInfo: ArrivalInfo = ArrivalInfo()

    @Expose
    @SerializedName("departure_info")
    val departureInfo: DepartureInfo = DepartureInfo()

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        val reportColumn = alTitleItem.map { it.keyItem }
        val rowData = createTableRowData()
        val reportRow = rowData.map { it.keyItem }

        // Cells follow the title order, and a title key with no cell is skipped, so the row can be
        // shorter than the title list; titles [sr_number, toll_cost, running_km] give the cells
        // [srNo, tollCost, travelledDistance].
        reportColumn.forEach { col ->
            if (reportRow.contains(col)) {
                arrayList.add(rowData[reportRow.indexOf(col)])
            }
        }
        return arrayList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(TableRowData(srNo.toString(), keyItem = SRNUMBER))
            add(TableRowData(arrivalInfo.startTollAddress, keyItem = STARTTOLLADDRESS))
            // Date and time are joined by one space, so when both are empty the cell holds a lone
            // space rather than an empty string.
            add(TableRowData("${arrivalInfo.startDate} ${arrivalInfo.startArrivalTime}", keyItem = STARTARRIVALTIME))
            add(TableRowData(departureInfo.endTollAddress, keyItem = ENDTOLLADDRESS))
            add(TableRowData("${departureInfo.endDate} ${departureInfo.endArrivalTime}", keyItem = ENDARRIVALTIME))
            // No unit is added to the distance: 12.5 shows as "12.5", and distanceUnit and
            // costUnit are not placed in any cell.
            add(TableRowData(travelledDistance.toString(), keyItem = TRAVELDISTANCE))
            add(TableRowData(travelTime, keyItem = TRAVELTIME))
            add(TableRowData(tollCost, keyItem = TOLLAMOUNT))
        }
    }

    /**
     * Nested JSON object for the entry toll; its fields fall back to empty strings when the JSON
     * omits them.
     */
    class ArrivalInfo {
        @SerializedName("address")
        val startTollAddress = ""

        @SerializedName("date")
        val startDate = ""

        @SerializedName("time")
        val startArrivalTime = ""
    }

    class DepartureInfo {
        @SerializedName("time")
        val endArrivalTime = ""

        @SerializedName("date")
        val endDate = ""

        @SerializedName("address")
        val endTollAddress = ""
    }

    /**
     * These keys tag both title items and cells and are compared with Header.name, so each key
     * must equal the name used in the customized report list.
     */
    companion object {
        const val SRNUMBER = "sr_number"
        const val STARTTOLLADDRESS = "start_toll_address"
        const val ENDTOLLADDRESS = "end_toll_address"
        const val STARTARRIVALTIME = "start_arrival_time"
        const val ENDARRIVALTIME = "end_arrival_time"
        const val TRAVELDISTANCE = "running_km"
        const val TRAVELTIME = "travel_time"
        const val TOLLAMOUNT = "toll_cost"

        /**
         * The list is shared by every instance and replaced on each getTitleItems call, so a new
         * report's columns take effect for all items at once.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        // The serial number column always comes first, followed by the customized columns
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from stacking columns.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.sr_no),
                keyItem = SRNUMBER)
            )
            val reportColumn = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removing sr_number keeps the fixed first column from appearing twice, though only
            // its first occurrence is removed. Names with no matching title are dropped, and a
            // repeated name adds the same title again.
            reportColumn.remove(SRNUMBER)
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
            // This entry is the only one with positional arguments and the INT type, but
            // getTitleItems never selects it, because sr_number was removed from the columns and
            // the first column is built separately.
            arrayList.add(TitleItem(context.getString(R.string.sr_no),
                0,
                false,
                17,
                keyItem = SRNUMBER,
                fieldDataType = FieldDataType.INT))
            arrayList.add(TitleItem(context.getString(R.string.start_toll_address),
                keyItem = STARTTOLLADDRESS
            ))
            arrayList.add(TitleItem(context.getString(R.string.start_arrival_time),
                keyItem = STARTARRIVALTIME
            ))
            arrayList.add(TitleItem(context.getString(R.string.end_toll_address),
                keyItem = ENDTOLLADDRESS
            ))
            arrayList.add(TitleItem(context.getString(R.string.end_arrival_time),
                keyItem = ENDARRIVALTIME
            ))
            arrayList.add(TitleItem(context.getString(R.string.travel_distance),
                keyItem = TRAVELDISTANCE,
                fieldDataType = FieldDataType.DOUBLE))
            arrayList.add(TitleItem(context.getString(R.string.travel_time), keyItem = TRAVELTIME))
            arrayList.add(
                TitleItem(context.getString(R.string.approx_toll_cost),
                keyItem = TOLLAMOUNT
            ))
            return arrayList
        }
    }
}
