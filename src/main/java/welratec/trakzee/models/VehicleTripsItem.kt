/*
 * Reads one vehicle trip summary record from JSON and hands it to the report table through
 * ITableData. The companion's getTitleItems builds the column header list and stores it in the
 * shared alTitleItem. That list starts with the vehicle column, followed by the requested columns
 * in the caller's order. getTableRowData then reads that same list to pick and order each row's
 * cells from createTableRowData. getTitleItems must therefore run before rows are built, and
 * because alTitleItem is one static list, every row follows whichever column set was built last.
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

class VehicleTripsItem : Serializable, ITableData {
    @SerializedName("total")
    var total = 0

    @SerializedName("total_distance")
    var totalDistance = 0.0

    @SerializedName("actual_Trip_id_pk")
    var entityId: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("plate_number")
    var plateNumber: String = "0"

    @SerializedName("on_time")
    var onTime: String = ""

    @SerializedName("delay")
    var delay: String = ""

    @SerializedName("total_alert")
    var totalAlerts: String = "0"

    @SerializedName("col4")
    var driver: String = ""

    @SerializedName("col1")
    var company: String = ""

    @SerializedName("locationName")
    var branch: String = ""

    @SerializedName("output_scaling")
    var outputScaling: String = ""

    companion object {
        const val VEHICLE = "vehicle"
        const val DRIVER = "col4"
        const val COMPANY = "col1"
        const val BRANCH = "locationName"
        const val PLATE_NUMBER = "plate_number"
        const val ON_TIME = "on_time"
        const val DELAY = "delay"
        const val TOTAL = "total"
        const val TOTAL_ALERT = "total_alert"
        const val TOTAL_DISTANCE = "total_distance"

        /**
         * Shared by every instance: it holds the columns chosen by the last getTitleItems call and
         * is read by getTableRowData; until getTitleItems runs it is empty, and rows then have no
         * cells.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header> = arrayListOf()
        ): ArrayList<TitleItem> {

            // The list is cleared in place, so anyone holding the list from the previous call sees
            // it change too.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))

            val alCustomizedKeyItem = alCustomizedReportItem.map { it.name }.toMutableList()
            // Vehicle is already the first column, so the first vehicle entry among the requested
            // names is dropped to avoid a second vehicle column.
            alCustomizedKeyItem.remove(VEHICLE)

            val alAllTitleItem =
                createTitleItem(context)
            val alAllKeyItem = alAllTitleItem.map { it.keyItem }
            // Requested names keep their order and names with no known column are skipped; for
            // headers delay, vehicle, foo, total the result is vehicle, delay, total, and a name
            // repeated in the headers adds that column twice.
            alCustomizedKeyItem.forEach { keyItem ->
                if (alAllKeyItem.contains(keyItem)) alTitleItem.add(
                    alAllTitleItem[alAllKeyItem.indexOf(
                        keyItem
                    )]
                )
            }
            // With no customized list, the full column list is shown
            if (alCustomizedReportItem.isEmpty()) alTitleItem = ArrayList(createTitleItem(context))
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list: ArrayList<TitleItem> = arrayListOf()
            list.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.plate_number),
                    keyItem = PLATE_NUMBER
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.on_time),
                    keyItem = ON_TIME
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.delay),
                    keyItem = DELAY
                )
            )
            // Count and distance columns carry INT and DOUBLE types for the report library, while
            // their cells are still passed as strings.
            list.add(
                TitleItem(
                    context.getString(R.string.total),
                    keyItem = TOTAL,
                    fieldDataType = FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_distance),
                    keyItem = TOTAL_DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.total_alert),
                    keyItem = TOTAL_ALERT,
                    fieldDataType = FieldDataType.INT
                )
            )
            return list
        }
    }

    /**
     * Cells are taken in the order of alTitleItem's keys, so each row lines up with the headers; a
     * title key with no matching cell is skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = arrayListOf<TableRowData>()
        val alKeyItemTitle = alTitleItem.map { it.keyItem }
        val alAllTableRowData = createTableRowData()
        val alAllKeyItemTableRow = alAllTableRowData.map { it.keyItem }
        alKeyItemTitle.forEach { keyItem ->
            if (alAllKeyItemTableRow.contains(keyItem)) list.add(
                alAllTableRowData[alAllKeyItemTableRow.indexOf(
                    keyItem
                )]
            )
        }
        return list
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val list = arrayListOf<TableRowData>()
        list.add(TableRowData(vehicle, keyItem = VEHICLE))
        list.add(TableRowData(plateNumber, keyItem = PLATE_NUMBER))

        list.add(TableRowData(onTime, keyItem = ON_TIME))
        list.add(TableRowData(delay, keyItem = DELAY))
        // Numbers become text through string templates, so a total of 3 shows as 3, and a
        // totalDistance of 0 shows as 0.0.
        list.add(TableRowData("$total", keyItem = TOTAL))
        list.add(TableRowData("$totalDistance", keyItem = TOTAL_DISTANCE))
        list.add(TableRowData(totalAlerts, keyItem = TOTAL_ALERT))
        return list
    }
}
