/*
 * Defines a Gson-mapped record of one unplanned-usage summary row and turns it into cells for the
 * report overview table. The companion's getTitleItems fills the shared alTitleItem list with the
 * column headers, in order. getTableRowData then reads that list to choose and order each record's
 * cells. alTitleItem is static, so every instance shares it, and getTitleItems must run before
 * rows are built. If it has not run, the list is empty and each row comes back with no cells.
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

class UnplannedUsageSummaryItem : Serializable, ITableData {
    @SerializedName("actual_Trip_id_pk")
    var entityId: String = ""

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("driver")
    var driver: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0

    @SerializedName("duration")
    var duration: String = ""

    @SerializedName("total_trips")
    var totalTrips: Int = 0

    @SerializedName("output_scaling")
    var outputScaling: String = ""

    /**
     * Walks the shared title keys in order and picks the matching cell from createTableRowData.
     * Cells keep the header order, and a cell whose key has no header is dropped. For example,
     * titles [vehicle, distance] give [vehicle cell, distance cell], and driver, duration and
     * total_trips are left out.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        val alKey = alTitleItem.map { it.keyItem }
        val alSelectedTableRowData = this.createTableRowData()
        val alSKey = alSelectedTableRowData.map { it.keyItem }
        alKey.forEach { key ->
            if (alSKey.contains(key)) {
                alTableRowData.add(alSelectedTableRowData[alSKey.indexOf(key)])
            }
        }
        return alTableRowData
    }

    /**
     * Each keyItem equals the JSON name of the field it shows, so rows and headers meet on the
     * same key strings; numbers are rendered with toString.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle, keyItem = VEHICLE),
            TableRowData(driver, keyItem = DRIVER),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(duration, keyItem = DURATION),
            TableRowData(totalTrips.toString(), keyItem = TOTAL_TRIPS),
        )
    }

    companion object {
        const val VEHICLE = "vehicle"
        const val DRIVER = "driver"
        const val DISTANCE = "distance"
        const val DURATION = "duration"
        const val TOTAL_TRIPS = "total_trips"

        /**
         * Builds the header list from the Header names, in the order they arrive, with vehicle
         * always first. Names that match no default column are ignored. For example, ["distance",
         * "vehicle", "foo"] gives [vehicle, distance].
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header> = arrayListOf()): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )

            val alNames = alCustomizedReportItem.map { it.name }.toMutableList()
            // Takes out the first "vehicle" entry, because vehicle was already added in first
            // place above.
            alNames.remove(VEHICLE)

            val alAll = createTitleItem(context)
            val alDefaultKey = alAll.map { it.keyItem }
            alNames.forEach { key ->
                if (alDefaultKey.contains(key)) {
                    alTitleItem.add(alAll[alDefaultKey.indexOf(key)])
                }
            }
            // With no customised headers, every default column is used, and alTitleItem is
            // replaced by a new list instead of being filled in place.
            if (alCustomizedReportItem.isEmpty()) alTitleItem = createTitleItem(context)
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf(
                TitleItem(name = context.getString(R.string.master_object), keyItem = VEHICLE),
                TitleItem(name = context.getString(R.string.driver), keyItem = DRIVER),
                TitleItem(name = context.getString(R.string.distance), keyItem = DISTANCE, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(name = context.getString(R.string.duration), keyItem = DURATION, fieldDataType = FieldDataType.DOUBLE),
                TitleItem(name = context.getString(R.string.playback_trips), keyItem = TOTAL_TRIPS, fieldDataType = FieldDataType.INT),
            )
            return alTitleItem
        }

        /**
         * Shared by all instances and rewritten on each getTitleItems call.
         */
        var alTitleItem = arrayListOf<TitleItem>()
    }
}
