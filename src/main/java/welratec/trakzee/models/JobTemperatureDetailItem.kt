/*
 * Holds one checkpoint row of a job temperature report, filled by Gson through the serialized
 * names, and turns it into table cells for the report overview library. The companion's
 * getTitleItems builds the column headers from a customized header list and stores them in the
 * shared alTitleItem. getTableRowData then reads that same list to choose and order each row's
 * cells, so getTitleItems must run first, and every item shares one column set. The key constants
 * serve as both JSON names and keyItem values, which is how titles and cells are matched.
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

/**
 * Implements ITableData so a report table can ask each item for its cells; Serializable lets
 * instances go through Java serialization.
 */
class JobTemperatureDetailItem : Serializable, ITableData {

    // this is only used for data purpose
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @SerializedName("departure")
    var loadDeparture: Double = 0.0

    @SerializedName("difference")
    var loadDifference: Double = 0.0

    @SerializedName("departure_temperature")
    var temperatureDeparture: Double = 0.0

    @SerializedName("difference_of_temperature")
    var temperatureDifference: Double = 0.0

    @SerializedName("pid")
    var pid: String = ""

    @SerializedName("check_point")
    var checkPoint: String = ""

    @SerializedName("location_name")
    var location: String = ""

    @SerializedName("checkpoint_state")
    var checkPointState: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * Every property has a default, so Gson can build the object with the no-arg constructor and a
     * key missing from the JSON keeps its default, here "--".
     */
    @SerializedName("estimated_arrival")
    var estimatedArrival: String = "--"

    @SerializedName("actual_arrival")
    var actualArrival: String = "--"

    @SerializedName("arrival_difference")
    var difference: String = ""

    @SerializedName("estimated_departure")
    var estimatedDeparture: String = "--"

    @SerializedName("actual_departure")
    var actualDeparture: String = "--"

    @SerializedName("departure_difference")
    var differenceDeparture: String = ""

    /**
     * The load and temperature arrival values arrive as text, while departure and difference are
     * Doubles that createTableRowData renders with toString.
     */
    @SerializedName("arrival")
    var loadArrival: String = "0.0"

    @SerializedName("arrival_temperature")
    var temperatureArrival: String = "0.0"

    @SerializedName("event")
    var event: String = ""

    @SerializedName("permisable_halt")
    var permissibleHalt: String = ""

    @SerializedName("actual_halt")
    var actualHalt: String = ""

    @SerializedName("halt_difference")
    var haltDifference: String = ""

    /**
     * Carried as plain text and shown as the SHOW_ON_MAP cell. The lat, lng and map values have no
     * column of their own.
     */
    @SerializedName("show_map")
    var shoOnMap: String = ""

    @SerializedName("map")
    var map: String = ""

    @SerializedName("temperature_unit")
    var temperatureUnit: String = ""

    @SerializedName("load_unit")
    var loadUnit: String = ""

