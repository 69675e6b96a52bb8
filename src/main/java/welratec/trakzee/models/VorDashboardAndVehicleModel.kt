/*
 * Holds a parsed vehicle response: per-status vehicle counts in StatusEntity and a list of
 * VehicleDataEntity rows, each filled by Gson from upper-case JSON keys. getVehicleDataOnRent
 * turns that list into VehicleDataEntityOnRent rows by writing it to JSON and parsing it back.
 * This works because both row classes declare the same 21 serialized key names. Both row classes
 * implement ITableData. In each, getTableRowData returns cells in the same order as the titles its
 * companion getTitleItems builds, so a table can pair each title with the cell at the same index.
 */
package welratec.trakzee.models

import android.content.Context
import androidx.core.view.GravityCompat
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.lang.reflect.Type
import welratec.trakzee.R

class VorDashboardAndVehicleModel {
    @Expose
    @SerializedName("status")
    var status: StatusEntity? = null

    /**
     * Null when the response has no "vehicle_data" key; getVehicleDataOnRent reads this list.
     */
    @Expose
    @SerializedName("vehicle_data")
    var vehicleData: ArrayList<VehicleDataEntity>? = null

    var alLocationWiseData: ArrayList<VorLocationWiseModel> = ArrayList()
    var alVehicleUtilizationData: ArrayList<VorVehicleUtilizationModel> = ArrayList()
    var alInvoiceData: ArrayList<VorInvoiceModel> = ArrayList()
    var alRentData: ArrayList<VorRentDataModel> = ArrayList()

    // Re-maps the vehicle data into the on-rent model through a JSON round trip
    fun getVehicleDataOnRent(): ArrayList<VehicleDataEntityOnRent>? {
        // Gson writes a null list as the JSON literal null, and fromJson parses that back to null,
        // so a missing vehicleData gives a null result rather than an empty list.
        val data = Gson().toJson(vehicleData)
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // VehicleDataEntityOnRent objects instead of generic maps.
        val type: Type = object : TypeToken<ArrayList<VehicleDataEntityOnRent?>?>() {}.type
        // Values move by key name: a row with VEHICLENO set and INVOICE_NO 42 comes back with
        // vehicleno set and invoiceNo = 42, because both classes annotate those fields with the
        // same names.
        return Gson().fromJson<ArrayList<VehicleDataEntityOnRent>>(data, type)
    }

    /**
     * Counts of vehicles per status. Gson builds it through the no-arg constructor, so any key
     * missing from the JSON leaves its count at 0. Keys mix cases ("IDLE" against "Rent" and
     * "Available") and must match the response exactly.
     */
    class StatusEntity {
        @Expose
        @SerializedName("IDLE")
        var idle: Int = 0

        @Expose
        @SerializedName("INACTIVE")
        var inactive: Int = 0

        @Expose
        @SerializedName("STOP")
        var stop: Int = 0

        @Expose
        @SerializedName("NODATA")
        var nodata: Int = 0

        @Expose
        @SerializedName("Rent")
        var rent: Int = 0

        @Expose
        @SerializedName("RUNNING")
        var running: Int = 0

        @Expose
        @SerializedName("Available")
        var available: Int = 0
    }

    /**
     * One vehicle row as sent under "vehicle_data"; when a key is absent, its numeric field stays
     * 0 and its string field stays null.
     */
    class VehicleDataEntity : ITableData {
        @Expose
        @SerializedName("LOCATIONNAME")
        var locationname: String? = null

        @Expose
        @SerializedName("STATUS")
        var status: String? = null

        @Expose
        @SerializedName("SPEED")
        var speed: Int = 0

        @Expose
        @SerializedName("VEHICLEID")
        var vehicleid: Int = 0

        @Expose
        @SerializedName("LOCATIONID")
        var locationid: Int = 0

        @Expose
        @SerializedName("INVOICE_NO")
        var invoiceNo: Int = 0

        @Expose
        @SerializedName("ANGLE")
        var angle: Int = 0

        @Expose
        @SerializedName("VEHICLETYPE")
        var vehicletype: String? = null

        @Expose
        @SerializedName("COMPANYNAME")
        var companyname: String? = null

        @Expose
        @SerializedName("RENT_DURATION")
        var rentDuration: String? = null

        @Expose
        @SerializedName("COMPANYID")
        var companyid: Int = 0

        @Expose
        @SerializedName("LASTUPDATED")
        var lastupdated: String? = null

        @Expose
        @SerializedName("LATITUDE")
        var latitude: Double = 0.0

        @Expose
        @SerializedName("TRAVEL_STATUS")
        var travelStatus: String? = null

        @Expose
        @SerializedName("LONGITUDE")
        var longitude: Double = 0.0

        @Expose
        @SerializedName("MODEL_NAME")
        var modelName: String? = null

