/*
 * Holds one geofence trip summary that Gson fills from JSON and that the report table reads as a
 * row of cells. Each string constant in the companion serves both as a JSON key and as a column
 * key, so a header name, a title and a cell all match by the same string. getTitleItems writes the
 * chosen columns into the shared alTitleItem list, and getTableRowData reads that list to pick and
 * order cells. So getTitleItems must run first: before that the list is empty, and every row comes
 * back with no cells.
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
 * Implements ITableData so the report table can ask each trip for its cells. The fields have
 * default values, so Gson keeps a default wherever a JSON key is missing, because the class has a
 * no-arg constructor.
 */
class FenceTripSummery : Serializable, ITableData {

    /**
     * Stored under the same key as the DISTANCE column and turned into text with Double.toString,
     * so 12.5 shows as "12.5" and a missing value shows as "0.0".
     */
    @SerializedName(DISTANCE)
    var distance = 0.0

    @SerializedName(LAST_DISTANCE)
    var lastDistance = 0.0

    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName(VEHICLE)
    var vehicleName : String = ""

    @SerializedName("vehicle_type")
    var vehicleType : String = ""

    @SerializedName(DRIVER_NAME)
    var driverName : String= ""

    @SerializedName(START_FENCE)
    var startFence : String = ""

    @SerializedName(START_LOCATION)
    var startLocation : String = ""

    @SerializedName(START_TIME)
    var startTime : String = ""

    @SerializedName(START_TEMPERATURE)
    var startTemperature : String = ""

    @SerializedName(END_FENCE)
    var endFence : String = ""

    @SerializedName(END_LOCATION)
    var endLocation : String = ""

    @SerializedName(END_TIME)
    var endTime : String = ""

    @SerializedName(END_TEMPERATURE)
    var endTemperature : String = ""

    @SerializedName(RUNNING_DURATION)
    var runningTime : String = ""

    @SerializedName(IDLE_DURATION)
    var idleTime : String = ""

    @SerializedName(STOP_DURATION)
    var stopTime : String = ""

    /**
     * Read from "output_scaling"; no cell built below uses this unit.
     */
    @SerializedName("output_scaling")
    var distanceUnit: String = "Km"

