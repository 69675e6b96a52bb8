/*
 * Turns fence-inside-travel records into report table rows whose columns follow the order a user
 * picked. getTitleItems builds the header list and keeps it in the companion list alTitleItem,
 * which every instance shares. getTableRowData then reads that shared list to pick and order this
 * record's cells, so headers must be built before rows are asked for. Gson fills the fields from
 * JSON keys that are the same strings as the column keys.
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

class FenceInsideTravel : Serializable, ITableData {
    companion object {
        /**
         * Shared by all instances: each getTitleItems call clears and refills it, and every later
         * getTableRowData call follows its latest contents.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The vehicle column always comes first, whatever the user picked
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The vehicle column was added above, so it is taken out of the user's names. remove
            // drops only its first occurrence, so a name listed twice would still add a second
            // vehicle column.
            val userCustomizedReport = ArrayList(alCustomizedReportItem.map { it.name })
            userCustomizedReport.remove(VEHICLE)

            val alSetTitleItem: ArrayList<TitleItem> = createTitleItem(context)
            val lsitTitleItemKeys = alSetTitleItem.map { it.keyItem }
            // Names with no known column are skipped, and a repeated name adds the same TitleItem
            // again. For example, ["idle_duration", "bogus", "fence_name"] gives vehicle, idle,
            // then geofence name.
            userCustomizedReport.forEach { report ->
                if (lsitTitleItemKeys.contains(report))
                    alTitleItem.add(alSetTitleItem[lsitTitleItemKeys.indexOf(report)])
            }
            return alTitleItem
        }

        /**
         * Every supported column in one list, each with new TitleItem objects on every call;
         * getTitleItems uses the list only as a lookup by key.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> = arrayListOf(
            TitleItem(
                context.getString(R.string.master_object),
                keyItem = VEHICLE
            ),
            TitleItem(
                context.getString(R.string.geofence_name),
                160,
                keyItem = FENCE_NAME
            ),
            TitleItem(
                context.getString(R.string.fence_entry_time),
                160,
                keyItem = FENCE_ENTER_TIME
            ),
            TitleItem(
                context.getString(R.string.fence_exit_time),
                160,
                keyItem = FENCE_EXIT_TIME
            ),
            TitleItem(
                context.getString(R.string.master_duration),
                keyItem = DURATION
            ),
            TitleItem(
                context.getString(R.string.master_distance),
                keyItem = DISTANCE,
                fieldDataType = FieldDataType.DOUBLE
            ),
            TitleItem(
                context.getString(R.string.running),
                keyItem = RUNNING_DURATION
            ),
            TitleItem(
                context.getString(R.string.idle),
                keyItem = IDLE_DURATION
            ),
            TitleItem(
                context.getString(R.string.stop),
                keyItem = TOTAL_STOP_DURATION
            ),
            TitleItem(
                context.getString(R.string.inactive),
                keyItem = INACTIVE_DURATION
            ),
            TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK)
        )

        /**
         * Each key is both a column key that links a header to its cell and, for most of them, the
         * JSON name in a SerializedName below, so renaming one changes both.
         */
        const val VEHICLE = "vehicle_information"
        const val FENCE_NAME = "fence_name"
        const val FENCE_ENTER_TIME = "fence_enter_time"
        const val FENCE_EXIT_TIME = "fence_exit_time"
        const val DURATION = "duration"
        const val DISTANCE = "running_km"
        const val RUNNING_DURATION = "running_duration"
        const val IDLE_DURATION = "idle_duration"
        const val TOTAL_STOP_DURATION = "total_stop_duration"
        const val INACTIVE_DURATION = "inactive_duration"
        /**
         * The playback column: FenceInsideTravelAdapter draws its icon, which opens playback.
         */
        const val PLAYBACK = "preview"
    }

    override
    /**
     * Cells come out in the order of alTitleItem's keys, so each cell lines up under its header.
     * If getTitleItems has not run yet, alTitleItem is empty and so is the result. A repeated key
     * gets the same cell again, because indexOf finds the first match.
     */
    fun getTableRowData(): ArrayList<TableRowData> {
        val modelItemHandledList = ArrayList<TableRowData>()
        val userCustomizedReport = ArrayList(alTitleItem.map { it.keyItem })
        val alSetTableData: ArrayList<TableRowData> = createTableRowData()
        val lsitTitleItemKeys = alSetTableData.map { it.keyItem }
        userCustomizedReport.forEach { report ->
            if (lsitTitleItemKeys.contains(report))
                modelItemHandledList.add(alSetTableData[lsitTitleItemKeys.indexOf(report)])
        }
        return modelItemHandledList
    }

    /**
     * Builds one cell for every known column, even those the user did not pick. Distance becomes
     * text through toString, so 12.5 shows as "12.5" without distanceUnit. The playback cell has
     * no text.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(TableRowData(vehicleName, keyItem = VEHICLE))
            add(TableRowData(fenceName, keyItem = FENCE_NAME))
            add(TableRowData(fenceEnterTime, keyItem = FENCE_ENTER_TIME))
            add(TableRowData(fenceExitTime, keyItem = FENCE_EXIT_TIME))
            add(TableRowData(durationTime, keyItem = DURATION))
            add(TableRowData(distance.toString(), keyItem = DISTANCE))
            add(TableRowData(runningTime, keyItem = RUNNING_DURATION))
            add(TableRowData(idleTime, keyItem = IDLE_DURATION))
            add(TableRowData(stopTime, keyItem = TOTAL_STOP_DURATION))
            add(TableRowData(inactiveTime, keyItem = INACTIVE_DURATION))
            add(TableRowData("", keyItem = PLAYBACK))
        }
    }


    /**
     * vehicleId is read from JSON but appears in no cell; vehicleType is the same.
     */
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("vehicle_information")
    var vehicleName: String = ""

    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @SerializedName("fence_name")
    var fenceName: String = ""

    @SerializedName("fence_enter_time")
    var fenceEnterTime: String = ""

    @SerializedName("fence_exit_time")
    var fenceExitTime: String = ""

    @SerializedName("duration")
    var durationTime: String = ""

    @SerializedName("running_km")
    var distance: Double = 0.0

    /**
     * Stays "Km" when the JSON has no distance_unit, and no cell shows it.
     */
    @SerializedName("distance_unit")
    var distanceUnit: String = "Km"

    @SerializedName("running_duration")
    var runningTime: String = ""

    @SerializedName("idle_duration")
    var idleTime: String = ""

    @SerializedName("total_stop_duration")
    var stopTime: String = ""

    @SerializedName("inactive_duration")
    var inactiveTime: String = ""


}
