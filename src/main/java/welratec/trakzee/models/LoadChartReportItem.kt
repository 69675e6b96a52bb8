/*
 * Holds a vehicle's load chart report, parsed with Gson, and shows its load samples as table rows.
 * LoadData's companion keeps one static list of column titles. getTitleItems rebuilds that list
 * from a header list, with a sortable date column always first. Each row's getTableRowData then
 * reads the same list to choose and order its cells by key. getTitleItems must therefore run
 * before rows are built: until then the list is empty and every row yields no cells.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class LoadChartReportItem : Serializable {
    @SerializedName("vehicle_no")
    val vehicleNo: String = ""

    @SerializedName("speed_unit")
    val speedUnit: String = ""

    @SerializedName("load_data")
    var loadData: ArrayList<LoadData> = arrayListOf()

    /**
     * The private setter leaves writing to Gson, which fills the field by reflection; other code
     * can only read it.
     */
    @SerializedName("max_speed")
    var maxSpeed: Int = 0
        private set

    @SerializedName("min_load")
    var mindLoad: Int = 0

    @SerializedName("load_capacity")
    var loadCapacity: Int = 0

    class LoadData : ITableData, Serializable {

        companion object {

            const val INDEX = "index"
            const val SPEED = "speed"
            const val LOCATION = "location"
            const val UNIT = "unit"
            const val IGNITION = "ignition"
            const val DATE_TIME="date_time"
            const val USER_DATE_TIME="user_date_time"
            const val ACTUAL_LOAD="actual_load"
            const val MILLIS="millis"

            /**
             * This list is shared by every LoadData and every report. Each getTitleItems call
             * clears and refills this same object, so a list returned by an earlier call changes
             * as well.
             */
            var alTitleItem: ArrayList<TitleItem> = java.util.ArrayList()
            /**
             * The result is the date column, then each header that has a known column, in header
             * order. For example, headers date_time, actual_load and speed give Date then Load:
             * date_time is already present and speed has no column.
             */
            fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>
            ): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.date),
                        sorting = true,
                        keyItem = DATE_TIME
                    )
                )
                var customizedReportNames = alCustomizedReportItem.map { it.name }.toMutableList()
                // remove drops only the first date_time entry, so the date column added above is
                // not repeated. A second date_time entry would still add one.
                customizedReportNames.remove(DATE_TIME)
                val allTitleItem = createTitleItem(context)
                val allKeyItems = allTitleItem.map { it.keyItem }
                for (name in customizedReportNames) {
                    if (allKeyItems.contains(name)) {
                        alTitleItem.add(allTitleItem[allKeyItems.indexOf(name)])
                    }
                }
                return alTitleItem
            }

            private fun createTitleItem(context: Context): java.util.ArrayList<TitleItem> {
                val alTitleItem = arrayListOf<TitleItem>()

                alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.date),
                        keyItem = DATE_TIME
                    )
                )
                alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.load_label),
                        keyItem = ACTUAL_LOAD
                    )
                )
                return alTitleItem
            }
        }


        @SerializedName("index")
        var index: Int = 0
            private set

        @SerializedName("speed")
        var speed: Int = 0
            private set

        @SerializedName("location")
        val location: String = ""

        @SerializedName("unit")
        val unit: String = ""

        @SerializedName("ignition")
        val ignition: String = ""

        @SerializedName("user_date_time")
        val userDateTime : String = ""

        @SerializedName("date_time")
        val dateTime : String = ""

        @SerializedName("actual_load")
        var actualLoad = 0

        @SerializedName("millis")
        var millis : Long = 0L
            private set

        /**
         * Cells follow the order of the shared title keys, so they line up with the columns
         * getTitleItems last built. Keys with no matching cell are skipped.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            val tableRowData = arrayListOf<TableRowData>()
            val customTitleItems = alTitleItem.map { it.keyItem }
            val allTableRowData = createTableRowData()
            val allTableRowDataItems = allTableRowData.map { it.keyItem }
            for (titleItem in customTitleItems) {
                if (allTableRowDataItems.contains(titleItem)) {
                    tableRowData.add(allTableRowData[allTableRowDataItems.indexOf(titleItem)])
                }
            }
            return tableRowData
        }

        /**
         * This gives one cell per known column key. The date cell uses dateTime rather than
         * userDateTime, and the load is plain integer text, for example 1500 becomes "1500".
         */
        private fun createTableRowData(): ArrayList<TableRowData> {
            val tableRowData = arrayListOf<TableRowData>()
            tableRowData.add(
                TableRowData(
                    dateTime,
                    keyItem = DATE_TIME
                )
            )
            tableRowData.add(
                TableRowData(
                    actualLoad.toString(),
                    keyItem = ACTUAL_LOAD
                )
            )
            return tableRowData
        }
    }
}
