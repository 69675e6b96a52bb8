/*
 * Describes one vehicle stop read from JSON by Gson and turns it into a row for the report table.
 * The companion's getTitleItems builds the shared alTitleItem column list from the caller's header
 * names, with the stop number always first. getTableRowData then reads that same list to pick and
 * order this stop's cells. So getTitleItems must run before rows are built, and because
 * alTitleItem is static, every instance uses one column layout.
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
import welratec.trakzee.extra.Utility

class StoppageDetailItem : Serializable, ITableData {

    @SerializedName("STOPNO")
    var stopNo: String = ""

    @SerializedName("ARRIVALTIME")
    var arrivalTime: String = ""

    @SerializedName("PARKING")
    var parking: String = ""

    @SerializedName("DEPARTURETIME")
    var departureTime: String = ""

    @SerializedName("LOCATION")
    var location: String = ""

    @SerializedName("LAT")
    var lat: Double = 0.0

    @SerializedName("LON")
    var lon: Double = 0.0

    @SerializedName("DISTANCE")
    var distance: Double = 0.0

    @SerializedName("DURATION")
    var duration: String = ""

    @SerializedName("MAXSPEED")
    var maxspeed: String = ""

    @SerializedName("DEPARTURE")
    var departure: String = ""

    @SerializedName("ARRIVAL")
    var arrival: String = ""

    @SerializedName("MILLISECOND")
    var millisecond: Long = 0

    @SerializedName("DEPARTUREDATE")
    var departureDate: String = ""

    @SerializedName("ARRIVALDATE")
    var arrivalDate: String = ""

    @SerializedName("NOOFALERT")
    var noOfAlert: String = ""

    /**
     * Has no SerializedName, so Gson maps it only by its field name; the stop-number cell shows
     * this value, not stopNo.
     */
    var stopNoTemp: Int = 0

    @SerializedName("duration_unit")
    var durationUnit: String = ""

    var isExpand: Boolean = false

    // Keeps only the columns chosen in alTitleItem, in that order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()

        // If getTitleItems has not run yet, alTitleItem is empty and so is the result; titles with
        // no matching cell are skipped.
        val allCustomizeColumn =
            alTitleItem.map { it.keyItem }
        val allRows = createTableRowData()
        val allKeyColumn =
            allRows.map { it.keyItem }
        for (i in allCustomizeColumn) {
            if (allKeyColumn.contains(i)) {
                list.add(allRows[allKeyColumn.indexOf(i)])
            }
        }
        return list
    }

    /**
     * Each cell is tagged with the same key as its title in createTitleItem so getTableRowData can
     * match them. Arrival and departure join date and time with a space, so two empty strings give
     * a single space; the location cell also carries a link built from lat and lon.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
                TableRowData(stopNoTemp.toString(), keyItem = STOPNO),
                TableRowData(parking, keyItem = PARKING),
                TableRowData("$arrivalDate $arrivalTime", keyItem = ARRIVAL),
                TableRowData("$departureDate $departureTime", keyItem = DEPARTURE),
                TableRowData(location, Utility.getLocationHyperLink(location, lat, lon), LOCATION)
        )
    }


    companion object {

        /**
         * Shared by all instances and rewritten by each getTitleItems call, so a later call
         * changes the columns of rows built afterwards.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking new columns on the previous set.
            alTitleItem.clear()

            // Unlike the createTitleItem stop-number title, this one enables sorting and sets no
            // width, and it leads whatever the headers say.
            val dateTitle =
                TitleItem(
                    context.getString(R.string.master_stop_no),
                    sorting = true,
                    keyItem = STOPNO,
                    fieldDataType = FieldDataType.INT
                )
            alTitleItem.add(dateTitle)

            val alCustomizedReportKey =
                alCustomizedReportItem.map { it.name } as ArrayList<String>
            // Dropping STOPNO avoids a second stop-number column; remove takes out only the first
            // match.
            alCustomizedReportKey.remove(STOPNO)

            val alAllColumns = createTitleItem(context)
            val alAllColumnsKey =
                alAllColumns.map { it.keyItem }

            // Order follows the headers, and unknown names are ignored; headers location, stop_no,
            // arrival_time, foo give stop_no, location, arrival_time.
            alCustomizedReportKey.forEach { i ->
                if (alAllColumnsKey.contains(i)) {
                    alTitleItem.add(alAllColumns[alAllColumnsKey.indexOf(i)])
                }
            }

            return alTitleItem
        }

        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()

            list.add(
                TitleItem(
                    context.getString(R.string.master_stop_no),
                    width = 120,
                    keyItem = STOPNO,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.last_stop),
                    keyItem = PARKING
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_arrival),
                    width = 200,
                    valueGravity = Gravity.END,
                    keyItem = ARRIVAL
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_departure),
                    keyItem = DEPARTURE,
                    width = 200
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_location),
                    keyItem = LOCATION,
                    width = 200
                )
            )
            return list
        }

        /**
         * getTitleItems compares these keys with Header.name, so they must equal the names callers
         * pass.
         */
        const val STOPNO = "stop_no"
        const val ARRIVAL = "arrival_time"
        const val DEPARTURE = "started_at2"
        const val LOCATION = "location"
        const val PARKING = "park_time"

    }
}
