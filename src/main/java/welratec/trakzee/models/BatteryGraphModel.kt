/*
 * Represents one battery graph sample decoded by Gson and turns it into table cells for the report
 * overview. The companion getTitleItems picks columns from the customized report headers into the
 * shared alTitleItem, always starting with the numbered index column. getTableRowData then orders
 * this sample's cells by that list. Titles therefore need building before any row is requested,
 * and rebuilding them changes the rows of every instance.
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
import java.util.ArrayList

import welratec.trakzee.R

class BatteryGraphModel : Serializable, ITableData {
    /**
     * Text form of index for the first column, for example index 3 gives "3".
     */
    val indexNew: String
        get() = index.toString()

    /**
     * Private setters keep these read-only outside the class, while Gson fills them from JSON by
     * writing the backing fields.
     */
    @SerializedName("index")
    var index = 0
        private set

    @SerializedName("date_time_milis")
    var militime: Long = 0
        private set

    @SerializedName("speed")
    var speed = 0.0
        private set

    @SerializedName("temperature_value")
    val temperarture = "0"

    @SerializedName("location")
    val location = ""

    @SerializedName("ign_status")
    val ignition = ""

    @SerializedName("date_and_time")
    val dateTime = ""

    @SerializedName("speed_unit")
    val speedUnit = ""

    @SerializedName("temperature_unit")
    val temperatureUnit = ""

    /**
     * Keeps only the cells whose key appears in the built titles, in title order. indexOf takes
     * the first matching key, and an empty title list yields no cells.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        val headers = alTitleItem.map { it.keyItem }
        val tempTableRowData = createTableRowData()
        val tempTableRowDataKeyItemList = tempTableRowData.map { it.keyItem }

        headers.forEach {
            if (tempTableRowDataKeyItemList.contains(it))
                tableRowData.add(tempTableRowData[tempTableRowDataKeyItemList.indexOf(it)])
        }
        return tableRowData
    }

    /**
     * Builds one cell per column key. Speed is turned to text by string concatenation, so 45.0
     * becomes "45.0".
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(indexNew, keyItem = NO),
            TableRowData(dateTime, keyItem = DATE_TIME),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(ignition, keyItem = IGNITION),
            TableRowData("" + speed, keyItem = SPEED),
            TableRowData(temperarture, keyItem = TEMPERATURE),

            )
    }

    companion object {
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            val headers = alCustomizedReportItem.map { it.name }
            val tempAlTitleItem = createTitleItem(context)
            val tempAlTitleItemKeyItemList = tempAlTitleItem.map { it.keyItem }
            // The index column is added first, with a fixed width of 120 and centered values,
            // whether or not the headers name it.
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_no), keyItem = NO, fieldDataType = FieldDataType.DOUBLE, width = 120, valueGravity = Gravity.CENTER))
            val titleItemIds = headers.toMutableList()
            // Removing NO keeps the index column from appearing twice, and headers unknown to
            // createTitleItem are ignored. For example, [speed, no, foo] gives [no, speed].
            titleItemIds.remove(NO)
            titleItemIds.forEach { titleItemId ->
                if (tempAlTitleItemKeyItemList.contains(titleItemId))
                    alTitleItem.add(tempAlTitleItem[tempAlTitleItemKeyItemList.indexOf(titleItemId)])
            }
            return alTitleItem
        }

        /**
         * Template of every column this report can show, looked up by key in getTitleItems. The
         * list is rebuilt on each call from the given context's strings.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_no), keyItem = NO, fieldDataType = FieldDataType.DOUBLE, width = 120, valueGravity = Gravity.CENTER))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_date_time), keyItem = DATE_TIME))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_ign), keyItem = IGNITION, width = 160))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_speed), keyItem = SPEED, width = 160, fieldDataType = FieldDataType.DOUBLE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.temperature), keyItem = TEMPERATURE, width = 160))
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_location), width = 200, keyItem = LOCATION))
            return alTitleItem
        }

        const val NO = "no"
        const val DATE_TIME = "time"
        const val LOCATION = "location"
        const val IGNITION = "ignition"
        const val SPEED = "speed"
        const val TEMPERATURE = "temperature"
    }
}
