/*
 * Represents one analog-port reading as a row in a report table. getTitleItems must run first: it
 * fills the shared companion list alTitleItem with the columns to show, in the order of the given
 * headers. Every instance's getTableRowData then reads that same list to pick and order its own
 * cells. If getTitleItems was never called, the list is empty and every row comes back empty.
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

class AnalogDataDetailItem : ITableData, Serializable {

    @SerializedName("ap_port_no")
    var aiPortNo: String = ""

    @SerializedName("current_val")
    var currentVal: String = "0"

    @SerializedName("data_time")
    var dataTime: String = "--"

    @SerializedName("ign")
    var ign: String = "--"

    @SerializedName("SPEEDUNIT")
    var speedUnit: String = ""

    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    @SerializedName("speed")
    var speed: Int = 0

    @SerializedName("distance")
    var distance: Double = 0.0

    /**
     * Orders cells by the current title list. For example, titles [ai_port_no, speed,
     * igntion_status_value] give three cells: port, speed, ignition. A title key with no matching
     * cell is skipped, and a key listed twice yields the cell twice.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val returnList = ArrayList<TableRowData>()
        val keys = alTitleItem.map { it.keyItem }
        val arrayList = createTableRowData()
        val keysRow = arrayList.map { it.keyItem }
        keys.forEach {
            if (keysRow.contains(it)) {
                returnList.add(arrayList[keysRow.indexOf(it)])
            }
        }
        return returnList
    }

    /**
     * Builds all six cells on every call, whichever columns are selected; each keyItem must equal
     * the matching title key so getTableRowData can find it.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val arrayList = ArrayList<TableRowData>()
        arrayList.add(TableRowData(aiPortNo, keyItem = AI_PORT_NO))
        arrayList.add(TableRowData(currentVal.toString(), keyItem = CURRENT_VALUE))
        arrayList.add(TableRowData(dataTime, keyItem = DATA_TIME))
        // Numbers become text with toString, so a distance of 12.0 shows as "12.0".
        arrayList.add(TableRowData(speed.toString(), keyItem = SPEED))
        arrayList.add(TableRowData(distance.toString(), keyItem = DISTANCE))
        arrayList.add(TableRowData(ign, keyItem = IGN))
        return arrayList
    }

    companion object {
        const val AI_PORT_NO = "ai_port_no"
        const val CURRENT_VALUE = "last_value1"
        const val DATA_TIME = "data_time"
        /**
         * This exact string must match a Header name for the ignition column to be selected.
         */
        const val IGN = "igntion_status_value"
        const val SPEED = "speed"
        const val DISTANCE = "distance"

        /**
         * Shared by every instance and rewritten by each getTitleItems call; callers get this same
         * list object back, so a later call also changes lists returned earlier.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking columns.
            alTitleItem.clear()
            // The port column is added first unconditionally, even when no header names it.
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.ai_port_no),
                    keyItem = "ai_port_no"
                )
            )

            val keys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Drops the first "ai_port_no" header so the port column is not added twice. For
            // example, headers [speed, ai_port_no, ign] give [port, speed]: "ign" is not a known
            // key, so it is ignored.
            keys.remove("ai_port_no")
            val arrayList = createTitleItem(context)
            val keysRow = arrayList.map { it.keyItem }
            // Follows header order; names without a known title are skipped.
            keys.forEach {
                if (keysRow.contains(it)) {
                    alTitleItem.add(arrayList[keysRow.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val arrayList = ArrayList<TitleItem>()
            arrayList.add(
                TitleItem(
                    context.getString(R.string.ai_port_no),
                    keyItem = AI_PORT_NO
                )
            )
            arrayList.add(
                TitleItem(
                    context.getString(R.string.current_value),
                    keyItem = CURRENT_VALUE,
                    valueGravity = Gravity.START
                )
            )
            arrayList.add(
                TitleItem(
                    context.getString(R.string.data_time),
                    keyItem = DATA_TIME
                )
            )
            arrayList.add(
                TitleItem(
                    context.getString(R.string.speed),
                    keyItem = SPEED,
                    valueGravity = Gravity.START,
                    fieldDataType = FieldDataType.INT
                )
            )

            arrayList.add(
                TitleItem(
                    context.getString(R.string.distance),
                    keyItem = DISTANCE,
                    valueGravity = Gravity.START,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            arrayList.add(TitleItem(context.getString(R.string.ign), keyItem = IGN, valueGravity = Gravity.CENTER))

            return arrayList
        }
    }

}
