/*
 * Holds one job's summary as Gson parses it from JSON, and turns it into report table rows whose
 * columns the user can choose. getTitleItems in the companion fills the shared alTitleItem list
 * with column titles. Status always comes first, then each requested header whose name matches a
 * known key, in the order requested. getTableRowData then builds one cell per known key from this
 * instance's fields. It keeps only the cells whose keys appear in alTitleItem, in that list's
 * order. Because alTitleItem is static and starts empty, getTableRowData returns no rows until
 * getTitleItems has run, and every instance uses the last column set chosen.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/**
 * Java serialization of an instance carries only the fields below; the column choice in
 * alTitleItem lives in the companion and is not written with it.
 */
class JobDetailSummaryItem : Serializable, ITableData {

    /**
     * Every field has a zero or empty-string default, so a key absent from the JSON still yields a
     * cell such as "0", "0.0" or blank text.
     */
    @SerializedName("distance")
    var jobDistance: Double = 0.0
    @SerializedName("missed_checkpoints")
    var missedPoints: Int = 0
    @SerializedName("alerts")
    var alerts: Int = 0
    @SerializedName("planned_checkpoints")
    var plannedCheckpoints: Int = 0
    @SerializedName("visited_checkpoints")
    var visitedPoints: Int = 0
    @SerializedName("delayed_visited_checkpoints")
    var delayedVisitedPoints: Int = 0
    @SerializedName("early_visited_checkpoints")
    var earlyVisitedPoints: Int = 0
    @SerializedName("ontime_visited_checkpoints")
    var onTimeVisitedPoints: Int = 0
    @SerializedName("preview")
    var playback: String = ""
    /**
     * If Gson is built with excludeFieldsWithoutExposeAnnotation, this is the only field here it
     * reads or writes.
     */
    @Expose
    @SerializedName("distance_completed")
    var distanceCompleted: String = ""

    @SerializedName("planned_start_time")
    var plannedStartTime: String = ""

    /**
     * Filled from the JSON "job_date" value and shown in the DATE column, which uses the same
     * "job_date" string as its key.
     */
    @SerializedName("job_date")
    var jobDuration: String = ""

    @SerializedName("checkpoints_complete_status")
    var checkpointsCompleteStatus: String = ""

    @SerializedName("entity_id")
    var entityId: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("actual_end_time")
    var actualEndTime: String = ""

    @SerializedName("planned_end_time")
    var plannedEndTime: String = ""

    @SerializedName("actual_start_time")
    var actualStartTime: String = ""

    @SerializedName("status")
    var status: String = ""

    // Rows are returned in the order of the currently selected title items.
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Each selected key is looked up among the cells built by createTableRowData, and keys
        // with no cell are skipped. For example, selected keys [status, vehicle, distance] with
        // jobDistance 12.5 give three rows: the status text, the vehicle text and "12.5".
        val rowList = ArrayList<TableRowData>()
        val keys = alTitleItem.map {
            it.keyItem
        }
        val tableRowList = createTableRowData()
        val searchKeys = tableRowList.map {
            it.keyItem
        }
        for (key in keys) {
            if (searchKeys.contains(key)) {
                // Cell keys are unique, so indexOf finds the one matching cell; a key listed twice
                // in alTitleItem adds that same cell twice.
                val index = searchKeys.indexOf(key)
                rowList.add(tableRowList[index])
            }
        }

