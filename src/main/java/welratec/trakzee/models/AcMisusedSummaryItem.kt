/*
 * Turns one AC-misuse summary record, read from JSON by its Gson field names, into a table row
 * whose columns follow a user-customized header list. getTitleItems rebuilds the shared companion
 * list alTitleItem from the given headers, and getTableRowData on any instance reads that same
 * list to order its cells. Titles must therefore be built before rows are requested, and every
 * instance's row follows the most recent call. Columns are matched only by key strings, so the
 * keys in createTitleItem and createTableRowData must stay identical.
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

class AcMisusedSummaryItem : Serializable, ITableData {

    /**
     * These defaults are what a cell shows when the JSON leaves the key out: "--" for text and 0
     * for numbers.
     */
    @SerializedName("imei_no")
    var imeiNo: Long = 0
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
    @SerializedName("object")
    var vehicleNo: String= "--"
    @SerializedName("total_duration")
    var totalDuration: String= "--"
    @SerializedName("no_of_times")
    var noOfTimes: String= "--"
    @SerializedName("lng_duration")
    var lngDuration: String= "--"
    @SerializedName("avg_duration")
    var avgDuration: String= "--"
    @SerializedName("driver")
    var driver: String= "--"

    companion object {
        const val VEHICLE = "vehicle_information"
        const val DURATION = "total_duration"
        const val NO_OF_TIMES = "no_of_times"
        const val LONGEST_DURATION = "longest_duration"
        const val AVG_DURATION = "average_duration"
        const val DRIVER = "driver_name"
        const val IMEI = "imei_no"

        /**
         * Shared by all instances and overwritten by each getTitleItems call; it stays empty until
         * the first call, and getTableRowData then returns an empty row.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps a repeated call from appending a second set of columns.
            alTitleItem.clear()
            // The vehicle column always comes first and is static.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0,
                VEHICLE
            ))
            // Keys of the customized report columns, in their order
            val customizedItemsKey: MutableList<String> = arrayListOf<String>()

            alCustomizedReportItem.forEach { headerItem ->
                customizedItemsKey.add(headerItem.name)
            }
            // The vehicle column was already placed first, so one occurrence of its key is dropped
            // here to keep it from being listed twice; any other key given twice still yields two
            // columns.
            customizedItemsKey.remove(VEHICLE)

            // Keys of all columns this report knows
            val defaultItemsKey: MutableList<String> = arrayListOf<String>()
            val defaultTitleItem = createTitleItem(context)
            defaultTitleItem.forEach { titleItem ->
                defaultItemsKey.add(titleItem.keyItem)
            }

            // Header order decides column order, and keys this report doesn't define are skipped.
            // Example: headers driver_name, vehicle_information, foo, total_duration give Vehicle,
            // Driver, Total duration.
            customizedItemsKey.forEach { headerKey ->
                if (defaultItemsKey.contains(headerKey)) {
                    alTitleItem.add(defaultTitleItem[defaultItemsKey.indexOf(headerKey)])
                }
            }
            return alTitleItem
        }

        /**
         * Full set of this report's columns, each tied to its key; getTitleItems only selects and
         * reorders these.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = mutableListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), 0, false, 0,
                VEHICLE
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.total_duration), 0, false, 0,
                DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.no_of_times), 0, false, 5,
                NO_OF_TIMES
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.longest_duration), 0, false, 0,
                LONGEST_DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.average_duration), 0, false, 0,
                AVG_DURATION
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.driver), 200, false, 0,
                DRIVER
            ))
            alTitleItem.add(TitleItem(context.getString(R.string.imei_number), 200, false, 0,
                IMEI, fieldDataType = FieldDataType.INT
            ))
            return alTitleItem as ArrayList<TitleItem>
        }
    }

    /**
     * Walks the current title keys in order and picks the cell with the same key, so cells line up
     * with the titles; for the example above the row is vehicleNo, driver, totalDuration.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = arrayListOf<TableRowData>()
        val itemKey = alTitleItem.map {
            it.keyItem
        }
        val defaultTableRow = createTableRowData()
        val defaultItemKey = defaultTableRow.map { it.keyItem }
        itemKey.forEach { headerKey ->
            if (defaultItemKey.contains(headerKey)) {
                tableRowData.add(defaultTableRow[defaultItemKey.indexOf(headerKey)])
            }
        }
        return tableRowData
    }

    /**
     * Built fresh from current field values on each call; a key missing here would drop that
     * column from every row even if its title exists.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(totalDuration, keyItem = DURATION),
            TableRowData(noOfTimes, keyItem =NO_OF_TIMES),
            TableRowData(lngDuration, keyItem =LONGEST_DURATION),
            TableRowData(avgDuration, keyItem =AVG_DURATION),
            TableRowData(driver, keyItem =DRIVER),
            TableRowData(imeiNo.toString(), keyItem = IMEI),
        )
    }

}
