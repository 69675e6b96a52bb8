/*
 * Describes one vehicle's daily temperature summary, as parsed from JSON by Gson, and turns it
 * into title and cell lists for the report table library. The companion's getTitleItems picks
 * columns from the report headers, putting the object column first and then following header
 * order, and stores them in the shared alTitleItem. Each instance's getTableRowData reads that
 * list to order its cells, so getTitleItems must run first. Columns and cells are matched by the
 * key constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import java.io.Serializable

class TemperatureDailySummaryItem : Serializable, ITableData {

    companion object {
        /**
         * Shared by all instances, and emptied and refilled on each getTitleItems call; the same
         * list object is returned, so callers holding it see later changes.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem : List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            // Names are copied into a mutable list so the object key, already added above, can be
            // dropped; only its first occurrence is removed.
            val alKeyItemReport = ArrayList(alCustomizedReportItem.map { it.name })
            alKeyItemReport.remove(OBJECT)
            val alTitleItemMaster = createTitleItem(context)
            val alMasterKeyItems = alTitleItemMaster.map { it.keyItem }
            // Header order is kept and names with no master entry are skipped: headers [date,
            // vehicle_number, speed, distance] give object, date, distance.
            alKeyItemReport.forEach { reportKeyItem ->
                if (alMasterKeyItems.contains(reportKeyItem)) {
                    alTitleItem.add(alTitleItemMaster[alMasterKeyItems.indexOf(reportKeyItem)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItems = arrayListOf<TitleItem>()
            titleItems.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            titleItems.add(TitleItem(context.getString(R.string.port), keyItem = PORT))
            titleItems.add(TitleItem(context.getString(R.string.date), keyItem = DATE))
            // DOUBLE marks the numeric columns; text columns leave the field type at its default.
            titleItems.add(TitleItem(context.getString(R.string.distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE))
            titleItems.add(TitleItem(context.getString(R.string.master_start_location), keyItem = START_LOCATION))
            titleItems.add(TitleItem(context.getString(R.string.master_average_temperature), keyItem = AVG_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
            titleItems.add(TitleItem(context.getString(R.string.master_min_temperature), keyItem = MIN_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
            titleItems.add(TitleItem(context.getString(R.string.master_max_temperature), keyItem = MAX_TEMPERATURE, fieldDataType = FieldDataType.DOUBLE))
            titleItems.add(TitleItem(context.getString(R.string.master_end_location), keyItem = END_LOCATION))
            return titleItems
        }
        /**
         * Each key equals the SerializedName of the field it shows and is compared with
         * Header.name when columns are chosen.
         */
        const val OBJECT = "vehicle_number"
        const val PORT = "port"
        const val DATE = "date"
        const val DISTANCE = "distance"
        const val START_LOCATION = "start_location"
        const val AVG_TEMPERATURE = "average_temperature"
        const val MIN_TEMPERATURE = "min_temperature"
        const val MAX_TEMPERATURE = "max_temperature"
        const val END_LOCATION = "end_location"
    }

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    @SerializedName("vehicle_number")
    val vehicleNo: String = ""

    /**
     * Not in either column list, so it never reaches the table.
     */
    @SerializedName("temprature_detail_summary_pk")
    val entityId: String = ""

    @SerializedName("port")
    val port: String = ""

    @SerializedName("date")
    val date: String = ""

    //distance
    @SerializedName("distance")
    var distance: Double = 0.0
        private set

    //start_location
    @SerializedName("start_location")
    val startLocation: String = ""

    //average_temperature
    @SerializedName("average_temperature")
    var avgTemperature: Double = 0.0
        private set

    //min_temperature
    @SerializedName("min_temperature")
    var minTemperature: Double = 0.0
        private set

    //max_temperature
    @SerializedName("max_temperature")
    var maxTemperature: Double = 0.0
        private set

    //end_location
    @SerializedName("end_location")
    val endLocation: String = ""


    /**
     * Looks up each shared title key in the full cell list and skips keys with no cell; returns an
     * empty list if getTitleItems has not run.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowData = ArrayList<TableRowData>()
        val keys = alTitleItem.map { it.keyItem }
        val master = createTableRowData()
        val masterKeys = master.map { it.keyItem }
        keys.forEach { key ->
            if (masterKeys.contains(key)) {
                rowData.add(master[masterKeys.indexOf(key)])
            }
        }
        return rowData
    }

    /**
     * Numbers become text through string templates, so 12.5 shows as "12.5" and 12345678.0 as
     * "1.2345678E7".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = OBJECT),
            TableRowData(port, keyItem = PORT),
            TableRowData(date, keyItem = DATE),
            TableRowData("$distance", keyItem = DISTANCE),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData("$avgTemperature", keyItem = AVG_TEMPERATURE),
            TableRowData("$minTemperature", keyItem = MIN_TEMPERATURE),
            TableRowData("$maxTemperature", keyItem = MAX_TEMPERATURE),
            TableRowData(endLocation, keyItem = END_LOCATION)
        )
    }

}
