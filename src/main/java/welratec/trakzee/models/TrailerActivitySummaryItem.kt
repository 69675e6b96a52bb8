/*
 * Holds one trailer's activity summary as parsed by Gson and turns it into a single table row for
 * the report overview. getTitleItems builds the column list from the chosen headers into the
 * companion list alTitleItem. getTableRowData then picks this item's cell values in that same
 * column order, matching on key strings. Because that order lives in companion state shared by
 * every instance, getTitleItems must run before rows are built, and each rebuild changes the
 * layout of all rows produced afterwards.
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

class TrailerActivitySummaryItem : Serializable, ITableData {

    @SerializedName("trailer")
    var trailer: String = ""

    @SerializedName("trailer_id")
    var trailerId: String = ""

    @SerializedName("idle")
    var idle: String = ""

    @SerializedName("stop")
    var stop: String = ""

    @SerializedName("branch")
    var branch: String = ""

    @SerializedName("company")
    var company: String = ""

    @SerializedName("running")
    var running: String = ""

    @SerializedName("rfid_tag")
    var rfidTag: String = ""

    @SerializedName("beacon_tag")
    var beaconTag: String = ""

    /**
     * This is the only Double field, and it is shown with Double.toString, so a value of 12.0
     * appears as "12.0" in its cell.
     */
    @SerializedName("distance")
    var distance: Double = 0.0

    /**
     * distanceUnit and speedUnit, like trailerId, branch and company, are parsed but never placed
     * in a cell by createTableRowData.
     */
    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("avg")
    var avg: Int = 0

    @SerializedName("max")
    var max: Int = 0

    @SerializedName("over_speed")
    var overSpeed: Int = 0

    @SerializedName("alert")
    var alert: Int = 0

    @SerializedName("attachment")
    var attachment: Int = 0

    var trailerValue = ""
    var trailerTitle = ""
    var isCheck = false

    companion object {
        /**
         * This column list is shared and mutable: getTitleItems clears and refills it, and every
         * instance's getTableRowData reads it, so all rows follow the last layout built.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * Each key equals the JSON name of its field and pairs a TitleItem column with the
         * TableRowData cell that fills it.
         */
        const val TRAILER = "trailer"
        const val TRAILER_ID = "trailer_id"
        const val IDLE = "idle"
        const val STOP = "stop"
        const val BRANCH = "branch"
        const val COMPANY = "company"
        const val RUNNING = "running"
        const val RFID_TAG = "rfid_tag"
        const val BEACON_TAG = "beacon_tag"
        const val DISTANCE = "distance"
        const val DISTANCE_UNIT = "distance_unit"
        const val SPEED_UNIT = "speed_unit"
        const val AVG = "avg"
        const val MAX = "max"
        const val OVER_SPEED = "over_speed"
        const val ALERT = "alert"
        const val ATTACHMENT = "attachment"

        /**
         * Trailer is always the first column, and the chosen header names follow in their given
         * order, each looked up in the full catalogue. Example: headers distance, trailer, avg,
         * foo give Trailer, Distance, Avg. trailer is removed so it is not added twice, and foo
         * has no catalogue entry, so it is dropped.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.trailer), 0, false, 0, TRAILER, null, true))
            val listSelectedKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            listSelectedKeys.remove(TRAILER)
            val completeTitles = createTitleItem(context)
            val titleKeyItem = completeTitles.map { it.keyItem }
            // Keep only the customized columns, in the order they were chosen
            listSelectedKeys.forEach {
                if (titleKeyItem.contains(it))
                    alTitleItem.add(completeTitles[titleKeyItem.indexOf(it)])
            }
            return alTitleItem
        }

        /**
         * This is the full catalogue a header may select from. Its keys are literals that must
         * match the companion constants, or getTableRowData finds no cell for that column. Integer
         * columns carry FieldDataType.INT and distance carries DOUBLE, while text columns pass
         * null.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.trailer), 0, false, 0, "trailer", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.master_rfid_tag), 0, false, 0, "rfid_tag", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.beacon_tag), 0, false, 0, "beacon_tag", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.distance), 0, false, 0, "distance", FieldDataType.DOUBLE, false))
            alTitleItem.add(TitleItem(context.getString(R.string.running), 0, false, 0, "running", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.idle), 0, false, 0, "idle", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.stop), 0, false, 0, "stop", null, false))
            alTitleItem.add(TitleItem(context.getString(R.string.master_avg), 80, false, 0, "avg", FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.master_max), 80, false, 0, "max", FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.over_speed_report), 80, false, 0, "over_speed", FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.alert), 80, false, 0, "alert", FieldDataType.INT, false))
            alTitleItem.add(TitleItem(context.getString(R.string.attachment), 80, false, 0, "attachment", FieldDataType.INT, false))
            return alTitleItem
        }

    }


    /**
     * Walks the shared column keys in order and copies the matching cell, skipping keys that have
     * no cell. If getTitleItems has not run yet, alTitleItem is empty and so is the row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val availableData = arrayListOf<TableRowData>()
        val tableRowData = createTableRowData()
        val titleKeyItem = tableRowData.map { it.keyItem }
        alTitleItem.map { it.keyItem }.forEach {
            if (titleKeyItem.contains(it)) {
                availableData.add(tableRowData[titleKeyItem.indexOf(it)])
            }
        }
        return availableData
    }

    /**
     * Builds one cell per catalogue column, turning numbers into text with toString, so avg 40
     * becomes "40".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(trailer, keyItem = TRAILER),
            TableRowData(rfidTag, keyItem = RFID_TAG),
            TableRowData(beaconTag, keyItem = BEACON_TAG),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(running, keyItem = RUNNING),
            TableRowData(idle, keyItem = IDLE),
            TableRowData(stop, keyItem = STOP),
            TableRowData(avg.toString(), keyItem = AVG),
            TableRowData(max.toString(), keyItem = MAX),
            TableRowData(overSpeed.toString(), keyItem = OVER_SPEED),
            TableRowData(alert.toString(), keyItem = ALERT),
            TableRowData(attachment.toString(), keyItem = ATTACHMENT)
        )
    }
}
