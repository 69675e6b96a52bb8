/*
 * Holds a dated group of trips as parsed by Gson, with each TripData also turning itself into a
 * row for the report overview table. Columns flow through the shared companion list alTitleItem:
 * getTitleItems fills it from the chosen headers, and getTableRowData reads it to pick and order
 * cells. getTitleItems must therefore run before rows are built, or every row comes out empty.
 * Cells and titles are matched only by the string key constants, so a value shows only when both
 * lists carry the same key.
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
import kotlin.math.roundToInt
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

/**
 * Top-level record for one dated entry; its fields are filled by Gson through the SerializedName
 * keys, and date and tripData are lateinit, so reading them before parsing sets them throws.
 */
class TripListItem {
    @SerializedName("total_travel_distance")
    var totalTravelDistance: Double = 0.0
    @SerializedName("date")
    lateinit var date: String
    @SerializedName("m_date")
    var milliSecond : Long = 0
    @SerializedName("trip_data")
    lateinit var tripData: ArrayList<TripData>

    /**
     * Rounds half up toward positive infinity, so 12.5 gives "13" and 12.4 gives "12"; a NaN
     * distance makes roundToInt throw.
     */
    val totalRoundTravelDistance: String
    get() = totalTravelDistance.roundToInt().toString()

    /**
     * One trip, filled by Gson and rendered as a table row whose cells are picked by the keys in
     * alTitleItem.
     */
    class TripData: Serializable, ITableData {
        // Has no SerializedName and is lateinit, so it must be set before createTableRowData runs,
        // which reads it for both time cells.
        lateinit var tripDate: String
        var tripNo: Int = 0
        @SerializedName("start_lat")
        var startLat: Double = 0.0
        @SerializedName("start_lng")
        var startLng: Double = 0.0
        @SerializedName("start_mtime")
        var startMillis: Long = 0
        @SerializedName("end_lat")
        var endLat : Double = 0.0
        @SerializedName("end_lng")
        var endLng : Double = 0.0
        @SerializedName("end_mtime")
        var endMillis: Long = 0
        @SerializedName("start_time")
        var startTime: String = "0"
        @SerializedName("start_date")
        var startDate: String = ""
        @SerializedName("end_time")
        var endTime: String = "0"
        @SerializedName("end_date")
        var endDate: String = ""
        @SerializedName("start_location")
        var startLocation: String = ""
        @SerializedName("end_location")
        var endLocation: String = ""
        @SerializedName("max_speed")
        var maxSpeed: String = ""
        @SerializedName("avrage_speed")
        var avrageSpeed: String = "0"
        @SerializedName("travel_distance")
        var travelDistance: Double = 0.0
        @SerializedName("travel_duration")
        var travelDuration: String = ""
        @SerializedName("alerts")
        var alerts: String = ""
        @SerializedName("running_time")
        var runningTime: String = ""
        @SerializedName("idle_time")
        var idleTime: String = ""
        @SerializedName("driver_name")
        var driverName: String = ""
        @SerializedName("driver_number1")
        var driverNumber1: String = ""
        @SerializedName("driver_number2")
        var driverNumber2: String = ""
        @SerializedName("driver_info")
        var driverInfo: ArrayList<DriverInfo> = arrayListOf()
        @SerializedName("toll_cost")
        var tollCost: Int = 0
        @SerializedName("distance_unit")
        var distanceUnit: String = ""
        @SerializedName("duration_unit")
        var durationUnit: String = ""
        @SerializedName("path")
        var path: ArrayList<Path> = arrayListOf()
        var isExpand: Boolean = false
        @SerializedName("immobilize_value")
        var immobilizeValue: String = ""

        // Reorders the full cell list to match the current columns, so the row lines up with the
        // titles built by getTitleItems.
        override fun getTableRowData(): ArrayList<TableRowData> {
            val returnList = arrayListOf<TableRowData>()
            val masterReportTitleItem = alTitleItem.map { it.keyItem }

            val rowDataList = createTableRowData()
            val rowDataListKey = rowDataList.map { it.keyItem }

            // Walks column keys, not cells, so column order wins, and a key with no matching cell
            // is skipped rather than padded. A key repeated in alTitleItem repeats its cell, and
            // indexOf always takes the first matching cell.
            masterReportTitleItem.forEach { key ->
                if(rowDataListKey.contains(key)){
                    val index = rowDataListKey.indexOf(key)
                    returnList.add(rowDataList[index])
                }
            }
            return returnList
        }

        // Builds every cell this trip can show, each tagged with the key a column uses to find it;
        // the order here does not affect the final row.
        fun createTableRowData(): ArrayList<TableRowData> {
            val alEventReportData: ArrayList<TableRowData> = arrayListOf(
                TableRowData(tripNo.toString(), keyItem = TRIP_NO),
                TableRowData(travelDistance.toString(), keyItem = TRIP_DISTANCE),
                TableRowData(travelDuration, keyItem = DURATION),
                TableRowData("$tripDate $startTime", keyItem = START_TIME),
                TableRowData(
                    startLocation,
                    keyItem = START_LOCATION,
                    hyperlink = Utility.getLocationHyperLink(startLocation, startLat, startLng)
                ),
                TableRowData("${endDate.ifBlank { tripDate }} $endTime", keyItem = REACH_TIME),
                TableRowData(
                    endLocation,
                    keyItem = REACH_LOCATION,
                    hyperlink = Utility.getLocationHyperLink(endLocation, endLat, endLng)
                ),
                TableRowData(tollCost.toString(), keyItem = TOLL_COST),
                TableRowData(alerts, keyItem = ALERT),
                TableRowData(driverName, keyItem = DRIVER),
                TableRowData(immobilizeValue, keyItem = IMMOBILIZE_VALUE),
            )
            return alEventReportData
        }

