/*
 * Models one tire reading parsed from JSON and turns it into a report table row whose columns
 * follow a user-chosen header list. getTitleItems in the companion builds the shared alTitleItem
 * column list: the number column first, then each requested header whose key matches a known
 * column, in the requested order. getTableRowData then picks this reading's cell for each of those
 * columns, so it must run after getTitleItems; while alTitleItem is empty it returns no cells.
 * Because alTitleItem is a single companion list, every TireData row uses the same columns.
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

class TireData : Serializable, ITableData {
    @SerializedName("index")
    var index = 0
        private set

    @SerializedName("pressure")
    val pressure: String = ""

    @SerializedName("militime")
    var militime: Long = 0
        private set

    @SerializedName("unit")
    val unit: String = ""

    @SerializedName("ignition")
    val ignition: String = ""

    @SerializedName("dateTime")
    val dateTime: String = ""

    @SerializedName("speed")
    var speed = 0.0
        private set

    @SerializedName("temperature")
    val temperarture: String = "0"


    /**
     * Matches cells to columns by keyItem and keeps the column order. Example: if alTitleItem
     * holds no, pressure, date_time, the result is the index, pressure and dateTime cells in that
     * order. A title key with no matching cell is skipped.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val listFinal = arrayListOf<TableRowData>()
        val tableTitle=alTitleItem.map { it.keyItem }
        val tableData= createTableRowData()
        val tableDataTitle= tableData.map { it.keyItem }
        tableTitle.forEach {
            if(tableDataTitle.contains(it))
                listFinal.add(tableData[tableDataTitle.indexOf(it)])
        }
        return listFinal
    }

    /**
     * Builds one cell per known column and turns numbers into text. An absent index reads "0",
     * speed reads like "0.0", and temperature falls back to "0".
     */
    fun createTableRowData()= arrayListOf(
        TableRowData(index.toString(), keyItem = NO),
        TableRowData(dateTime.toString(), keyItem = DATE_TIME),
        TableRowData(pressure.toString(), keyItem = PRESSURE),
        TableRowData(speed.toString(), keyItem = SPEED),
        TableRowData(temperarture, keyItem = TEMPERATURE),
    )

    companion object {
        const val DATE_TIME = "date_time"
        const val NO = "no"
        const val PRESSURE = "pressure"
        const val SPEED = "speed"
        const val TEMPERATURE = "temperature"

        // Shared by all rows and rebuilt in place by getTitleItems. The same list object is
        // returned, so a caller holding it sees later rebuilds.
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from stacking columns. The number column is
            // always added first, without the 120 width that createTitleItem gives it.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_no),
                    keyItem = NO
                )
            )
            val list = alCustomizedReportItem.map { it.name }.toMutableList()
            // Removes the first no from the requested names so the number column is not added
            // twice. Names unknown to createTitleItem are dropped. Example: [date_time, no, foo,
            // speed] gives no, date_time, speed.
            list.remove(NO)
            val tableTitle = createTitleItem(context)
            val tableTitleKeyItem = tableTitle.map { it.keyItem }
            list.forEach {
                if (tableTitleKeyItem.contains(it)) {
                    alTitleItem.add(
                        tableTitle[tableTitleKeyItem.indexOf(it)]
                    )
                }
            }
            return alTitleItem

        }


        fun createTitleItem(context: Context) = arrayListOf(
            TitleItem(
                name = context.getString(R.string.master_no),
                keyItem = NO,
                width = 120
            ),
            TitleItem(
                name = context.getString(R.string.master_date_time),
                keyItem = DATE_TIME
            ),
            TitleItem(
                name = context.getString(R.string.pressure),
                keyItem = PRESSURE,
                width = 160
            ),
            TitleItem(
                name = context.getString(R.string.master_speed),
                keyItem = SPEED,
                width = 160,
                fieldDataType = FieldDataType.DOUBLE
            ),
           TitleItem(
                name = context.getString(R.string.temperature),
                keyItem = TEMPERATURE,
                width = 160
            )
            )
    }
}
