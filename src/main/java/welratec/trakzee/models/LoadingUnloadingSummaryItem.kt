/*
 * Turns one row of a loading and unloading summary, filled from JSON through the Gson keys, into
 * table cells for a report overview. getTitleItems must run first. It rebuilds the shared
 * alTitleItem column list from a fixed first column plus the report headers that match a known
 * column. getTableRowData then reads that shared list, so every row is cut to the same columns in
 * the same order. A row built before any getTitleItems call yields no cells. createTitleItem and
 * createTableRowData are the full catalogues that both sides pick from by key.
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

class LoadingUnloadingSummaryItem: Serializable, ITableData {
    @SerializedName(PID)
    var pId = ""
    @SerializedName(OBJECT_NAME)
    var vehicle = ""
    @SerializedName(DISTANCE)
    var distance = 0
    @SerializedName(UNIT)
    var unit = ""
    @SerializedName(LOADING_VALUE)
    var loading = ""
    @SerializedName(UNLOADING_VALUE)
    var unloading = ""
    @SerializedName(RUNNING_TIME)
    var runningDuration = ""
    @SerializedName(IDLE_TIME)
    var idleDuration = ""
    @SerializedName(STOP_TIME)
    var stopDuration = ""
    @SerializedName(INACTIVE_TIME)
    var inactiveDuration = ""
    @SerializedName(ALERT)
    var alert = ""
    @SerializedName(LOADING_EVENT_COUNT)
    var loadingEventCount = ""
    @SerializedName(UNLOADING_EVENT_COUNT)
    var unLoadingEventCount = ""
    /**
     * Defaults to "Km" when the JSON has no output_scaling key; no cell reads it, nor pId or unit.
     */
    @SerializedName("output_scaling")
    var distanceUnit = "Km"

    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // alTitleItem is the shared companion list, so its contents at call time decide the cells;
        // if it is empty the row comes back empty.
        val keyItems: List<String> = alTitleItem.map { it.keyItem }
        val tableRowData: ArrayList<TableRowData> = createTableRowData()
        val keys: List<String?> = tableRowData.map { it.keyItem }

        // Keep only the cells whose column is shown, in the column order
        for (key in keyItems) {
            if (keys.contains(key)) {
                // indexOf takes the first match; each key appears once in createTableRowData, so
                // each shown column gets exactly one cell.
                list.add(tableRowData[keys.indexOf(key)])
            }
        }

        return list
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // The vehicle value fills the COMPANY_NAME column. Loading and unloading append their
        // event counts in brackets: loading "120" with loadingEventCount "3" gives "120(3)", and
        // an empty count gives "120()". The Int distance 42 becomes "42".
        return arrayListOf<TableRowData>(
            TableRowData(vehicle, keyItem = COMPANY_NAME),
            TableRowData("${loading}(${loadingEventCount})", keyItem = LOADING_VALUE),
            TableRowData("${unloading}(${unLoadingEventCount})", keyItem = UNLOADING_VALUE),
            TableRowData("$distance", keyItem = DISTANCE),
            TableRowData(runningDuration, keyItem = RUNNING_TIME),
            TableRowData(idleDuration, keyItem = IDLE_TIME),
            TableRowData(stopDuration, keyItem = STOP_TIME),
            TableRowData(inactiveDuration, keyItem = INACTIVE_TIME),
            TableRowData(alert, keyItem = ALERT),
        )
    }

    companion object {
        const val PID = "pid"
        const val PLAYBACK = "playback"
        const val COMPANY_NAME = "company_name"
        const val BRANCH_NAME = "branch_name"
        const val OBJECT_NAME = "object_name"
        const val DISTANCE = "distance"
        const val UNIT = "load_unit"
        const val LOADING_VALUE = "loading_value"
        const val UNLOADING_VALUE = "unloading_value"
        const val RUNNING_TIME = "running_time"
        const val IDLE_TIME = "idle_time"
        const val STOP_TIME = "stop_time"
        const val INACTIVE_TIME = "inactive_time"
        const val ALERT = "alert"
        const val LOADING_EVENT_COUNT = "loading_event"
        const val UNLOADING_EVENT_COUNT = "unloading_event"

        /**
         * Shared by all instances and rewritten by each getTitleItems call; getTableRowData reads
         * it to pick cells.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so a second call replaces the columns rather than appending to the
            // ones from the last call.
            alTitleItem.clear()

            val title = context.getString(R.string.master_object)
            // The COMPANY_NAME column always comes first, whatever the headers say.
            alTitleItem.add(TitleItem(title, keyItem = COMPANY_NAME))

            val customizeHeader = ArrayList<String?>(alCustomizedReportItem.map { it.name })
            // Drops the first COMPANY_NAME header so the fixed first column is not added a second
            // time in the loop below.
            customizeHeader.remove(COMPANY_NAME)

            val allTitleItem: ArrayList<TitleItem> = createTitleItem(context)
            val itemKeys: List<String?> = allTitleItem.map { it.keyItem }

            // Add the customized columns in the order of the report headers
            for (header: String? in customizeHeader) {
                // Names with no entry in createTitleItem are skipped, so keys such as PLAYBACK or
                // BRANCH_NAME never become columns here.
                if (itemKeys.contains(header)) {
                    alTitleItem.add(allTitleItem[itemKeys.indexOf(header)])
                }
            }

            return alTitleItem
        }

        /**
         * Holds every column this item can show; its order does not decide the display, since
         * getTitleItems follows the header order. Entries given no width take the TitleItem
         * default.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            val title = context.getString(R.string.master_object)
            list.add(TitleItem(title, keyItem = COMPANY_NAME))
            list.add(
                TitleItem(
                    context.getString(R.string.event_loading),
                    keyItem = LOADING_VALUE,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.event_unloading),
                    keyItem = UNLOADING_VALUE,
                )
            )
            // Marked DOUBLE and aligned to the end, while the matching cell holds the Int distance
            // as text.
            list.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    width = 80,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.running),
                    width = 80,
                    keyItem = RUNNING_TIME,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_idle),
                    width = 80,
                    keyItem = IDLE_TIME,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_stop),
                    width = 80,
                    keyItem = STOP_TIME,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.inactive),
                    width = 80,
                    keyItem = INACTIVE_TIME,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.alert),
                    width = 80,
                    keyItem = ALERT,
                )
            )
            return list
        }
    }
}
