/*
 * Holds one temperature summary record read by Gson and turns it into report table cells whose
 * columns the user can choose. The companion's getTitleItems builds the column headers from a list
 * of Header entries and stores them in the shared alTitleItem list. Each item's getTableRowData
 * then reads that same list to pick and order its cells, so titles must be built before rows are
 * asked for. Columns and cells are matched by the string keys in the companion, which equal the
 * JSON names of the matching properties. The vehicle column always comes first.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class MasterTemperatureSummaryItem : Serializable, ITableData {
    @SerializedName("temprature_summary_pk")
    @Expose
    var entityId: String = ""

    @SerializedName("average_temperature")
    @Expose
    var avgTemp: Double = 0.0

    @SerializedName("distance")
    @Expose
    var distance = 0.0

    @SerializedName("end_lat")
    var endLat: Double = 0.0

    @SerializedName("end_lng")
    var endLng: Double = 0.0

    @SerializedName("min_temprature")
    @Expose
    var minTemp: Double = 0.0

    @SerializedName("port_id")
    @Expose
    var portId: Int = 0

    @SerializedName("start_lat")
    var startLat: Double = 0.0

    @SerializedName("start_lng")
    var startLng: Double = 0.0

    @SerializedName("max_temprature")
    @Expose
    var maxTemp: Double = 0.0

    @SerializedName("object_name")
    @Expose
    var objectName: String = ""

    @SerializedName("temperature_unit")
    @Expose
    var temperatureUnit: String = ""

    @SerializedName("port")
    @Expose
    var portName: String = ""

    @SerializedName("end_location")
    @Expose
    var endLocation: String = ""

    @SerializedName("object_id")
    @Expose
    var objectId: String = ""

    @SerializedName("start_location")
    @Expose
    var startLocation: String = ""

    @SerializedName("distance_unit")
    @Expose
    var distanceUnit: String = ""

    @SerializedName("vehicle_info")
    @Expose
    var vehicleInfo: String = ""

    @SerializedName("humidity_port_name")
    @Expose
    var humidityPortName: String = ""

    /**
     * Returns an empty list if getTitleItems has not been called yet, since alTitleItem starts
     * empty. Keys with no matching cell are dropped, and a key repeated in the titles gives the
     * same cell twice.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // Rows follow the order of the currently selected title columns
        val filterTitles = alTitleItem.map { it.keyItem }

        val all = createTableRowData()
        val allKeys = all.map { it.keyItem }
        // For titles [vehicle_info, distance, start_location], the result is the vehicle cell,
        // then "12.0 km", then the start location cell with its hyperlink.
        for (key in filterTitles) {
            if (allKeys.contains(key)) {
                list.add(all[allKeys.indexOf(key)])
            }
        }
        return list
    }

    /**
     * Takes a whole number and stores it as a Double, so 12 becomes 12.0 and shows as "12.0 km"
     * when the unit is "km".
     */
    fun setDistance(distance: Int) {
        this.distance = distance.toDouble()
    }

    /**
     * Builds every cell in a fixed order, which does not matter because getTableRowData reorders
     * them by key. Temperatures join value and unit with no space, so 23.5 and "°C" give "23.5°C",
     * while distance puts a space before its unit.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleInfo, keyItem = VEHICLE),
            TableRowData("$avgTemp$temperatureUnit", keyItem = AVERAGE_TEMPERATURE),
            TableRowData("$minTemp$temperatureUnit", keyItem = MIN_TEMPERATURE),
            TableRowData("$maxTemp$temperatureUnit", keyItem = MAX_TEMPERATURE),
            TableRowData("$distance $distanceUnit", keyItem = DISTANCE),
            TableRowData(
                startLocation,
                Utility.getLocationHyperLink(startLocation, startLat, startLng),
                START_LOCATION
            ),
            TableRowData(
                endLocation,
                Utility.getLocationHyperLink(endLocation, endLat, endLng),
                END_LOCATION
            ),
            TableRowData(humidityPortName, keyItem = HUMIDITY_PORT_NAME),
            TableRowData(portName, keyItem = PORT)
        )
    }

    companion object {
        const val VEHICLE = "vehicle_info"
        const val AVERAGE_TEMPERATURE = "average_temperature"
        const val DISTANCE = "distance"
        const val MIN_TEMPERATURE = "min_temprature"
        const val MAX_TEMPERATURE = "max_temprature"
        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"
        const val PORT = "port"
        const val HUMIDITY_PORT_NAME = "humidity_port_name"
        /**
         * Shared by all instances and replaced by each getTitleItems call, so every row built
         * afterwards follows the latest column choice.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from adding a second set of columns.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            val filteredKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // The vehicle column was already added above. remove drops only the first vehicle_info
            // entry, so a repeated one would add a second vehicle column.
            filteredKeys.remove(VEHICLE)
            val all = createTitleItem(context)
            val allKeys = all.map { it.keyItem }
            // Header names that match no key are skipped, so headers [distance, foo, port] give
            // the columns vehicle, distance, port in that order.
            for (key in filteredKeys) {
                if (allKeys.contains(key)) {
                    alTitleItem.add(all[allKeys.indexOf(key)])
                }
            }
            return alTitleItem
        }

        /**
         * Defines every possible column. The four numeric ones are marked DOUBLE, and the start,
         * end and port text columns are 200 wide and aligned to the start.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_average_temperature),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = AVERAGE_TEMPERATURE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_min_temperature),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = MIN_TEMPERATURE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_max_temperature),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = MAX_TEMPERATURE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    fieldDataType = FieldDataType.DOUBLE,
                    keyItem = DISTANCE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = START_LOCATION
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_end_location),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = END_LOCATION
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_port),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = PORT
                )
            )
            // Reuses the humidity string resource as the header, with every percent sign removed.
            list.add(
                TitleItem(
                    context.getString(R.string.humidity).replace("%", ""),
                    keyItem = HUMIDITY_PORT_NAME
                )
            )
            return list
        }
    }
}
