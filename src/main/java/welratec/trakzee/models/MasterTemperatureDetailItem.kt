/*
 * Turns one temperature-summary record, filled by Gson from the JSON keys in its annotations, into
 * cells for a report table whose columns the user has chosen. The companion's getTitleItems builds
 * the column headers from a list of Header objects and stores them in the shared alTitleItem list.
 * getTableRowData then reads that same list to pick and order this record's cells. As a result,
 * getTitleItems has to run before rows are built: while alTitleItem is still empty, each row comes
 * back empty. Cells and titles are matched only by the key constants in the companion.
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

class MasterTemperatureDetailItem : Serializable, ITableData {

    @Expose
    @SerializedName("temprature_detail_summary_pk")
    var entityId: String = ""

    //Temperature
    @Expose
    @SerializedName("max_temperature")
    var maxTemp: Double = 0.0

    @Expose
    @SerializedName("min_temperature")
    var minTemp: Double = 0.0

    @Expose
    @SerializedName("average_temperature")
    var avgTemp: Double = 0.0

    @Expose
    @SerializedName("port_id")
    var portId: Int = 0

    @Expose
    @SerializedName("port_name")
    lateinit var portName: String

    /**
     * Being lateinit, reading it before it has been set throws
     * UninitializedPropertyAccessException; createTableRowData reads startLocation and
     * endLocation, so every record turned into a row needs both.
     */
    @Expose
    @SerializedName("end_location")
    lateinit var endLocation: String

    @SerializedName("end_lat")
    var endLat: Double = 0.0

    @SerializedName("end_lng")
    var endLng: Double = 0.0

    @Expose
    @SerializedName("start_location")
    lateinit var startLocation: String

    @SerializedName("start_lat")
    var startLat: Double = 0.0

    @SerializedName("start_lng")
    var startLng: Double = 0.0


    @Expose
    @SerializedName("temperature_unit")
    var temperatureUnit: String = ""

    @Expose
    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    /**
     * Rendered as "$distance $distanceUnit" with a space, e.g. 12.5 and "km" give "12.5 km", while
     * temperatures have no space, e.g. 23.5 and "°C" give "23.5°C".
     */
    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0

    @Expose
    @SerializedName("date")
    var date: String = ""

    /**
     * Humidity values are kept as strings and shown as received; their titles, unlike distance and
     * temperature, declare no DOUBLE field type.
     */
    @Expose
    @SerializedName("average_humidity")
    var avgHumidity: String = ""

    @Expose
    @SerializedName("min_humidity")
    var minHumidity: String = ""

    @Expose
    @SerializedName("max_humidity")
    var maxHumidity: String = ""

    /**
     * Builds every cell, then walks the shared title keys in order and keeps the cell with the
     * same key, dropping keys with no cell. For example, titles keyed [date, max_temperature,
     * start_location] give the date cell, the max-temperature cell and the start-location cell, in
     * that order. A key that appears twice in the titles yields its cell twice.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        // only the columns present in alTitleItem, in its order
        val alTempTitleItem = alTitleItem.map { it.keyItem }
        val alItems = createTableRowData()

        val alTempItems = alItems.map { it.keyItem }


        // indexOf finds the first cell with that key; the keys in createTableRowData are distinct,
        // so it is always the matching cell.
        return alTempTitleItem.filter { alTempItems.contains(it) }.map { alItems[alTempItems.indexOf(it)] } as ArrayList<TableRowData>
    }

    /**
     * Produces one cell per column this record can show, each tagged with its key constant. The
     * list order does not matter, because getTableRowData reorders the cells by title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(date, keyItem = DATE),
            TableRowData("$distance $distanceUnit", keyItem = DISTANCE),
            TableRowData("$avgTemp$temperatureUnit", keyItem = AVG_TEMPERATURE),
            TableRowData("$minTemp$temperatureUnit", keyItem = MIN_TEMPERATURE),
            TableRowData("$maxTemp$temperatureUnit", keyItem = MAX_TEMPERATURE),
            TableRowData(
                startLocation,
                Utility.getLocationHyperLink(
                    startLocation,
                    startLat,
                    startLng
                ), keyItem = START_LOCATION
            ),
            TableRowData(
                endLocation,
                Utility.getLocationHyperLink(
                    endLocation,
                    endLat,
                    endLng
                ), keyItem = END_LOCATION
            ),
            TableRowData(minHumidity, keyItem = MIN_HUMIDITY),
            TableRowData(maxHumidity, keyItem = MAX_HUMIDITY),
            TableRowData(avgHumidity, keyItem = AVERAGE_HUMIDITY)
        )
    }

    companion object {
        const val DISTANCE = "distance"
        const val DATE = "date"
        const val AVG_TEMPERATURE = "average_temperature"
        const val MIN_TEMPERATURE = "min_temperature"
        const val MAX_TEMPERATURE = "max_temperature"
        const val START_LOCATION = "start_location"
        const val END_LOCATION = "end_location"

        const val AVERAGE_HUMIDITY = "average_humidity"
        const val MAX_HUMIDITY = "max_humidity"
        const val MIN_HUMIDITY = "min_humidity"

        /**
         * Shared by all instances: getTitleItems overwrites it, and every getTableRowData call
         * reads it. The list returned by getTitleItems is this same object, so a later call also
         * changes a list that an earlier caller still holds.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        /**
         * Starts the header row with a date column, then adds a title for each header name in the
         * given order when createTitleItem has a matching key. Unknown names are skipped. For
         * example, names [max_temperature, date, foo, start_location] give date, max_temperature,
         * start_location.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()

            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = MasterTemperatureDetailItem.DATE
                )
            )

            val listString = alCustomizedReportItem.map { item -> item.name }.toMutableList()
            // MutableList.remove drops only the first "date", so a header list with a second
            // "date" also adds createTitleItem's date title.
            listString.remove(MasterTemperatureDetailItem.DATE) // remove date & add always

            val alItems = createTitleItem(context)
            val alTempTitleItem = alItems.map { it.keyItem }
            listString.forEach { key ->
                if (alTempTitleItem.contains(key))
                    alTitleItem.add(alItems[alTempTitleItem.indexOf(key)])
            }

            return alTitleItem
        }

        /**
         * Lists every selectable column with its label, width and alignment, and is rebuilt on
         * each call from the Context's strings. Numeric columns are end-aligned, and the two
         * location columns are wider and start-aligned.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alObject = arrayListOf<TitleItem>()

            alObject.add(TitleItem(name = context.getString(R.string.master_date), width = 160, keyItem = DATE))
            // DISTANCE and the three temperature titles are marked FieldDataType.DOUBLE; this
            // title leaves the width at the TitleItem default.
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_distance),
                    valueGravity = Gravity.END,
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_average_temperature),
                    width = 160,
                    valueGravity = Gravity.END,
                    keyItem = AVG_TEMPERATURE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_min_temperature),
                    width = 160,
                    valueGravity = Gravity.END,
                    keyItem = MIN_TEMPERATURE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_max_temperature),
                    width = 160,
                    valueGravity = Gravity.END,
                    keyItem = MAX_TEMPERATURE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_start_location),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = START_LOCATION
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.master_end_location),
                    width = 200,
                    valueGravity = Gravity.START,
                    keyItem = END_LOCATION
                )
            )

            alObject.add(
                TitleItem(
                    name = context.getString(R.string.avg_humidity),
                    valueGravity = Gravity.END,
                    keyItem = AVERAGE_HUMIDITY
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.min_humidity),
                    valueGravity = Gravity.END,
                    keyItem = MIN_HUMIDITY
                )
            )
            alObject.add(
                TitleItem(
                    name = context.getString(R.string.max_humidity),
                    valueGravity = Gravity.END,
                    keyItem = MAX_HUMIDITY
                )
            )

            return alObject
        }
    }
}