    @SerializedName(INACTIVE_DURATION)
    var inactiveDuration : String = ""

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTRD = ArrayList<TableRowData>()
        // Reads the companion's shared list, so the result follows the columns from the most
        // recent getTitleItems call.
        val alKeys = alTitleItem.map { it.keyItem }
        val alTrdData = createTableRowData()
        val alTrdKeys = alTrdData.map { it.keyItem }
        // Example: titles [vehicle_information, end_time, preview] give the cells vehicleName,
        // endTime and an empty string, in that order. A title key with no matching cell is
        // skipped. Each key occurs once in createTableRowData, so indexOf finds the right cell.
        for (key in alKeys) {
            if (alTrdKeys.contains(key)) {
                alTRD.add(alTrdData[alTrdKeys.indexOf(key)])
            }
        }
        return alTRD
    }

    /**
     * Builds one cell for each column key, seventeen in all. Their order here does not matter,
     * because getTableRowData reorders them by title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTRD = ArrayList<TableRowData>()
        alTRD.add(
            TableRowData(vehicleName, keyItem = VEHICLE)
        )
        alTRD.add(
            TableRowData(driverName, keyItem = DRIVER_NAME)
        )
        alTRD.add(
            TableRowData(startFence, keyItem = START_FENCE)
        )
        alTRD.add(
            TableRowData(startLocation, keyItem = START_LOCATION)
        )
        alTRD.add(
            TableRowData(startTime, keyItem = START_TIME)
        )
        alTRD.add(
            TableRowData(startTemperature, keyItem = START_TEMPERATURE)
        )
        alTRD.add(
            TableRowData(endFence, keyItem = END_FENCE)
        )
        alTRD.add(
            TableRowData(endLocation, keyItem = END_LOCATION)
        )
        alTRD.add(
            TableRowData(endTime, keyItem = END_TIME)
        )
        alTRD.add(
            TableRowData(endTemperature, keyItem = END_TEMPERATURE)
        )
        alTRD.add(
            TableRowData(distance.toString(), keyItem = DISTANCE)
        )
        alTRD.add(
            TableRowData(lastDistance.toString(), keyItem = LAST_DISTANCE)
        )
        alTRD.add(
            TableRowData(runningTime, keyItem = RUNNING_DURATION)
        )
        alTRD.add(
            TableRowData(idleTime, keyItem = IDLE_DURATION)
        )
        alTRD.add(
            TableRowData(stopTime, keyItem = STOP_DURATION)
        )
        alTRD.add(
            TableRowData(inactiveDuration, keyItem = INACTIVE_DURATION)
        )
        // The playback cell has empty text but still needs a slot, so that its position lines up
        // with the playback title.
        alTRD.add(TableRowData("", keyItem = PLAYBACK))

        return alTRD
    }

    companion object {
        const val VEHICLE = "vehicle_information"
        const val DRIVER_NAME = "driver_name"
        const val START_FENCE = "start_fence"
        const val START_LOCATION = "start_location"
        const val START_TIME = "start_time"
        const val START_TEMPERATURE = "start_temperature"
        const val END_FENCE = "end_fence"
        const val END_LOCATION = "end_location"
        const val END_TIME = "end_time"
        const val END_TEMPERATURE = "end_temperature"
        const val DISTANCE = "running_km"
        const val RUNNING_DURATION = "running_duration"
        const val IDLE_DURATION = "idle_duration"
        const val STOP_DURATION = "stop_duration"
        const val LAST_DISTANCE = "last_running_km"
        const val INACTIVE_DURATION = "inactive_duration"
        /**
         * The playback column: GeoFenceTripAdapter draws its icon, which opens playback.
         */
        const val PLAYBACK = "preview"

        /**
         * One list shared by every instance. getTitleItems replaces its contents, and every later
         * getTableRowData call reads them.
         */
        var alTitleItem = ArrayList<TitleItem>()

        // The vehicle column always comes first, followed by the customized headers in their given order
        fun getTitleItems(
            context: Context, alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Cleared so that a repeated call does not add columns again. The same list object is
            // returned each time, so a caller holding an earlier result sees it change.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), keyItem = VEHICLE
                )
            )

            // Copied into a mutable list so that VEHICLE can be dropped, since the vehicle column
            // was already added above. Example: headers [driver_name, vehicle_information,
            // end_time] give the columns vehicle, driver and end time. A header name with no
            // master entry is dropped.
            val header = ArrayList<String>(alCustomizedReportItem.map { it.name })
            header.remove(VEHICLE)
            // A fresh master list is built from string resources on each call and supplies each
            // column's label, width and data type. Its own vehicle entry is never picked, because
            // VEHICLE was removed from the headers.
            val alMasterTitleItem = createTitleItem(context)
            val alMasterTitleKeys = alMasterTitleItem.map { it.keyItem }
            for (headerItem in header) {
                if (alMasterTitleKeys.contains(headerItem)) {
                    alTitleItem.add(
                        alMasterTitleItem[alMasterTitleKeys.indexOf(headerItem)]
                    )
                }
            }
            return alTitleItem
        }

        /**
         * Lists every available column. Only some titles set a width, and the rest use TitleItem's
         * default. The order here does not decide the displayed order, because getTitleItems sorts
         * by header.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.driver),
                    width = 160,
                    keyItem = DRIVER_NAME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.strat_fence),
                    width = 160,
                    keyItem = START_FENCE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_start_location),
                    keyItem = START_LOCATION,
                    width = 200,
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.start_time),
                    keyItem = START_TIME
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.start_temperature),
                    keyItem = START_TEMPERATURE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.end_fence),
                    keyItem = END_FENCE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_end_location),
                    width = 200,
                    keyItem = END_LOCATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.end_temperature),
                    keyItem = END_TEMPERATURE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.end_time),
                    keyItem = END_TIME
                )
            )
            // Both distance columns are marked FieldDataType.DOUBLE. Every other column keeps
            // TitleItem's default field type.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_distance),
                    keyItem = DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.last_distance),
                    keyItem = LAST_DISTANCE,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.running),
                    keyItem = RUNNING_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.idle),
                    keyItem = IDLE_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.stop),
                    keyItem = STOP_DURATION
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.inactive_duration),
                    keyItem = INACTIVE_DURATION
                )
            )
            // The playback title pairs with the empty playback cell through the PLAYBACK key. It
            // appears only if the customized headers include "preview".
            alTitleItem.add(TitleItem(context.getString(R.string.playback), keyItem = PLAYBACK))
            return alTitleItem
        }

    }
}
