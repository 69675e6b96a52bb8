/*
 * Holds the min and max values and a list of timed temperature and load readings parsed by Gson,
 * and each reading can turn itself into a table row. The companion list alTitleItem sets the
 * column order. getTitleItems rebuilds that list from a header list, and getTableRowData then
 * picks a reading's cells in the same key order. getTitleItems must run before any rows are built,
 * and because alTitleItem lives in the companion, every reading shares one column layout.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class EngineTemperatureDetailModel : Serializable {
    @SerializedName("min")
    @Expose
    var min: Int = 0

    @SerializedName("max")
    @Expose
    var max: Int = 0

    /**
     * Stays null if the response has no report_graph_data, so callers must handle a missing list.
     */
    @SerializedName("report_graph_data")
    @Expose
    var reportGraphData: ArrayList<ReportGraphData>? = null

    class ReportGraphData : ITableData, Serializable {

        @SerializedName("time_milli")
        @Expose
        var timeMilli: Long = 0

        @SerializedName("time")
        @Expose
        var time: String = ""

        @SerializedName("temperature")
        @Expose
        var temperature: Int = 0

        @SerializedName("load")
        @Expose
        var load: Int = 0

        /**
         * Builds every cell this reading can show, each tagged with the key that getTableRowData
         * matches against the current titles.
         */
        private fun createTableRowData(): ArrayList<TableRowData> {

            return arrayListOf<TableRowData>().apply {

                add(TableRowData(time, keyItem = TIME))
                add(TableRowData(temperature.toString(), keyItem = ENGINE_TEMPERATURE))
                add(TableRowData(load.toString(), keyItem = ENGINE_LOAD))
            }
        }

        /**
         * Walks the shared title keys in order and keeps the first cell whose key matches,
         * skipping any title without a cell. With titles [time, engine_load], a reading returns
         * [time, load] and leaves temperature out. If getTitleItems has not run, the list is empty
         * and so is the row.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {

            val mData: ArrayList<TableRowData> = arrayListOf()
            val mKeyList = alTitleItem.map {
                it.keyItem
            }
            val mData2 = createTableRowData()

            val mKeyList2 = mData2.map {
                it.keyItem
            }
            mKeyList.forEach {
                if (mKeyList2.contains(it)) {
                    mData.add(mData2.get(mKeyList2.indexOf(it)))
                }
            }
            return mData
        }

        companion object {

            const val TIME = "time"
            const val ENGINE_TEMPERATURE = "engine_temperature"
            const val ENGINE_LOAD = "engine_load"

            /**
             * Mutable and shared by all instances, so a later getTitleItems call changes the
             * columns of every row built after it.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                // The time column comes first whatever the header order is, and this plain title
                // replaces the width and gravity that createTitleItem gives time.
                alTitleItem.add(TitleItem(context.getString(R.string.time), keyItem = "time"))

                val mCustomizedReportItem = ArrayList(alCustomizedReportItem.map { it.name })
                // Removes one "time" entry so the time column is not added a second time.
                mCustomizedReportItem.remove("time")
                val mTitleItem = createTitleItem(context)
                val mKeyList2 = mTitleItem.map {
                    it.keyItem
                }
                // Follows the header order and drops names with no known title. Headers
                // [engine_load, foo, engine_temperature] give columns time, engine_load,
                // engine_temperature.
                mCustomizedReportItem.forEach {
                    if (mKeyList2.contains(it)) {
                        alTitleItem.add(mTitleItem.get(mKeyList2.indexOf(it)))
                    }
                }
                return alTitleItem
            }

            private fun createTitleItem(context: Context): ArrayList<TitleItem> {
                return arrayListOf<TitleItem>().apply {
                    // These key literals must match TIME, ENGINE_TEMPERATURE and ENGINE_LOAD, or
                    // rows lose their cells.
                    add(TitleItem(context.getString(R.string.time), width = 160, valueGravity = Gravity.CENTER, keyItem = "time"))
                    add(TitleItem(context.getString(R.string.engine_tempreture_centigrade), width = 160, valueGravity = Gravity.END, keyItem = "engine_temperature"))
                    add(TitleItem(context.getString(R.string.engine_load), valueGravity = Gravity.END, keyItem = "engine_load"))
                }
            }
        }
    }
}
