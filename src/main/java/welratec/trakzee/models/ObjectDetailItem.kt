/*
 * Holds one job record parsed by Gson from JSON and supplies both the column headers and the cell
 * values for a report table. getTitleItems fills the shared companion list alTitleItem from the
 * customized header names. getTableRowData reads that same list to pick and order this record's
 * cells, so getTitleItems must run first; before that the list is empty and every row comes back
 * empty. Headers and cells are paired only by the key strings held in the companion constants.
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

class ObjectDetailItem : Serializable, ITableData {

    companion object {
        /**
         * Column keys shared by TitleItem.keyItem and TableRowData.keyItem; they are not the JSON
         * field names, e.g. DATE is "estimated_start" while the date field is read from
         * "job_date".
         */
        const val DRIVER = "driver"
        const val JOBNAME = "job"
        const val JOBDISTANCE = "distance"
        const val JOBDURATION = "duration"
        const val STATUS = "status"
        const val ZONE = "zone_name"
        const val DATE = "estimated_start"
        const val WARD = "ward_name"
        const val PLAYBACK = "preview"
        const val VISITEDPOINTS = "visited_checkpoints"
        const val VISITEDELAY = "visited_delay"
        const val VISITEDEARLY = "visited_early"
        const val TOTALCHECKPOINTS = "total_checkpoints"
        const val ALERTS = "alerts"
        const val UNAUTHORIZEDISTANCE = "unauthorized_distance"
        const val TOTALDISTANCE = "total_distance"
        const val JOBAUTHENTICITY = "job_authenticity"

        /**
         * One list shared by every instance. Each getTitleItems call rewrites it, which also
         * changes the cell order that getTableRowData produces for all items.
         */
        var alTitleItem = ArrayList<TitleItem>()

        // Job authenticity always comes first; the remaining columns follow the customized report order.
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing stops repeated calls from piling up columns. The same list object is
            // returned each time, so a caller keeping an earlier result sees it change too.
            alTitleItem.clear()
            // Built here with two extra trailing arguments (null, true) instead of being taken
            // from the createTitleItem catalog.
            alTitleItem.add(
                TitleItem(context.getString(R.string.job_authenticity),
                0, false, 0, JOBAUTHENTICITY, null, true)
            )
            val alCustomizeRPIds = ArrayList(alCustomizedReportItem.map { it.name })
            // ArrayList.remove drops only the first matching name, so a header list with
            // job_authenticity once gets no second column for it. Other names that appear twice
            // still produce duplicate columns.
            alCustomizeRPIds.remove(JOBAUTHENTICITY)
            val listTitleItem: List<TitleItem> = createTitleItem(context)
            val alKeysTitle = listTitleItem.map { it.keyItem }
            // Names with no catalog entry are skipped. Example: headers [status, job_authenticity,
            // zone_name, total_distance] become [status, zone_name, total_distance], and
            // total_distance has no catalog entry. The columns are job_authenticity, status,
            // zone_name.
            for (item in alCustomizeRPIds) {
                if (alKeysTitle.contains(item)) {
                    // indexOf returns the first catalog entry with that key. Each catalog key is
                    // distinct, so this is the only match.
                    alTitleItem.add(listTitleItem[alKeysTitle.indexOf(item)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds a fresh catalog of 14 localized columns on every call. The order here does not
         * set display order; getTitleItems does. Only distance (DOUBLE) and the count columns
         * (INT) pass a FieldDataType.
         */
        private fun createTitleItem(context: Context) : ArrayList<TitleItem> {
            val alTitle = ArrayList<TitleItem>()
            alTitle.add(
                TitleItem(
                    context.getString(R.string.job_authenticity),
                    0,
                    false,
                    0,
                    JOBAUTHENTICITY
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.zone), 0, false, 0, ZONE
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.ward),
                    0, false, 0, WARD
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.job_name),
                    0, false, 0, JOBNAME
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.status),
                    0, false, 0, STATUS
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.date),
                    0, false, 0, DATE
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.job_distance), 0, false, 0, JOBDISTANCE,
                    FieldDataType.DOUBLE
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.job_duration),
                    0, false, 0, JOBDURATION
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.visited_points),
                    0, false, 0, VISITEDPOINTS, FieldDataType.INT
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.visited_early),
                    0, false, 0, VISITEDEARLY, FieldDataType.INT
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.visited_delay),
                    0, false, 0, VISITEDELAY, FieldDataType.INT
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.driver),
                    0, false, 0, DRIVER
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.alert),
                    0, false, 0, ALERTS, FieldDataType.INT
                )
            )
            alTitle.add(
                TitleItem(
                    context.getString(R.string.playback),
                    0, false, 0, PLAYBACK
                )
            )
            return alTitle
        }
    }

    /**
     * Gson fills these fields through the no-argument constructor, so a key absent from the JSON
     * leaves the default shown.
     */
    @SerializedName("entity_id")
    var entityId: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("driver")
    var driver: String = ""

    @SerializedName("job_name")
    var jobName: String = ""

    @SerializedName("job_date")
    var date: String = ""

    @SerializedName("playback_start_millis")
    var playbackStart: Long = 0

    @SerializedName("playback_end_millis")
    var playbackEnd: Long = 0

    @SerializedName("status")
    var status: String = ""

    @SerializedName("preview")
    var playback: String = ""

    @SerializedName("ward_name")
    var ward: String = ""

    @SerializedName("zone_name")
    var zone: String = ""

    @SerializedName("imei_no")
    var imeiNo: Long = 0

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName("speed_unit")
    var speedUnit: String = ""

    @SerializedName("distance")
    var jobDistance: Double = 0.0

    @SerializedName("duration")
    var jobDuration: String = ""

    @SerializedName("visited_checkpoints")
    var visitedPoints: Int = 0

    @SerializedName("total_checkpoints")
    var totalCheckPoints: Int = 0

    /**
     * The JSON key differs from the column key VISITEDEARLY ("visited_early"), which
     * createTableRowData uses to pair this value with its header.
     */
    @SerializedName("early_visited_checkpoints")
    var earlyVisitedPoints: Int = 0

    /**
     * The JSON key differs from the column key VISITEDELAY ("visited_delay"), which
     * createTableRowData uses to pair this value with its header.
     */
    @SerializedName("delayed_visited_checkpoints")
    var delayedVisitedPoints: Int = 0

    @SerializedName("job_authenticity")
    var jobAuthenticity: String = ""

    @SerializedName("alerts")
    var alerts: Int = 0

    @SerializedName("unauthorized_distance")
    var unAuthorizedDistance: Double = 0.0

    @SerializedName("total_distance")
    var totalDistance: Double = 0.0

    /**
     * Cells come out in alTitleItem order, and cells whose key has no title are left out. With
     * titles [job_authenticity, status, zone_name], the row is jobAuthenticity, status, zone.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowData = ArrayList<TableRowData>()
        val responseTitles = alTitleItem.map { it.keyItem }
        val listTableRowData = createTableRowData()
        val keys = listTableRowData.map { it.keyItem }
        for (title in responseTitles) {
            if (keys.contains(title)) {
                rowData.add(listTableRowData[keys.indexOf(title)])
            }
        }
        return rowData
    }

    /**
     * Numbers become text via toString, e.g. jobDistance 3.0 gives "3.0" and alerts 2 gives "2".
     * Fields not listed here, such as entityId, vehicleId and the playback millis, never appear as
     * cells.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(jobAuthenticity, null, JOBAUTHENTICITY),
            TableRowData(zone, null, ZONE),
            TableRowData(ward, null, WARD),
            TableRowData(jobName, null, JOBNAME),
            TableRowData(status, null, STATUS),
            TableRowData(date, null, DATE),
            TableRowData(jobDistance.toString(), null, JOBDISTANCE),
            TableRowData(jobDuration, null, JOBDURATION),
            TableRowData(visitedPoints.toString(), null, VISITEDPOINTS),
            TableRowData(earlyVisitedPoints.toString(), null, VISITEDEARLY),
            TableRowData(delayedVisitedPoints.toString(), null, VISITEDELAY),
            TableRowData(driver, null, DRIVER),
            TableRowData(alerts.toString(), null, ALERTS),
            TableRowData(playback, null, PLAYBACK)
        )
    }
}
