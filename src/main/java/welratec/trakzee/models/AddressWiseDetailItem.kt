/*
 * Holds one vehicle's visit to an address, filled by Gson from the JSON names in the annotations,
 * and turns it into cells for a report table. The companion's getTitleItems builds the column list
 * from the caller's headers and stores it in the shared alTitleItem. Each instance's
 * getTableRowData then reads that same list to pick and order its cells. getTitleItems must
 * therefore run before rows are built, and any row built after a later call follows the newer
 * columns.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class AddressWiseDetailItem : Serializable, ITableData {
    @SerializedName("vehicle_id")
    var vehicleId = 0

    @SerializedName("vehicle_name")
    var vehicleName = ""

    @SerializedName("vehicle_type")
    var vehicleType = ""

    @SerializedName("driver_name")
    var driverName = ""

    @SerializedName("arrived_time")
    var arrivedTime = ""

    @SerializedName("departure_time")
    var departureTime = ""

    @SerializedName("stop_time")
    var stopTime = ""

    /**
     * Picks this item's cells in the column order held in alTitleItem, so cell i lines up with
     * column i and columns without a cell are skipped; before any getTitleItems call the list is
     * empty and so is the result.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tempTableRowData = ArrayList<TableRowData>()
        val alTempTitle = alTitleItem.map { it.keyItem }
        val alCreatedRowData: ArrayList<TableRowData> = createTableRowData()
        val tempKeys =
            alCreatedRowData.map { it.keyItem }

        // loop through the original array for all keys and build table row data
        for (key in alTempTitle) {
            // if the array of keys contains this element, then add the data row at the same index as in the key array
            if (tempKeys.contains(key)) {
                val currentIndex = tempKeys.indexOf(key)
                tempTableRowData.add(alCreatedRowData[currentIndex])
            }
        }
        return tempTableRowData
    }

    companion object {
        const val VEHICLE_INFO = "vehicle_info"
        const val DRIVER_NAME = "driver_name"
        /**
         * Header names must equal these key values, so the arrival and departure columns match
         * arrived_time1 and dep_time2, not the JSON names arrived_time and departure_time.
         */
        const val ARRIVED_TIME = "arrived_time1"
        const val DEP_TIME = "dep_time2"
        const val TOT_STOP = "tot_stop"

        /**
         * Shared by all instances and rebuilt by each getTitleItems call.
         */
        var alTitleItem = ArrayList<TitleItem>()
        /**
         * Starts with the vehicle column, its last flag set to true, then adds known columns in
         * header order and drops unknown names. Example: headers driver_name, foo, tot_stop give
         * vehicle_info, driver_name, tot_stop.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    0,
                    false,
                    0,
                    VEHICLE_INFO,
                    null, true
                )
            )

            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            // Only the first vehicle_info is removed, which keeps the leading column single unless
            // the headers repeat it.
            alKeys.remove(VEHICLE_INFO)
            val alCreatedTitle = createTitleItem(context)
            val alCreatedKeys = alCreatedTitle.map { it.keyItem }
            // loop through the original array for all keys and build title array
            for (key in alKeys) {
                // if the array of keys contains this element, then add the title at the same index as in the key array
                if (alCreatedKeys.contains(key)) {
                    val currentIndex = alCreatedKeys.indexOf(key)
                    alTitleItem.add(alCreatedTitle[currentIndex])
                }
            }

            return alTitleItem
        }

        /**
         * Lookup of every known column; only the driver entry passes 160 as its second argument.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = ArrayList<TitleItem>()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), 0, false, 0, VEHICLE_INFO, null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_driver), 160, false, 0, DRIVER_NAME, null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_arrival_time),
                    0,
                    false,
                    0,
                    ARRIVED_TIME,
                    null, false
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_departure_time),
                    0,
                    false,
                    0,
                    DEP_TIME,
                    null, false
                )
            )
            alTitleItem.add(
                TitleItem(context.getString(R.string.master_stop), 0, false, 0, TOT_STOP, null, false)
            )

            return alTitleItem
        }
    }

    /**
     * Uses the same five keys as createTitleItem, so every column that getTitleItems can pick has
     * a cell here.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alExpandedRow: ArrayList<TableRowData> = ArrayList()
        alExpandedRow.add(
            TableRowData(vehicleName, null, VEHICLE_INFO)
        )
        alExpandedRow.add(
            TableRowData(driverName, null, DRIVER_NAME)
        )
        alExpandedRow.add(
            TableRowData(arrivedTime, null, ARRIVED_TIME)
        )
        alExpandedRow.add(
            TableRowData(departureTime, null, DEP_TIME)
        )
        alExpandedRow.add(
            TableRowData(stopTime, null, TOT_STOP)
        )
        return alExpandedRow
    }
}