        // The key strings here are the only link between cells and column titles, and
        // getTitleItems compares them with the headers' names.
        companion object {
            const val TRIP_NO = "trip_no"
            const val START_LOCATION = "start_location"
            const val REACH_LOCATION = "reach_location"
            const val REACH_TIME = "reach_time"
            const val START_TIME = "start_time"
            const val TRIP_DISTANCE = "travel_km"
            const val DURATION = "travel_time"
            const val TOLL_COST = "toll_cost"
            const val ALERT = "alert"
            const val DRIVER = "driver_name"
            const val IMMOBILIZE_VALUE = "immobilize_value"

            /**
             * Shared by every TripData instance and refilled in place by getTitleItems, so a list
             * returned earlier changes when headers are applied again.
             */
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()

            /**
             * Builds the column list as TRIP_NO first, then each requested header whose name
             * matches a known key, kept in the headers' order. For headers named driver_name,
             * trip_no, travel_km and speed, the keys become trip_no, driver_name and travel_km,
             * and speed is dropped as unknown.
             */
            fun getTitleItems(
                context: Context,
                alCustomizedReportItem: List<Header>
            ): ArrayList<TitleItem> {
                // Clearing first keeps repeated calls from piling up columns.
                alTitleItem.clear()
                // TRIP_NO is always added whatever the headers say, and it uses a different label
                // and no width, unlike the TRIP_NO title in createTitleItem.
                alTitleItem.add(
                    TitleItem(
                        context.getString(R.string.master_date),
                        keyItem = TRIP_NO,
                        fieldDataType = FieldDataType.INT
                    )
                )
                val filterItems = alCustomizedReportItem.map { it.name }.toMutableList()
                // remove drops only the first trip_no, so a second trip_no in the headers adds
                // that column again further on.
                filterItems.remove(TRIP_NO)
                val masterReportTitleItem = createTitleItem(context)
                val masterReportTitleItemKey = masterReportTitleItem.map { it.keyItem }
                // A header name that appears twice adds the same TitleItem instance twice.
                filterItems.forEach { key ->
                    if (masterReportTitleItemKey.contains(key)) {
                        val index = masterReportTitleItemKey.indexOf(key)
                        alTitleItem.add(masterReportTitleItem[index])
                    }
                }

                return alTitleItem
            }

            /**
             * Builds a fresh list of every known column on each call, with labels read from the
             * context's string resources; getTitleItems draws from it by key.
             */
            fun createTitleItem(context: Context): ArrayList<TitleItem> {
                val alEventReportTitle = arrayListOf<TitleItem>()
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_no),
                        80,
                        keyItem = TRIP_NO,
                        fieldDataType = FieldDataType.INT
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_distance),
                        80,
                        keyItem = TRIP_DISTANCE,
                        fieldDataType = FieldDataType.DOUBLE,
                        valueGravity = Gravity.END
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.running),
                        80,
                        keyItem = DURATION
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_start_time),
                        200,
                        keyItem = START_TIME
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_start_location),
                        200,
                        keyItem = START_LOCATION,
                        valueGravity = Gravity.START
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_reach_time),
                        200,
                        keyItem = REACH_TIME
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_reach_location),
                        200,
                        keyItem = REACH_LOCATION,
                        valueGravity = Gravity.START
                    )
                )
                // Unlike the other titles, this one passes no width, so it takes TitleItem's
                // default.
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.toll_cost),
                        keyItem = TOLL_COST,
                        fieldDataType = FieldDataType.DOUBLE
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.master_alert),
                        80,
                        keyItem = ALERT,
                        fieldDataType = FieldDataType.INT,
                        valueGravity = Gravity.END
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.driver),
                        200,
                        keyItem = DRIVER,
                        valueGravity = Gravity.CENTER
                    )
                )
                alEventReportTitle.add(
                    TitleItem(
                        context.getString(R.string.immobilize),
                        120,
                        keyItem = IMMOBILIZE_VALUE,
                        fieldDataType = FieldDataType.INT
                    )
                )
                return alEventReportTitle
            }

        }
    }

    /**
     * Driver details as parsed by Gson; name is lateinit and throws if read when the JSON gave
     * none.
     */
    class DriverInfo: Serializable {
        @SerializedName("name")
        lateinit var name: String
        @SerializedName("no_1")
        var no1: String = "0"
        @SerializedName("no_2")
        var no2: String = "0"
    }
    /**
     * One point of the trip's route; being a data class, two points with the same lat and lon are
     * equal.
     */
    data class Path(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double
    ): Serializable{
        /**
         * Builds a new LatLng on every read, so callers get no shared instance.
         */
        val position: LatLng get() = LatLng(lat, lon)
    }
}
