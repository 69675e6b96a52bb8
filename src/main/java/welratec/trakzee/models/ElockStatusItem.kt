/*
 * Holds a status record read by Gson, with position, date and time, location text, battery
 * percentage and lock status, and turns it into one row of a configurable report table. The
 * companion's getTitleItems fills the shared alTitleItem from the requested headers, and
 * getTableRowData returns this record's cells in that column order by matching key strings, so the
 * columns must be set first. Several keys, such as object and battery_sts, differ from the JSON
 * names, so header names must use the key constants.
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

class ElockStatusItem : Serializable, ITableData {
    @SerializedName("lat")
    var lat: Double = 0.0
    @SerializedName("lon")
    var lon: Double = 0.0

    /**
     * Combines the two coordinates, which stay 0.0 when the JSON omits them.
     */
    fun getPosition(): LatLng {
        return LatLng(lat, lon)
    }
    /**
     * Both are lateinit, so they must be set before a row is built, because the TIME cell reads
     * them and reading an unset one throws.
     */
    @SerializedName("date")
    lateinit var date: String

    @SerializedName("time")
    lateinit var time: String

    @SerializedName("location")
    var location: String = ""

    @SerializedName("vehicle_name")
    var vehicleName: String = ""

    @SerializedName("battery_status")
    var batteryStatus: String = ""

    @SerializedName("battery_status_percentage")
    var batteryStatusPercentage: String = ""

    @SerializedName("lock_status")
    var lockStatus: Int = 0

    var isExpand: Boolean = false

    /**
     * Every cell is built, then only those whose key is in alTitleItem are kept, in column order.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = ArrayList<TableRowData>()
        val alSelectedTitles = alTitleItem.map { it.keyItem }
        val createTableRowData = createTableRowData()
        val alCreatedData = createTableRowData.map { it.keyItem }
        alSelectedTitles.forEach {
            if (alCreatedData.contains(it)) {
                alTableRowData.add(createTableRowData[alCreatedData.indexOf(it)])
            }
        }
        return alTableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData: ArrayList<TableRowData> = ArrayList()
        alTableRowData.add(TableRowData(vehicleName, null, VEHICLE))
        alTableRowData.add(TableRowData("$date $time", null, TIME))
        // This is the only cell with a non-null second argument, taken from
        // Utility.getLocationHyperLink for the text and coordinates.
        alTableRowData.add(TableRowData(location, Utility.getLocationHyperLink(location, lat, lon), LOCATION))
        // A percent sign is always appended, so an empty percentage still prints as " % ".
        alTableRowData.add(TableRowData("$batteryStatusPercentage % ", null, BATTERY_STATUS))
        alTableRowData.add(TableRowData(lockStatus.toString(), null, LOCK_STATUS))
        return alTableRowData
    }

    companion object {
        const val VEHICLE = "object"
        const val TIME = "last_data_received_time"
        const val LOCATION = "current_location"
        const val BATTERY_STATUS = "battery_sts"
        const val LOCK_STATUS = "lock_status"

        /**
         * All instances share this list, and each getTitleItems call rebuilds it in place, so
         * references returned earlier see the change.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()
        /**
         * The leading column always uses the master_object label with the VEHICLE key; because
         * VEHICLE is removed once from the request, the object-labelled entry from createTitleItem
         * is only added when the headers list object twice.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: MutableList<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            val alRequestedTitles = alCustomizedReportItem.map { it.name } as ArrayList<String>
            alRequestedTitles.remove(VEHICLE)
            val createTitleItem = createTitleItem(context)
            val alCreatedTitles = createTitleItem.map { it.keyItem }
            // Requested names without a matching key, such as the JSON name battery_status, are
            // skipped silently.
            alRequestedTitles.forEach {
                if (alCreatedTitles.contains(it)) {
                    alTitleItem.add(createTitleItem[alCreatedTitles.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = ArrayList()
            alTitleItem.add(TitleItem(context.getString(R.string.`object`), 80, keyItem = VEHICLE))
            alTitleItem.add(TitleItem(context.getString(R.string.last_data_received_time), 200, keyItem = TIME))
            alTitleItem.add(TitleItem(context.getString(R.string.current_location), 200, valueGravity = Gravity.END, keyItem = LOCATION))
            alTitleItem.add(TitleItem(context.getString(R.string.battery_status), keyItem = BATTERY_STATUS))
            // The lock status column is centered and tagged FieldDataType.INT, and its cell holds
            // the Int as decimal text.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.lock_status), width = 80,
                    valueGravity = Gravity.CENTER, keyItem = LOCK_STATUS, fieldDataType = FieldDataType.INT
                )
            )
            return alTitleItem
        }
    }
}
