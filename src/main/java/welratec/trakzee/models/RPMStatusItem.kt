/*
 * Holds one vehicle's RPM status, filled from JSON by Gson through the @SerializedName fields, and
 * lays it out as a table row for the report overview. The companion builds the column titles from
 * a list of Header entries and stores them in the shared alTitleItem list. getTableRowData then
 * reads that list to order each item's cells. getTitleItems must therefore run before any row is
 * built, or every row comes out empty, and a later call with other headers changes the layout of
 * all items at once.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class RPMStatusItem : Serializable, ITableData {

    @Expose
    @SerializedName("rpm_calibration_id")
    var rpmCalibrationId: String = ""

    @Expose
    @SerializedName("last_data_time")
    var lastDataTime: String = ""

    @Expose
    @SerializedName("port")
    var port: String = ""

    @Expose
    @SerializedName("vehicle_type")
    var vehicleType: String = ""

    @Expose
    @SerializedName("location")
    var location: String = ""

    @Expose
    @SerializedName("vehicle_status")
    var vehicleStatus: String = ""

    @Expose
    @SerializedName("rpm_value")
    var rpmValue: String = ""

    @Expose
    @SerializedName("vehicle")
    var vehicle: String = ""


    companion object {

        /**
         * These keys are matched against Header.name and between titles and cells, not against the
         * JSON names, so PORT is "port_no" while the field is read from "port".
         */
        const val STATUS = "vehicle_status"
        const val OBJECT = "type"
        const val LOCATION = "location"
        const val PORT = "port_no"
        const val LAST_DATA_TIME = "last_update_time"
        const val RPM_VALUE = "rpmvalue"

        /**
         * Shared by every instance, starts empty and is rebuilt by each getTitleItems call.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first keeps columns from piling up when the titles are rebuilt.
            alTitleItem.clear()

            // The status column always comes first
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.status),
                    keyItem = STATUS
                )
            )
            val names = ArrayList(alCustomizedReportItem.map { it.name })
            // Only the first occurrence is removed, so the status column added above is not
            // repeated when the headers list it once.
            names.remove(STATUS)
            val defaultTitleItems =
                createTitleItem(context)
            val defaultTitleKeys = defaultTitleItems.map { it.keyItem }
            // Keep only the configured columns, in the configured order
            for (item in names) {
                // Unknown header names are skipped, and a name listed twice adds its column twice;
                // headers ["location", "vehicle_status", "rpmvalue", "xyz"] give the columns
                // status, location, RPM value.
                if (defaultTitleKeys.contains(item)) {
                    val pos = defaultTitleKeys.indexOf(item)
                    alTitleItem.add(defaultTitleItems[pos])
                }
            }
            return alTitleItem
        }

        /**
         * Gives the full set of columns; getTitleItems picks from it by key, using the first
         * match.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(
                    context.getString(R.string.status),
                    width = 80,
                    valueGravity = Gravity.CENTER_HORIZONTAL,
                    keyItem = STATUS
                ),
                TitleItem(context.getString(R.string.`object`), keyItem = OBJECT),
                TitleItem(context.getString(R.string.location), keyItem = LOCATION),
                TitleItem(context.getString(R.string.port), width = 80, keyItem = PORT),
                TitleItem(context.getString(R.string.master_last_data_time), width = 80, keyItem = LAST_DATA_TIME),
                TitleItem(
                    context.getString(R.string.rpm_value),
                    width = 80,
                    valueGravity = Gravity.END,
                    keyItem = RPM_VALUE
                ),


            )
        }
    }

    /**
     * Walks the current title keys and picks the matching cell for each, so the example titles
     * above yield the cells vehicleStatus, location and rpmValue.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        val names = ArrayList(alTitleItem.map { it.keyItem })
        val defaultTitleItems = createTableRowData()
        val defaultTitleKeys = defaultTitleItems.map { it.keyItem }
        // Row cells follow the order of the current title columns
        for (item in names) {
            if (defaultTitleKeys.contains(item)) {
                val pos = defaultTitleKeys.indexOf(item)
                list.add(defaultTitleItems[pos])
            }
        }
        return list
    }

    /**
     * One cell per title key, holding the raw string values; the OBJECT cell holds vehicle.
     */
    fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleStatus, keyItem = STATUS),
            TableRowData(vehicle, keyItem = OBJECT),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(port, keyItem = PORT),
            TableRowData(lastDataTime, keyItem = LAST_DATA_TIME),
            TableRowData(rpmValue, keyItem = RPM_VALUE),

            )
    }
}
