/*
 * Holds one fuel fill or drain event, read from JSON through the Gson field names, and presents it
 * as a report table row. The companion's getTitleItems builds the shared alTitleItem column list
 * from the Header choices, always leading with the port name column. getTableRowData on each item
 * then reads that list to choose and order its cells, so the titles must be built first.
 * getEventColor separately maps the event type to a color resource for display.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R

class FuelFillDrainDetailItem : ITableData {

    @SerializedName("fuel_port_name")
    val fuelPortName: String = ""

    @SerializedName("event_type")
    val eventType: String = ""

    @SerializedName("event_date_time")
    val eventDateTime: FuelEventDateTime = FuelEventDateTime()

    /**
     * The value is lowercased first, so "Fill" or "FILL" picks color_fill. Any other type,
     * including the empty default, falls to color_drain. The result is a resource id, not a
     * resolved color value.
     */
    fun getEventColor(): Int {
        return when (eventType.lowercase()) {
            "fill" -> R.color.color_fill
            else -> R.color.color_drain
        }
    }

    @SerializedName("date_time")
    val eventStartDateTime: String = ""

    @SerializedName("end_time")
    val eventEndDateTime: String = ""

    /**
     * Kept as text with a "0.0" default and placed in the cell unchanged, unlike the Double fuel
     * levels below.
     */
    @SerializedName("distance")
    val distance: String = "0.0"

    @SerializedName("event_odometer_value")
    val odometer: String = "0.0"

    @SerializedName("refill_mileage")
    val mileage: String = "0.0"

    @SerializedName("location")
    val location: String = ""

    /**
     * The setter is private, so outside code can only read these fuel values; they are filled from
     * JSON.
     */
    @SerializedName("before_event_fuel_level")
    var beforeFuelEvent: Double = 0.0
        private set

    @SerializedName("after_event_fuel_level")
    var afterFuelEvent: Double = 0.0
        private set

    @SerializedName("diff")
    var diff: Double = 0.0
        private set

    @SerializedName("fuel_consumed")
    var fuelConsumed: Double = 0.0
        private set

    @SerializedName("idle")
    val idle: String = ""


    /**
     * Cells follow the key order of alTitleItem, and keys missing on either side are dropped. An
     * empty title list gives an empty row. Example: titles [port_name, diff] give the cells
     * [fuelPortName, diff].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowArrayList = ArrayList<TableRowData>()
        val titleKeyItems = alTitleItem.map { it.keyItem }
        val rowItems = createTableRowData()
        val rowKeyItems = rowItems.map { it.keyItem }
        for (key in titleKeyItems) {
            if (rowKeyItems.contains(key)) {
                tableRowArrayList.add(rowItems[rowKeyItems.indexOf(key)])
            }
        }
        return tableRowArrayList
    }

    /**
     * Text fields go in as received, while the three fuel levels are formatted with
     * Double.toString. For example, a diff of -3.5 becomes "-3.5".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>(
            TableRowData(fuelPortName, keyItem = PORT_NAME),
            TableRowData(eventStartDateTime, keyItem = EVENT_START_DATE_TIME),
            TableRowData(eventEndDateTime, keyItem = EVENT_END_DATE_TIME),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(beforeFuelEvent.toString(), keyItem = BEFORE_EVENT),
            TableRowData(afterFuelEvent.toString(), keyItem = AFTER_EVENT),
            TableRowData(diff.toString(), keyItem = DIFF),
            TableRowData(odometer, keyItem = ODOMETER),
            TableRowData(distance, keyItem = DISTANCE),
            TableRowData(mileage, keyItem = MILEAGE),
            TableRowData(eventType, keyItem = EVENT_TYPE)
        )
    }

    companion object {
        /**
         * These are the keys that Header names are matched against. PORT_NAME, DISTANCE and
         * MILEAGE differ from their JSON names, so a Header must say "distance_covered", not
         * "distance", for the distance column to show.
         */
        const val PORT_NAME = "port_name"
        const val EVENT_START_DATE_TIME = "date_time"
        const val EVENT_END_DATE_TIME = "end_time"
        const val LOCATION = "location"
        const val BEFORE_EVENT = "before_event_fuel_level"
        const val AFTER_EVENT = "after_event_fuel_level"
        const val DIFF = "diff"
        const val ODOMETER = "event_odometer_value"
        const val DISTANCE = "distance_covered"
        const val MILEAGE = "mileage"
        const val EVENT_TYPE = "event_type"

        /**
         * Shared by all instances and rewritten in place by getTitleItems, which returns this same
         * list object.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Cleared first so that repeated calls don't stack up columns from earlier calls.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.port_name),
                    keyItem = PORT_NAME
                )
            )
            val keyItems: MutableList<String?> = alCustomizedReportItem.map { it.name }.toMutableList()
            // Drops the first port_name entry because that column is already added, which keeps it
            // first and shown once.
            keyItems.remove(PORT_NAME)
            val titleItems = createTitleItem(context)
            val titleKeyItems = titleItems.map { it.keyItem }
            // Columns follow the Header order, and unknown or null names are skipped. Example:
            // headers ["diff", "port_name", "distance"] give [port_name, diff], because the
            // distance column's key is "distance_covered".
            for (key in keyItems) {
                if (titleKeyItems.contains(key)) {
                    alTitleItem.add(titleItems[titleKeyItems.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Lookup catalogue of every possible column, with localized names. Its order never reaches
         * the output. Widths are set for the wide date and location columns and the narrow diff
         * and type columns, and the rest keep the TitleItem defaults.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.port_name),
                    keyItem = PORT_NAME,
                    width = 120
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.start_event_date_time),
                    keyItem = EVENT_START_DATE_TIME,
                    width = 160
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.end_event_date_time),
                    keyItem = EVENT_END_DATE_TIME,
                    width = 160
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.odometer),
                    keyItem = ODOMETER
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.mileage),
                    keyItem = MILEAGE
                )
            )
            // Location text is aligned to the left/start edge, while the fuel level columns below
            // align to the right/end. Each combines an absolute and a relative Gravity flag.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_location),
                    keyItem = LOCATION,
                    width = 200,
                    valueGravity = Gravity.LEFT or Gravity.START
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_before_fuel_event),
                    keyItem = BEFORE_EVENT,
                    valueGravity = Gravity.RIGHT or Gravity.END
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_after_fuel_event),
                    keyItem = AFTER_EVENT,
                    valueGravity = Gravity.RIGHT or Gravity.END
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_diff),
                    keyItem = DIFF,
                    width = 80,
                    valueGravity = Gravity.RIGHT or Gravity.END
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_event_type),
                    keyItem = EVENT_TYPE,
                    width = 80
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.distance_covered),
                    keyItem = DISTANCE
                )
            )
            return alTitleItem
        }
    }
}