        @Expose
        @SerializedName("UNIT")
        var unit: String? = null

        @Expose
        @SerializedName("INVOICE_RELATED_VEHICLES_ID")
        var invoiceRelatedVehiclesId: String? = null

        @Expose
        @SerializedName("LOCATION")
        var location: String? = null

        @Expose
        @SerializedName("VEHICLENAME")
        var vehiclename: String? = null

        @Expose
        @SerializedName("VEHICLENO")
        var vehicleno: String? = null

        /**
         * Two cells, vehicle number then model name, in the same order as getTitleItems; a null
         * vehicleno or modelName throws NullPointerException at !!.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(vehicleno!!),
                TableRowData(modelName!!),
            )
        }

        companion object {
            /**
             * Titles are resource strings read through the given context, so each call builds a
             * fresh list in the language of the current configuration.
             */
            fun getTitleItems(context: Context): ArrayList<TitleItem> {
                val arrayList: ArrayList<TitleItem> = ArrayList()
                arrayList.add(
                    TitleItem(
                        context.getString(R.string.master_vehicle),
                        0,
                        false,
                        0,
                        null,
                        null,
                        true
                    )
                )
                arrayList.add(
                    TitleItem(
                        context.getString(
                            R.string.master_vehicle_model
                        ),
                        230
                    )
                )
                return arrayList
            }
        }
    }

    /**
     * Declares the same 21 JSON keys as VehicleDataEntity, as constructor parameters that all have
     * defaults, which gives Kotlin a no-arg constructor for Gson to use. Rows come from
     * getVehicleDataOnRent and show only vehicle number, invoice and rent duration.
     */
    class VehicleDataEntityOnRent(
        @Expose
        @SerializedName("LATITUDE")
        var latitude: Double = 0.0,

        @Expose
        @SerializedName("VEHICLETYPE")
        var vehicletype: String? = null,

        @Expose
        @SerializedName("COMPANYID")
        var companyid: Int = 0,

        @Expose
        @SerializedName("VEHICLENO")
        var vehicleno: String? = null,

        @Expose
        @SerializedName("COMPANYNAME")
        var companyname: String? = null,

        @Expose
        @SerializedName("VEHICLEID")
        var vehicleid: Int = 0,

        @Expose
        @SerializedName("STATUS")
        var status: String? = null,

        @Expose
        @SerializedName("LOCATIONNAME")
        var locationname: String? = null,

        @Expose
        @SerializedName("SPEED")
        var speed: Int = 0,

        @Expose
        @SerializedName("INVOICE_NO")
        var invoiceNo: Int = 0,

        @Expose
        @SerializedName("ANGLE")
        var angle: Int = 0,

        @Expose
        @SerializedName("RENT_DURATION")
        var rentDuration: String? = null,

        @Expose
        @SerializedName("LASTUPDATED")
        var lastupdated: String? = null,

        @Expose
        @SerializedName("TRAVEL_STATUS")
        var travelStatus: String? = null,

        @Expose
        @SerializedName("LONGITUDE")
        var longitude: Double = 0.0,

        @Expose
        @SerializedName("MODEL_NAME")
        var modelName: String? = null,

        @Expose
        @SerializedName("UNIT")
        var unit: String? = null,

        @Expose
        @SerializedName("INVOICE_RELATED_VEHICLES_ID")
        var invoiceRelatedVehiclesId: String? = null,

        @Expose
        @SerializedName("LOCATION")
        var location: String? = null,

        @Expose
        @SerializedName("VEHICLENAME")
        var vehiclename: String? = null,

        @Expose
        @SerializedName("LOCATIONID")
        var locationid: Int = 0
    ) : ITableData {
        companion object {
            /**
             * Three headers in the order vehicle, invoice, duration, matching the cells of
             * getTableRowData. The invoice header sets valueGravity to GravityCompat.END, the end
             * side in the current layout direction.
             */
            fun getTitleItems(context: Context): ArrayList<TitleItem> {
                val arrayList: ArrayList<TitleItem> = ArrayList()
                arrayList.add(
                    TitleItem(context.getString(R.string.master_vehicle), 0, false, 0, null, null, true)
                )
                arrayList.add(
                    TitleItem(
                        context.getString(R.string.master_vor_invoice),
                        80,
                        valueGravity = GravityCompat.END
                    )
                )
                arrayList.add(
                    TitleItem(
                        context.getString(R.string.master_duration)
                    )
                )
                return arrayList
            }
        }

        // invoiceNo is an Int, so it is turned into a string and shows 0 when the key was absent;
        // vehicleno and rentDuration must be non-null or !! throws NullPointerException.
        override fun getTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(vehicleno!!),
                TableRowData(invoiceNo.toString()),
                TableRowData(rentDuration!!),
            )
        }
    }
}