    /**
     * LAT, LNG and MAP are declared here but are not used by createTitleItem or
     * createTableRowData, so they never become columns.
     */
    companion object {
        const val CHECKPOINT = "check_point"
        const val LOCATION = "location_name"
        const val CHECKPOINT_STATE = "checkpoint_state"
        const val STATUS = "status"
        const val ESTIMATED_ARRIVAL = "estimated_arrival"
        const val ACTUAL_ARRIVAL = "actual_arrival"
        const val DIFFERENCE = "arrival_difference"
        const val ESTIMATED_DEPARTURE = "estimated_departure"
        const val ACTUAL_DEPARTURE = "actual_departure"
        const val DIFFERENCE_DEPARTURE = "departure_difference"
        const val LOAD_ARRIVAL = "arrival"
        const val LOAD_DEPARTURE = "departure"
        const val LOAD_DIFFERENCE = "difference"
        const val TEMPERATURE_ARRIVAL = "arrival_temperature"
        const val TEMPERATURE_DEPARTURE = "departure_temperature"
        const val TEMPERATURE_DIFFERENCE = "difference_of_temperature"
        const val EVENT = "event"
        const val PERMISSIBLE_HALT = "permisable_halt"
        const val ACTUAL_HALT = "actual_halt"
        const val HALT_DIFFERENCE = "halt_difference"
        const val SHOW_ON_MAP = "show_map"
        const val LAT = "lat"
        const val LNG = "lng"
        const val MAP = "map"

        /**
         * Shared by every instance and cleared on each getTitleItems call. The returned list is
         * this same object, so a caller holding it sees later rebuilds.
         */
        var alTitleItem = arrayListOf<TitleItem>()

        /**
         * The checkpoint column is always first, even if the header list lacks it; the other
         * headers follow in their given order, and names with no known column are dropped.
         * Example: names ["status", "check_point", "foo", "location_name"] give check point,
         * status, location. remove drops only the first "check_point", so a second one would add
         * the checkpoint column again. Any other repeated name also yields a repeated column.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.check_point), keyItem = CHECKPOINT))
            // Copies the names into a new list so the remove below leaves the caller's header list
            // unchanged.
            val items = ArrayList(alCustomizedReportItem.map { it.name })

            items.remove(CHECKPOINT)
            val createTitles = createTitleItem(context)
            val createNames = createTitles.map { it.keyItem }
            items.forEach {
                if (createNames.contains(it)) {
                    // Each key appears once in createTitles, so indexOf finds the single matching
                    // title.
                    alTitleItem.add(createTitles[createNames.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds every possible column with its localized label on each call. The order here does
         * not decide the output order; getTitleItems does.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = arrayListOf<TitleItem>()
            list.add(TitleItem(context.getString(R.string.check_point), keyItem = CHECKPOINT))
            list.add(TitleItem(context.getString(R.string.location), keyItem = LOCATION))
            list.add(TitleItem(context.getString(R.string.check_point_state), keyItem = CHECKPOINT_STATE))
            list.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            list.add(TitleItem(context.getString(R.string.estimated_arrival), keyItem = ESTIMATED_ARRIVAL))
            list.add(TitleItem(context.getString(R.string.actual_arrival), keyItem = ACTUAL_ARRIVAL))
            list.add(TitleItem(context.getString(R.string.difference), keyItem = DIFFERENCE))
            list.add(TitleItem(context.getString(R.string.estimated_departure), keyItem = ESTIMATED_DEPARTURE))
            list.add(TitleItem(context.getString(R.string.actual_departure), keyItem = ACTUAL_DEPARTURE))
            // Shares the same label as the arrival difference column, so both difference columns
            // show the same header text.
            list.add(TitleItem(context.getString(R.string.difference), keyItem = DIFFERENCE_DEPARTURE))
            // The DOUBLE type is set on the load arrival and departure columns and on the three
            // temperature columns, but not on the load difference column.
            list.add(TitleItem(context.getString(R.string.load_arrival_label), keyItem = LOAD_ARRIVAL, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.load_departure_label), keyItem = LOAD_DEPARTURE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.load_difference_label), keyItem = LOAD_DIFFERENCE))
            list.add(TitleItem(context.getString(R.string.temperature_arrival), keyItem = TEMPERATURE_ARRIVAL, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.temperature_departure), keyItem = TEMPERATURE_DEPARTURE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.temperature_difference), keyItem = TEMPERATURE_DIFFERENCE, fieldDataType = FieldDataType.DOUBLE))
            list.add(TitleItem(context.getString(R.string.event), keyItem = EVENT))
            list.add(TitleItem(context.getString(R.string.permissible_halt), keyItem = PERMISSIBLE_HALT))
            list.add(TitleItem(context.getString(R.string.actual_halt), keyItem = ACTUAL_HALT))
            list.add(TitleItem(context.getString(R.string.halt_difference), keyItem = HALT_DIFFERENCE))
            list.add(TitleItem(context.getString(R.string.map), 80, keyItem = SHOW_ON_MAP))
            return list
        }
    }

    /**
     * The cells follow alTitleItem's order and include only its keys. Example: with titles
     * [check_point, status], a row yields the checkPoint cell, then the status cell. If
     * getTitleItems has not run yet, the row is empty.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = arrayListOf<TableRowData>()
        val keys = alTitleItem.map { it.keyItem }
        val create = createTableRowData()
        val createKeys = create.map { it.keyItem }
        keys.forEach {
            if (createKeys.contains(it)) list.add(create[createKeys.indexOf(it)])
        }
        return list
    }

    /**
     * Makes one cell per known column from the current field values. Double fields become text
     * through toString, so a loadDeparture of 12.5 gives "12.5", and the 0.0 default gives "0.0".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val list = arrayListOf<TableRowData>()
        list.add(TableRowData(checkPoint, keyItem = CHECKPOINT))
        list.add(TableRowData(location, keyItem = LOCATION))
        list.add(TableRowData(checkPointState, keyItem = CHECKPOINT_STATE))
        list.add(TableRowData(status, keyItem = STATUS))
        list.add(TableRowData(estimatedArrival, keyItem = ESTIMATED_ARRIVAL))
        list.add(TableRowData(actualArrival, keyItem = ACTUAL_ARRIVAL))
        list.add(TableRowData(difference, keyItem = DIFFERENCE))
        list.add(TableRowData(estimatedDeparture, keyItem = ESTIMATED_DEPARTURE))
        list.add(TableRowData(actualDeparture, keyItem = ACTUAL_DEPARTURE))
        list.add(TableRowData(differenceDeparture, keyItem = DIFFERENCE_DEPARTURE))
        list.add(TableRowData(loadArrival, keyItem = LOAD_ARRIVAL))
        list.add(TableRowData(loadDeparture.toString(), keyItem = LOAD_DEPARTURE))
        list.add(TableRowData(loadDifference.toString(), keyItem = LOAD_DIFFERENCE))
        list.add(TableRowData(temperatureArrival, keyItem = TEMPERATURE_ARRIVAL))
        list.add(TableRowData(temperatureDeparture.toString(), keyItem = TEMPERATURE_DEPARTURE))
        list.add(TableRowData(temperatureDifference.toString(), keyItem = TEMPERATURE_DIFFERENCE))
        list.add(TableRowData(event, keyItem = EVENT))
        list.add(TableRowData(permissibleHalt, keyItem = PERMISSIBLE_HALT))
        list.add(TableRowData(actualHalt, keyItem = ACTUAL_HALT))
        list.add(TableRowData(haltDifference, keyItem = HALT_DIFFERENCE))
        list.add(TableRowData(shoOnMap, keyItem = SHOW_ON_MAP))
        return list

    }
}
