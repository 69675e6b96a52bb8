/*
 * Holds one checkpoint visit of a vehicle, read from JSON by Gson, and lays it out as a report
 * table row. The companion's getTitleItems fills the shared alTitleItem from a customized header
 * list, keeping the check-point column first and sortable. getTableRowData then emits cells in
 * that title order, so getTitleItems has to be called first. GeofencePoint holds the fence's
 * coordinates and converts them to Google Maps or osmdroid points.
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

class ObjectCheckPointItem : Serializable, ITableData {
    @SerializedName("lat")
    var lat=0.0
    @SerializedName("lon")
    var lon=0.0
    @SerializedName("vehicle_id")
    var vehicleId:Long=0
    @SerializedName("check_point")
    var checkpoint:String=""
    @SerializedName("status")
    var status: String = ""
    @SerializedName("actual_arrival")
    var visitedTime:String=""
    @SerializedName("point_address")
    var address: String = ""
    @SerializedName("zone_name")
    var zone:String=""
    @SerializedName("ward_name")
    var ward:String=""
    /**
     * The declared default is an empty list. A value for geofence_point in the JSON replaces it
     * when Gson parses the record.
     */
    @SerializedName("geofence_point")
    val geofencePoint: List<GeofencePoint> = ArrayList()
    @SerializedName("point_type")
    var pointType:String=""
    @SerializedName("entity_id")
    var entityId:String=""
    var isExpand=false

    /**
     * Column keys. They need not equal this class's JSON names: the only thing they must do is
     * match between the titles and cells below.
     */
    companion object {
        const val CHECKPOINT = "check_point"
        const val STATUS = "status"
        const val VISITEDTIME = "estimated_arrival"
        const val ADDRESS = "address_id"
        const val LOCATION = "show_map"

        /**
         * Shared by all instances through the companion. Each getTitleItems call replaces the
         * columns used by every later getTableRowData.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // The list is cleared first, so calling this again doesn't stack the titles of earlier
            // calls.
            alTitleItem.clear()
            // set default
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.check_points),
                    keyItem = CHECKPOINT, sorting = true
                )
            )
            val listKey = alCustomizedReportItem.map { it.name }.toMutableList()
            // Keeps the sortable check-point title from the default step as the only one. Header
            // names that match no key are skipped in the loop below.
            listKey.remove(CHECKPOINT)
            // create list
            val listValue = createTitleItem(context)
            val listValueKey = listValue.map { it.keyItem }
            // keep the titles in the order of the customized keys
            listKey.forEach {
                if (listValueKey.contains(it)) {
                    alTitleItem.add(listValue[listValueKey.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds every available title in a fixed order. The caller keeps only those whose key is
         * in the header list, in the header order.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val listTitleItem = ArrayList<TitleItem>()
            // name of titles
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.check_points),
                    keyItem = CHECKPOINT
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.status),
                    keyItem = STATUS
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.visited_time),
                    keyItem = VISITEDTIME
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.address),
                    keyItem = ADDRESS
                )
            )
            listTitleItem.add(
                TitleItem(
                    context.getString(R.string.location),
                    keyItem = LOCATION
                )
            )
            return listTitleItem
        }
    }

    /**
     * The constructor takes longitude before latitude. Both converters pass latitude first, as
     * LatLng and GeoPoint expect.
     */
    class  GeofencePoint(longitude: Double,latitude: Double) : Serializable {
        @Expose
        @SerializedName("lon")
      var lon:Double=longitude
        @Expose
        @SerializedName("lat")
        var lat:Double=latitude

        fun getPoints(): LatLng {
            return LatLng(lat, lon)
        }
        fun getPointsOsm(): GeoPoint {
            return GeoPoint(lat, lon)
        }

    }

    /**
     * Builds one cell for each column key. getTableRowData then keeps only those whose key has a
     * current title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(checkpoint, keyItem = CHECKPOINT),
            TableRowData(status, keyItem = STATUS),
            TableRowData(visitedTime, keyItem = VISITEDTIME),
            TableRowData(address, keyItem = ADDRESS),
            TableRowData(address, keyItem = LOCATION)

        )
    }

    /**
     * For example, if the titles hold [check_point, address_id], the result is two cells: the
     * checkpoint name, then the address.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val listTableRowData: ArrayList<TableRowData> = ArrayList()
        val listKey = alTitleItem.map { it.keyItem }
        val listValue = createTableRowData()
        val listValueKey = listValue.map { it.keyItem }
        // keep the cells in the order of the current titles
        listKey.forEach {
            if (listValueKey.contains(it)) {
                listTableRowData.add(listValue[listValueKey.indexOf(it)])
            }
        }
        return listTableRowData
    }
}
