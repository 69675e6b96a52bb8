/*
 * Models one checkpoint row of today's job report and turns it into table cells for the report
 * overview. The companion builds the column headers from a customized header list and keeps them
 * in a shared list. Each item's getTableRowData reads that same list to emit its cells in matching
 * order. So getTitleItems must run before rows are built: until then rows come back empty, and a
 * later call changes the column order for every row built afterwards. Gson fills the instance
 * fields by their serialized names, and GeofencePoint exposes its coordinates for both map
 * libraries.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import org.osmdroid.util.GeoPoint

import welratec.trakzee.R

class TodaysJobDetailItem : Serializable, ITableData {
    companion object {
        const val STATUS = "status"
        const val CHECKPOINT = "check_point"
        const val VEHICLE = "vehicle_name"
        const val LOCATION = "point_address"
        const val PLANNEDARRIVAL = "estimated_arrival"
        const val ACTUALARRIVAL = "actual_arrival_show"
        const val ACTUALDEPARTED = "actual_departed_time"
        const val PLANNEDHALT = "estimated_departure"
        const val ACTUALHALT = "actual_halt"
        const val SHOW_MAP = "show_map"
        /**
         * Shared by all instances. Each getTitleItems call clears and refills it, and
         * getTableRowData reads it to fix the cell order.
         */
        var alTitleItem = arrayListOf<TitleItem>()
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The status column always comes first; the rest follow the customized order
            alTitleItem.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            // Only the name of each header is used, in the order given.
            val currentProductKeyItemList = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first "status" name, since status was already added up front;
            // a second "status" in the input would add another status column.
            currentProductKeyItemList.remove(STATUS)
            val productTitleList = createTitleItem(context)
            val productKeyItemList = productTitleList.map { it.keyItem }
            // Names with no matching key are skipped and the header order is kept. For example,
            // names vehicle_name, status, foo, check_point give Status, Vehicle, Check Points.
            for (i in currentProductKeyItemList) {
                if (productKeyItemList.contains(i)) {
                    // indexOf returns the first match, so point_address always picks the width-200
                    // entry at position 3, never the later entry with the same key.
                    alTitleItem.add(productTitleList[productKeyItemList.indexOf(i)])
                }
            }

            return alTitleItem
        }

        /**
         * Catalogue of every known column, rebuilt on each call so the labels come from the given
         * context's resources.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alCustomizedReportItem = arrayListOf<TitleItem>()
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.status), keyItem = STATUS))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.check_points), keyItem = CHECKPOINT))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.vehicle), keyItem = VEHICLE))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.address), keyItem = LOCATION, width = 200))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.planned_arrival_time), keyItem = PLANNEDARRIVAL, width = 200))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.actual_arrival), keyItem = ACTUALARRIVAL))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.actual_departure), keyItem = ACTUALDEPARTED))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.planned_halt), keyItem = PLANNEDHALT))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.actual_halt_time), keyItem = ACTUALHALT))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.address), keyItem = LOCATION, width = 200))
            alCustomizedReportItem.add(TitleItem(context.getString(R.string.location), keyItem = SHOW_MAP))
            return alCustomizedReportItem
        }

    }


    @SerializedName("checkpoint")
    var checkpoint = ""

    @SerializedName("point_type")
    @Expose
    val pointType = ""

    @SerializedName("status")
    var status = ""

    @SerializedName("location")
    var location = ""

    @SerializedName("geofence_point")
    val geofencePoint: List<GeofencePoint> = arrayListOf()

    @SerializedName("permisable_halt")
    val plannedHalt = ""

    @SerializedName("actual_halt")
    val actualHalt = ""

    @SerializedName("vehicle_no")
    val vehicleNumber = ""

    @SerializedName("actual_arrival")
    val actualArrival = ""

    @SerializedName("actual_departure")
    val actualDeparture = ""

    @SerializedName("estimated_arrival")
    val plannedArrival = ""

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    var isExpand: Boolean = false

    /**
     * One geofence vertex; note the constructor takes longitude before latitude.
     */
    class GeofencePoint(longitude: Double, latitude: Double) : Serializable {
        @Expose
        @SerializedName("lon")
        var lon = longitude

        @Expose
        @SerializedName("lat")
        var lat = latitude

        /**
         * Each access builds a new Google Maps LatLng, latitude first.
         */
        val points: LatLng
            get() = LatLng(lat, lon)

        /**
         * Each access builds a new osmdroid GeoPoint, latitude first.
         */
        val pointsOsm: GeoPoint
            get() = GeoPoint(lat, lon)
    }

    /**
     * Walks the shared title keys in order and takes the cell with the same key, so cells line up
     * with the headers. Keys with no cell are skipped, and an empty title list yields an empty
     * row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alCustomizedReportItem = arrayListOf<TableRowData>()
        val currentProductKeyItemList = alTitleItem.map { it.keyItem }
        val productTableRowDataList = createTableRowData()
        val productKeyItemList = productTableRowDataList.map { it.keyItem }
        for (i in currentProductKeyItemList) {
            if (productKeyItemList.contains(i)) {
                alCustomizedReportItem.add(productTableRowDataList[productKeyItemList.indexOf(i)])
            }
        }
        return alCustomizedReportItem
    }


    /**
     * One cell per known key, filled from this item's fields; getTableRowData picks from these by
     * key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alCustomizedReportItem = arrayListOf<TableRowData>()
        alCustomizedReportItem.add(TableRowData(status, keyItem = STATUS))
        alCustomizedReportItem.add(TableRowData(checkpoint, keyItem = CHECKPOINT))
        alCustomizedReportItem.add(TableRowData(vehicleNumber, keyItem = VEHICLE))
        alCustomizedReportItem.add(TableRowData(location, keyItem = LOCATION))
        alCustomizedReportItem.add(TableRowData(plannedArrival, keyItem = PLANNEDARRIVAL))
        alCustomizedReportItem.add(TableRowData(actualArrival, keyItem = ACTUALARRIVAL))
        alCustomizedReportItem.add(TableRowData(actualDeparture, keyItem = ACTUALDEPARTED))
        alCustomizedReportItem.add(TableRowData(plannedHalt, keyItem = PLANNEDHALT))
        alCustomizedReportItem.add(TableRowData(actualHalt, keyItem = ACTUALHALT))
        // The map column carries the location text as its cell value.
        alCustomizedReportItem.add(TableRowData(location, keyItem = SHOW_MAP))
        return alCustomizedReportItem
    }
}
