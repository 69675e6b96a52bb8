/*
 * Holds one RFID record parsed by Gson and turns it into a report table row whose columns come
 * from customized headers. getTitleItems rebuilds the shared companion list alTitleItem, and
 * getTableRowData reads that list to order each row's cells. Titles must therefore be built before
 * rows are requested, and every instance follows the last column set built. Title items and row
 * cells are paired only by their key constants.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class RFIDDataItem : ITableData {

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lng")
    var lng = 0.0

    @SerializedName("millis")
    @Expose
    var millis: Long = 0

    @SerializedName("step_in_out")
    @Expose
    var stepInOut = ""

    @SerializedName("location")
    @Expose
    var location = ""

    @SerializedName("time")
    @Expose
    var time = ""

    @SerializedName("allocated_to")
    @Expose
    var allocatedTo = ""

    @SerializedName("rfid_tag")
    @Expose
    var rfidTag = ""

    @SerializedName("vehicle_number")
    @Expose
    var vehicleNumber = ""

    @SerializedName("vehicle_id")
    @Expose
    var vehicleId = ""

    @SerializedName("driver")
    @Expose
    var driver = ""


    companion object {
        const val VEHICLE = "vehicle_info"
        const val RFID_TAG = "rfid_tag"
        const val ALLOCATED_TO = "allocated_to"
        const val TIME = "time"
        const val LOCATION = "location"
        const val STEP_IN_OUT = "step_in_out"

        /**
         * Shared by all instances: each getTitleItems call rewrites it, and getTableRowData reads
         * it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // Clearing first stops repeated calls from appending a second copy of the columns.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // Add the remaining columns in the order of the customized report headers
            val allList = alCustomizedReportItem.map { item -> item.name }.toMutableList()
            // The vehicle column is already first, so dropping its header keeps it from being
            // added again; remove drops only the first match.
            allList.remove(VEHICLE)
            val titles = createTitleItem(context)
            val titleKeyList = titles.map { item -> item.keyItem }
            // Header names without a known key are skipped, and order follows the headers: for
            // ["time", "vehicle_info", "foo", "location"] the columns become vehicle, time,
            // location.
            allList.forEach {
                if (titleKeyList.contains(it)) {
                    alTitleItem.add(titles[titleKeyList.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {

            val alTitleItem: ArrayList<TitleItem> = arrayListOf()

            alTitleItem.add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
            alTitleItem.add(TitleItem(context.getString(R.string.master_rfid_tag), keyItem = RFID_TAG))
            alTitleItem.add(TitleItem(context.getString(R.string.master_allocated_to), keyItem = ALLOCATED_TO))
            alTitleItem.add(TitleItem(context.getString(R.string.master_time), keyItem = TIME))
            // Location is given a width of 200, wider than the default used by the other columns.
            alTitleItem.add(TitleItem(context.getString(R.string.master_location), width = 200, keyItem = LOCATION))
            alTitleItem.add(TitleItem(context.getString(R.string.master_step_in_out), keyItem = STEP_IN_OUT))
            return alTitleItem
        }
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
            // Rows follow the order of the current title columns
            val alTableRowData: ArrayList<TableRowData> = ArrayList()
            val allKeys = alTitleItem.map { it.keyItem }
            val tableKeys = createTableRowData()
            val tableKeyList = tableKeys.map { it.keyItem }
            // Each title key picks the cell with the same key, so the row has one cell per matched
            // column in the same order; an empty title list yields an empty row.
            allKeys.forEach { key ->
                if (tableKeyList.contains(key))
                    alTableRowData.add(tableKeys[tableKeyList.indexOf(key)])
            }
            return alTableRowData
        }

    /**
     * Builds fresh cells from the current field values in a fixed order; the location cell also
     * carries a link built from location, lat and lng.
     */
    private fun createTableRowData() = arrayListOf(
        TableRowData(vehicleNumber, keyItem = VEHICLE),
        TableRowData(rfidTag, keyItem = RFID_TAG),
        TableRowData(allocatedTo, keyItem = ALLOCATED_TO),
        TableRowData(time, keyItem = TIME),
        TableRowData(location, Utility.getLocationHyperLink(location, lat, lng), LOCATION),
        TableRowData(stepInOut, keyItem = STEP_IN_OUT),
    )

}
