/*
 * Holds a day's fuel trip report as parsed by Gson: the day's date, its total distance and its
 * trips, each with driver info and a GPS path. TripData also supplies the columns and rows of a
 * report table. getTitleItems fills a title list shared by all trips with the columns named by the
 * given headers. getTableRowData then picks each trip's cells in that same order by key.
 * getTitleItems must run before rows are built, and any later call changes the columns for every
 * trip.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class FuelTripListItem {
    @SerializedName("date")
    lateinit var date: String

    @SerializedName("m_date")
    var milliSecond: Long = 0

    @SerializedName("total_travel_distance")
    var totalTravelDistance: Double = 0.toDouble()

    @SerializedName("trip_data")
    lateinit var tripData: ArrayList<TripData>

    /**
     * Math.round returns the nearest whole number as a Long, so a total of 12.5 gives "13" and
     * 12.4 gives "12".
     */
    val totalRoundTravelDistance: String
        get() {
            return Math.round(totalTravelDistance).toString()
        }

    class TripData : Serializable, ITableData {
        /**
         * These constants are column keys matched against header names and title keys, not JSON
         * field names. For example, END_ODOMETER's key differs from the day_end_odom field whose
         * value it shows.
         */
        companion object {
            const val TRIP_NO = "trip_no"
            const val TRIP_DISTANCE = "travel_km"
            const val DURATION = "travel_time"
            const val IDLE_TIME = "idle_time"
            const val PARK_DURATION = "park_duration"
            const val AVG_SPEED = "avg_speed"
            const val MAX_SPEED = "max_speed"
            const val OVERSPEED = "overspeed"
            const val START_ODOMETER = "day_start_odom"
            const val END_ODOMETER = "trip_wise_end_odom_reset"
            const val START_TIME = "start_time"
            const val START_LOCATION = "start_location"
            const val REACH_LOCATION = "reach_location"
            const val REACH_TIME = "reach_time"
            const val ALERT = "alert"
            const val FUELUSAGE = "fuel_usage"
            const val FUEL_COST = "fuel_cost"
            const val DRIVER = "driver_name"
            const val COMMENT = "comment"

            /**
             * Shared by all TripData instances: getTitleItems refills it and getTableRowData reads
             * its keys, so every row follows whichever columns were set last.
             */
            var alTitleItem = arrayListOf<TitleItem>()

            /**
             * Builds the column list: a number column always comes first, then one title for each
             * header name that createTitleItem knows, in header order, and unknown names are
             * dropped. For headers travel_km, trip_no, driver_name and foo, the result is number,
             * distance, driver.
             */
            fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
                alTitleItem.clear()
                alTitleItem.add(TitleItem(context.getString(R.string.master_no), 0, false, 0, TRIP_NO))
                // Copied into a mutable ArrayList so the trip number key can be removed. remove
                // drops only its first occurrence, which keeps the number column from appearing
                // twice when the headers list it once.
                val realKeyItems = ArrayList(alCustomizedReportItem.map { it.name })
                realKeyItems.remove(TRIP_NO)
                val displayTitles = createTitleItem(context)
                val displayKeys = displayTitles.map { it.keyItem }
                for (key in realKeyItems) {
                    // indexOf gives the first matching title or -1, so a header name given twice
                    // adds the same title object twice.
                    displayKeys.indexOf(key).let {
                        if (it > -1) alTitleItem.add(displayTitles[it])
                    }
                }
                // Returns the shared list itself, so the next call clears and refills the list a
                // caller holds.
                return alTitleItem
            }

            /**
             * Returns a new list on each call; the local alTitleItem shadows the shared companion
             * list, which is left untouched here. Each of the 19 keys here has a matching cell in
             * createTableRowData.
             */
            fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val alTitleItem = arrayListOf<TitleItem>()

                alTitleItem.add(TitleItem(context.getString(R.string.master_no), 80, false, 0, TRIP_NO, FieldDataType.INT))
                alTitleItem.add(TitleItem(context.getString(R.string.master_distance), 80, false, 8388613, TRIP_DISTANCE))
                alTitleItem.add(TitleItem(context.getString(R.string.running), 80, false, 0, DURATION))
                alTitleItem.add(TitleItem(context.getString(R.string.idle), 80, false, 0, IDLE_TIME))
                alTitleItem.add(TitleItem(context.getString(R.string.stop), 80, false, 0, PARK_DURATION))
                alTitleItem.add(TitleItem(context.getString(R.string.avg_speed), 80, false, 0, AVG_SPEED, FieldDataType.INT))
                alTitleItem.add(TitleItem(context.getString(R.string.max), 80, false, 0, MAX_SPEED, FieldDataType.INT))
                alTitleItem.add(TitleItem(context.getString(R.string.over_speed_report), 80, false, 0, OVERSPEED))
                alTitleItem.add(TitleItem(context.getString(R.string.start_odometer), 200, false, 0, START_ODOMETER))
                alTitleItem.add(TitleItem(context.getString(R.string.end_odometer), 200, false, 0, END_ODOMETER))
                alTitleItem.add(TitleItem(context.getString(R.string.master_start_time), 200, false, 0, START_TIME))
                alTitleItem.add(TitleItem(context.getString(R.string.master_start_location), 200, false, 8388611, START_LOCATION))
                alTitleItem.add(TitleItem(context.getString(R.string.end_time), 200, false, 0, REACH_TIME))
                alTitleItem.add(TitleItem(context.getString(R.string.master_end_location), 200, false, 8388611, REACH_LOCATION))
                alTitleItem.add(TitleItem(context.getString(R.string.master_alert), 80, false, 8388613, ALERT, FieldDataType.INT))
                alTitleItem.add(TitleItem(context.getString(R.string.fuel_usage), 80, false, 8388613, FUELUSAGE))
                alTitleItem.add(TitleItem(context.getString(R.string.fuel_cost), 80, false, 8388613, FUEL_COST))
                alTitleItem.add(TitleItem(context.getString(R.string.driver), 200, false, Gravity.CENTER, DRIVER))
                alTitleItem.add(TitleItem(context.getString(R.string.comment), 0, false, 0, COMMENT))
                return alTitleItem
            }
        }

        @SerializedName("start_date")
        var startDate: String = ""

        /**
         * Read by createTableRowData for the start time and, as a fallback, for the end time.
         * Being lateinit, it must be assigned before rows are built, or access throws.
         */
        lateinit var tripDate: String

        @SerializedName("end_date")
        var endDate: String = ""

        @SerializedName("driver_info")
        var driverInfo = arrayListOf<DriverInfo>()

        @SerializedName("start_mtime")
        var startMillis: Long = 0

        @SerializedName("end_mtime")
        var endMillis: Long = 0

        var isExpand = false

        @SerializedName("driver_number1")
        var driverNumber1: String = ""

        @SerializedName("driver_number2")
        var driverNumber2: String = ""

        @SerializedName("distance_unit")
        var distanceUnit: String? = ""

        @SerializedName("duration_unit")
        var durationUnit: String? = ""

        @SerializedName("travel_distance")
        var travelDistance: Double = 0.toDouble()

        @SerializedName("travel_duration")
        lateinit var travelDuration: String

        @SerializedName("avrage_speed")
        lateinit var avrageSpeed: String

        @SerializedName("max_speed")
        lateinit var maxSpeed: String

        @SerializedName("over_speed")
        var overSpeed: Double = 0.toDouble()

        @SerializedName("start_location")
        lateinit var startLocation: String

        @SerializedName("start_time")
        lateinit var startTime: String

        @SerializedName("stop_time")
        lateinit var stopTime: String

        @SerializedName("idle_time")
        lateinit var idleTime: String

        @SerializedName("end_location")
        lateinit var endLocation: String

        @SerializedName("end_time")
        lateinit var endTime: String

        @SerializedName("alerts")
        lateinit var alerts: String

        @SerializedName("day_start_odom")
        var startOdometer: Double = 0.toDouble()

        @SerializedName("day_end_odom")
        var endOdometer: Double = 0.toDouble()

        @SerializedName("driver_name")
        lateinit var driverName: String

        @SerializedName("path")
        var path = arrayListOf<Path>()

        @SerializedName("fuel_usage")
        var fuelUsage: String = ""

        @SerializedName("fuel_cost")
        var fuelCost: String = ""

        /**
         * These defaults stay when the JSON omits the key, since Gson creates TripData through its
         * no-arg constructor and the initializers run.
         */
        @SerializedName("currency_unit")
        var currencyUnit: String = "INR"

        @SerializedName("fuel_unit")
        var fuelUnit: String = "ltr"

        @SerializedName("start_lat")
        var startLat: Double = 0.0

        @SerializedName("start_lng")
        var startLng: Double = 0.0

        @SerializedName("end_lat")
        var endLat: Double = 0.0

        @SerializedName("end_lng")
        var endLng: Double = 0.0

        /**
         * Shown in the number column; no serialized name sets it, so it stays 0 until assigned.
         */
        var tripNo:Int = 0

        /**
         * Orders this trip's cells to match the shared titles by key, and titles without a cell
         * are skipped. Once getTitleItems has filled the shared list, each column gets exactly one
         * cell in column order. Before any getTitleItems call the list is empty, and so is the
         * row.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            val displayItems: ArrayList<TableRowData> = arrayListOf()
            val titles = alTitleItem.map { it.keyItem }
            val rowValues = createTableRowData()
            val realData = rowValues.map { it.keyItem }
            for (key in titles) {
                realData.indexOf(key).let {
                    if (it > -1) displayItems.add(rowValues[it])
                }
            }
            return displayItems
        }

        /**
         * Builds one cell per column key in a fixed order, which getTableRowData rearranges.
         * Doubles print in Kotlin's form, so a distance of 12 shows as 12.0. Every lateinit field
         * read here must have been set, or access throws.
         */
        fun createTableRowData(): ArrayList<TableRowData> {
            val alTableRowData = arrayListOf<TableRowData>()
            alTableRowData.add(TableRowData(tripNo.toString(), keyItem = TRIP_NO))
            alTableRowData.add(TableRowData(travelDistance.toString(), keyItem = TRIP_DISTANCE))
            alTableRowData.add(TableRowData(travelDuration, keyItem = DURATION))
            alTableRowData.add(TableRowData("$tripDate $startTime", keyItem = START_TIME))
            // Location cells also carry the value that Utility.getLocationHyperLink builds from
            // the place name and its coordinates.
            alTableRowData.add(TableRowData(startLocation, Utility.getLocationHyperLink(startLocation, startLat, startLng), keyItem = START_LOCATION))
            // A blank end date falls back to tripDate, so a trip that ends the same day shows
            // tripDate followed by endTime.
            alTableRowData.add(TableRowData("${endDate.ifBlank { tripDate }} $endTime", keyItem = REACH_TIME))
            alTableRowData.add(TableRowData(endLocation, Utility.getLocationHyperLink(endLocation, endLat, endLng), keyItem = REACH_LOCATION))
            alTableRowData.add(TableRowData(alerts, keyItem = ALERT))
            alTableRowData.add(TableRowData(fuelUsage, keyItem = FUELUSAGE))
            alTableRowData.add(TableRowData(maxSpeed, keyItem = MAX_SPEED))
            alTableRowData.add(TableRowData(avrageSpeed, keyItem = AVG_SPEED))
            alTableRowData.add(TableRowData(idleTime, keyItem = IDLE_TIME))
            alTableRowData.add(TableRowData(stopTime, keyItem = PARK_DURATION))
            alTableRowData.add(TableRowData(startOdometer.toString(), keyItem = START_ODOMETER))
            alTableRowData.add(TableRowData(endOdometer.toString(), keyItem = END_ODOMETER))
            alTableRowData.add(TableRowData(overSpeed.toString(), keyItem = OVERSPEED))
            alTableRowData.add(TableRowData(fuelCost, keyItem = FUEL_COST))
            alTableRowData.add(TableRowData(driverName, keyItem = DRIVER))
            // The comment column is always empty.
            alTableRowData.add(TableRowData("", keyItem = COMMENT))
            return alTableRowData
        }
    }

    /**
     * Gson fills lat and lon from the lat and lon keys; position builds a new LatLng on each
     * access.
     */
    class Path(@SerializedName("lat") val lat: Double, @SerializedName("lon") val lon: Double) : Serializable {
        val position: LatLng
            get() = LatLng(lat, lon)
    }

    class DriverInfo : Serializable {
        @SerializedName("name")
        lateinit var name: String
        /**
         * no1 and no2 stay "0" when the JSON omits them.
         */
        @SerializedName("no_1")
        var no1: String = "0"
        @SerializedName("no_2")
        var no2: String = "0"
    }
}
