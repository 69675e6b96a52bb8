/*
 * Holds one vehicle's geofence visit summary, read from JSON through the Gson annotations, and
 * turns it into a table row for the report overview library. The companion's getTitleItems must
 * run first. It rebuilds the shared alTitleItem column list from the header names, and each
 * instance's getTableRowData then picks its cells by matching those column keys. Until
 * getTitleItems has run, alTitleItem is empty and every row comes back empty.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class GeofenceSummaryReportItem : Serializable, ITableData {


    @Expose
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @Expose
    @SerializedName("vehicle_no")
    var vehicleNo: String = ""

    @Expose
    @SerializedName("geofence_id")
    var geofenceId: Int = 0

    @Expose
    @SerializedName("geofence_type_id")
    var geofenceTypeId: Int = 0

    @Expose
    @SerializedName("geofence_name")
    var geofenceName: String = ""

    @Expose
    @SerializedName("geofence_type")
    var geofenceType: String = ""

    @Expose
    @SerializedName("driver_name")
    var driverName: String = ""

    /**
     * Kept private so callers read it as text through getTotalVisit; the table cell uses the same
     * toString form, so 7 shows as "7".
     */
    @Expose
    @SerializedName("total_visit")
    private var totalVisit: Int = 0

    fun getTotalVisit(): String = totalVisit.toString()
    fun setTotalVisit(totalVisit: Int) {
        this.totalVisit = totalVisit
    }

    /**
     * Never turned into a cell; only the fields listed in createTableRowData reach the table.
     */
    @Expose
    @SerializedName("no_of_geofence")
    var noOfGeofence: Int = 0


    // Returns only the cells whose columns are in alTitleItem, in that column order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val rowData = ArrayList<TableRowData>()
        val alTitleItemKeys = alTitleItem.map { it.keyItem }
        // A fresh cell list is built on every call, so changes to the fields show up on the next
        // call.
        val alTableRowItemKeys = createTableRowData()
        val alTableRowItemReportKeys = alTableRowItemKeys.map { it.keyItem }

        // Walks the column keys rather than the cells, and a column key with no cell here yields
        // nothing, so the row can be shorter than the header.
        alTitleItemKeys.forEach {
            if (alTableRowItemReportKeys.contains(it)) {
                rowData.add(alTableRowItemKeys[alTableRowItemReportKeys.indexOf(it)])
            }
        }
        return rowData
    }

    /**
     * Each keyItem is a column key from the companion, not the JSON name: the visit count is keyed
     * no_of_visits although it is read from total_visit.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleNo.orEmpty(), keyItem = VEHICLE),
            TableRowData(totalVisit.toString(), keyItem = TOTAL_VISIT),
            TableRowData(geofenceName.orEmpty(), keyItem = GEOFENCE_NAME),
            TableRowData(geofenceType.orEmpty(), keyItem = GEOFENCE_TYPE),
            TableRowData(driverName.orEmpty(), keyItem = DRIVER)
        )
    }

    companion object {
        const val VEHICLE = "vehicle_info"
        const val TOTAL_VISIT = "no_of_visits"
        const val GEOFENCE_NAME = "geofence_name"
        const val GEOFENCE_TYPE = "geofence_type"
        const val DRIVER = "driver_name"

        /**
         * Shared by all instances and refilled in place by getTitleItems; the returned list is
         * this same object, so a caller holding it sees it change on the next call.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()

            // The vehicle column is always first, whether or not the header list names it.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )

            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // remove drops only the first vehicle_info, so a header list naming it twice gets the
            // vehicle column a second time.
            alKeys.remove(VEHICLE)

            val defaultTitleItems = createTitleItem(context)
            val alDefaultKeys = defaultTitleItems.map { it.keyItem }

            // Columns follow the order of the header names, and names with no default are dropped.
            // Example: names [driver_name, vehicle_info, no_of_visits, speed] give the columns
            // vehicle, driver, visits.
            alKeys.forEach {
                if (alDefaultKeys.contains(it))
                    alTitleItem.add(defaultTitleItems[alDefaultKeys.indexOf(it)])
            }

            return alTitleItem
        }

        /**
         * Gives the visit count end alignment and INT type, and the text columns start alignment;
         * the vehicle entry here is reached only through a repeated vehicle_info name.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE,
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_no_of_visits),
                    keyItem = TOTAL_VISIT,
                    valueGravity = Gravity.END,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_geofence_name),
                    keyItem = GEOFENCE_NAME,
                    valueGravity = Gravity.START
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_geofence_type),
                    keyItem = GEOFENCE_TYPE,
                    valueGravity = Gravity.START
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_driver),
                    keyItem = DRIVER,
                    valueGravity = Gravity.START
                )
            )
            return alTitleItem
        }
    }

}
