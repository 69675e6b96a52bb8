/*
 * Describes one vehicle's current temperature status, as parsed from JSON by Gson, and maps it
 * into the report table library's title and cell lists. The companion's getTitleItems chooses
 * columns from the report headers, always putting the object column first, and saves them in the
 * shared alTitleItem. getTableRowData on each instance then reads that list to order its cells.
 * Columns and cells are matched through the key constants, so getTitleItems must be called before
 * rows are built.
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

class TemperatureStatusItem : Serializable, ITableData {

    companion object {
        /**
         * One list for all instances; each getTitleItems call clears and refills it, which changes
         * the cells that every later getTableRowData returns.
         */
        var alTitleItem = ArrayList<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = OBJECT))
            // Only the first header named vehicle_information is removed, since that column was
            // already added.
            val alKeyItemReport = ArrayList(alCustomizedReportItem.map { it.name })
            alKeyItemReport.remove(OBJECT)
            val alTitleItemMaster = createTitleItem(context)
            val alMasterKeyItems = alTitleItemMaster.map { it.keyItem }
            // Header order is kept and unknown names are skipped: headers [port, location,
            // humidity] give object, port, location.
            alKeyItemReport.forEach { reportKeyItem ->
                if (alMasterKeyItems.contains(reportKeyItem)) {
                    alTitleItem.add(alTitleItemMaster[alMasterKeyItems.indexOf(reportKeyItem)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val titleItems = arrayListOf<TitleItem>()
            titleItems.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = OBJECT
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.location),
                    keyItem = LOCATION
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.port),
                    keyItem = PORT
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.master_temperature_value),
                    keyItem = TEMPERATURE_VALUE, fieldDataType = FieldDataType.DOUBLE
                )
            )
            titleItems.add(
                TitleItem(
                    context.getString(R.string.last_updated_time),
                    keyItem = LAST_UPDATETIME
                )
            )
            return titleItems
        }

        /**
         * Each key equals the SerializedName of the field it shows, including the temprature
         * spelling, and is matched against Header.name.
         */
        const val OBJECT = "vehicle_information"
        const val LOCATION = "location"
        const val PORT = "port"
        const val TEMPERATURE_VALUE = "temprature_value"
        const val LAST_UPDATETIME = "last_update_time"
    }

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    //vehicle_information
    @SerializedName("vehicle_information")
    val vehicleNo: String = ""

    //location
    @SerializedName("location")
    val location: String = ""

    //port
    @SerializedName("port")
    val port: String = ""

    //temprature_value
    @SerializedName("temprature_value")
    var temperatureValue: Double = 0.0
        private set

    //last_update_time
    @SerializedName("last_update_time")
    val lastUpdatedTime: String = ""

    /**
     * Cells follow the shared title order. With no prior getTitleItems call the list is empty;
     * after the example above it holds vehicleNo, port, location.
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
     * The reading is turned into text by a string template, so 4.0 becomes "4.0" and -18.5 becomes
     * "-18.5".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo, keyItem = OBJECT),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(port, keyItem = PORT),
            TableRowData("$temperatureValue", keyItem = TEMPERATURE_VALUE),
            TableRowData(lastUpdatedTime, keyItem = LAST_UPDATETIME)
        )
    }
}
