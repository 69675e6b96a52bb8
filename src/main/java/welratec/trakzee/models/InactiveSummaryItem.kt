/*
 * Holds one vehicle's inactivity summary, read from JSON, and supplies it as a row of the report
 * overview table. The companion builds a column list that every instance shares. The vehicle and
 * max-inactive columns come first, followed by any other known columns in the order of the given
 * headers. getTableRowData reads that shared list, so getTitleItems must run first or each row
 * comes out empty. Cells and columns are paired by their key strings.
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

class InactiveSummaryItem : Serializable, ITableData {

    @SerializedName("TOTAL_NO_OF_INACTIVE")
    var totalNoOfInactive = 0

    @SerializedName("TOTAL_INACTIVE_TIME")
    lateinit var totalInactiveTime: String

    @SerializedName("MAX_INACTIVE_TIME")
    lateinit var maxInactiveTime: String

    @SerializedName("driver")
    lateinit var driverName: String

    @SerializedName("VEHICLE_NO")
    lateinit var vehicleNo: String

    @SerializedName("VEHICLE_TYPE")
    lateinit var vehcileType: String

    @SerializedName("VEHICLE_ID")
    var vehicleId: Int=0

    // Returns the row cells ordered by the current title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        var finalTableRowData = ArrayList<TableRowData>()
        var alKeys = alTitleItem.map { it.keyItem }
        var alAllTableItemData = createTableRowData()
        var alTableItemKeys = alAllTableItemData.map { it.keyItem }

        // Follows the column order and skips any column key that has no cell. For example, columns
        // [VEHICLE, MAXINACTIVE, DRIVER] give cells vehicleNo, maxInactiveTime, driverName.
        alKeys.forEach {
            if (alTableItemKeys.contains(it)) {
                finalTableRowData.add(alAllTableItemData[alTableItemKeys.indexOf(it)])
            }
        }
        return finalTableRowData
    }

    /**
     * Builds one cell for each of the five known keys, so vehicleType and vehicleId never appear.
     * Reading a lateinit field that was not set throws.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val tableRowList = arrayListOf(
            TableRowData(vehicleNo, keyItem = VEHICLE),
            TableRowData(totalNoOfInactive.toString(), keyItem = TOTALNOOFINACTIVE),
            TableRowData(totalInactiveTime, keyItem = INACTIVETIME),
            TableRowData(maxInactiveTime, keyItem = MAXINACTIVE),
            TableRowData(driverName, keyItem = DRIVER)
        )
        return tableRowList
    }

    companion object {
        /**
         * A single list shared by all instances. getTitleItems refills it, and getTableRowData
         * reads it.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking duplicate columns.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_max_inactive),
                    keyItem = MAXINACTIVE
                )
            )
            var alKeys = alCustomizedReportItem.map { it.name } as ArrayList
            // The two fixed columns are removed so they are not added a second time. Header names
            // matching none of the five keys are dropped later.
            alKeys.remove(VEHICLE)
            alKeys.remove(MAXINACTIVE)
            var alAllTitleItems = createTitleItem(context)
            var alTileItemKeys = alAllTitleItems.map { it.keyItem }
            // Header names [driver_name, vehicle_information, no_of_count] give the columns
            // vehicle, max inactive, driver, no. of times.
            alKeys.forEach {
                if (alTileItemKeys.contains(it)) {
                    alTitleItem.add(alAllTitleItems[alTileItemKeys.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleList = arrayListOf<TitleItem>()
            titleList.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_no_of_times),
                    keyItem = TOTALNOOFINACTIVE,fieldDataType = FieldDataType.INT,valueGravity = Gravity.END
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_inactive),
                    keyItem = INACTIVETIME, width = 80
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.master_max_inactive),
                    keyItem = MAXINACTIVE
                )
            )
            titleList.add(
                TitleItem(
                    context.getString(R.string.driver),
                    keyItem = DRIVER
                )
            )
            return titleList
        }

        /**
         * These keys link header names, title columns and row cells, so a header is only shown
         * when its name equals one of them exactly.
         */
        const val VEHICLE = "vehicle_information"
        const val TOTALNOOFINACTIVE = "no_of_count"
        const val MAXINACTIVE = "max_stop_duration"
        const val INACTIVETIME = "inactive_duration"
        const val DRIVER = "driver_name"
    }
}
