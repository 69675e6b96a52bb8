/*
 * Turns one fuel event into a row of a customizable report table and builds that table's header.
 * Call getTitleItems first. It fills the shared companion list alTitleItem with an event column,
 * followed by the columns named in the customized header list, in that list's order.
 * getTableRowData then reads alTitleItem and lays out each item's cells in the same order. Keys
 * that appear in only one of the two lists are dropped.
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

class DigitalPortFuelDetailsItem : Serializable, ITableData {
    /**
     * Gson fills each field from the JSON key in its annotation, and the companion constants
     * repeat those keys to act as column keys.
     */
    @SerializedName("event_name")
    var eventName: String = ""

    @SerializedName("duration_show")
    var duration: String = ""

    @SerializedName("inactive_duration")
    var inactiveDuration: String = ""

    @SerializedName("event_start_time")
    var eventStartTime: String = ""

    @SerializedName("end_time")
    var eventEndTime: String = ""

    @SerializedName("fuel_consumption_show")
    var consumption: String = ""

    companion object {
        const val EVENT_NAME = "event_name"
        const val DURATION_SHOW = "duration_show"
        const val INACTIVE_DURATION = "inactive_duration"
        const val EVENT_START_TIME = "event_start_time"
        const val END_TIME = "end_time"
        const val FUEL_CONSUMPTION_SHOW = "fuel_consumption_show"

        /**
         * One list is shared by every instance. Rows built before getTitleItems runs come out
         * empty, and calling it again changes the columns of every row built afterwards.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        //set table header items
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from stacking up header columns.
            alTitleItem.clear()

            //set title
            val title = context.getString(R.string.event)
            alTitleItem.add(TitleItem(title, 0, false, 0, EVENT_NAME))

            //set list of customized column keys
            val list = ArrayList(alCustomizedReportItem.map { it.name })
            // The event column is already placed first, so its key is taken out here to avoid a
            // second copy. remove drops only the first occurrence.
            list.remove("event_name")

            val alTempTitleItem = createTitleItem(context)
            val keys: List<String> = alTempTitleItem.map { it.keyItem }

            // Columns follow the customized order, and keys with no template column are skipped.
            // For example, ["end_time", "foo", "duration_show"] gives Event, End time, Duration. A
            // duplicate key adds the same column twice.
            for (id in list) {
                if (keys.contains(id)) {
                    alTitleItem.add(alTempTitleItem[keys.indexOf(id)])
                }
            }

            return alTitleItem
        }

        /**
         * Builds a fresh template of all six columns on each call. getTitleItems looks columns up
         * in it by keyItem.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            //set title
            var title = context.getString(R.string.event)
            alTitleItem.add(TitleItem(title, 0, false, 0, EVENT_NAME))

            title = context.getString(R.string.master_event_start_time)
            alTitleItem.add(TitleItem(title, 0, false, 0, EVENT_START_TIME))

            title = context.getString(R.string.master_event_end_time)
            alTitleItem.add(TitleItem(title, 0, false, 0, END_TIME))

            title = context.getString(R.string.duration)
            alTitleItem.add(TitleItem(title, 200, false, 0, DURATION_SHOW))

            title = context.getString(R.string.inactive)
            alTitleItem.add(TitleItem(title, 0, false, 0, INACTIVE_DURATION))

            title = context.getString(R.string.consumption)
            alTitleItem.add(TitleItem(title, 200, false, 0, FUEL_CONSUMPTION_SHOW, FieldDataType.DOUBLE))

            return alTitleItem
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTempRowData = ArrayList<TableRowData>()

        // Each header key picks the cell with the matching key, so cells line up with the header
        // columns. For header keys [event_name, duration_show], the result is [eventName,
        // duration].
        val keys = alTitleItem.map { it.keyItem }
        val alTempTableRowData = createTableRowData()
        val tempKeys = alTempTableRowData.map { it.keyItem }
        for (id in keys) {
            if (tempKeys.contains(id)) {
                alTempRowData.add(alTempTableRowData[tempKeys.indexOf(id)])
            }
        }

        return alTempRowData
    }

    /**
     * The order here does not matter, because getTableRowData reorders cells by key. Each key must
     * still match a template column key.
     */
    fun createTableRowData(): java.util.ArrayList<TableRowData> {
        val alTempTableRowData = arrayListOf<TableRowData>()

        alTempTableRowData.add(TableRowData(eventName, null, EVENT_NAME))
        alTempTableRowData.add(TableRowData(eventStartTime, null, EVENT_START_TIME))
        alTempTableRowData.add(TableRowData(eventEndTime, null, END_TIME))
        alTempTableRowData.add(TableRowData(duration, null, DURATION_SHOW))
        alTempTableRowData.add(TableRowData(inactiveDuration, null, INACTIVE_DURATION))
        alTempTableRowData.add(TableRowData(consumption.toString(), null, FUEL_CONSUMPTION_SHOW))

        return alTempTableRowData
    }
}
