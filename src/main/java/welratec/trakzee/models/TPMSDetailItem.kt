/*
 * Describes one tyre pressure reading read from JSON and turns it into a report table row. The
 * companion's shared alTitleItem, rebuilt by getTitleItems, decides which cells getTableRowData
 * returns and in what order. Columns are chosen by matching each header name against the keyItem
 * of a fixed catalog, and the "no" column is always kept first. Calling getTableRowData before
 * getTitleItems returns an empty row.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R

class TPMSDetailItem : ITableData {

    @SerializedName("no")
    var srNo: Int  = 0

    @SerializedName("date_time")
    var dateTime: String = ""

    @SerializedName("ignition")
    var ignition: Boolean = false

    @SerializedName("pressure")
    var pressure: String = ""

    @SerializedName("speed")
    var speed: String = ""

    /**
     * speedUnit is parsed but not put in any cell, so the speed column shows the bare value.
     */
    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("temperature")
    var temperature: Float = 0f


    // Returns the row cells in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Only keys present in the current title list give cells, in title order. For example,
        // titles [no, speed] give ["3", "40"] for srNo 3 and speed "40".
        val arrayList: java.util.ArrayList<TableRowData> = java.util.ArrayList()
        val keyArray = alTitleItem.map { it.keyItem }
        val rowArray = createTableRowData()
        val rowDataKeys = rowArray.map { it.keyItem }

        keyArray.forEach { key ->
            if (rowDataKeys.contains(key)) {
                arrayList.add(rowArray[rowDataKeys.indexOf(key)])
            }
        }
        return arrayList
    }

    fun createTableRowData() : ArrayList<TableRowData> {
        // ignition is shown as "true" or "false" and temperature as a Float string, such as "0.0"
        // for the default.
        return arrayListOf(TableRowData(srNo.toString(), keyItem = NO),
            TableRowData(dateTime, keyItem = DATE_TIME),
            TableRowData(ignition.toString(), keyItem = IGNITION),
            TableRowData(pressure.toString(), keyItem = PRESSURE),
            TableRowData(speed.toString(), keyItem = SPEED),
            TableRowData(temperature.toString(), keyItem = TEMPERATURE))
    }


    companion object {
        var alTitleItem = java.util.ArrayList<TitleItem>()

        const val NO = "no"
        const val DATE_TIME = "date_time"
        const val IGNITION = "ignition"
        const val PRESSURE = "pressure"
        const val SPEED = "speed"
        const val TEMPERATURE = "temperature"

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // The list is cleared so that each call replaces the previous column choice rather
            // than adding to it.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem( name = context.getString(R.string.master_no),
                    keyItem = "no")
            )
            val keyItems = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first "no" is removed, so the fixed first column is not duplicated by a
            // single matching header. Header names not found in the catalog are ignored.
            keyItems.remove("no")

            val allTitleItems = createTitleItem(context)
            val allTitleItemsKeys = allTitleItems.map { it.keyItem }

            keyItems.forEach { key ->
                if (allTitleItemsKeys.contains(key)) {
                    alTitleItem.add(allTitleItems[allTitleItemsKeys.indexOf(key)])
                }
            }

            return alTitleItem
        }

        /**
         * The full catalog of columns. Every column except "no" and date_time is fixed at width
         * 80.
         */
        fun createTitleItem(context: Context) : ArrayList<TitleItem> {
            val arrayList: java.util.ArrayList<TitleItem> = java.util.ArrayList()
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_no),
                    keyItem = "no")
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_date_time),
                    keyItem = "date_time")
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_ign),
                    keyItem = "ignition", width = 80)
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.pressure),
                    keyItem = "pressure", width = 80)
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.master_speed),
                    keyItem = "speed", width = 80)
            )
            arrayList.add(
                TitleItem( name = context.getString(R.string.temperature),
                    keyItem = "temperature", width = 80)
            )
            return arrayList
        }
    }
}
