/*
 * Models one stop-summary report row parsed by Gson and turns it into table cells whose columns
 * follow a customized header list. The companion's getTitleItems builds the shared alTitleItem
 * list from those headers. getTableRowData then reorders this item's cells to match that list, so
 * getTitleItems has to run first or no cells come back. Columns are matched only by the string
 * keys declared in the companion.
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

class StopSummaryItem : Serializable, ITableData {

    @SerializedName("RUNNINGDISTANCE")
    var runningdistance = 0.0

    @SerializedName("VEHICLE_ID")
    var vehicleID = 0

    @SerializedName("COMPANY")
    var company = ""

    @SerializedName("VEHICLE_TYPE")
    var vehicleType = ""

    @SerializedName("VEHICLE_NUMBER")
    var vehicleNumber = ""

    @SerializedName("STOPTIME")
    var stoptime = ""

    @SerializedName("DURATION_UNIT")
    var durationUnit = ""

    @SerializedName("RUNNINGTIME")
    var runningtime = ""

    @SerializedName("AVGSPEED")
    var avgspeed = ""

    @SerializedName("MAXSPEED")
    var maxspeed = ""

    @SerializedName("IDELTIME")
    var ideltime = ""

    @SerializedName("INACTIVETIME")
    var inactivetime = ""

    @SerializedName("ALERT")
    var alert = ""

    @SerializedName("DATE")
    var date = ""

    @SerializedName("TOTALSTOP")
    var totalstop = ""

    @SerializedName("SPEEDUNIT")
    var speedunit = ""

    @SerializedName("max_stop")
    var maxStop = ""

    @SerializedName("MAX_STOP_LOCATION")
    var maxStoppageAddress = ""

    @SerializedName("MAX_STOP_START_TIME")
    var maxStoppageStartTime = ""

    @SerializedName("MAX_STOP_END_TIME")
    var maxStoppageEndTime = ""

    /**
     * Rounds to two decimals with the default locale, so 3.14159 gives "3.14", and some locales
     * write a comma instead of a dot.
     */
    val roundRunningDistance: String
        get() = String.format("%.2f", runningdistance)

    // rows follow the order of the current title items
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alData = ArrayList<TableRowData>()
        val alPreferItems = alTitleItem.map {
            it.keyItem
        }
        // Cells are rebuilt on each call; a title key with no cell here is skipped rather than
        // failing.
        val alSourceItems = createTableRowData()
        val alSourceKey = alSourceItems.map {
            it.keyItem
        }


        // indexOf picks the first cell carrying that key, so column order comes only from
        // alTitleItem.
        alPreferItems.forEach {
            if (alSourceKey.contains(it)) {
                alData.add(alSourceItems[alSourceKey.indexOf(it)])
            }
        }

        return alData
    }

    /**
     * Six cells, each pairing one field with its key; other parsed fields such as runningtime or
     * avgspeed get no cell.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(

            TableRowData(
                vehicleNumber,
                keyItem = VEHICLE
            ),

            TableRowData(
                totalstop,
                keyItem = STOP
            ),

            TableRowData(
                stoptime,
                keyItem = STOPTIME
            ),

            TableRowData(
                maxStop,
                keyItem = MAXSTOP
            ),

            TableRowData(
                maxspeed,
                keyItem = MAXSPEED
            ),

            TableRowData(
                alert,
                keyItem = ALERT
            ),
        )
    }

    companion object {
        /**
         * Shared by every instance and rebuilt in place by getTitleItems, so the last call decides
         * the columns for all rows.
         */
        var alTitleItem = ArrayList<TitleItem>()

        const val VEHICLE = "vehicle_info"
        const val STOP = "no_of_stop"
        const val STOPTIME = "total_stop_duration"
        const val MAXSTOP = "max_stop_duration"
        const val MAXSPEED = "max_speed"
        const val ALERT = "alert"

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared first so repeated calls don't stack columns onto the previous result.
            alTitleItem.clear()

            //fixed item , must be present in table
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), keyItem = VEHICLE
                )
            )

            val alCustomize = alCustomizedReportItem.map {
                it.name
            }.toMutableList()
            // Removes only the first VEHICLE name so it isn't added a second time after the fixed
            // column.
            alCustomize.remove(VEHICLE)

            val alValues = createTitleItem(context)
            val alKey = alValues.map {
                it.keyItem
            }

            // Header order decides column order and unknown names are dropped, e.g. names alert,
            // vehicle_info, no_of_stop give columns VEHICLE, ALERT, STOP.
            alCustomize.forEach {
                if (alKey.contains(it)) {
                    alTitleItem.add(alValues[alKey.indexOf(it)])
                }
            }

            // Returns the shared list itself, so a caller's changes also change what
            // getTableRowData uses.
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alItem = ArrayList<TitleItem>()

            alItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )

            // Number of stops, max speed and alert are marked FieldDataType.INT, while the two
            // stop-duration columns keep the default type.
            alItem.add(
                TitleItem(
                    context.getString(R.string.master_no_of_Stops), 80,
                    keyItem = STOP, fieldDataType = FieldDataType.INT
                )
            )

            alItem.add(
                TitleItem(
                    context.getString(R.string.master_stop), 80,
                    keyItem = STOPTIME
                )
            )

            alItem.add(
                TitleItem(
                    context.getString(R.string.max_stoppage), 120,
                    keyItem = MAXSTOP
                )
            )

            alItem.add(
                TitleItem(
                    context.getString(R.string.max_speed), 120,
                    keyItem = MAXSPEED, fieldDataType = FieldDataType.INT
                )
            )

            alItem.add(
                TitleItem(
                    context.getString(R.string.master_alert), 80,
                    keyItem = ALERT, fieldDataType = FieldDataType.INT
                )
            )

            return alItem
        }


    }
}
