/*
 * Holds an alternator voltage detail response: max, min and a list of time points, each rendered
 * as a table row whose columns follow a report's chosen headers. ReportGraphData.getTitleItems
 * rebuilds the companion list alTitleItem, and every row's getTableRowData reads that same list.
 * The titles must therefore be built before rows are requested, because with an empty list each
 * row has no cells. A later getTitleItems call changes the columns of every row at once.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class AlternateVoltageDetailModel {
    @SerializedName("max")
    @Expose
    var max: Int = 0

    @SerializedName("min")
    @Expose
    var min: Int = 0

    @SerializedName("report_graph_data")
    @Expose
    var reportGraphData: ArrayList<ReportGraphData>? = null

    class ReportGraphData : ITableData {

        @SerializedName("time")
        @Expose
        var time: String = ""

        @SerializedName("time_milli")
        @Expose
        var timeMilli: Long = 0

        @SerializedName("voltage")
        @Expose
        var voltage: Int = 0

        @SerializedName("rpm")
        @Expose
        var rpm: Int = 0

        companion object {
            /**
             * Shared by all ReportGraphData instances and refilled in place by getTitleItems.
             * getTableRowData uses it as the column order.
             */
            var alTitleItem = arrayListOf<TitleItem>()
            const val TIME = "time"
            const val BATTERY_VOLTAGE = "battery_voltage"
            const val RPM = "rpm"

            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(TitleItem(context.getString(R.string.time), keyItem = TIME))
                val alCustomizedReportTitle = alCustomizedReportItem.map { it.name }.toMutableList()
                // remove drops only the first "time", so the fixed first column is not repeated. A
                // second "time" in the headers would add another time column.
                alCustomizedReportTitle.remove(TIME)
                val alSummaryTitleItem = createTitleItem(context)
                val alSummaryTitle = alSummaryTitleItem.map { it.keyItem }
                // Add the customized columns in the order the report asks for them
                alCustomizedReportTitle.forEach {
                    // For headers rpm, time, battery_voltage, speed, the titles become time, rpm,
                    // battery_voltage. speed has no matching key and is skipped, and indexOf takes
                    // the first title with a given key.
                    if (alSummaryTitle.contains(it))
                        alTitleItem.add(alSummaryTitleItem.get(alSummaryTitle.indexOf(it)))
                }
                return alTitleItem
            }

            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val list = ArrayList<TitleItem>()
                list.add(TitleItem(context.getString(R.string.time), 160, valueGravity = Gravity.CENTER, keyItem = TIME))
                list.add(TitleItem(context.getString(R.string.alternator_voltage), 160, valueGravity = Gravity.END, keyItem = BATTERY_VOLTAGE))
                list.add(TitleItem(context.getString(R.string.rpm), valueGravity = Gravity.END, keyItem = RPM))
                return list
            }
        }

        /**
         * These keys must equal the title keys, or getTableRowData drops the cell. voltage and rpm
         * are written as plain integer text.
         */
        private fun createTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(time, keyItem = TIME),
                TableRowData(voltage.toString(), keyItem = BATTERY_VOLTAGE),
                TableRowData(rpm.toString(), keyItem = RPM)
            )
        }

        override fun getTableRowData(): ArrayList<TableRowData> {
            val arrayList = arrayListOf<TableRowData>()
            val alTitleKey = alTitleItem.map { it.keyItem }
            val alTableRowData = createTableRowData()
            val alTableRowKey = alTableRowData.map { it.keyItem }

            // Keep only the cells whose keys match the current title columns, in title order
            alTitleKey.forEach {
                // With the example titles, a point with time 10:00, voltage 14 and rpm 900 yields
                // the cells 10:00, 900, 14.
                if (alTableRowKey.contains(it))
                    arrayList.add(alTableRowData.get(alTableRowKey.indexOf(it)))
            }
            return arrayList
        }
    }
}
