/*
 * Holds one vehicle's travel-and-stop summary, filled from JSON by Gson through the serialized key
 * names, and turns it into a row of report table cells. The companion builds the report's columns:
 * it puts a fixed vehicle column first, then takes the known columns that the caller's header list
 * names, in the order that list gives. It stores the result in the shared companion list
 * alTitleItem. Each item's getTableRowData reads that list to choose and order its cells by
 * matching key strings. So getTitleItems must run before rows are built, and each later call
 * changes the columns for every item.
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
import java.util.Locale
import welratec.trakzee.R

/**
 * Implementing ITableData lets the report table ask each summary item for its row cells.
 */
class TravelAndStopSummaryItem : Serializable, ITableData {

    @SerializedName("VEHICLE_ID")
    var vehicleID: Int = 0

    @SerializedName("COMPANY")
    var company: String = ""

    @SerializedName("VEHICLE_TYPE")
    var vehicleType: String = ""

    @SerializedName("VEHICLE_NUMBER")
    var vehicleNumber: String = ""

    @SerializedName("STOPTIME")
    var stopTime: String = ""

    @SerializedName("RUNNINGDISTANCE")
    var runningDistance: Double = 0.0

    /**
     * Shown through Double.toString, so 1234.5 appears as "1234.5" with no fixed number of
     * decimals, unlike the distance cell.
     */
    @SerializedName("start_odometer")
    var startOdometer: Double = 0.0

    @SerializedName("end_odometer")
    var stopOdometer: Double = 0.0

    @SerializedName("RUNNINGTIME")
    var runningTime: String = ""

    /**
     * Only the text before the first space reaches the table, so "45 km/h" becomes "45". A value
     * with no space is shown whole.
     */
    @SerializedName("AVGSPEED")
    var avgSpeed: String = ""

    @SerializedName("MAXSPEED")
    var maxSpeed: String = ""

    @SerializedName("IDELTIME")
    var idelTime: String = ""

    @SerializedName("INACTIVETIME")
    var inactiveTime: String = ""

    @SerializedName("ALERT")
    var alert: String = ""

    @SerializedName("DATE")
    var date: String = ""

    @SerializedName("SPEEDUNIT")
    var speedUnit: String = ""

    @SerializedName("driver")
    var driverName: String = ""

    @SerializedName("toll_cost")
    var tollCost: Int = 0

    @SerializedName("distance_unit")
    var distanceUnit: String = ""

    @SerializedName("start_location")
    var startLocation: String = ""

    @SerializedName("end_location")
    var endLocation: String = ""

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is. For
     * example, 12.3 becomes "12.30" and 7.0 becomes "7.00".
     */
    private fun getRoundRunningDistance(): String {
        return String.format(Locale.ENGLISH, "%.2f", runningDistance)
    }

