/*
 * Turns one battery-temperature summary record, parsed by Gson, into table cells whose order
 * follows a column layout chosen at run time. getTitleItems builds that layout from the user's
 * header list into the shared companion list alTitleItem. getTableRowData then reads that list to
 * pick and order this record's cells. Because the list is static, getTitleItems must run before
 * rows are built, and one layout serves every instance until the next call.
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

class BatteryTemperatureSummaryItem : Serializable, ITableData {

    /**
     * Shown through Double.toString, so 12.5 becomes "12.5" and the default 0.0 becomes "0.0".
     */
    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0

    @Expose
    @SerializedName("object_id")
    var vehicleId = 0

    @Expose
    @SerializedName("vehicle_info")
    var vehicle: String = ""

    @Expose
    @SerializedName("start_location")
    var startLocation: String = ""

    /**
     * The temperatures are strings and go into cells exactly as received, with no number
     * formatting.
     */
    @Expose
    @SerializedName("avg_temperature")
    var temperatureAvg: String = ""

    @Expose
    @SerializedName("min_temperature")
    var temperatureMin: String = ""

    @Expose
    @SerializedName("max_temperature")
    var temperatureMax: String = ""

    @Expose
    @SerializedName("end_location")
    var endLocation: String = ""

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        // Each key is looked up in the shared layout, so if getTitleItems has not run yet this
        // list is empty and so is the returned row.
        val alKeyItems = alTitleItem.map { it.keyItem }
        val alRowItem = createTableRowData()
        // All keys in createTableRowData are distinct, so indexOf finds the one cell for each key.
        val alReportItem = alRowItem.map { it.keyItem }
        // Keys in the layout with no matching cell are skipped. A key that appears twice in the
        // layout puts the same cell object in the row twice.
        alKeyItems.forEach { key ->
            if (alReportItem.contains(key)) {
                alTableRowData.add(alRowItem[alReportItem.indexOf(key)])
            }
        }
        return alTableRowData
    }

    companion object {
        const val DISTANCE = "distance"
        const val TEMPERATURE_AVG = "avg_temperature"
        const val TEMPERATURE_MIN = "min_temperature"
        const val TEMPERATURE_MAX = "max_temperature"

        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"

        const val VEHICLE = "vehicle_info"

        /**
         * No field backs this column, so its cell text is always empty.
         */
        const val TEMPERATURE_GRAPH = "temperature_graph"


        /**
         * Shared by all instances and rebuilt in place by getTitleItems; getTableRowData reads it
         * to order cells.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        // Vehicle column always comes first; the rest follow the customized header order
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops a repeated call from adding columns to an older layout. Callers
            // keep a reference to this same list, so they also see it cleared.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            val alHeaderItem = alCustomizedReportItem.map { it.name }.toMutableList()
            // MutableList.remove drops only the first "vehicle_info", so the vehicle column,
            // already added above, does not appear a second time. For headers ["max_temperature",
            // "vehicle_info", "distance"], the result is vehicle, max temperature, distance.
            alHeaderItem.remove(VEHICLE)
            val alTitleItems = createTitleItem(context)
            val alReportItem = alTitleItems.map { it.keyItem }
            // Header names with no defined column are dropped silently, and names that repeat add
            // the same TitleItem again.
            alHeaderItem.forEach { titleKey ->
                if (alReportItem.contains(titleKey)) {
                    alTitleItem.add(alTitleItems[alReportItem.indexOf(titleKey)])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column this report can show, in a fixed order, as the catalogue that
         * getTitleItems selects from. A new call makes fresh TitleItems each time.
         */
        private fun createTitleItem(
            context: Context,
        ): ArrayList<TitleItem> {
            val alTableTitleItem = arrayListOf<TitleItem>()
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            // The two location columns get width 230. The other columns use the TitleItem default.
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    width = 230,
                    keyItem = START_LOCATION
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_average_temperature),
                    keyItem = TEMPERATURE_AVG,
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_min_temperature),
                    keyItem = TEMPERATURE_MIN,
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_max_temperature),
                    keyItem = TEMPERATURE_MAX,
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_end_location),
                    width = 230,
                    keyItem = END_LOCATION
                )
            )
            alTableTitleItem.add(
                TitleItem(
                    context.getString(R.string.temperature_graph),
                    keyItem = TEMPERATURE_GRAPH
                )
            )
            return alTableTitleItem
        }
    }

    /**
     * Gives one cell per column key, in the same order as createTitleItem. The graph cell's text
     * is empty.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle, keyItem = VEHICLE),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(temperatureAvg, keyItem = TEMPERATURE_AVG),
            TableRowData(temperatureMin, keyItem = TEMPERATURE_MIN),
            TableRowData(temperatureMax, keyItem = TEMPERATURE_MAX),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData("", keyItem = TEMPERATURE_GRAPH),
        )
    }

}