        return rowList
    }

    companion object {
        /**
         * Shared column selection that getTitleItems writes and every instance's getTableRowData
         * reads. It is a plain mutable list, so refilling it changes what all later calls produce.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        /**
         * These strings are the column keys that link title items to cells. Several differ from
         * the JSON names in the SerializedName annotations, so header names must use these values,
         * e.g. "estimated_start" rather than "planned_start_time".
         */
        const val VEHICLE = "vehicle"
        const val STATUS = "status"
        const val DATE = "job_date"
        const val PLANNEDSTARTTIME = "estimated_start"
        const val ACTUALSTARTTIME = "start_diffrence"
        const val ACTUALENDTIME = "end_diffrence"
        const val PLANNEDENDTIME = "estimated_end"
        const val ONTIMEVISITED = "visited_on_time"
        const val EARLYVISITED = "visited_early"
        const val DELAYEDVISITED = "visited_delay"
        const val VISITEDPOINTS = "visited_checkpoints"
        const val PLANNEDPOINTS = "total_checkpoints"
        const val MISSEDPOINTS = "missed_checkpoints"
        const val CHECKPOINTSTATUS = "checkpoints_complete_status"
        const val JOBDISTANCE = "distance"
        const val DISTANCEPERCENT = "distance_percentage"


        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing reuses the same list object that earlier calls returned, so a caller still
            // holding that result sees it change.
            alTitleItem.clear()
            val statusTitleItem =
                TitleItem(context.getString(R.string.status), keyItem = STATUS)
            alTitleItem.add(statusTitleItem)
            val titleIdList = alCustomizedReportItem.map {
                it.name
            }.toMutableList()
            // Status was already added first, so it is dropped from the requested names. remove
            // takes out only the first "status" entry, so a second one would add a second status
            // column. Example: names [vehicle, status, foo, distance] give columns status,
            // vehicle, distance, with foo dropped as unknown.
            titleIdList.remove(STATUS)
            val itemList = createTitleItem(context)
            val searchKeys = itemList.map {
                it.keyItem
            }
            for (key in titleIdList) {
                if (searchKeys.contains(key)) {
                    val index = searchKeys.indexOf(key)
                    alTitleItem.add(itemList[index])
                }
            }
            return alTitleItem
        }

        /**
         * Builds the full catalogue of column titles with localized labels, one per key. Lookups
         * match by key only, so the order here does not affect the result.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            val statusTitleItem = TitleItem(context.getString(R.string.status), keyItem = STATUS)
            alTitleItem.add(statusTitleItem)
            val dateTitleItem = TitleItem(context.getString(R.string.date), keyItem = DATE)
            alTitleItem.add(dateTitleItem)
            val plannedTimeTitleItem =
                TitleItem(context.getString(R.string.`object`), keyItem = VEHICLE)
            alTitleItem.add(plannedTimeTitleItem)
            val actualTimeTitleItem = TitleItem(
                context.getString(R.string.planned_start_time), keyItem = PLANNEDSTARTTIME
            )
            alTitleItem.add(actualTimeTitleItem)
            val averageSpeedTitleItem =
                TitleItem(context.getString(R.string.actual_start_time), keyItem = ACTUALSTARTTIME)
            alTitleItem.add(averageSpeedTitleItem)
            val maxSpeedTitleItem =
                TitleItem(context.getString(R.string.planned_end_time), keyItem = PLANNEDENDTIME)
            alTitleItem.add(maxSpeedTitleItem)
            val jobDistanceTitleItem =
                TitleItem(context.getString(R.string.actual_end_time), keyItem = ACTUALENDTIME)
            alTitleItem.add(jobDistanceTitleItem)
            val finalIdleTitleItem =
                TitleItem(
                    context.getString(R.string.planned_checkpoints), keyItem = PLANNEDPOINTS
                )
            alTitleItem.add(finalIdleTitleItem)
            val runTimeTitleItem = TitleItem(
                context.getString(R.string.total_visited_points), keyItem = VISITEDPOINTS
            )
            alTitleItem.add(runTimeTitleItem)
            val stopTimeTitleItem =
                TitleItem(context.getString(R.string.missed_points), keyItem = MISSEDPOINTS)
            alTitleItem.add(stopTimeTitleItem)
            val driverTitleItem =
                TitleItem(
                    context.getString(R.string.ontime_visited), 0, false, 0, ONTIMEVISITED,
                    FieldDataType.INT
                )
            alTitleItem.add(driverTitleItem)
            val poiNameTitleItem =
                TitleItem(
                    context.getString(R.string.visited_early), 0, false, 0, EARLYVISITED,
                    FieldDataType.INT
                )
            alTitleItem.add(poiNameTitleItem)
            val firstMovementTimeTitleItem =
                TitleItem(
                    context.getString(R.string.visited_delay), 0, false, 0, DELAYEDVISITED,
                    FieldDataType.INT
                )
            alTitleItem.add(firstMovementTimeTitleItem)
            val idleTimeTitleItem =
                TitleItem(
                    context.getString(R.string.checkpoint_complete_status), keyItem = CHECKPOINTSTATUS
                )
            alTitleItem.add(idleTimeTitleItem)
            val jobNameTitleItem =
                TitleItem(context.getString(R.string.distance), keyItem = JOBDISTANCE)
            alTitleItem.add(jobNameTitleItem)
            val distanceCompletedTitleItem = TitleItem(
                context.getString(R.string.distance_completed), keyItem = DISTANCEPERCENT
            )
            alTitleItem.add(distanceCompletedTitleItem)


            return alTitleItem
        }
    }

    /**
     * Builds one text cell per key from this instance's fields; numbers go through toString, so an
     * Int 3 becomes "3" and a Double 0.0 becomes "0.0". Every key offered by createTitleItem needs
     * a cell here, or that column silently gets no value.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val rowList = ArrayList<TableRowData>()
        rowList.add(TableRowData(status, keyItem = STATUS))
        rowList.add(TableRowData(jobDuration, keyItem = DATE))
        rowList.add(TableRowData(vehicle, keyItem = VEHICLE))
        rowList.add(TableRowData(plannedStartTime, keyItem = PLANNEDSTARTTIME))
        rowList.add(TableRowData(actualStartTime, keyItem = ACTUALSTARTTIME))
        rowList.add(TableRowData(plannedEndTime, keyItem = PLANNEDENDTIME))
        rowList.add(TableRowData(actualEndTime, keyItem = ACTUALENDTIME))
        rowList.add(TableRowData(plannedCheckpoints.toString(), keyItem = PLANNEDPOINTS))
        rowList.add(TableRowData(onTimeVisitedPoints.toString(), keyItem = ONTIMEVISITED))
        rowList.add(TableRowData(visitedPoints.toString(), keyItem = VISITEDPOINTS))
        rowList.add(TableRowData(missedPoints.toString(), keyItem = MISSEDPOINTS))
        rowList.add(TableRowData(earlyVisitedPoints.toString(), keyItem = EARLYVISITED))
        rowList.add(TableRowData(delayedVisitedPoints.toString(), keyItem = DELAYEDVISITED))
        rowList.add(TableRowData(checkpointsCompleteStatus, keyItem = CHECKPOINTSTATUS))
        rowList.add(TableRowData(jobDistance.toString(), keyItem = JOBDISTANCE))
        rowList.add(TableRowData(distanceCompleted, keyItem = DISTANCEPERCENT))
        return rowList
    }

}