    companion object {

        /**
         * These key strings tie each title column to its row cell and to the names in the header
         * list. They must stay exactly as written, spelling included, or a column or cell silently
         * drops out.
         */
        const val VEHICLE = "vehicle_information"

        const val START_LOCATION = "start_location"

        const val DISTANCE = "running_km"

        const val RUNNING = "running_duration"

        const val IDLE = "idle_duration"

        const val STOP = "stop_duration"

        const val INACTIVE = "inactive_duration"

        const val AVG = "avg_spped"

        const val MAX = "max_speed"

        const val DRIVER = "driver_name"

        const val END_LOCATION = "end_location"

        const val START_ODOMETER = "start_odometer"

        const val STOP_ODOMETER = "end_odometer"

        const val TOLL_COST = "toll_cost"

        /**
         * Shared by every instance and replaced in place by each getTitleItems call. Rows built
         * before a later call keep their old cell order.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * Returns the column list for the report: the vehicle column, then each catalogue column
         * whose key appears in the header names, following the header order. Names with no
         * catalogue entry are ignored.
         */
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>,
        ): java.util.ArrayList<TitleItem> {
            // Clearing first stops columns from piling up across calls. The same list object is
            // returned each time, so callers holding an earlier result see it change.
            alTitleItem.clear()
            // The catalogue is rebuilt on every call so that titles come from the Context's
            // current string resources.
            val alTitle = createTitleItem(context)
            //For Master Hardcoded items
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), 0, false,
                    Gravity.NO_GRAVITY, VEHICLE, null, true
                )
            )
            // The keys are kept in catalogue order, so an index found here also picks the matching
            // TitleItem in alTitle.
            val alTitleName = alTitle.map { it.keyItem }
            val alCustomizedReport = alCustomizedReportItem.map { it.name }.toMutableList()
            //Remove static header
            if (alCustomizedReportItem.any { it.name == VEHICLE }) {
                // The vehicle column has already been added with its final flag set to true.
                // Dropping the name here stops the catalogue's copy, whose flag is false, from
                // being added a second time.
                alCustomizedReport.remove(VEHICLE)
            }
            // For example, headers [driver_name, running_km, xyz] give the columns [vehicle,
            // driver, distance]: xyz is skipped because no catalogue key matches it.
            for (report in alCustomizedReport) {
                if (alTitleName.contains(report)) {
                    alTitleItem.add(alTitle[alTitleName.indexOf(report)])
                }
            }
            return alTitleItem
        }

        /**
         * The order here does not decide the display order, because getTitleItems reorders the
         * columns by the header list. It only lists every column a header can turn on.
         */
        private fun createTitleItem(context: Context): java.util.ArrayList<TitleItem> {
            val list = java.util.ArrayList<TitleItem>()
            list.add(
                TitleItem(
                    context.getString(R.string.master_object), 0, false,
                    Gravity.NO_GRAVITY, VEHICLE, null, false
                )
            )

            list.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    0,
                    false,
                    Gravity.NO_GRAVITY,
                    START_LOCATION
                )
            )
            list.add(TitleItem(
                context.getString(R.string.start_odometer), 0, false,
                Gravity.NO_GRAVITY, START_ODOMETER, FieldDataType.DOUBLE
            ))
            list.add(
                TitleItem(
                    context.getString(R.string.master_distance),
                    80,
                    false,
                    Gravity.END,
                    DISTANCE, FieldDataType.DOUBLE
                )
            )

            list.add(
                TitleItem(
                    context.getString(R.string.running),
                    80,
                    false,
                    Gravity.NO_GRAVITY,
                    RUNNING
                )
            )

            list.add(
                TitleItem(
                    context.getString(R.string.master_idle),
                    80,
                    false,
                    Gravity.NO_GRAVITY,
                    IDLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_stop),
                    80,
                    false,
                    Gravity.NO_GRAVITY,
                    STOP
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_inactive),
                    80,
                    false,
                    Gravity.NO_GRAVITY,
                    INACTIVE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_avg),
                    120,
                    false,
                    Gravity.NO_GRAVITY,
                    AVG,
                    FieldDataType.INT
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_max),
                    120,
                    false,
                    Gravity.NO_GRAVITY,
                    MAX,
                    FieldDataType.INT
                )
            )

            list.add(
                TitleItem(
                    context.getString(R.string.driver),
                    0,
                    false,
                    Gravity.NO_GRAVITY,
                    DRIVER
                )
            )

            list.add(
                TitleItem(
                    context.getString(R.string.approx_toll_cost), 0, false,
                    Gravity.NO_GRAVITY, TOLL_COST, FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.master_end_location),
                    0,
                    false,
                    Gravity.NO_GRAVITY,
                    END_LOCATION
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.end_odometer), 0, false,
                    Gravity.NO_GRAVITY, STOP_ODOMETER, FieldDataType.DOUBLE
                )
            )
            return list
        }
    }

    /**
     * A cell is kept only when alTitleItem has a column with the same key, and cells come out in
     * column order. If getTitleItems has never run, the list is empty and the row has no cells.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        // Cells follow the order of the current title columns
        val alRowTitleData = java.util.ArrayList<TableRowData>()
        val alTitleName = alTitleItem.map { it.keyItem }
        val alReportItemData = createTableRowData()
        val alReportName = alReportItemData.map { it.keyItem }

        // indexOf returns the first cell with a matching key. Each key appears once in
        // createTableRowData, so each column gets exactly one cell.
        for (item in alTitleName) {
            if (alReportName.contains(item)) {
                alRowTitleData.add(alReportItemData[alReportName.indexOf(item)])
            }
        }
        return alRowTitleData
    }

    /**
     * Builds one cell per known key from the raw fields, using the same keys as the catalogue.
     * Speeds are cut at the first space, and distance is given two decimals.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNumber, keyItem = VEHICLE),
            TableRowData(startLocation, keyItem = START_LOCATION),
            TableRowData(startOdometer.toString(), keyItem = START_ODOMETER),
            TableRowData(
                getRoundRunningDistance(),
                keyItem = DISTANCE
            ),
            TableRowData(runningTime, keyItem = RUNNING),
            TableRowData(idelTime, keyItem = IDLE),
            TableRowData(stopTime, keyItem = STOP),
            TableRowData(inactiveTime, keyItem = INACTIVE),
            TableRowData(avgSpeed.split(" ")[0], keyItem = AVG),
            TableRowData(maxSpeed.split(" ")[0], keyItem = MAX),
            TableRowData(tollCost.toString(), keyItem = TOLL_COST),
            TableRowData(endLocation, keyItem = END_LOCATION),
            TableRowData(stopOdometer.toString(), keyItem = STOP_ODOMETER),

            TableRowData(driverName, keyItem = DRIVER)
        )
    }
}
